/*
 * Plugin entry point: fills in default config values, rebuilds saved angels and arenas, and starts
 * two repeating tasks, one that updates angels and one that updates arenas. The angels list is the
 * shared state: onCommand and addAngel add to it, the angel task updates it and drops dead
 * entries, and EventListeners reads it through getAngels. onDisable writes living angels and all
 * arenas back to config and removes the angels from the world, and onEnable clears the saved angel
 * entries once they are loaded. Angels are therefore only persisted across a disable and enable.
 */
package com.fentato.jogy34.weepingangels.general;

import com.fentato.jogy34.weepingangels.minigame.Arena;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WeepingAngelsMain extends JavaPlugin {

	private List<Angel> angels = new ArrayList<Angel>();
	private Random rnd = new Random();
	/**
	 * Keyed by player UUID; a player with an entry is in stick-selection mode, and EventListeners
	 * fills in the corners.
	 */
	public Map<UUID, Cuboid> selectingPlayers = new HashMap<UUID, Cuboid>();

	public void onEnable(){

		String[] worlds = {"world"};

		// Listeners are registered before the defaults below are written, so on a fresh config
		// they read DisableAngles as absent, i.e. false.
		new EventListeners(this);

		if (!getConfig().contains("TP-Distance.Max"))
			getConfig().set("TP-Distance.Max", 100000);
		if (!getConfig().contains("TP-Distance.Min"))
			getConfig().set("TP-Distance.Min", 10000);
		if (!getConfig().contains("TP-Distance.Damage"))
			getConfig().set("TP-Distance.Damage", 15);
		if (!getConfig().contains("Speed"))
			getConfig().set("Speed", 4);
		if (!getConfig().contains("Spawn-Chance"))
			getConfig().set("Spawn-Chance", 1000000);
		if (!getConfig().contains("Attack Chance"))
			getConfig().set("Attack Chance", 2);
		if (!getConfig().contains("Worlds"))
			getConfig().set("Worlds", Arrays.asList(worlds));
		if (!getConfig().contains("Blind.Chance"))
			getConfig().set("Blind.Chance", 300);
		if (!getConfig().contains("Blind.Time"))
			getConfig().set("Blind.Time", 20);
		if (!getConfig().contains("DisableAngles"))
			getConfig().set("DisableAngles", false);

		saveConfig();

		if (getConfig().contains("Angels") && !getConfig().getBoolean("DisableAngles")) {

			List<String> angels = getConfig().getStringList("Angels");
			for (String s : angels) {

				String[] info = s.split(":");
				// A saved angel needs at least eight fields: world, x, y, z, two flags and two
				// integers; shorter entries are skipped without a warning.
				if (info.length > 7) {
					try {
						// WorldCreator.createWorld loads the named world, creating it if needed,
						// so the location has a world even if it was not yet loaded.
						this.angels.add(new Angel(
								new Location(new WorldCreator(info[0]).createWorld(), Integer.parseInt(info[1]), Integer.parseInt(info[2]), Integer.parseInt(info[3])),
								info[4].equalsIgnoreCase("true"), info[5].equalsIgnoreCase("true"), Integer.parseInt(info[6]), this, Integer.parseInt(info[7])));
					} catch (Exception e) {
						getLogger().warning("Part of the Weeping Angels config has been corrupted");
					}
				}

			}

		}

		if (getConfig().contains("Arenas")) {
			List<String> arenas = getConfig().getStringList("Arenas");
			for (String s : arenas) {
				new Arena(Helper.fromConfigString(s));
			}
		}


		// Clears the saved angels once loaded; onDisable writes the current ones back.
		getConfig().set("Angels", null);


		if (!getConfig().getBoolean("DisableAngles")) {
			getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

				@Override
				public void run() {

					// Iterating a copy lets dead angels be removed from the live list without
					// breaking the loop.
					Angel[] hold = new Angel[angels.size()];
					hold = angels.toArray(hold);

					for (Angel a : hold) {
						a.update();
						if (!a.isAlive())
							angels.remove(a);
					}

				}

			}, 3*2, 3*2);
		}

		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			@Override
			public void run() {

				for (Arena a : Arena.getAll()) {
					a.updateArena();
				}

			}
		}, 3, 3);
		getLogger().info("Wheeping Angels Enabled");
	}

	public void onDisable(){

		List<String> angelsList = new ArrayList<String>();
		Angel[] hold = angels.toArray(new Angel[0]);
		for (Angel a : hold) {
			if (a.isAlive()) {
				angelsList.add(a.getSave());
				a.removeAngel();
			}

		}

		getConfig().set("Angels", angelsList);

		List<String> arenas = new ArrayList<String>();

		for (Arena a : Arena.getAll()) {
			arenas.add(Helper.toConfigString(a));
		}

		getConfig().set("Arenas", arenas);

		saveConfig();
		getLogger().info("Wheeping Angels Disabled");
	}

	public class Cuboid {
		public Location l1 = null;
		public Location l2 = null;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){

		if (!cmd.getName().equalsIgnoreCase("WA") && !cmd.getName().equalsIgnoreCase("WeepingAngels"))
			return false;

		if (args.length == 0) {
			sender.sendMessage(ChatColor.DARK_RED + "[Weeping Angels] Use /WA help for help");
		}
		else {
			if(args[0].equalsIgnoreCase("NewAngel")) {

				if (getConfig().getBoolean("DisableAngles")) {
					sender.sendMessage(ChatColor.RED + "[Weeping Angels] The Weeping Angel statues are disabled");
					return true;
				}

				if (sender instanceof Player) {

					Player p = (Player)sender;

					if (p.isOp()) {

						// The target block is looked for up to 10 blocks away, and the angel
						// stands one block above it.
						Block spawnBlock = p.getTargetBlock(null, 10);

						Location sLoc = spawnBlock.getLocation();
						World world = sLoc.getWorld();
						int x = sLoc.getBlockX();
						int y =sLoc.getBlockY();
						int z = sLoc.getBlockZ();

						// All three blocks above the target must be air, so the statue has room to
						// stand.
						if (new Location(world, x, y + 1, z).getBlock().getType() == Material.AIR && new Location(world, x, y + 2, z).getBlock().getType() == Material.AIR && new Location(world, x, y + 3, z).getBlock().getType() == Material.AIR) {
							// Appearance is random: two coin flips and a value from 0 to 3, with 3
							// as the last argument, matching addAngel.
							angels.add(new Angel(new Location(world, x, y + 1, z), rnd.nextBoolean(), rnd.nextBoolean(), rnd.nextInt(4), this, 3));
						}
						else {
							p.sendMessage((ChatColor.RED + "[Weeping Angles] You must have 3 blocks open above the block you want to") + " spawn the angel on");
						}


					}

				}

			}

			if(args[0].equalsIgnoreCase("KillAngels")) {

				if (args.length > 1) {

					if (sender instanceof Player) {
						Player p = (Player)sender;
						if (p.isOp()) {

							int killed = 0;
							try {

								int radius = Integer.parseInt(args[1]);

								for (int i = 0; i < angels.size(); i ++) {

									Location aL = angels.get(i).getLoc();
									Location pL = p.getLocation();

									// Angels in the player's world within the given number of
									// blocks of the player are killed, and each one counts toward
									// the message.
									if (aL.getWorld() == pL.getWorld() && aL.distance(pL) <= radius) {
										angels.get(i).kill();
										killed ++;
									}
								}

							} catch (Exception e) {
								sender.sendMessage(ChatColor.RED + "[Weeping Angels] The chosen radius must be an integer");
							}

							// The count message is sent even when parsing failed, then reporting
							// 0; exactly 1 uses the singular form.
							if (killed == 1)
								p.sendMessage(ChatColor.GOLD + "[Weeping Angels] " + killed + " Weeping Angel killed");
							else
								p.sendMessage(ChatColor.GOLD + "[Weeping Angels] " + killed + " Weeping Angels killed");

						}
						else {
							p.sendMessage(ChatColor.RED + "[Weeping Angels] You must be an op to do this");
						}

					}
					else {
						sender.sendMessage(ChatColor.RED + "[Weeping Angels] You must be a player to do this");
					}

				}
				else {
					sender.sendMessage(ChatColor.RED + "[Weeping Angels] You must specify the radius to kill angels around you");
				}
			}
			else if (args[0].equalsIgnoreCase("Help")) {
				sender.sendMessage(ChatColor.DARK_GREEN + "========Weeping Angels Help========");
				sender.sendMessage(ChatColor.DARK_GREEN + "All commands start with /WeepingAngels or /WA");
				sender.sendMessage(ChatColor.DARK_GREEN + ">>Help - Shows this menu");
				sender.sendMessage(ChatColor.DARK_GREEN + ">>NewAngel - spawns a Weeping Angel where you are");
				sender.sendMessage(ChatColor.DARK_GREEN + ">>KillAngels [radius] - kills all Weeping Angels within [radius]");
				sender.sendMessage(ChatColor.DARK_GREEN + ">>Arena - Brings up the Weeping Angels minigame arena menu");
			}
			else if (args[0].equalsIgnoreCase("Arena")) {

				sender.sendMessage(ChatColor.RED + "[Weeping Angels] Arena Mini-Game Comming \"Soon\"");
				return true;

			}
		}

		// Returning true for every subcommand stops the server from printing the command usage.
		return true;
	}

	/**
	 * Returns the live list rather than a copy, so callers see and affect the same angels the tick
	 * task updates.
	 */
	public List<Angel> getAngels() {
		return angels;
	}

	public void addAngel(Location loc) {
		angels.add(new Angel(loc, rnd.nextBoolean(), rnd.nextBoolean(), rnd.nextInt(4), this, 3));
	}

}
