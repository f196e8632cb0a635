/*
 * Turns a fatal hit on a player with the Who.Regenerate permission into a five-second regeneration
 * sequence instead of death. The damage handler starts the sequence and schedules three tasks: one
 * ends the cooldown, one repeats to lift the player and play flame particles, and one ends the
 * sequence with an explosion and full health. Two name lists are shared by both event handlers and
 * the scheduled tasks. The opt-out list is read from the main plugin, and the constructor
 * registers the listener itself.
 */
package com.fentato.jogy34.whoregeneration;

import java.util.ArrayList;

import org.bukkit.Effect;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.util.Vector;

public class EventListeners implements Listener {
	private WhoRegenerationMain plugin = null;
	private long coolDownTime = 0;
	
	/**
	 * Names mid-sequence; while listed, all damage is cancelled and movement is blocked, until the
	 * final task removes them.
	 */
	private ArrayList<String> regenerating = new ArrayList<String>();
	/**
	 * Names barred from regenerating again; e.g. a setting of 2.5 gives 2.5*20*60 = 3000 ticks on
	 * this list.
	 */
	private ArrayList<String> coolDown = new ArrayList<String>();
	
	
	public EventListeners(WhoRegenerationMain plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		// Config value is in minutes; convert to ticks
		coolDownTime = (long) (plugin.getConfig().getDouble("Regeneration CoolDown")*20*60);
		
	}
	
	@EventHandler
	public void regenerate(EntityDamageEvent event) {
		if (event.getEntity() instanceof Player) {
		Player p = (Player) event.getEntity();
			if (regenerating.contains(p.getName())) {
				event.setCancelled(true);
			} else if (p.getHealth() - event.getDamage() <= 0) {
				ArrayList<String> regenOff = plugin.getRegenOff();
				if (p.hasPermission("Who.Regenerate") && !regenOff.contains(p.getName()) && !coolDown.contains(p.getName())) {
					event.setCancelled(true);
					regenerate(p);
				}
			}
		}
	}
	
	@EventHandler
	public void stopMovingDuringRegeneration(PlayerMoveEvent event) {
		if (regenerating.contains(event.getPlayer().getName())) {
			// Lets a move through only when the velocity matches the upward push that the sequence
			// itself sets.
			if (!event.getPlayer().getVelocity().equals(new Vector(0, .15, 0))) {
				event.setCancelled(true);
			}
		}
	}
	
	
	private void regenerate(Player player) {
		regenerating.add(player.getName());
		player.setAllowFlight(true);
		player.setFlying(true);
		player.setVelocity(new Vector(0, .15, 0));
		
		coolDown.add(player.getName());
		
		// The cooldown is timed from the start of the sequence, so its five seconds count toward
		// it.
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			@Override
			public void run() {
				coolDown.remove(player.getName());
				
			}
		}, coolDownTime);
		
		// Runs every 3 ticks. The settings are read on each run, so there are no defaults baked in
		// here.
		int repeatingId = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			@Override
			public void run() {
				int height = plugin.getConfig().getInt("Partical.Height");
				int intensity = plugin.getConfig().getInt("Partical.Intensity");
				double interval = plugin.getConfig().getDouble("Partical.Interval");
				// With Height 1 and Interval 0.5, i takes -1, -0.5, 0 and 0.5, so there are 4
				// positions times Intensity effects.
				for (double i = -height; i < height; i+=interval) { 
					for (int a = 0; a < intensity; a++) {
						player.getWorld().playEffect(player.getLocation().add(0, i, 0), Effect.MOBSPAWNER_FLAMES, 0);
					}
				}
				// Reapplies the push on each run so the player keeps rising slowly.
				player.setVelocity(new Vector(0, .15, 0));		
			}	
		}, 3, 3);
		
		// 100 ticks is five seconds at 20 ticks per second. The name is removed last, so the
		// explosion's damage to the player is still cancelled.
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			@Override
			public void run() {
				double power = plugin.getConfig().getDouble("Explosion.Power");
				plugin.getServer().getScheduler().cancelTask(repeatingId);
				player.setAllowFlight(false);
				player.setFlying(false);

				player.getWorld().createExplosion(player.getLocation(), (float) power, plugin.getConfig().getBoolean("Explosion.Ignite Blocks"));
				player.setHealth(20);
				player.setVelocity(new Vector(0, 0, 0));
				regenerating.remove(player.getName());
				
			}
		}, 20*5);
	}

}
