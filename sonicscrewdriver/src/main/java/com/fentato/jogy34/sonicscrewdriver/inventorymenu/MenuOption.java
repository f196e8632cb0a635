package com.fentato.jogy34.sonicscrewdriver.inventorymenu;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * A default implementation of a IMenuOption.
 *
 */
public class MenuOption implements IMenuOption {

	/**
	 * String ID to represent this MenuOption.
	 */
	protected String identifyer;
	
	/**
	 * String name to show in inventory's.
	 */
	protected String name;
	
	/**
	 * Material IDs as defined in the bukkit / minecraft protocol
	 */
	protected int id;
	
	/**
	 * Lore as displayed in each slot of the Inventory to display this MenuOption.
	 */
	protected List<String> lore;
	
	/**
	 * ItemStack to represent this MenuOption in inventory form.
	 */
	protected ItemStack stack;
	
	/**
	 * The data value of the ItemStack.
	 */
	protected byte data;
	
	
	/**
	 * A default option is AIR with id 0, so createItemStack adds no name or lore.
	 */
	public MenuOption() {
		this("", Material.AIR, (byte)0, "");
	}
	
	/**
	 * Creates a MenuOption with the corresponding data:
	 * @param identifyer - String ID used by this MenuOption
	 * @param id - Material ID of this MenuOption.
	 * @param name - Name of this MenuOption
	 * @param lore - String array used as the lore of this MenuOption
	 */
	public MenuOption(String identifyer, int id, String name, String... lore) {
		this(identifyer, id, (byte)0, name, lore);
	}
	
	/**
	 * Creates a MenuOption with the corresponding data:
	 * @param identifyer - String ID used by this MenuOption
	 * @param mat - Material enum used to find the corresponding ID.
	 * @param name - Name of this MenuOption
	 * @param lore - String array used as the lore of this MenuOption
	 */
	public MenuOption(String identifyer, Material mat, String name, String... lore) {
		this(identifyer, mat.getId(), (byte)0, name, lore);
	}
	
	/**
	 * Creates a MenuOption with the corresponding data:
	 * @param identifyer - String ID used by this MenuOption
	 * @param mat - Material enum used to find the corresponding ID.
	 * @param data - Data value for the Material
	 * @param name - Name of this MenuOption
	 * @param lore - String array used as the lore of this MenuOption
	 */
	public MenuOption(String identifyer, Material mat, byte data, String name, String... lore) {
		this(identifyer, mat.getId(), data, name, lore);
	}
	
	/**
	 * Creates a MenuOption with the corresponding data:
	 * @param identifyer - String ID used by this MenuOption
	 * @param id - Material ID AS DEFINED IN THE MINECRAFT PROTOCOL
	 * @param data - Data value for the Material
	 * @param name - Name of this MenuOption
	 * @param lore - String array used as the lore of this MenuOption
	 */
	public MenuOption(String identifyer, int id, byte data, String name, String... lore) {
		this.identifyer = identifyer;
		this.id = id;
		this.name = name;
		this.lore = new ArrayList<String>();
		this.data = data;
				
		for (String s: lore)
			this.lore.add(s);
	}
	
	
	/**
	 * Creates the ItemStack which will represent this MenuOption inside of
	 * a Inventoy.
	 */
	protected void createItemStack() {
		// The stack is rebuilt on every call, so each caller gets a new instance and changes to
		// the fields show up straight away.
		this.stack = new ItemStack(id, 1, data);
		
		// Item meta is skipped for id 0 (air).
		if (this.id == 0)
			return;
		
		ItemMeta meta = this.stack.getItemMeta();
		// The RESET prefix is part of the display name, so any stack compared with isSimilar must
		// carry it too.
		meta.setDisplayName(ChatColor.RESET + this.name);
		
		if (this.lore != null && this.lore.size() > 0) {
			meta.setLore(this.lore);
		}
		this.stack.setItemMeta(meta);
	}
	
	/**
	 * Returns the ItemStack representing this inventory menu option.
	 * 
	 * @return ItemStack - ItemStack representing this menu option.
	 */
	@Override
	public ItemStack getItemStack() {
		this.createItemStack();
		return this.stack;
	}
	
	/**
	 * Return a string representation that can be used to identify this
	 * menu OPTION.  This has NO affect on the look of the menu option in the 
	 * menu.
	 * 
	 * @return String ID string representation for this MenuOption.
	 */
	@Override
	public String getIdentifyer() {
		return this.identifyer;
	}
	
	
	/**
	 * Identify if an ItemStack is the same as this Menu Option and is simmilar enough
	 * to be comparable.  Data values should be taken into account in this method.
	 * 
	 * @param toCheck -ItemStack to compare to.
	 * @return boolean - True if the ItemStack's are the same type/similar, False otherwise.
	 */
	@Override
	public boolean isCorrectItemStack(ItemStack toCheck) {
		// The comparison uses isSimilar, which checks type, data and meta but not stack amount.
		this.createItemStack();
		return this.stack.isSimilar(toCheck);
	}

	@Override
	public String toString() {
		return "MenuOption: Identifyer=" + this.identifyer + " Name=" + this.name + " ID=" + this.id + " Data=" + this.data + " Lore=" + this.lore;
	}
	
	
}
