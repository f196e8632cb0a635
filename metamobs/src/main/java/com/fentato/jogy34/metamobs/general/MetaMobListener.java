/*
 * Registers itself with the plugin's manager when built and passes each entity damage event to the
 * static MetaMob.onEntityDamage.
 */
package com.fentato.jogy34.metamobs.general;

import com.fentato.jogy34.metamobs.mobs.MetaMob;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class MetaMobListener implements Listener{

	public MetaMobListener(MetaMobsMain plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onEntityDamage(EntityDamageEvent e) {
		MetaMob.onEntityDamage(e);
	}
}
