/*
 * Sets up the plugin: onEnable writes a default for each missing config key, saves the file, then
 * builds the EventListeners, which read those values. The regenOff list holds names of players who
 * opted out of regenerating. The Regen command edits that list and the listener reads it through
 * getRegenOff. The listener is created only after the defaults exist, so its cooldown read finds a
 * value.
 */
package com.fentato.jogy34.whoregeneration;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WhoRegenerationMain extends JavaPlugin {

	/**
	 * Player names rather than Player objects, matched the same way the listener matches them.
	 */
	ArrayList<String> regenOff = new ArrayList<String>();

	public void onEnable() {
		// Default buffs in Name:Duration:Level form, split on colons by the listener; durations
		// are in ticks, so 200 means 10 seconds.
		String[] potionEffects = { "Regeneration:200:1", "Increase_Damage:200:1" };

		// Load configuration
		if (!this.getConfig().contains("Partical.Intensity"))
			this.getConfig().set("Partical.Intensity", 1);
		if (!this.getConfig().contains("Partical.Interval"))
			this.getConfig().set("Partical.Interval", .5);
		if (!this.getConfig().contains("Partical.Height"))
			this.getConfig().set("Partical.Height", 1);
		if (!this.getConfig().contains("Explosion.Use"))
			this.getConfig().set("Explosion.Use", true);
		if (!this.getConfig().contains("Explosion.Ignite Blocks"))
			this.getConfig().set("Explosion.Ignite Blocks", true);
		if (!this.getConfig().contains("Explosion.Power"))
			this.getConfig().set("Explosion.Power", .5);
		// Given in minutes; the listener turns it into ticks.
		if (!this.getConfig().contains("Regeneration CoolDown"))
			this.getConfig().set("Regeneration CoolDown", 2.5);
		// Each key is set only when absent, so values a server owner has edited survive a restart.
		if (!this.getConfig().contains("Buffs"))
			this.getConfig().set("Buffs", Arrays.asList(potionEffects));
		// Save configuration
		this.saveConfig();
		// Create event listeners, once the defaults they read exist
		new EventListeners(this);
		getLogger().info("Who Regeneration has been enabled");
	}

	public void onDisable() {
		getLogger().info("Who Regeneration has been disabled");
	}

	/**
	 * Returns the field itself, not a copy, so Regen on and off take effect in the listener at
	 * once.
	 */
	public ArrayList<String> getRegenOff() {
		return regenOff;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// check if command is regen
		if (cmd.getName().equalsIgnoreCase("Regen")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				// Same permission node the listener checks before letting a player regenerate.
				if (p.hasPermission("Who.Regenerate")) {
					// User types no argument
					if (args.length == 0) {
						// An empty args array has to be caught here, because every later branch
						// reads args[0].
						sender.sendMessage(ChatColor.RED + "You must declare on, off, or status");
					}
					// User types regen on
					else if (args[0].equalsIgnoreCase("On")) {
						if (regenOff.contains(p.getName())) {
							regenOff.remove(p.getName());
							p.sendMessage(ChatColor.GOLD + "[Who Regenerate] You will now regenerate upon death");
						} else {
							p.sendMessage(ChatColor.GOLD + "[Who Regenerate] You are already going to regenerate upon death");
						}
					}
					// User types regen off
					else if (args[0].equalsIgnoreCase("Off")) {
						// Adding only when absent, and removing only when present at 244, keeps
						// each name in the list at most once.
						if (regenOff.contains(p.getName())) {
							p.sendMessage(ChatColor.GOLD + "[Who Regenerate] You will already stay dead upon death");
						} else {
							regenOff.add(p.getName());
							p.sendMessage(ChatColor.GOLD + "[Who Regenerate] You will now stay dead upon death");
						}
					}
					// User types regen status
					else if (args[0].equalsIgnoreCase("Status")) {
						if (regenOff.contains(p.getName())) {
							p.sendMessage(ChatColor.GOLD + "[Who Regenerate] You will stay dead upon death");
						} else {
							p.sendMessage(ChatColor.GOLD + "[Who Regenerate] You will regenerate upon death");
						}
					}
					// User does not type valid message
					else {
						sender.sendMessage(ChatColor.RED + "You must declare on, off, or status");
					}
				} else {
					p.sendMessage(ChatColor.RED + "[Who Regenerate] You do not have permission to do this");
				}
			} else {
				// Senders that are not players, such as the console, have no name to put in
				// regenOff.
				sender.sendMessage(ChatColor.RED + "You must be a player to do this");
			}
			// The command has been handled
			return true;
		}

		else if (cmd.getName().equalsIgnoreCase("WhoRegenerate")) {
			// Help text is sent to any sender, with no permission or player check.
			sender.sendMessage(ChatColor.BLUE + "====Who Regenerate Commands====");
			sender.sendMessage(ChatColor.BLUE + ">>Regen On - Turns regeneration on");
			sender.sendMessage(ChatColor.BLUE + ">>Regen Off - Turns regeneration off");
			sender.sendMessage(ChatColor.BLUE + ">>Regen Status - Displays if you have regeneration on or off");
			sender.sendMessage(ChatColor.BLUE + ">>WhoRegenerate - Displays this text");
			// The command has been handled
			return true;
		}

		// The command was not handled by this plugin
		return false;
	}
}
