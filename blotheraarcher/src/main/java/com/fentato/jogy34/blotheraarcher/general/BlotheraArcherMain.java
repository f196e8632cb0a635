/*
 * Plugin entry point: on enable it builds the EventListeners (which registers itself and reads the
 * arrow item ids from the config), logs, then writes a default for every missing ArrowTypes config
 * key and saves the file. onDisable only logs.
 */
package com.fentato.jogy34.blotheraarcher.general;

import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class BlotheraArcherMain extends JavaPlugin{
	/**
	 * Assigned in onEnable and reused by onDisable.
	 */
	private Logger log;
	
	
	public void onEnable() {
		// The listener reads item ids here, before the defaults below are written; on a first run
		// its getInt fallbacks are the same numbers, so the ids agree.
		new EventListeners(this);
		
		log = this.getLogger() ;
		log.info("Blothera Archer has been Enabled");
		
		// Each key is written only when absent, so values already in the file are kept; Scatter
		// gets only an Item key because the listener reads nothing else for it.
		if (!this.getConfig().contains("ArrowTypes.Smoke.Item")){
			this.getConfig().set("ArrowTypes.Smoke.Item", 263);
		}
		if (!this.getConfig().contains("ArrowTypes.Smoke.Size")){
			this.getConfig().set("ArrowTypes.Smoke.Size", 1);
		}
		if (!this.getConfig().contains("ArrowTypes.Smoke.Duration")){
			this.getConfig().set("ArrowTypes.Smoke.Duration", 60);
		}
		if (!this.getConfig().contains("ArrowTypes.Smoke.Amplifier")){
			this.getConfig().set("ArrowTypes.Smoke.Amplifier", 2);
		}
		
		if (!this.getConfig().contains("ArrowTypes.Poison.Item")){
			this.getConfig().set("ArrowTypes.Poison.Item", 367);
		}
		if (!this.getConfig().contains("ArrowTypes.Poison.Size")){
			this.getConfig().set("ArrowTypes.Poison.Size", 1);
		}
		if (!this.getConfig().contains("ArrowTypes.Poison.Radius")){
			this.getConfig().set("ArrowTypes.Poison.Radius", 2);
		}
		if (!this.getConfig().contains("ArrowTypes.Poison.Duration")){
			this.getConfig().set("ArrowTypes.Poison.Duration", 60);
		}
		if (!this.getConfig().contains("ArrowTypes.Poison.Amplifier")){
			this.getConfig().set("ArrowTypes.Poison.Amplifier", 2);
		}
		
		if (!this.getConfig().contains("ArrowTypes.Weakening.Item")){
			this.getConfig().set("ArrowTypes.Weakening.Item", 288);
		}
		if (!this.getConfig().contains("ArrowTypes.Weakening.Size")){
			this.getConfig().set("ArrowTypes.Weakening.Size", 1);
		}
		if (!this.getConfig().contains("ArrowTypes.Weakening.Radius")){
			this.getConfig().set("ArrowTypes.Weakening.Radius", 2);
		}
		if (!this.getConfig().contains("ArrowTypes.Weakening.Duration")){
			this.getConfig().set("ArrowTypes.Weakening.Duration", 60);
		}
		if (!this.getConfig().contains("ArrowTypes.Weakening.Amplifier")){
			this.getConfig().set("ArrowTypes.Weakening.Amplifier", 2);
		}
		
		if (!this.getConfig().contains("ArrowTypes.Scatter.Item")){
			this.getConfig().set("ArrowTypes.Scatter.Item", 265);
		}
		
		// Writes the filled-in defaults to disk so they appear in the config file.
		this.saveConfig();
	}

	public void onDisable(){
		log.info("Blothera Archer has been Disabled");
	}
}
