// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.event.inventory;

import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.Recipe;

/**
 * Taking the result of a crafting recipe out of its result slot.
 */
public class CraftItemEvent extends InventoryClickEvent {
	private final Recipe recipe;

	public CraftItemEvent(Recipe recipe, InventoryView what, SlotType type, int slot) {
		super(what, type, slot);
		this.recipe = recipe;
	}

	public Recipe getRecipe() {
		return recipe;
	}
}
