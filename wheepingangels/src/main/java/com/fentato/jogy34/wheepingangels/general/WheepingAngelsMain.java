/*
 * Plugin entry point that owns the list of live angels, fills in config defaults and drives every
 * angel from a repeating server task. Angels join the list through the op-only NewAngel command or
 * through addAngel, which the spawn listener calls. The task updates each angel and drops those no
 * longer alive, while the listener reads the same list through getAngels.
 */
package com.fentato.jogy34.wheepingangels.general;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WheepingAngelsMain extends JavaPlugin
{
	private ArrayList<Angel> angels = new ArrayList<Angel>();
	private Random rnd=new Random();
	
	@Override
	public void onEnable(){
		new EventListeners(this);
		// Defaults are written only for missing keys, so values already set in the config are
		// kept; saveConfig then writes them to disk.
		if(!getConfig().contains("TP-Distance.Max")){
			getConfig().set("TP-Distance.Max", 100000);
		}
		if(!getConfig().contains("TP-Distance.Min")){
			getConfig().set("TP-Distance.Min", 10000);
		}
		if(!getConfig().contains("TP-Distance.Damage")){
			getConfig().set("TP-Distance.Damage", 15);
		}
		if(!getConfig().contains("Speed")){
			getConfig().set("Speed", 4);
		}
		if(!getConfig().contains("Spawn-Chance")){
			getConfig().set("Spawn-Chance", 1000000);
		}
		saveConfig();
		// Runs first after 6 ticks, then every 6 ticks, on the main server thread.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
			@Override
			public void run(){
				// Iterates over a copy so that removing dead angels from the list mid-loop does
				// not disturb the iteration.
				Angel[] hold=new Angel[angels.size()];
				hold=angels.toArray(hold);
				for(Angel a : hold){
					a.update();
					if(!a.isAlive()){
						angels.remove(a);
					}
				}
			}
		}, 6l, 6l);
		getLogger().info("Wheeping Angels Enabled");
	}
	@Override
	public void onDisable(){
		getLogger().info("Wheeping Angels Disabled");
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		if(cmd.getName().equalsIgnoreCase("NewAngel")) {
			if(sender instanceof Player){
				Player p = (Player) sender;
				if(p.isOp()){
					angels.add(new Angel(p.getLocation(), rnd.nextBoolean(), rnd.nextBoolean(), rnd.nextInt(4), this));
					return true;
				}
			}
		}
		// Returning false makes the server show the command's usage message when no angel was made.
		return false;
	}
	
	public ArrayList<Angel> getAngels(){
		return angels;
	}
	public void addAngel(Location loc) {
		angels.add(new Angel(loc, rnd.nextBoolean(), rnd.nextBoolean(), rnd.nextInt(4), this));
		
	}
}
