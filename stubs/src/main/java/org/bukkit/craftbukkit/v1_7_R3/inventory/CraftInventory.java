// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.craftbukkit.v1_7_R3.inventory;

import java.util.HashMap;

import net.minecraft.server.v1_7_R3.IInventory;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Slots of item stacks; an empty slot, air or a stack of no items reads as null.
 */
public class CraftInventory implements Inventory {
	protected final ItemStack[] items;
	private final InventoryType type;
	private final String title;

	public CraftInventory(InventoryType type, int size, String title) {
		this.type = type;
		this.items = new ItemStack[size];
		this.title = title;
	}

	public int getSize() {
		return items.length;
	}

	public String getTitle() {
		return title;
	}

	public InventoryType getType() {
		return type;
	}

	public ItemStack getItem(int index) {
		ItemStack item = items[index];
		if (item != null && (item.getTypeId() == 0 || item.getAmount() <= 0)) {
			items[index] = null;
		}
		return items[index];
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item == null || item.getTypeId() == 0 ? null : item;
	}

	/**
	 * Fills stacks of the same item up to their size, then empty slots; what does not fit is
	 * answered by its argument index.
	 */
	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < add.length; i++) {
			ItemStack item = add[i].clone();
			int amount = item.getAmount();
			for (int slot = 0; slot < getSize() && amount > 0; slot++) {
				ItemStack there = getItem(slot);
				if (there != null && there.isSimilar(item)) {
					int moved = Math.min(amount, Math.max(0, item.getMaxStackSize() - there.getAmount()));
					there.setAmount(there.getAmount() + moved);
					amount -= moved;
				}
			}
			for (int slot = firstEmpty(); slot != -1 && amount > 0; slot = firstEmpty()) {
				ItemStack put = item.clone();
				put.setAmount(Math.min(amount, item.getMaxStackSize()));
				setItem(slot, put);
				amount -= put.getAmount();
			}
			if (amount > 0) {
				item.setAmount(amount);
				leftover.put(i, item);
			}
		}
		return leftover;
	}

	public ItemStack[] getContents() {
		ItemStack[] contents = new ItemStack[getSize()];
		for (int i = 0; i < contents.length; i++) {
			contents[i] = getItem(i);
		}
		return contents;
	}

	public void setContents(ItemStack[] contents) {
		if (contents.length > getSize()) {
			throw new IllegalArgumentException("Invalid inventory size; expected " + getSize() + " or less");
		}
		for (int i = 0; i < getSize(); i++) {
			setItem(i, i < contents.length ? contents[i] : null);
		}
	}

	public boolean contains(int materialId) {
		return first(materialId) != -1;
	}

	public boolean contains(Material material) {
		return contains(material.getId());
	}

	/**
	 * Whether the stacks of the material hold at least that many items together.
	 */
	public boolean contains(Material material, int amount) {
		int found = 0;
		for (ItemStack item : getContents()) {
			if (item != null && item.getType() == material) {
				found += item.getAmount();
			}
		}
		return found >= amount;
	}

	public int first(int materialId) {
		for (int i = 0; i < getSize(); i++) {
			ItemStack item = getItem(i);
			if (item != null && item.getTypeId() == materialId) {
				return i;
			}
		}
		return -1;
	}

	public int first(Material material) {
		return first(material.getId());
	}

	/**
	 * The first slot holding an equal stack, amount included.
	 */
	public int first(ItemStack item) {
		for (int i = 0; i < getSize(); i++) {
			if (item != null && item.equals(getItem(i))) {
				return i;
			}
		}
		return -1;
	}

	public int firstEmpty() {
		for (int i = 0; i < getSize(); i++) {
			if (getItem(i) == null) {
				return i;
			}
		}
		return -1;
	}

	public void clear() {
		for (int i = 0; i < getSize(); i++) {
			setItem(i, null);
		}
	}

	private IInventory inventory;

	/**
	 * The slots of the server's inventory, such as a player's trade window on a merchant.
	 */
	public CraftInventory(IInventory inventory, InventoryType type) {
		// The slots are a fresh array of the type's default size and never read or write the
		// server's inventory, unlike CraftBukkit, whose inventory works on that one directly.
		this(type, type.getDefaultSize(), type.getDefaultTitle());
		this.inventory = inventory;
	}

	/**
	 * The server's inventory behind this one; null for one a plugin made.
	 */
	public IInventory getInventory() {
		return inventory;
	}
}
