// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

import java.util.ArrayList;
import java.util.Map;

import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.entity.Item;
import org.bukkit.event.player.PlayerPickupItemEvent;

/**
 * A dropped item lying in the world.
 */
public class EntityItem extends Entity {
	private ItemStack itemStack;

	public EntityItem(World world) {
		super(world);
		this.width = 0.25F;
		this.length = 0.25F;
	}

	public EntityItem(World world, double x, double y, double z, ItemStack itemStack) {
		this(world);
		setPosition(x, y, z);
		this.itemStack = itemStack;
	}

	public ItemStack getItemStack() {
		return itemStack;
	}

	public void setItemStack(ItemStack itemStack) {
		this.itemStack = itemStack;
	}

	/**
	 * A live player within a block of the item picks it up: PlayerPickupItemEvent is fired and,
	 * unless it is cancelled, the stack goes into the player's inventory and the item leaves the
	 * world; what does not fit stays on the ground.
	 */
	@Override
	public void h() {
		super.h();
		for (Entity e : new ArrayList<Entity>(world.entityList)) {
			if (!dead && e instanceof EntityPlayer && !e.dead && Math.abs(e.locX - locX) <= 1 && Math.abs(e.locY - locY) <= 1 && Math.abs(e.locZ - locZ) <= 1) {
				CraftPlayer player = (CraftPlayer) e.getBukkitEntity();
				PlayerPickupItemEvent event = new PlayerPickupItemEvent(player, (Item) getBukkitEntity());
				world.getWorld().getServer().getPluginManager().callEvent(event);
				if (!event.isCancelled()) {
					Map<Integer, org.bukkit.inventory.ItemStack> left = player.getInventory().addItem(itemStack.bukkit);
					if (left.isEmpty()) {
						die();
					} else {
						itemStack.bukkit.setAmount(left.get(0).getAmount());
					}
				}
			}
		}
	}
}
