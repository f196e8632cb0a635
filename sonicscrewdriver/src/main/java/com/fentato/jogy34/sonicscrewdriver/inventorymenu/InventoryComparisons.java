/*
 * Decides whether two Bukkit inventories count as the same menu page. They match when both are
 * null, or when title, type, slot count and every slot agree, with empty slots matching only empty
 * slots. The list helpers scan in order and stop at the first match, so callers can find a page's
 * index.
 */
package com.fentato.jogy34.sonicscrewdriver.inventorymenu;

import java.util.List;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryComparisons {

	public static boolean isSimmilarInventory(Inventory inventory1, Inventory inventory2) {
		if (inventory1 == null && inventory2 == null)
			return true;
		else if (inventory1 == null && inventory2 != null
				|| inventory1 != null && inventory2 == null)
			return false;
		
		if (!inventory1.getTitle().equals(inventory2.getTitle()))
			return false;
		
		if (!(inventory1.getType() == inventory2.getType()))
			return false;
		
		ItemStack[] inven1Contents = inventory1.getContents();
		ItemStack[] inven2Contents = inventory2.getContents();
		
		// This guard also keeps the slot loop below in bounds for both arrays.
		if (inven1Contents.length != inven2Contents.length)
			return false;
		
		for (int i = 0; i < inven1Contents.length; i++) {
			if (inven1Contents[i] == null 
					&& inven2Contents[i] == null)
				continue;
			else if (inven1Contents[i] == null 
					&& inven2Contents[i] != null)
				return false;
			else if (inven2Contents[i] == null 
					&& inven1Contents[i] != null)
				return false;
			
			// isSimilar ignores stack amount, so one item matches a stack of 64 of the same item.
			if (!inven1Contents[i].isSimilar(inven2Contents[i]))
				return false;
		}
		return true;
	}
	
	public static int getSimmilarInventoryIndex(Inventory toCompare, List<Inventory> listOfInventories) {
		
		for (int i = 0; i < listOfInventories.size(); i++) {
			if (InventoryComparisons.isSimmilarInventory(listOfInventories.get(i), toCompare)) {
				return i;
			}
		}
		// A result of -1 means no inventory matched or the list was empty.
		return -1;
	}
	
	public static boolean containsSimmilarInventory(Inventory compareTo, List<Inventory> listOfInventories) {
		
		for (Inventory inven: listOfInventories) {
			if (InventoryComparisons.isSimmilarInventory(inven, compareTo)) {
				return true;
			}
		}
		return false;
	}
	
}
