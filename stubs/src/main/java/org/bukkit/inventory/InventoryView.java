// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

/**
 * What a player has open: the top inventory over the player's own.
 */
public class InventoryView {
	private final Inventory top;
	private final Inventory bottom;
	private final HumanEntity player;
	private ItemStack cursor;

	public InventoryView(Inventory top, Inventory bottom, HumanEntity player) {
		this.top = top;
		this.bottom = bottom;
		this.player = player;
	}

	public Inventory getTopInventory() {
		return top;
	}

	public Inventory getBottomInventory() {
		return bottom;
	}

	public HumanEntity getPlayer() {
		return player;
	}

	public String getTitle() {
		return top.getTitle();
	}

	/**
	 * The slot of the inventory that a raw slot of this view falls in: the top's slots come
	 * first, then (in the player's own crafting view) the armour from the helmet down to slot 36,
	 * the boots, then the 27 storage slots (9 to 35) and last the hotbar (0 to 8).
	 */
	public int convertSlot(int rawSlot) {
		int slot = rawSlot - top.getSize();
		if (slot < 0) {
			return rawSlot;
		}
		if (top.getType() == InventoryType.CRAFTING) {
			if (slot < 4) {
				return 39 - slot;
			}
			slot -= 4;
		}
		return slot >= 27 ? slot - 27 : slot + 9;
	}

	public ItemStack getItem(int rawSlot) {
		return (rawSlot < top.getSize() ? top : bottom).getItem(convertSlot(rawSlot));
	}

	/**
	 * The stack the player carries on the mouse pointer in this view; AIR when empty.
	 */
	public ItemStack getCursor() {
		return cursor == null ? new ItemStack(Material.AIR) : cursor;
	}

	public void setCursor(ItemStack item) {
		this.cursor = item;
	}
}
