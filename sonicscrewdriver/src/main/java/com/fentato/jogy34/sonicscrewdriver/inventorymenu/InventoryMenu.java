package com.fentato.jogy34.sonicscrewdriver.inventorymenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Every menu built is added to the static list and never taken out of it, so menus stay reachable
 * for isAnyInventoryMenu.
 */
public class InventoryMenu {
	
	/**
	 * Maximimum number of inventory slots allowed by bukkit for a Inventory of 
	 * type CHEST.
	 */
	protected static final int MAX_INVENTORY_SIZE = 54;
	
	/**
	 * List of all of the InventoryMenu's created by the API.
	 */
	protected static List<InventoryMenu> all;
	
	
	
	/**
	 * IMenuOption used as the NEXT_PAGE button.
	 */
	protected static final IMenuOption NEXT_PAGE = new MenuOption("ItemMenu:NextPage", Material.SIGN, (byte)0, "Next Page >>>");
	
	/**
	 * IMenuOption used as the PREV_PAGE button.
	 */
	protected static final IMenuOption PREV_PAGE = new MenuOption("ItemMenu:PrevPage", Material.SIGN, (byte)0, "<<< Previous Page");
	
	
	
	
	/**
	 * List of Pages where each Inventory represents on Page of options.
	 */
	protected List<Inventory> pages;
	
	/**
	 * List of all the Menu Options to be shown to the user
	 * which does not include any controls like NEXT and PREV.
	 */
	protected List<IMenuOption> options;

	/**
	 * The base title of the menu as entered by the user (page specific title will vary).
	 */
	protected String title;
	
	/**
	 * The user of this InventoryMenu used primarly to callback
	 * when a IMenuOption is clicked.
	 */
	protected IMenuUser user;
	
	
	static {
		all = new ArrayList<InventoryMenu>();
	}
	
	
	/**
	 * Pages are built before the menu is registered, so isAnyInventoryMenu never sees a menu whose
	 * page list is still empty.
	 */
	public InventoryMenu(String title, IMenuUser user, IMenuOption...options) {
		pages = new ArrayList<Inventory>();
		this.options = new ArrayList<IMenuOption>();
		
		this.setTitle(title);
		
		for (IMenuOption o: options)
			this.options.add(o);
		
		this.user = user;
		
		this.buildPages();
		InventoryMenu.all.add(this);
	}
	
	/**
	 * Set the title of this InventoryMenu.  Note: the title is restricted to only 32 characters and
	 * will be cut off if necessary.
	 * @param title - Title to set this InventoryMenu to be.
	 */
	public void setTitle(String title) {
		// A title longer than 32 characters is cut to its first 32. A null title throws here.
		if (title.length() > 32)
			title = title.substring(0, 32);
		this.title = title;
	}
	
	/**
	 * Adds a series of IMenuOptions to this InventoryMenu.
	 * @param options - IMenuOptions to add to this InventoryMenu.
	 */
	public void addMenuOptions(IMenuOption...options) {
		for (IMenuOption o: options)
			this.options.add(o);
		
		this.refreshInventories();
	}
	
	/**
	 * Only the first option whose identifier matches exactly, case included, is replaced. The
	 * removal methods ignore case.
	 */
	public void replaceOption(String identifyer, IMenuOption newOption) {
		int index = -1;
		for (int i = 0; i < this.options.size(); i++) {
			if (this.options.get(i).getIdentifyer().equals(identifyer)) {
				index = i;
				break;
			}
		}
		if (index >= 0) {
			this.options.set(index, newOption);
			this.refreshInventories();
		}
	}
	
	/**
	 * Clear all MenuOptions from this InventoryMenu.
	 */
	public void clearOptions() {
		this.options.clear();
		this.refreshInventories();
	}
	
	/**
	 * Removes the first MenuOption that has the same identifyer as the one passed in as the param identifyer.
	 * @param identifyer - Identifyer of the MenuOption to remove.
	 */
	public void removeFirstMenuOption(String identifyer) {
		// The loop runs over a copy, so removing from the live list does not break the iteration.
		List<IMenuOption> hold = new ArrayList<IMenuOption>(this.options);
		for (IMenuOption o: hold) {
			if (identifyer.equalsIgnoreCase(o.getIdentifyer())) {
				this.options.remove(o);
				break;
			}
		}
		this.refreshInventories();
	}
	
	/**
	 * Removes all MenuOption(s) which have the same identifyer as the param identifyer.
	 * @param identifyer - Identifyer of the MenuOption(s) to remove.
	 */
	public void removeMenuOption(String identifyer) {
		List<IMenuOption> hold = new ArrayList<IMenuOption>(this.options);
		for (IMenuOption o: hold) {
			if (identifyer.equalsIgnoreCase(o.getIdentifyer())) {
				this.options.remove(o);
			}
		}
		this.refreshInventories();
	}
	
	/**
	 * Removes a MenuOption which is similar to the param toRemove.
	 * @param toRemove - The MenuOption(s) to remove.
	 */
	public void removeMenuOption(IMenuOption...toRemove) {
		int sizeBefore = this.options.size();
		// Removal uses the options' equals method, and pages are rebuilt only when something was
		// actually removed.
		this.options.removeAll(Arrays.asList(toRemove));
		if (sizeBefore > this.options.size())
			this.refreshInventories();
	}
	
	/**
	 * Creates new Inventories for the menu based on any recent changes to the
	 * MenuOptions.  Players viewing a page of this menu are closed out and
	 * reopened on the rebuilt page.
	 */
	public void refreshInventories() {
		Map<String, Integer> openInventories = new HashMap<String, Integer>();
		
		for (Player p: Bukkit.getOnlinePlayers()) {
			// Viewers are found before the rebuild, because once the pages change their old
			// inventories no longer match anything.
			if (InventoryComparisons.containsSimmilarInventory(p.getOpenInventory().getTopInventory(), this.pages)) {
				int index = InventoryComparisons.getSimmilarInventoryIndex(p.getOpenInventory().getTopInventory(), this.pages);
				openInventories.put(p.getName(), index);
				p.closeInventory();
			} else if (InventoryComparisons.containsSimmilarInventory(p.getOpenInventory().getBottomInventory(), this.pages)) {
				int index = InventoryComparisons.getSimmilarInventoryIndex(p.getOpenInventory().getBottomInventory(), this.pages);
				openInventories.put(p.getName(), index);
				p.closeInventory();
			}
		}
		
		this.buildPages();
		
		
		for (String s: openInventories.keySet()) {
			Player p = Bukkit.getPlayer(s);
			if (p == null)
				continue;
			
			int index = openInventories.get(s);
			
			// When the menu has shrunk, the viewer is moved to the new last page.
			if (index >= this.pages.size()) {
				index = this.pages.size() - 1;
			} else if (index < 0) {
				index = 0;
			}
			
			p.openInventory(this.pages.get(index));
		}
		
	}
	
	/**
	 * Open the InventoryMenu for the player.
	 * @param p - Player to open the InventoryMenu for.
	 */
	public void startViewingMenu(Player p) {
		this.refreshInventories();
		// Page 0 always exists because buildPages adds at least one page, even for an empty menu.
		p.openInventory(this.pages.get(0));
	}
	
	/**
	 * Creates the Inventorie(s) necessary to show the IMenuOptions.
	 */
	protected void buildPages() {
		this.pages = new ArrayList<Inventory>();
		
		// Up to 54 options fit on a single page with no paging controls. For example, 10 options
		// give an inventory of 18 slots.
		if (options.size() <= MAX_INVENTORY_SIZE) {
			Inventory inventory = Bukkit.createInventory(null, this.toNineDenom(options.size()), this.title);
			ItemStack[] contents = new ItemStack[this.toNineDenom(options.size())];
			
			for (int i = 0; i < options.size(); i++) {
				contents[i] = options.get(i).getItemStack();
			}
			
			inventory.setContents(contents);
			
			this.pages.add(inventory);
		} else {
			int optionsIndex = 0;
			List<List<ItemStack>> contents = new ArrayList<List<ItemStack>>();
			
			List<ItemStack> current = new ArrayList<ItemStack>();
			
			int currentContentsIndex = 0;
			
			while (optionsIndex < options.size()) {
				
				// On multi-page menus, slot 0 of every page after the first holds PREV_PAGE.
				if (currentContentsIndex == 0) {
					if (optionsIndex != 0) {
						current.add(PREV_PAGE.getItemStack());
						currentContentsIndex++;
						continue;
					}
				} else if (currentContentsIndex == 53) {
					// Slot 53 holds NEXT_PAGE unless only one option is left; that last option
					// takes the slot, so no page ends with an empty NEXT_PAGE.
					if (optionsIndex < options.size() - 1) {
						current.add(NEXT_PAGE.getItemStack());
						contents.add(current);
						current = new ArrayList<ItemStack>();
						currentContentsIndex = 0;
						continue;
					}
				}
				
				current.add(this.options.get(optionsIndex).getItemStack());
				optionsIndex++;
				
				
				currentContentsIndex++;
				
			}
			
			contents.add(current);
			
			for (int i = 0; i < contents.size(); i++) {
				ItemStack[] page = contents.get(i).toArray(new ItemStack[0]);
				// Every page carries " (Page i/n)" in its title. That makes them differ from each
				// other and from the base title when slots are compared. The base title is cut so
				// the whole stays within 32 characters.
				String suffix = " (Page " + (i + 1) + "/" + contents.size() + ")";
				Inventory inven = Bukkit.createInventory(null, this.toNineDenom(page.length), this.title.substring(0, Math.min(this.title.length(), 32 - suffix.length())) + suffix);
				inven.setContents(page);
				this.pages.add(inven);
			}
		}
	}
	
	/**
	 * Rounds the given count up to the next multiple of nine.
	 */
	protected static int toNineDenom(int from) {
		// Examples: 0 gives 0, 9 gives 9, and 10 gives 18.
		return ((from / 9) + (from % 9 == 0 ? 0 : 1)) * 9;
	}
	
	
	

	/**
	 * Callback called when a InventoryMenu is clicked by the user. This method is 
	 * used to call the IMenuUser's method onMenuOptionClick, and also manage 'Multiple Page' 
	 * menu pages.
	 * 
	 * @param event - InventoryClickEvent caused by the user.
	 * @return boolean - True if the event was cancelled, false otherwise.
	 */
	public boolean onMenuUse(InventoryClickEvent event) {
		// Every click inside a page is cancelled, even on empty slots, so players cannot take menu
		// items out. Clicks below the page, in the player's own inventory, select nothing.
		if (InventoryComparisons.containsSimmilarInventory(event.getInventory(), this.pages)) {
			event.setCancelled(true);
			
			if (event.getCurrentItem() == null
					|| event.getCurrentItem().getType() == Material.AIR
					|| event.getRawSlot() >= event.getInventory().getSize())
				return true;
			
			int index = InventoryComparisons.getSimmilarInventoryIndex(event.getInventory(), this.pages);
			// The paging buttons are checked before user options, so an option whose stack is
			// similar to a paging sign is never passed to the user.
			if (NEXT_PAGE.isCorrectItemStack(event.getCurrentItem())) {
				
				if (index < this.pages.size() - 1) {
					event.getWhoClicked().closeInventory();
					event.getWhoClicked().openInventory(this.pages.get(index + 1));
				}
				
			} else if (PREV_PAGE.isCorrectItemStack(event.getCurrentItem())) {
				
				if (index > 0) {
					event.getWhoClicked().closeInventory();
					event.getWhoClicked().openInventory(this.pages.get(index - 1));
				}
				
			} else {
				if (this.user != null) {
					for (IMenuOption o: this.options) {
						if (o.isCorrectItemStack(event.getCurrentItem())) {
							this.user.onMenuOptionClick(this, o, (Player)event.getWhoClicked());
							break;
						}
					}
				}
			}
			
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Rebuilds the pages of this InventoryMenu and checks whether the given Inventory matches one of them.
	 * @param compareTo - Inventory to look for.
	 * @return boolean - True if the Inventory is similar to a page of this InventoryMenu, false otherwise.
	 */
	public boolean containsInventory(Inventory compareTo) {
		// This rebuilds the pages without reopening viewers, so players with an old page open may
		// no longer match until they reopen it.
		this.buildPages();
		return InventoryComparisons.containsSimmilarInventory(compareTo, this.pages);
	}
	
	
	public static boolean isAnyInventoryMenu(Inventory inventory) {
		for (InventoryMenu menu: InventoryMenu.all) {
			if (InventoryComparisons.containsSimmilarInventory(inventory, menu.pages))
				return true;
		}
		return false;
	}
	
	
	

	public static List<InventoryMenu> getAll() {
		return InventoryMenu.all;
	}

	
	
	
	
}
