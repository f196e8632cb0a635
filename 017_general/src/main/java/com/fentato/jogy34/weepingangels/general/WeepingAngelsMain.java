package com.fentato.jogy34.weepingangels.general;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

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

/**
 * Holds every active angel and drives them from one repeating task every 6 ticks.
 */
public class WeepingAngelsMain extends JavaPlugin {

	private List<Angel> angels = new ArrayList<Angel>();
	
	private Random rnd = new Random();
	
	// Called when plugin is enabled
	@Override
	public void onEnable() {
		
		// Make sure the config is set up
		String[] worlds = {"World"};
		
		new EventListeners(this);
		// Missing config keys are filled with defaults and saved so the file always lists every
		// setting.
		if (!getConfig().contains("TP-Distance.Max")) {
			getConfig().set("TP-Distance.Max", 100000);
		}
		if (!getConfig().contains("TP-Distance.Min")) {
			getConfig().set("TP-Distance.Min", 10000);
		}
		if (!getConfig().contains("TP-Distance.Damage")) {
			getConfig().set("TP-Distance.Damage", 15);
		}
		if (!getConfig().contains("Speed")) {
			getConfig().set("Speed", 4);
		}
		if (!getConfig().contains("Spawn-Chance")) {
			getConfig().set("Spawn-Chance", 1000000);
		}
		if (!getConfig().contains("Attack Chance")) {
			getConfig().set("Attack Chance", 2);
		}
		if (!getConfig().contains("Worlds")) {
			getConfig().set("Worlds", Arrays.asList(worlds));
		}
		if (!getConfig().contains("Blind.Chance")) {
			getConfig().set("Blind.Chance", 300);
		}
		if (!getConfig().contains("Blind.Time")) {
			getConfig().set("Blind.Time", 20);
		}
		saveConfig();
		
		// Load Angels that were saved
		if (getConfig().contains("Angels")) {
			// Each saved entry is "world:x:y:z:bool:bool:int:int"; entries with fewer than eight
			// fields are skipped silently, and a parse failure logs a warning and drops only that
			// entry.
			List<String> angels = getConfig().getStringList("Angels");
			for (String angelString : angels) {
				String[] info = angelString.split(":");
				if (info.length > 7) {
					try {
						this.angels.add(new Angel(
								new Location(new WorldCreator(info[0]).createWorld(), 
										Integer.parseInt(info[1]), 
										Integer.parseInt(info[2]), 
										Integer.parseInt(info[3])), 
								info[4].equalsIgnoreCase("true"),
								info[5].equalsIgnoreCase("true"), 
								Integer.parseInt(info[6]), this,
								Integer.parseInt(info[7])));
					} catch (Exception e) {
						this.getLogger().warning("Part of the Weeping Angels config has been corrupted");
					}
				}
			}
		}
		// Remove all angels from the config
		getConfig().set("Angels", null);
		
		// Run the timer to make Angels move
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

			public void run() {
				Angel[] hold = new Angel[angels.size()];
				// The timer iterates over a copy because dead angels are removed from the live
				// list during the loop; removing while iterating the list directly would throw or
				// skip entries.
				hold = angels.toArray(hold);
				for (Angel angel : hold) {
					angel.update();
					if (!angel.isAlive()) {
						angels.remove(angel);
					}
				}
			}
		}, 6, 6);
		
		this.getLogger().info("Wheeping Angels Enabled");
	}
	
	// Run when disabled
	@Override
	public void onDisable() {
		// Save all angels to the config
		List<String> angelsList = new ArrayList<String>();
		// Only living angels are saved; each is removed from the world after its save string is
		// taken, so the saved state matches what was shown.
		Angel[] hold = angels.toArray(new Angel[]{});
		for (Angel angel : hold) {
			if (angel.isAlive()) {
				angelsList.add(angel.getSave());
				angel.removeAngel();
			}
		}
		
		getConfig().set("Angels", angelsList);
		saveConfig();
		
		this.getLogger().info("Wheeping Angels Disabled");
	}
	
	// Commands for the plugin
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("NewAngel")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				if(p.isOp()) {
					Block spawnBlock = p.getTargetBlock(null,10);
					Location sLoc = spawnBlock.getLocation();
					World world = sLoc.getWorld();
					int x = sLoc.getBlockX();
					int y = sLoc.getBlockY();
					int z = sLoc.getBlockZ();

					// The three blocks above the target must all be air, and the angel is placed
					// one block above the target block.
					if (new Location(world, x, y + 1, z).getBlock().getType() == Material.AIR && new Location(world, x, y + 2, z).getBlock().getType() == Material.AIR && new Location(world, x, y + 3, z).getBlock().getType() == Material.AIR) {
						this.angels.add(new Angel(new Location(world, x, y + 1, z), rnd.nextBoolean(), rnd.nextBoolean(), rnd.nextInt(4), this, 3));
					} else {
						p.sendMessage(ChatColor.RED + "[Weeping Angles] You must have 3 blocks open above the block you want to" + " spawn the angel on");
					}
				}
			}
			// Non-op players and console senders get no message, but the command still counts as
			// handled.
			return true;
		} else if (cmd.getName().equalsIgnoreCase("KillAngels")) {
			if (args.length > 0) {
				if (sender instanceof Player) {
					Player p = (Player) sender;
					if(p.isOp()) {
						int killed = 0;
						try {
							int radius = Integer.parseInt(args[0]);
							// Angels are killed but not removed here; the repeating timer removes
							// them from the list once isAlive reports false.
							for (int i = 0; i < angels.size(); i++) {
								Location aL = angels.get(i).getLoc();
								Location pL = p.getLocation();
								if (aL.distance(pL) <= radius) {
									angels.get(i).kill();
									killed++;
								}
							}
						} catch (Exception e) {
							sender.sendMessage(ChatColor.RED + "[Weeping Angels] The chosen radius must be an integer");
						}
						if (killed == 1) {
							p.sendMessage(ChatColor.GOLD + "[Weeping Angels] " + killed + " Weeping Angel killed");
						} else {
							p.sendMessage(ChatColor.GOLD + "[Weeping Angels] " + killed + " Weeping Angels killed");
						}
					} else {
						p.sendMessage(ChatColor.RED + "[Weeping Angels] You must be an op to do this");
					}
				} else {
					sender.sendMessage(ChatColor.RED + "[Weeping Angels] You must be a player to do this");
				}
			} else {
				sender.sendMessage(ChatColor.RED + "[Weeping Angels] You must specify the radius to kill angels around you");
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the live list, not a copy, so callers can add or remove angels directly.
	 */
	public List<Angel> getAngels() {
		return this.angels;
	}
	
	public void addAngel(Location loc) {
		this.angels.add(new Angel(loc, rnd.nextBoolean(), rnd.nextBoolean(), rnd.nextInt(4), this, 3));
	}
}
