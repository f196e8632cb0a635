package com.fentato.jogy34.whoregeneration;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Effect;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class EventListeners implements Listener {

	private WhoRegenerationMain plugin;
	private long coolDownTime = 0;
	private ArrayList<String> regenerating = new ArrayList<String>();
	private ArrayList<String> coolDown = new ArrayList<String>();

	public EventListeners(WhoRegenerationMain plugin) {
		// Register events on server
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.plugin = plugin;
		// Bukkit schedules in ticks at 20 per second, so minutes become ticks: the default 2.5
		// minutes gives 2.5 * 20 * 60 = 3000 ticks.
		coolDownTime = (long) (plugin.getConfig().getDouble("Regeneration CoolDown") * 20 * 60);
	}

	@EventHandler
	/*
	 * Player will start to regenerate when the damage would bring the player's
	 * health to 0. Afterwards the configured buffs are applied.
	 */
	public void regenerate(EntityDamageEvent event) {
		// Make sure it is a player
		if (event.getEntity() instanceof Player) {
			Player p = (Player) event.getEntity();
			// Check if player is regenerating
			if (regenerating.contains(p.getName())) {
				// The player is regenerating so cancel his damage.
				event.setCancelled(true);
			}

			// Would this damage bring the player's health to 0 or below? If so start regenerating
			else if (p.getHealth() - event.getDamage() <= 0) {
				// Check if player wants to regenerate
				ArrayList<String> regenOff = plugin.getRegenOff();
				// Players without the permission, or who opted out with "regen off", take the
				// lethal hit as normal.
				if (p.hasPermission("Who.Regenerate") && !regenOff.contains(p.getName())) {
					// Check if player has regenerated within the cooldown time
					if (!coolDown.contains(p.getName())) {
						// Cancel damage to player and regenerate
						event.setCancelled(true);
						// Cancelling before regenerate runs keeps this hit from killing the
						// player; later hits are cancelled by the regenerating check above.
						regenerate(p);
					}
				}
			}
		}
	}

	// Prevent player movement during regeneration
	@EventHandler
	public void stopMovingDuringRegeneration(PlayerMoveEvent event) {
		// Players are tracked by name, so every list lookup here and in the main class depends on
		// names staying the same while the tasks run.
		if (regenerating.contains(event.getPlayer().getName())) {
			// Prevent player from moving by canceling event
			// However if the player is moving on y axis because of floating
			// don't cancel that
			if (!event.getPlayer().getVelocity().equals(new Vector(0, .15, 0)))
				event.setCancelled(true);
		}
	}

	/*
	 * Method that handles all regeneration person is played in. Handles
	 * particals based on config. Handles explosion based on config. Sets a
	 * player to have max health. Adds various buffs to player.
	 */
	private void regenerate(final Player player) {
		// Add player to list
		regenerating.add(player.getName());
		player.setAllowFlight(true);
		player.setFlying(true);
		player.setVelocity(new Vector(0, .15, 0));
		// The cooldown starts when regeneration starts, not when it ends, so with a cooldown
		// shorter than 100 ticks it can expire while the player is still regenerating.
		coolDown.add(player.getName());
		// Schedule sync task to remove player later
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

			@Override
			public void run() {
				coolDown.remove(player.getName());

			}
		}, coolDownTime);

		// Schedule a task to repeat regenerating particals. Store its id so
		// we can cancel it later.
		final int repeatingId = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {

			@Override
			public void run() {
				/*
				 * Play flame particals. Read plugin config to properly load
				 * these values for the following:
				 * 
				 * Intensity - how many particals go into game per playEffect
				 * call Interval - How large the gapes are between the width of
				 * particals Height - How tall / high the particals are
				 */
				int height = plugin.getConfig().getInt("Partical.Height");
				int intensity = plugin.getConfig().getInt("Partical.Intensity");
				double interval = plugin.getConfig().getDouble("Partical.Interval");
				// Flames are drawn from height below to height above the player's feet in interval
				// steps: height 1 and interval 0.5 give offsets -1, -0.5, 0, 0.5. An interval of
				// zero or less never ends the loop.
				for (double i = -height; i < height; i += interval) {
					for (int a = 0; a < intensity; a++) {
						player.getWorld().playEffect(player.getLocation().add(0, i, 0), Effect.MOBSPAWNER_FLAMES, 0);
					}
				}
				// Keep the player slowly floating upward
				player.setVelocity(new Vector(0, .15, 0));
			}
		}, 3, 3);

		// Wait 5 seconds and do other actions
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

			// Runs 100 ticks (5 seconds) after regeneration starts; the particle task, repeating
			// every 3 ticks, fires about 33 times in that span.
			@Override
			public void run() {
				boolean explode = plugin.getConfig().getBoolean("Explosion.Use");
				double power = plugin.getConfig().getDouble("Explosion.Power");
				// Cancel the particals task
				plugin.getServer().getScheduler().cancelTask(repeatingId);

				// Disallow player flight again and stop flying
				player.setAllowFlight(false);
				player.setFlying(false);

				// Explode player
				if (explode)
					player.getWorld().createExplosion(player.getLocation(), (float) power, plugin.getConfig().getBoolean("Explosion.Ignite Blocks"));

				// Set player to have full health
				player.setHealth(20);

				// Remove player velocity so he can walk again.
				player.setVelocity(new Vector(0, 0, 0));

				// Stop regenerating for the player.
				regenerating.remove(player.getName());

				// Add buffs to the player
				// [Name Of Buff]:[Duration]:[Level Of Potion]

				List<String> buffs = plugin.getConfig().getStringList("Buffs");

				// Loop through all buffs
				for (String s : buffs) {
					String[] parts = s.split(":");
					// make sure we have correct effects
					if (parts.length >= 3) {
						try {
							// Each entry is Name:Duration:Level. Duration is in ticks, so 200 is
							// 10 seconds; an unknown name gives null and is skipped, and entries
							// with too few parts or non-numeric numbers are ignored.
							PotionEffectType effect = PotionEffectType.getByName(parts[0].toUpperCase());
							int durration = Integer.parseInt(parts[1]);
							int amplifyer = Integer.parseInt(parts[2]);
							// Add effect to player if not null
							if (effect != null)
								player.addPotionEffect(new PotionEffect(effect, durration, amplifyer));

						} catch (Exception e) {
						}
					}
				}

			}
		}, 100);
	}

}
