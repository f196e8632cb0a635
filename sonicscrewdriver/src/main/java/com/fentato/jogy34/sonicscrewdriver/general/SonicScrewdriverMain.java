package com.fentato.jogy34.sonicscrewdriver.general;

import com.fentato.jogy34.sonicscrewdriver.handlers.ConfigHandler;
import com.fentato.jogy34.sonicscrewdriver.handlers.ScrewdriverSettingsHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit entry point for the plugin. It builds the screwdriver and blaster items from config,
 * registers their crafting recipes, and handles the /SonicScrewdriver (or /SS) command.
 */
public class SonicScrewdriverMain extends JavaPlugin{

	/**
	 * Set in onEnable so the static isScrewdriver can reach the config-derived values. Calling it
	 * before the plugin is enabled throws a NullPointerException.
	 */
	protected static SonicScrewdriverMain plugin;
	private ItemStack screwdriver = null;
	private ItemStack blaster = null;
	private int enchIDScrewdriver = 0;
	private int enchLvScrewdriver = 0;
	private int itemIDScrewdriver = 0;
	private int itemDataScrewdriver = 0;
	private int enchIDBlaster = 0;
	private int enchLvBlaster = 0;
	private int itemIDBlaster = 0;
	private int itemDataBlaster = 0;

	public void onEnable(){
		plugin = this;
		ConfigHandler.initalize(this);
		new EventListeners(this);
		

		String[] defaultLore = {"&dRedstone Manipulation", "&dScanner"};
		// Default list of block type IDs for SonicBlaster.GoOver. TakenSection.reset only restores
		// a cell whose current type is in this list.
		Integer[] goOver = {0, 8, 9, 10, 11, 51};
		// Default list of block type IDs for SonicBlaster.DontTake. TakenSection never removes
		// these and never overwrites them on reset.
		Integer[] dontTake = {7, 26, 57, 71, 54, 64, 119, 144, 137, 138, 116, Material.WALL_SIGN.getId(), Material.SIGN_POST.getId(), Material.MOB_SPAWNER.getId()};

		//setup for configs
		if(!this.getConfig().contains("Screwdriver.Item.ID")){
			// Each key is written only when it is absent, so values an admin has edited survive a
			// restart. The saveConfig below adds only the missing keys.
			this.getConfig().set("Screwdriver.Item.ID", 369);
		}
		if(!this.getConfig().contains("Screwdriver.Item.Data")){
			this.getConfig().set("Screwdriver.Item.Data", 0);
		}
		if(!this.getConfig().contains("Screwdriver.Enchantment.ID")){
			this.getConfig().set("Screwdriver.Enchantment.ID", 34);
		}
		if (!this.getConfig().contains("Screwdriver.Enchantment.Level")){
			this.getConfig().set("Screwdriver.Enchantment.Level", 10);
		}
		if(!this.getConfig().contains("Screwdriver.Name")){
			this.getConfig().set("Screwdriver.Name", "&7Sonic Screwdriver");			
		}
		if(!this.getConfig().contains("Screwdriver.Lore")){//Default Text
			this.getConfig().set("Screwdriver.Lore", Arrays.asList(defaultLore));
		}
		if(!this.getConfig().contains("SonicBlaster.Item.ID")){
			this.getConfig().set("SonicBlaster.Item.ID", 375);
		}
		if(!this.getConfig().contains("SonicBlaster.Item.Data")){
			this.getConfig().set("SonicBlaster.Item.Data", 0);
		}
		if(!this.getConfig().contains("SonicBlaster.Enchantment.ID")){
			this.getConfig().set("SonicBlaster.Enchantment.ID", 34);
		}
		if (!this.getConfig().contains("SonicBlaster.Enchantment.Level")){
			this.getConfig().set("SonicBlaster.Enchantment.Level", 10);
		}
		if(!this.getConfig().contains("SonicBlaster.Name")){
			this.getConfig().set("SonicBlaster.Name", "&8Sonic Blaster");			
		}
		if(!this.getConfig().contains("SonicBlaster.GoOver")){
			this.getConfig().set("SonicBlaster.GoOver", Arrays.asList(goOver));
		}
		if(!this.getConfig().contains("SonicBlaster.DontTake")){
			this.getConfig().set("SonicBlaster.DontTake", Arrays.asList(dontTake));
		}
		if(!this.getConfig().contains("SonicBlaster.Fuel.ID")){
			this.getConfig().set("SonicBlaster.Fuel.ID", 331);
		}
		if(!this.getConfig().contains("SonicBlaster.Fuel.Use")){
			this.getConfig().set("SonicBlaster.Fuel.Use", 5);
		}
		if(!this.getConfig().contains("SonicBlaster.RemovalTime")){
			this.getConfig().set("SonicBlaster.RemovalTime", 50);
		}
		this.saveConfig();
		//define stuff for the screwdriver
		int id = this.getConfig().getInt("Screwdriver.Item.ID");
		// The config int is narrowed with a cast, so values outside the byte or short range wrap.
		// For example, 300 stored as item data becomes 44.
		byte data = (byte) this.getConfig().getInt("Screwdriver.Item.Data");
		short enchId = (short) this.getConfig().getInt("Screwdriver.Enchantment.ID");
		short enchLevel = (short) this.getConfig().getInt("Screwdriver.Enchantment.Level");
		String name = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Screwdriver.Name"));
		List<String> lore = this.getConfig().getStringList("Screwdriver.Lore");

		// These fields are the reference values that isScrewdriver compares held items against.
		// They must match what is put on the item below.
		enchIDScrewdriver = enchId;
		enchLvScrewdriver = enchLevel;
		itemIDScrewdriver = id;
		itemDataScrewdriver = data;

		// The list from getStringList is edited in place and then handed to setLore, so translated
		// colour codes end up on the item.
		for(int i=0; i<lore.size(); i++)
			lore.set(i, ChatColor.translateAlternateColorCodes('&', lore.get(i)));

		ItemStack screwdriver = new ItemStack(id, 1);
		screwdriver.setData(new MaterialData(id, data));
		ItemMeta im = screwdriver.getItemMeta();
		im.setDisplayName(name);
		im.setLore(lore);
		// The last argument, true, lets the level exceed the enchantment's normal maximum, so the
		// default level 10 is accepted.
		im.addEnchant(Enchantment.getById(enchId), enchLevel, true);
		screwdriver.setItemMeta(im);

		ShapedRecipe sonic = new ShapedRecipe(screwdriver);
		// "X" has no ingredient set, so those two slots must be empty when crafting.
		sonic.shape(new String[] {"XIG", "IAI", "TWX"});
		sonic.setIngredient('I', Material.IRON_INGOT);
		sonic.setIngredient('G', Material.GLOWSTONE);
		sonic.setIngredient('A', Material.GOLD_INGOT);
		sonic.setIngredient('T', Material.REDSTONE_TORCH_ON);
		sonic.setIngredient('W', Material.REDSTONE);

		this.getServer().addRecipe(sonic);
		
		//do all of the stuff for the SonicBlaster
		id = this.getConfig().getInt("SonicBlaster.Item.ID");
		data = (byte) this.getConfig().getInt("SonicBlaster.Item.Data");
		enchId = (short) this.getConfig().getInt("SonicBlaster.Enchantment.ID");
		enchLevel = (short) this.getConfig().getInt("SonicBlaster.Enchantment.Level");
		name = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("SonicBlaster.Name"));
		
		enchIDBlaster = enchId;
		enchLvBlaster = enchLevel;
		itemIDBlaster = id;
		itemDataBlaster = data;
		
		ItemStack blaster = new ItemStack(id, 1);
		blaster.setData(new MaterialData(id, data));
		im = blaster.getItemMeta();
		im.setDisplayName(name);
		im.addEnchant(Enchantment.getById(enchId), enchLevel, true);
		blaster.setItemMeta(im);
		
		ShapedRecipe blast = new ShapedRecipe(blaster);
		// The bottom-right "X" is likewise an empty slot.
		blast.shape(new String[]{"III", "WDD", "WRX"});
		blast.setIngredient('I', Material.IRON_INGOT);
		blast.setIngredient('W', Material.WOOD);
		blast.setIngredient('D', Material.DIAMOND);
		blast.setIngredient('R', Material.REDSTONE);
		
		this.getServer().addRecipe(blast);
		
		this.screwdriver = screwdriver;
		this.blaster = blaster;

		this.getLogger().info("Sonic Screwdriver has been enabled");
	}

	/**
	 * Determines if the passed ItemStack is a Sonic Screwdriver or not
	 * @param is The ItemStack to check if it is a Sonic Screwdriver or not
	 * @return True if the ItemStack is an Sonic Screwdriver, false otherwise
	 */
	public static boolean isScrewdriver(ItemStack is){
		// An item counts as a screwdriver only if it has exactly one enchantment, matching the
		// configured ID and level, plus the same material and data value. Name and lore are not
		// checked, so items carrying the per-copy UUID lore still match.
		Enchantment ench= Enchantment.getById(plugin.getEnchId());//The Enchantment of the screwdriver
		int enchLevel = plugin.getEnchLv();//The Enchantment level
		Material item = Material.getMaterial(plugin.getID());//The Item id
		int data = plugin.getData();//The data of the item
		// getData() is a byte, so this comparison relies on itemDataScrewdriver having been stored
		// from the same byte cast.
		if(is.getEnchantments().containsKey(ench) && is.getEnchantments().size() == 1 && is.getEnchantmentLevel(ench) == enchLevel && is.getType() == item && is.getData().getData() == data)
			return true;
		else return false;
	}

	public void onDisable(){
		this.getLogger().info("Sonic Screwdriver has been disabled");
	}//end onDisable()

	/**
	 * @return The Sonic Screwdriver item made from config settings
	 */
	public ItemStack getScrewdriver(){
		return screwdriver;
	}//Ends getScrewdriver()

	/**
	 * @return Returns the enchantment level on the Screwdriver
	 */
	public int getEnchLv(){
		return enchLvScrewdriver;
	}//end getEnchLv()

	/**
	 * @return The enchantment ID on the Screwdriver
	 */
	public int getEnchId(){
		return enchIDScrewdriver;
	}//end getEnchId()

	/**
	 * @return Returns the material ID of the Screwdriver
	 */
	public int getID(){		
		return itemIDScrewdriver;
	}//end getID()

	/**
	 * @return Returns the data of the material ID for the Screwdriver
	 */
	public int getData(){
		return itemDataScrewdriver;
	}//end getData()

	/**
	 * @return The Sonic Blaster item made from config settings
	 */
	public ItemStack getBlaster(){
		return blaster;
	}//end getBlaster()
	
	/**
	 * @return Returns the enchantment level on the Blaster
	 */
	public int getEnchLvBlaster(){
		return enchLvBlaster;
	}//end getEnchLvBlaster()

	/**
	 * @return The enchantment ID on the Blaster
	 */
	public int getEnchIdBlaster(){
		return enchIDBlaster;
	}//end getEnchIdBlaster()

	/**
	 * @return Returns the material ID of the Blaster
	 */
	
	public int getIDBlaster(){		
		return itemIDBlaster;
	}//end getIDBlaster()

	/**
	 * @return Returns the data of the material ID for the Blaster
	 */
	public int getDataBlaster(){
		return itemDataBlaster;
	}//end getDataBlaster()

	// This method will only be called when someone uses a recognized command
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		
		//If the command is not for the plugin, then we will return false
		if(!command.getName().equalsIgnoreCase("SonicScrewdriver") && !command.getName().equalsIgnoreCase("SS")) return false;
		
		// With no arguments, only a pointer to help is sent. An unknown subcommand falls through
		// and still returns true, with no message.
		if(args.length == 0)
			sender.sendMessage(ChatColor.RED + "[Sonic Screwdriver] Type /SonicScrewdriver for help");
		else if(args[0].equalsIgnoreCase("Help")){
			sender.sendMessage(ChatColor.GOLD + "+++++Sonic Screwdriver Help+++++");
			sender.sendMessage(ChatColor.GOLD + "All commands start with /SonicScrewdriver or /SS");
			sender.sendMessage(ChatColor.GOLD + ">>Help - Shows this screen");
			sender.sendMessage(ChatColor.GOLD + ">>NewScrewdriver - Gives you a new Sonic Screwdriver");
			sender.sendMessage(ChatColor.GOLD + ">>NewBlaster - Gives you a new Sonic Blaster");
			sender.sendMessage(ChatColor.GOLD + ">>Settings - Changes the settings on the Sonic Screwdriver you are holding");
			
		}
		else if(args[0].equalsIgnoreCase("NewScrewdriver")){
			if(!(sender instanceof Player)){
				sender.sendMessage(ChatColor.RED + "[Sonic Screwdriver] You must be a player to do that");
				return true;
			}
			Player p = (Player) sender;
			if(!p.hasPermission("SonicScrewdriver.NewScrewdriver")){
				p.sendMessage(ChatColor.RED + "[Sonic Screwdriver] You do not have permission to do that");
				return true;
			}
			// The template is cloned so the per-copy lore change never touches the stored
			// screwdriver.
			ItemStack screwdriver = this.screwdriver.clone();
			ItemMeta im = screwdriver.getItemMeta();
			List<String> lore = im.getLore();
			// A random UUID is appended as an extra lore line, which makes each given screwdriver
			// distinct from the others. An empty lore list in the config leaves the template with
			// no lore.
			if (lore == null) lore = new ArrayList<String>();
			lore.add(UUID.randomUUID().toString());
			im.setLore(lore);
			screwdriver.setItemMeta(im);
			// The item is dropped at the player's feet rather than put into the inventory, so a
			// full inventory does not block the command.
			p.getWorld().dropItem(p.getLocation(), screwdriver);
		}
		else if(args[0].equalsIgnoreCase("NewBlaster")){
			if(!(sender instanceof Player)){
				sender.sendMessage(ChatColor.RED + "[Sonic Screwdriver] You must be a player to do that");
				return true;
			}
			Player p = (Player) sender;
			if(!p.hasPermission("SonicScrewdriver.NewBlaster")){
				p.sendMessage(ChatColor.RED + "[Sonic Screwdriver] You do not have permission to do that");
				return true;
			}
			p.getWorld().dropItem(p.getLocation(), this.blaster.clone());
		}
		else if(args[0].equalsIgnoreCase("Settings")){
			if(!(sender instanceof Player)){
				sender.sendMessage(ChatColor.RED + "[Sonic Screwdriver] You must be a player to do that");
				return true;
			}
			Player p = (Player) sender;
			if(!p.hasPermission("SonicScrewdriver.Settings")){
				p.sendMessage(ChatColor.RED + "[Sonic Screwdriver] You do not have permission to do that");
				return true;
			}
			// The settings screen only opens for an item that passes isScrewdriver.
			if(!isScrewdriver(p.getItemInHand())){
				p.sendMessage(ChatColor.RED + "[Sonic Screwdriver] You must be holding a sonic screwriver to do that");
				return true;
			}
			ScrewdriverSettingsHandler.getInstance().openInventoryForScrewdriver(p.getItemInHand(), p);
		}
		return true;
	}
}//end class
