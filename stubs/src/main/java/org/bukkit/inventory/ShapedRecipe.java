// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;

/**
 * A crafting recipe: up to three rows of ingredient keys and the item each key stands for.
 */
public class ShapedRecipe implements Recipe {
	private final ItemStack result;
	private String[] rows;
	private final Map<Character, ItemStack> ingredients = new LinkedHashMap<Character, ItemStack>();

	public ShapedRecipe(ItemStack result) {
		this.result = result.clone();
	}

	public ShapedRecipe shape(String... shape) {
		this.rows = shape.clone();
		return this;
	}

	public ShapedRecipe setIngredient(char key, Material ingredient) {
		ingredients.put(key, new ItemStack(ingredient));
		return this;
	}

	public String[] getShape() {
		return rows.clone();
	}

	public Map<Character, ItemStack> getIngredientMap() {
		return new LinkedHashMap<Character, ItemStack>(ingredients);
	}

	public ItemStack getResult() {
		return result.clone();
	}
}
