/*
 * Plugin entry point: enabling stores the plugin logger, creates the damage listener, which
 * registers itself, and logs enable and disable messages.
 */
package com.fentato.jogy34.blotheraassassin.general;

import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class BlotheraAssassinMain extends JavaPlugin {

	private Logger log;
	
	@Override
	public void onEnable() {
		this.log = this.getLogger();
		new EventListeners(this);
		
		log.info("Blothera Assassin Enabled");
	}
	
	@Override
	public void onDisable() {
		log.info("Blothera Assassin Disabled");
	}
	
}
