/*
 * Bukkit plugin entry point: enabling constructs EventListeners, whose constructor registers the
 * trade check, and both lifecycle methods log status.
 */
package com.fentato.jogy34.strictvillagers.general;

import org.bukkit.plugin.java.JavaPlugin;

public class StrictVillagersMain extends JavaPlugin {

	@Override
	public void onEnable() {
		new EventListeners(this);
		getLogger().info("Strict Villagers has been enabled");
	}
	
	@Override
	public void onDisable() {
		getLogger().info("Strict Villagers has been disabled");
	}
	

}
