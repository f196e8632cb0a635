package com.fentato.jogy34.sonicscrewdriver.handlers;

import com.fentato.jogy34.sonicscrewdriver.general.SonicScrewdriverMain;
import com.fentato.jogy34.sonicscrewdriver.inventorymenu.IMenuOption;
import com.fentato.jogy34.sonicscrewdriver.inventorymenu.IMenuUser;
import com.fentato.jogy34.sonicscrewdriver.inventorymenu.InventoryMenu;
import com.fentato.jogy34.sonicscrewdriver.inventorymenu.MenuOption;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Handlers the Screwdriver Settings (Stored in the Screwdrivers Config File, Menu, etc)
 *
 */
public class ScrewdriverSettingsHandler implements IMenuUser{
	
	/**
	 * Lazily created singleton, not synchronized; meant for the server thread.
	 */
	public static ScrewdriverSettingsHandler instance = null;
	
	public static ScrewdriverSettingsHandler getInstance() {
		if(instance == null) {
			instance = new ScrewdriverSettingsHandler();
		}
		return instance;
	}
	
	private ScrewdriverSettingsHandler() {
		
	}
	
	//one cached menu per screwdriver UUID
	protected Map<UUID,InventoryMenu> screwdriverIdToMenu = new HashMap<UUID,InventoryMenu>();
	/**
	 * Does nothing if the stack is not a screwdriver. Menus are cached per UUID, so later opens
	 * show the labels from first build plus any updates made through replaceOption.
	 */
	public void openInventoryForScrewdriver(ItemStack stack, Player p) {
		if(!SonicScrewdriverMain.isScrewdriver(stack))
			return;
		UUID uuid = getUUIDFromScrewdriver(stack);
		// The "Current:" labels are read from config only when the menu is first built; edits made
		// straight to the file will not appear in an already cached menu.
		if(!screwdriverIdToMenu.containsKey(uuid)) {
			InventoryMenu menu = new InventoryMenu(ChatColor.GOLD+"Sonic Screwdriver Options",this);
			FileConfiguration config = ConfigHandler.getConfig("Screwdrivers");
			IMenuOption[] options = new IMenuOption[] {
					new MenuOption("redstone_wire",Material.REDSTONE,ChatColor.DARK_RED+"Change Redstone Wire",new String[] {ChatColor.DARK_PURPLE+"Current: "+ChatColor.GOLD+config.getBoolean(uuid.toString()+".RestsoneWire",true)}),
					new MenuOption("redstone_lamps",Material.REDSTONE_LAMP_OFF,ChatColor.GOLD+"Change Redstone Lamps",new String[] {ChatColor.DARK_PURPLE+"Current: "+ChatColor.GOLD+config.getBoolean(uuid.toString()+".RedstoneLamps",true)}),
					new MenuOption("iron_doors",Material.IRON_DOOR,ChatColor.BLUE+"Toggle Iron Doors",new String[] {ChatColor.DARK_PURPLE+"Current: "+ChatColor.GOLD+config.getBoolean(uuid.toString()+".IronDoors",true)}),
					new MenuOption("scan_mobs",Material.EGG,ChatColor.GREEN+"Scan Mobs",new String[] {ChatColor.DARK_PURPLE+"Current: "+ChatColor.GOLD+config.getBoolean(uuid.toString()+".ScanMobs",true)}),
					new MenuOption("tnt",Material.TNT,ChatColor.RED+"Ignite TNT",new String[] {ChatColor.DARK_PURPLE+"Current: "+ChatColor.GOLD+config.getBoolean(uuid.toString()+".TNT",true)}),
					new MenuOption(),
					new MenuOption(),
					new MenuOption(),
					new MenuOption("",Material.NAME_TAG,ChatColor.DARK_PURPLE+uuid.toString(),new String[]{}),
			};
			menu.addMenuOptions(options);
			screwdriverIdToMenu.put(uuid, menu);
		}
		screwdriverIdToMenu.get(uuid).startViewingMenu(p);
	}
	
	/**
	 * @param stack the item in the users hand
	 * @return true if and only if the Sonic Screwdriver can manipulate the Redstone (as set by the settings in the config file)
	 */
	public boolean canSonicManipulateRedstone(ItemStack stack) {
		UUID uuid = getUUIDFromScrewdriver(stack);
		// Not a screwdriver means every ability is off; a screwdriver with no stored entry
		// defaults to on.
		if(uuid == null)
			return false;
		else
			return ConfigHandler.getConfig("Screwdrivers").getBoolean(uuid.toString()+".RestsoneWire",true);
	}
	
	/**
	 * @param stack the item in the users hand
	 * @return true if and only if the Sonic Screwdriver can manipulate the Redstone Lamps (as set by the settings in the config file)
	 */
	public boolean canSonicManipulateRedstoneLamps(ItemStack stack) {
		UUID uuid = getUUIDFromScrewdriver(stack);
		if(uuid == null)
			return false;
		else
			return ConfigHandler.getConfig("Screwdrivers").getBoolean(uuid.toString()+".RedstoneLamps",true);
	}
	
	/**
	 * @param stack the item in the users hand
	 * @return true if and only if the Sonic Screwdriver can manipulate the Iron Doors (as set by the settings in the config file)
	 */
	public boolean canSonicManipulateIronDoors(ItemStack stack) {
		UUID uuid = getUUIDFromScrewdriver(stack);
		if(uuid == null)
			return false;
		else
			return ConfigHandler.getConfig("Screwdrivers").getBoolean(uuid.toString()+".IronDoors",true);
	}
	
	/**
	 * @param stack the item in the users hand
	 * @return true if and only if the Sonic Screwdriver can scan for mobs (as set by the settings in the config file)
	 */
	public boolean canSonicScanMobs(ItemStack stack) {
		UUID uuid = getUUIDFromScrewdriver(stack);
		if(uuid == null)
			return false;
		else
			return ConfigHandler.getConfig("Screwdrivers").getBoolean(uuid.toString()+".ScanMobs",true);
	}
	
	/**
	 * @param stack the item in the users hand
	 * @return true if and only if the Sonic Screwdriver can ignite TNT (as set by the settings in the config file)
	 */
	public boolean canSonicIgniteTNT(ItemStack stack) {
		UUID uuid = getUUIDFromScrewdriver(stack);
		if(uuid == null)
			return false;
		else
			return ConfigHandler.getConfig("Screwdrivers").getBoolean(uuid.toString()+".TNT",true);
	}
	
	/**
	 * Gets the unique identifier (UUID) of a Screwdriver.  If it does not have one a new one is randomly generated.
	 * @param stack the Screwdriver to get the Identifier of
	 * @return null if the stack is not a Sonic Screwdriver,<br>
	 * UUID of the screwdriver otherwise
	 */
	public UUID getUUIDFromScrewdriver(ItemStack stack) {
		if(!SonicScrewdriverMain.isScrewdriver(stack))
			return null;
		// Assumes the item has lore; a screwdriver without lore would fail here.
		List<String> lore = stack.getItemMeta().getLore();
		UUID uuid = null;
		// The first lore line that parses as a UUID wins; later UUID lines are ignored.
		for(String s : lore) {
			try {
				uuid = UUID.fromString(s);
			} catch(Exception e) {
				// Lines that are not UUIDs raise IllegalArgumentException and are skipped.
				continue;
			}
			break;
		}
		// Writes a new UUID back onto the item, so merely querying a fresh screwdriver changes its
		// lore and gives it its own defaults.
		if(uuid == null) {	//Make a new uuid if none can be found
			uuid = UUID.randomUUID();
			lore.add(uuid.toString());
			ItemMeta im = stack.getItemMeta();
			im.setLore(lore);
			stack.setItemMeta(im);
		}
		return uuid;
	}

	@Override
	public void onMenuOptionClick(InventoryMenu menu, IMenuOption clickedOption, Player whoClicked) {
		// The held item is checked again because the menu is looked up by screwdriver, but the
		// player may have switched items since opening it.
		UUID uuid = getUUIDFromScrewdriver(whoClicked.getItemInHand());
		if(uuid == null) {
			whoClicked.closeInventory();
			whoClicked.sendMessage(ChatColor.RED+"[Sonic Screwdriver] You must be holding a Sonic Screwdriver in your hand to change its settings");
			return;
		} else {
			FileConfiguration config = ConfigHandler.getConfig("Screwdrivers");
			// Each branch closes the inventory first, then flips the stored value, whose default
			// true means the first click turns it false, and updates the cached menu label.
			if(clickedOption.getIdentifyer().equals("redstone_wire")) {
				whoClicked.closeInventory();
				// The new value is the negation of the stored one, so current is what was just
				// saved and what the message reports.
				boolean current = !config.getBoolean(uuid.toString()+".RestsoneWire",true);
				config.set(uuid.toString()+".RestsoneWire",current);
				menu.replaceOption("redstone_wire",new MenuOption("redstone_wire",Material.REDSTONE,ChatColor.DARK_RED+"Change Redstone Wire",new String[] {ChatColor.DARK_PURPLE+"Current: "+ChatColor.GOLD+current}));
				whoClicked.sendMessage(ChatColor.GOLD+"[Sonic Screwdriver] Your Sonic Screwdriver will "+(current?"now ":"no longer ")+"change Redstone Wire");
			} else if(clickedOption.getIdentifyer().equals("redstone_lamps")) {
				whoClicked.closeInventory();
				boolean current = !config.getBoolean(uuid.toString()+".RedstoneLamps",true);
				config.set(uuid.toString()+".RedstoneLamps",current);
				menu.replaceOption("redstone_lamps",new MenuOption("redstone_lamps",Material.REDSTONE_LAMP_OFF,ChatColor.GOLD+"Change Redstone Lamps",new String[] {ChatColor.DARK_PURPLE+"Current: "+ChatColor.GOLD+current}));
				whoClicked.sendMessage(ChatColor.GOLD+"[Sonic Screwdriver] Your Sonic Screwdriver will "+(current?"now ":"no longer ")+"change Redstone Lamps");
			} else if(clickedOption.getIdentifyer().equals("iron_doors")) {
				whoClicked.closeInventory();
				boolean current = !config.getBoolean(uuid.toString()+".IronDoors",true);
				config.set(uuid.toString()+".IronDoors",current);
				menu.replaceOption("iron_doors",new MenuOption("iron_doors",Material.IRON_DOOR,ChatColor.BLUE+"Toggle Iron Doors",new String[] {ChatColor.DARK_PURPLE+"Current: "+ChatColor.GOLD+current}));
				whoClicked.sendMessage(ChatColor.GOLD+"[Sonic Screwdriver] Your Sonic Screwdriver will "+(current?"now ":"no longer ")+"toggle Iron Doors");
			} else if(clickedOption.getIdentifyer().equals("scan_mobs")) {
				whoClicked.closeInventory();
				boolean current = !config.getBoolean(uuid.toString()+".ScanMobs",true);
				config.set(uuid.toString()+".ScanMobs",current);
				menu.replaceOption("scan_mobs",new MenuOption("scan_mobs",Material.EGG,ChatColor.GREEN+"Scan Mobs",new String[] {ChatColor.DARK_PURPLE+"Current: "+ChatColor.GOLD+current}));
				whoClicked.sendMessage(ChatColor.GOLD+"[Sonic Screwdriver] Your Sonic Screwdriver will "+(current?"now ":"no longer ")+"Scan Mobs");
			} else if(clickedOption.getIdentifyer().equals("tnt")) {
				whoClicked.closeInventory();
				boolean current = !config.getBoolean(uuid.toString()+".TNT",true);
				config.set(uuid.toString()+".TNT",current);
				menu.replaceOption("tnt",new MenuOption("tnt",Material.TNT,ChatColor.RED+"Ignite TNT",new String[] {ChatColor.DARK_PURPLE+"Current: "+ChatColor.GOLD+current}));
				whoClicked.sendMessage(ChatColor.GOLD+"[Sonic Screwdriver] Your Sonic Screwdriver will "+(current?"now ":"no longer ")+"Ignite TNT");
			}
			// Runs for every click by a screwdriver holder, even on options that change nothing.
			ConfigHandler.saveConfig("Screwdrivers");	//Save the settings to the file
		}
	}

}
