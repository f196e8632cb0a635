package com.fentato.jogy34.sonicscrewdriver.inventorymenu;

import org.bukkit.inventory.ItemStack;

/**
 * A menu option is recognised by comparing item stacks, so two options whose stacks are similar
 * cannot be told apart in a click; the identifier only matters for lookup and removal.
 */
public interface IMenuOption {
	
	/**
	 * Returns the ItemStack representing this inventory menu option.
	 * 
	 * @return ItemStack - ItemStack representing this menu option.
	 */
	public ItemStack getItemStack();
	
	/**
	 * Return a string representation that can be used to identify this
	 * menu OPTION.  This has NO affect on the look of the menu option in the 
	 * menu.
	 * 
	 * @return String ID string representation for this MenuOption.
	 */
	public String getIdentifyer();
	
	/**
	 * Identify if an ItemStack is the same as this Menu Option and is simmilar enough
	 * to be comparable.  Data values should be taken into account in this method.
	 * 
	 * @param toCheck -ItemStack to compare to.
	 * @return boolean - True if the ItemStack's are the same type/similar, False otherwise.
	 */
	public boolean isCorrectItemStack(ItemStack toCheck);
	
}
