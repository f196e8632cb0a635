/*
 * Entry point of the plugin. On enable it fills in any missing settings, saves them, and creates
 * the listener, which reads the cooldown once in its constructor. It keeps the in-memory list of
 * players who opted out, and the listener checks that list on each fatal hit. It also answers
 * /Regen with on, off or status and /WhoRegenerate with a help list.
 */
package com.fentato.jogy34.whoregeneration;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WhoRegenerationMain extends JavaPlugin {
	
	/**
	 * Names of players who turned regeneration off. The list lives only in memory, so it starts
	 * empty on every enable.
	 */
	ArrayList<String> regenOff = new ArrayList<String>();
	
	public void onEnable () {
		// Each default is written only when its key is absent, so values an admin has set are
		// kept.
		if (!getConfig().contains("Partical.Intensity")) {
			getConfig().set("Partical.Intensity", 1);
		}
		
		if (!getConfig().contains("Partical.Interval")) {
			getConfig().set("Partical.Interval", 0.5);
		}
		
		if (!getConfig().contains("Partical.Height")) {
			getConfig().set("Partical.Height", 1);
		}
		
		if (!getConfig().contains("Explosion.Ignite Blocks")) {
			getConfig().set("Explosion.Ignite Blocks", true);
		}
		
		if (!getConfig().contains("Explosion.Power")) {
			getConfig().set("Explosion.Power", .5);
		}
		
		if (!getConfig().contains("Regeneration CoolDown")) {
			getConfig().set("Regeneration CoolDown", 2.5);
		}
		
		saveConfig();
		// Must come after the defaults, because the constructor reads the cooldown setting only
		// once.
		new EventListeners(this);
		getLogger().info("Who Regeneration has been enabled");
	}
	
	public void onDisable () {
		getLogger().info("Who Regeneration has been disabled");
	}
	
	public ArrayList<String> getRegenOff() {
		return regenOff;
	}
	
	
	/**
	 * Returns true for both known commands so Bukkit shows no usage text, and false for anything
	 * else.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("Regen")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				if (p.hasPermission("Who.Regenerate")) {
					// The empty check comes first so that args[0] is never read from an empty
					// array.
					if (args.length == 0) {
						sender.sendMessage(ChatColor.RED + "You must declare on, off, or status");
					} else if (args[0].equalsIgnoreCase("On")) {
						// Both On and Off test membership before changing the list, so a name is
						// never added twice.
						if (regenOff.contains(p.getName())) {
							regenOff.remove(p.getName());
							p.sendMessage(ChatColor.GOLD + "[Who Regenerate] You will now regenerate upon death");
						} else {
							p.sendMessage(ChatColor.GOLD + "[Who Regenerate] You are already going to regenerate upon death");
						}
					} else if (args[0].equalsIgnoreCase("Off")) {
						if (regenOff.contains(p.getName())) {
							p.sendMessage(ChatColor.GOLD + "[Who Regenerate] You will already stay dead upon death");
						} else {
							regenOff.add(p.getName());
							p.sendMessage(ChatColor.GOLD + "[Who Regenerate] You will now stay dead upon death");
						}
					} else if (args[0].equalsIgnoreCase("Status")) {
						if (regenOff.contains(p.getName())) {
							p.sendMessage(ChatColor.GOLD + "[Who Regenerate] You will stay dead upon death");
						} else {
							p.sendMessage(ChatColor.GOLD + "[Who Regenerate] You will regenerate upon death");
						}
					} else {
						sender.sendMessage(ChatColor.RED + "You must declare on, off, or status");
					}
				} else {
					p.sendMessage(ChatColor.RED + "[Who Regenerate] You do not have permission to do this");
				}
			} else {
				sender.sendMessage(ChatColor.RED + "You must be a player to do this");
			}
			
			
			
			return true;
		}
		// Help needs no permission and no player, so the console can use it too.
		if (cmd.getName().equalsIgnoreCase("WhoRegenerate")) {
			sender.sendMessage(ChatColor.BLUE + "====Who Regenerate Commands====");
			sender.sendMessage(ChatColor.BLUE + ">>Regen On - Turns regeneration on");
			sender.sendMessage(ChatColor.BLUE + ">>Regen Off - Turns regeneration off");
			sender.sendMessage(ChatColor.BLUE + ">>Regen Status - Displays if you have regeneration on or off");
			sender.sendMessage(ChatColor.BLUE + ">>WhoRegenerate - Displays this text");
			
			
			
		
			return true;
		}
		return false;
	}

}
