/*
 * Starts the auto-rename plugin. On enable it writes a sample config.yml if none exists yet, then
 * creates the listener that renames items. The AR-Reload command rereads that config while the
 * server runs.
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
	
	public void onEnable(){
		File config = new File(getDataFolder(), "config.yml");
		// The samples are written only when the file is missing, so an edited config is never
		// overwritten at startup. Keys follow TYPE.n.name / lore / enchants / data and
		// TYPE.default for items, and POTIONTYPE.level for potions.
		if(!config.exists()){
			String[] enchants = {"ARROW_DAMAGE:1"};
			getConfig().set("DIAMOND_SWORD.1.name", "&6Excalibur");
			getConfig().set("DIAMOND_SWORD.1.lore", Arrays.asList("It's dangerous to go alone", "Take this"));
			getConfig().set("GOLD_SWORD.default", "&1Shiny Shank");
			getConfig().set("BOW.default", "&4Shooty Thingy");
			getConfig().set("BOW.1.enchants", Arrays.asList(enchants));
			getConfig().set("BOW.1.name", "&4Better Shooty Thingy");
			getConfig().set("SPEED.1", "&8RUN AWAY");
			getConfig().set("WOOL.default", "&0Wool");
			getConfig().set("WOOL.1.name", "&1Orange Wool");
			getConfig().set("WOOL.1.data", 1);
			saveConfig();
		}
		new EventListeners(this);
		getLogger().info("Auto-Rename has been enabled");
	}
	
	public void onDisable(){
		getLogger().info("Auto-Rename has been disabled");
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		if(cmd.getName().equalsIgnoreCase("AR-Reload")){
			boolean canUse = true;
			// Senders that are not players, such as the console, may always reload. Players need
			// the permission.
			if(sender instanceof Player){
				canUse = ((Player)sender).hasPermission("Auto-Rename.ReloadConfig");
			}
			if(canUse){
				reloadConfig();
				sender.sendMessage(ChatColor.GREEN+"[Auto-Rename] Config Reloaded Successfully");
			}
			// Returns true even when permission is denied, and sends no message in that case.
			return true;
		}
		return false;
	}
	
}
