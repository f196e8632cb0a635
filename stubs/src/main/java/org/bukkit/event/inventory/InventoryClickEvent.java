// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * A click on a raw slot of an open view: the top inventory's slots come first, then the
 * player's. Cancelling it denies the click.
 */
public class InventoryClickEvent extends Event implements Cancellable {
	private final InventoryView view;
	private final SlotType slotType;
	private final int rawSlot;
	private Result result = Result.DEFAULT;

	public InventoryClickEvent(InventoryView view, SlotType type, int rawSlot) {
		this.view = view;
		this.slotType = type;
		this.rawSlot = rawSlot;
	}

	public Inventory getInventory() {
		return view.getTopInventory();
	}

	public HumanEntity getWhoClicked() {
		return view.getPlayer();
	}

	public SlotType getSlotType() {
		return slotType;
	}

	public int getRawSlot() {
		return rawSlot;
	}

	public ItemStack getCurrentItem() {
		return view.getItem(rawSlot);
	}

	public ItemStack getCursor() {
		return view.getCursor();
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result newResult) {
		this.result = newResult;
	}

	public boolean isCancelled() {
		return result == Result.DENY;
	}

	public void setCancelled(boolean toCancel) {
		result = toCancel ? Result.DENY : Result.ALLOW;
	}
}
