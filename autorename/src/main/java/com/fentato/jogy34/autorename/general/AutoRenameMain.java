/*
 * Bukkit plugin entry point that renames items from config entries. On enable, if config.yml is
 * missing from the data folder, it seeds sample entries and saves them, then registers the
 * listener that applies the names. The AR-Reload command rereads the config so edited names apply
 * without a restart.
 */
package com.fentato.jogy34.autorename.general;

import java.io.File;
import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class AutoRenameMain extends JavaPlugin {


	@Override
	public void onEnable(){
		// Seeding only happens when the file is absent, so an existing config is never rewritten
		// at startup.
		if(!(new File(getDataFolder(),"config.yml")).exists()){
			//There is no config file
			String[] enchants = {"ARROW_DAMAGE:1"};
			
			if(!getConfig().contains("DIAMOND_SWORD.default")){
				getConfig().set("DIAMOND_SWORD.default", "&6Excalibur");
			}
			
			if(!getConfig().contains("GOLD_SWORD.default")){
				getConfig().set("GOLD_SWORD.default", "&1Shiny Shank");
			}
			
			if(!getConfig().contains("BOW.default")){
				getConfig().set("BOW.default", "&4Shooty Thingy");
			}
			
			// Enchant entries use the form NAME:level; the listener splits on the colon and parses
			// the level.
			if(!getConfig().contains("BOW.1.enchants")){
				getConfig().set("BOW.1.enchants", Arrays.asList(enchants));
			}
			
			if(!getConfig().contains("BOW.1.name")){
				getConfig().set("BOW.1.name", "&4Better Shooty Thingy");
			}
			
			// Potion entries are keyed by potion type and level and hold the name string directly.
			if(!getConfig().contains("SPEED.1")){
				getConfig().set("SPEED.1", "&8RUN AWAY");
			}
			
			if(!getConfig().contains("WOOL.default")){
				getConfig().set("WOOL.default", "&0Wool");
			}
			
			if(!getConfig().contains("WOOL.1.name")){
				getConfig().set("WOOL.1.name", "&1Orange Wool");
			}
			
			if(!getConfig().contains("WOOL.1.data")){
				// Compared against the item's data byte, so this entry matches only wool with data
				// value 1.
				getConfig().set("WOOL.1.data", 1);
			}
			this.saveConfig();
		}
		
		new EventListeners(this);
		this.getLogger().info("Auto-Rename has been enabled");
	}
	
	@Override
	public void onDisable(){
		this.getLogger().info("Auto-Rename has been disabled");
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("AR-Reload")) {
			boolean canUse = true;

			// Non-player senders such as the console skip the permission check.
			if (sender instanceof Player) {
				Player ply = (Player) sender;
				canUse = ply.hasPermission("Auto-Rename.ReloadConfig");
			}
			if (canUse) {
				this.reloadConfig();
				sender.sendMessage(ChatColor.GREEN + "[Auto-Rename] Config Reloaded Successfully");
			}
			// Returns true even when a player lacks permission, so no usage text is shown and that
			// player gets no reply.
			return true;
		}
		return false;
	}

}
