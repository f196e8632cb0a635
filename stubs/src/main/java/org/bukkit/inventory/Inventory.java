// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public interface Inventory {
	int getSize();

	String getTitle();

	InventoryType getType();

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);

	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	ItemStack[] getContents();

	void setContents(ItemStack[] items);

	boolean contains(int materialId);

	boolean contains(Material material);

	boolean contains(Material material, int amount);

	int first(int materialId);

	int first(Material material);

	int first(ItemStack item);

	int firstEmpty();

	void clear();
}
