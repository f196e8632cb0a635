/*
 * Static utilities shared across the plugin: a line-of-sight check, and text encodings for
 * locations, location lists and serializable objects so they can be kept as config strings. The
 * sight check walks blocks from the player's eyes and treats anything outside the
 * transparentBlocks list as an obstruction. Each writer pairs with a reader (locationToString with
 * stringToLocation, the list forms with each other, toConfigString with fromConfigString), and
 * both halves must change together.
 */
package com.fentato.jogy34.weepingangels.general;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.entity.Player;
import org.bukkit.util.BlockIterator;
import org.bukkit.util.Vector;

public class Helper {

	/**
	 * Materials the line-of-sight walk passes through; anything missing from this list blocks
	 * sight.
	 */
	protected static List<Material> transparentBlocks = new ArrayList<Material>();

	static {
		transparentBlocks.addAll(Arrays.asList(
				Material.AIR, 
				Material.GLASS,
				Material.STAINED_GLASS,
				Material.THIN_GLASS,
				Material.STAINED_GLASS_PANE,
				Material.WATER,
				Material.STATIONARY_WATER, 
				Material.YELLOW_FLOWER,
				Material.RED_ROSE,
				Material.RED_MUSHROOM, 
				Material.BROWN_MUSHROOM, 
				Material.TORCH, 
				Material.REDSTONE_WIRE,
				Material.LADDER, 
				Material.LEVER,
				Material.REDSTONE_TORCH_OFF, 
				Material.REDSTONE_TORCH_ON,
				Material.REDSTONE_COMPARATOR_OFF,
				Material.REDSTONE_COMPARATOR_ON,
				Material.DIODE_BLOCK_OFF,
				Material.DIODE_BLOCK_ON,
				Material.FENCE,
				Material.FENCE_GATE,
				Material.FIRE,
				Material.SAPLING,
				Material.STEP,
				Material.IRON_FENCE));
	}
	
	
	public static boolean canPlayerSeeLocation(Player player, Location loc) {
		return canPlayerSeeLocation(player, loc, false);
	}

	/**
	 * With test set, the walk also overwrites the world it checks, so it is only for debugging.
	 */
	public static boolean canPlayerSeeLocation(Player player, Location loc, boolean test) {
		// Walks the blocks from the player's eyes towards the location; any
		// block not in the transparent list counts as an obstruction.
		// In test mode the path is marked with stone and the target with gold.

		Location eyeLoc = player.getEyeLocation();

		Vector toBlock = loc.clone().subtract(eyeLoc).toVector().normalize();
		Vector playerLook = eyeLoc.getDirection().normalize();

		// Checks if the block is even within the player's general vision.
		float angle = toBlock.angle(playerLook); 
		// The angle is in radians, so targets more than about 57 degrees off the look direction
		// count as unseen before any blocks are walked.
		if (angle > 1)
			return false;

		boolean obstructed = false;
		BlockIterator betweenLocations = new BlockIterator(player.getWorld(), eyeLoc.toVector(), toBlock, 0, (int)(player.getEyeLocation().distanceSquared(loc) + 0.5));
		while (betweenLocations.hasNext()) {

			Block next = betweenLocations.next();
			if (!transparentBlocks.contains(next.getType())) {

				obstructed = true;

				if (test)
					System.out.println(next.getType() + " : " + next.getLocation());
			}
			
			if (test)
				next.setType(Material.STONE);
			
			// The walk ends at the first block whose corner lies within one block of the target,
			// so the target block itself is never tested as an obstruction.
			if (loc.distanceSquared(next.getLocation()) <= 1)
				break;
		}
		
		
		if (test) {
			loc.getBlock().setType(Material.GOLD_BLOCK);
		}
		
		
		return !obstructed;
	}
	
	public static String locationToString(Location loc) {
		if (loc == null)
			return null;
		// The format is "world:x:y:z" with two decimals, e.g. "world:12.50:64.00:-3.25", with a dot
		// whatever the server's locale, so it reads back. Yaw and pitch are not stored.
		return loc.getWorld().getName()+":"+String.format(Locale.ROOT, "%.02f", loc.getX())+":"+String.format(Locale.ROOT, "%.02f", loc.getY())+":"+String.format(Locale.ROOT, "%.02f", loc.getZ());
	}
	
	public static Location stringToLocation(String s) {
		
		if (s == null || s.equalsIgnoreCase("null"))
			return null;
		
		String[] info = s.split(":");
		try{
			// Missing parts or bad numbers throw and are caught below, so malformed text yields
			// null rather than an exception.
			return new Location(Bukkit.getWorld(info[0]), Double.parseDouble(info[1]), Double.parseDouble(info[2]), Double.parseDouble(info[3]));
		} catch (Exception e) {
			System.out.println("String not in correct location format");
			return null;
		}
		
	}
	
	public static String locationListToString(List<Location> list) {
		
		String result = "";
		
		if (list == null)
			return result;
		
		
		// Every entry, the last included, gets a ";;" suffix, e.g. two locations give "a;;b;;"; a
		// null entry is written as the text null.
		for (Location l : list)
			result += locationToString(l) + ";;";
		
		return result;
	}
	
	public static List<Location> stirngToLocationList(String str) {
		
		List<Location> result = new ArrayList<Location>();
		
		if (str == null)
			return result;
		
		// split drops trailing empty pieces, so the closing ";;" adds no entry; an empty string
		// gives one piece and therefore a list holding one null.
		String[] info = str.split(";;");
		
		for (String s : info)
			result.add(stringToLocation(s));
		
		return result;
		
	}
	
	public static String toConfigString(ConfigurationSerializable toSerialize) {
		
		StringBuilder builder = new StringBuilder();
		Map<String, Object> data = toSerialize.serialize();
		
		for (String s : data.keySet()) {
			// The Java literal is two backslash characters, and each value is written through its
			// toString.
			builder.append(s + "=" + data.get(s) + "\\\\");
		}
		
		return builder.toString();
	}
	
	public static Map<String, String> fromConfigString(String s) {
		Map<String, String> result = new LinkedHashMap<String, String>();
		
		// The regex matches one backslash, so the two-character separator leaves empty pieces,
		// which the length check below discards.
		String[] data = s.split("\\\\");
		
		for (String part : data) {
			// A value containing "=" keeps only its text up to the next "=", and an entry with an
			// empty value is dropped.
			String[] info = part.split("=");
			if (info.length > 1)
				result.put(info[0], info[1]);
		}
		
		return result;
	}
}
