// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.craftbukkit.v1_7_R3.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_7_R3.EntityHuman;

import org.bukkit.GameMode;
import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.craftbukkit.v1_7_R3.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_7_R3.inventory.CraftInventoryPlayer;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;

/**
 * A human: its op status and permission attachments, inventory, game mode and the view it has
 * open, which is its own crafting view when nothing else is open.
 */
public class CraftHumanEntity extends CraftLivingEntity implements HumanEntity {
	private final CraftInventoryPlayer inventory = new CraftInventoryPlayer();
	private final InventoryView craftingView = new InventoryView(new CraftInventory(InventoryType.CRAFTING, 5, "container.crafting"), inventory, this);
	private InventoryView openView = craftingView;
	private GameMode mode = GameMode.SURVIVAL;
	private final List<PermissionAttachment> attachments = new ArrayList<PermissionAttachment>();
	private boolean op;

	public CraftHumanEntity(CraftServer server, EntityHuman entity) {
		super(server, entity);
	}

	@Override
	public EntityHuman getHandle() {
		return (EntityHuman) entity;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean value) {
		this.op = value;
	}

	/**
	 * What the last attachment that sets the permission says, else whether it is an op.
	 */
	public boolean hasPermission(String name) {
		// Permission defaults play no part here: with no attachment setting the name, the answer
		// is the op status alone, whereas CraftBukkit also grants a permission that defaults to
		// true.
		Boolean value = null;
		for (PermissionAttachment attachment : attachments) {
			Boolean set = attachment.getPermissions().get(name.toLowerCase());
			value = set == null ? value : set;
		}
		return value == null ? op : value;
	}

	public PermissionAttachment addAttachment(Plugin plugin, String name, boolean value) {
		PermissionAttachment attachment = new PermissionAttachment();
		attachment.setPermission(name, value);
		attachments.add(attachment);
		return attachment;
	}

	public String getName() {
		return getHandle().getName();
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItemInHand(item);
	}

	public GameMode getGameMode() {
		return mode;
	}

	public void setGameMode(GameMode mode) {
		this.mode = mode;
	}

	public InventoryView getOpenInventory() {
		return openView;
	}

	public InventoryView openInventory(Inventory top) {
		openView = new InventoryView(top, inventory, this);
		return openView;
	}

	public void closeInventory() {
		openView = craftingView;
	}
}
