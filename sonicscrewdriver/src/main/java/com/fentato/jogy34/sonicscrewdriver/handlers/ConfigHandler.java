package com.fentato.jogy34.sonicscrewdriver.handlers;

import java.io.File;
import java.util.HashMap;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Manages getting and saving the config files
 *
 */
public class ConfigHandler {
	
	/**
	 * Set by initalize; every load and save resolves files under its data folder, so calling those
	 * methods first throws a NullPointerException.
	 */
	protected static JavaPlugin plugin = null;
	
	public static void initalize(JavaPlugin jp) {
		plugin = jp;
	}
	
	/**
	 * Cache of loaded configs keyed by file name without ".yml"; an entry stays until reloadConfig
	 * replaces it.
	 */
	protected static HashMap<String,FileConfiguration> configs = new HashMap<String,FileConfiguration>();
	
	/**
	 * Reloads the specified config file
	 * @param id the name of the file
	 * @return the newly loaded FileConfiguration
	 */
	public static FileConfiguration reloadConfig(String id) {
		File customConfigFile = new File(plugin.getDataFolder(),id+".yml");
		FileConfiguration customConfig = YamlConfiguration.loadConfiguration(customConfigFile);
		// Replaces any cached instance, so references obtained earlier keep the old, detached
		// data.
		configs.put(id,customConfig);
		return customConfig;
	}
	
	/**
	 * Gets the FileConfiguration with the specified id.  If it cannot be found it will be loaded
	 * @param id the name of the FileConfiguration
	 * @return the FileConfiguration with the name id
	 */
	public static FileConfiguration getConfig(String id) {
		if(configs.containsKey(id))
			return configs.get(id);
		else
			return reloadConfig(id);
	}
	
	/**
	 * Saves (writes to file) the config file with the name id
	 * @param id the name of the FileConfiguration
	 */
	public static void saveConfig(String id) {
		// Any failure, including a missing plugin, is swallowed, so an unsaved change goes
		// unreported.
		try {ConfigHandler.getConfig(id).save(new File(plugin.getDataFolder(),id+".yml"));} catch(Exception e) {} //errors while saving are ignored
	}
	
}
