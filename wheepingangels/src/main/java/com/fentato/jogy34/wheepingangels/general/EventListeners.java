/*
 * Protects and spawns angels from game events: a block break that hits any tracked angel's blocks
 * is cancelled, and a natural zombie spawn is sometimes replaced by an angel at the same spot.
 */
package com.fentato.jogy34.wheepingangels.general;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class EventListeners implements Listener {
	
	private WheepingAngelsMain plugin;
	
	public EventListeners(WheepingAngelsMain plugin) {
		this.plugin=plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void blockBreakEvent(BlockBreakEvent e){
		Block b=e.getBlock();
		ArrayList<Angel> angels=plugin.getAngels();
		// The loop does not stop at a match; one matching angel is enough to cancel the break.
		for(int i=0; i<angels.size(); i++){
			if(angels.get(i).isBlockPartOfAngel(b)){
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void angelSpawn(CreatureSpawnEvent event){
		if(event.getEntityType() == EntityType.ZOMBIE){
			if(event.getSpawnReason() == CreatureSpawnEvent.SpawnReason.NATURAL){
				// One-in-Spawn-Chance odds, e.g. 1 in 1000000 by default; the value must be
				// positive because nextInt rejects zero or less.
				if(new Random().nextInt(plugin.getConfig().getInt("Spawn-Chance", 1000000)) == 0) {
					plugin.addAngel(event.getLocation());
					event.setCancelled(true);
				}
			}
		}
	}

}
