// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.craftbukkit.v1_7_R3.inventory;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * A player's 36 slots (0 to 8 the hotbar) and, as slots 36 to 39, the armour from the boots up
 * to the helmet.
 */
public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
	private final CraftInventory armor;
	private int heldItemSlot;

	public CraftInventoryPlayer() {
		super(InventoryType.PLAYER, 36, "container.inventory");
		this.armor = new CraftInventory(InventoryType.PLAYER, 4, "armor");
	}

	@Override
	public ItemStack getItem(int index) {
		return index >= getSize() ? armor.getItem(index - getSize()) : super.getItem(index);
	}

	@Override
	public void setItem(int index, ItemStack item) {
		if (index >= getSize()) {
			armor.setItem(index - getSize(), item);
		} else {
			super.setItem(index, item);
		}
	}

	public ItemStack[] getArmorContents() {
		return armor.getContents();
	}

	public void setArmorContents(ItemStack[] items) {
		armor.setContents(items);
	}

	public ItemStack getChestplate() {
		return armor.getItem(2);
	}

	public void setChestplate(ItemStack chestplate) {
		armor.setItem(2, chestplate);
	}

	/**
	 * The held stack itself, so changing it changes the hand; air of amount 0 when empty.
	 */
	public ItemStack getItemInHand() {
		ItemStack item = getItem(heldItemSlot);
		return item == null ? new ItemStack(Material.AIR, 0) : item;
	}

	public void setItemInHand(ItemStack stack) {
		setItem(heldItemSlot, stack);
	}

	/**
	 * Any number is taken here; CraftBukkit throws unless the slot is 0 to 8.
	 */
	public void setHeldItemSlot(int slot) {
		this.heldItemSlot = slot;
	}
}
