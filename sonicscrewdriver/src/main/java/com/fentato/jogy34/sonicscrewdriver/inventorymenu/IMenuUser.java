package com.fentato.jogy34.sonicscrewdriver.inventorymenu;

import org.bukkit.entity.Player;

/**
 * A IMenuUser is a interface which callbacks from a InventoryMenu.  The IMenuUser
 * can be seen as the controller for the InventoryMenu.  Generally a IMenuUser calls the onMenuOptionClick
 * in a Bukkit Listener and then preforms actions based on which InventoryMenu and MenuOption was clicked.
 *
 */
public interface IMenuUser {
	
	/**
	 * Called by a InventoryMenu when a IMenuOption is clicked.
	 * @param menu - InventoryMenu which the click occured in.
	 * @param option - IMenuOption which was clicked in the InvenotryMenu.
	 * @param clicker - Player who clicked the option.
	 */
	public void onMenuOptionClick(InventoryMenu menu, IMenuOption option, Player clicker);

}
