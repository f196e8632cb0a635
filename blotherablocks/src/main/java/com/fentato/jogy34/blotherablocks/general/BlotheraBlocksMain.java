/*
 * Plugin entry point. On enable it registers the event listener, writes a default into the config
 * for each missing key, and saves the config so the file on disk holds every key. Each block type
 * gets two keys: SpecialDropTools, a numeric item ID the player must hold (0 means any item), and
 * SpecialDropAmount, the stack size of the special drop. The block keys are joined by an
 * AlertMessage flag. Keys are only added, never overwritten, so values an admin has edited survive
 * restarts.
 */
package com.fentato.jogy34.blotherablocks.general;

import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class BlotheraBlocksMain extends JavaPlugin {
	
	/**
	 * Assigned in onEnable and reused by onDisable for its shutdown message.
	 */
	private Logger log;
	
	@Override
	public void onEnable() {
		log = getLogger();
		// The listener registers itself inside its constructor, so no reference needs to be kept
		// here.
		new EventListeners(this);
		log.info("Blothera Blocks Enabled");
		// The key suffixes must equal Material.toString() names, because the listener builds the
		// lookup path from the broken block's type. For example, breaking a LOG reads
		// BlotheraBlocks.SpecialDropTools.LOG.
		if (!getConfig().contains("BlotheraBlocks.SpecialDropTools.BOOKSHELF"))
			getConfig().set("BlotheraBlocks.SpecialDropTools.BOOKSHELF", 0);
		// A tool ID of 0 tells the listener to give the special drop whatever the player holds.
		if (!getConfig().contains("BlotheraBlocks.SpecialDropTools.CAKE_BLOCK"))
			getConfig().set("BlotheraBlocks.SpecialDropTools.CAKE_BLOCK", 0);
		if (!getConfig().contains("BlotheraBlocks.SpecialDropTools.DIAMOND_ORE"))
			getConfig().set("BlotheraBlocks.SpecialDropTools.DIAMOND_ORE", 278);
		if (!getConfig().contains("BlotheraBlocks.SpecialDropTools.GLOWSTONE"))
			getConfig().set("BlotheraBlocks.SpecialDropTools.GLOWSTONE", 274);
		if (!getConfig().contains("BlotheraBlocks.SpecialDropTools.GRASS"))
			getConfig().set("BlotheraBlocks.SpecialDropTools.GRASS", 277);
		if (!getConfig().contains("BlotheraBlocks.SpecialDropTools.GOLD_ORE"))
			getConfig().set("BlotheraBlocks.SpecialDropTools.GOLD_ORE", 278);
		if (!getConfig().contains("BlotheraBlocks.SpecialDropTools.GLASS"))
			getConfig().set("BlotheraBlocks.SpecialDropTools.GLASS", 0);
		if (!getConfig().contains("BlotheraBlocks.SpecialDropTools.HUGE_MUSHROOM_1"))
			getConfig().set("BlotheraBlocks.SpecialDropTools.HUGE_MUSHROOM_1", 359);
		if (!getConfig().contains("BlotheraBlocks.SpecialDropTools.HUGE_MUSHROOM_2"))
			getConfig().set("BlotheraBlocks.SpecialDropTools.HUGE_MUSHROOM_2", 359);
		if (!getConfig().contains("BlotheraBlocks.SpecialDropTools.ICE"))
			getConfig().set("BlotheraBlocks.SpecialDropTools.ICE", 278);
		if (!getConfig().contains("BlotheraBlocks.SpecialDropTools.IRON_ORE"))
			getConfig().set("BlotheraBlocks.SpecialDropTools.IRON_ORE", 278);
		if (!getConfig().contains("BlotheraBlocks.SpecialDropTools.LAPIS_ORE"))
			getConfig().set("BlotheraBlocks.SpecialDropTools.LAPIS_ORE", 278);
		if (!getConfig().contains("BlotheraBlocks.SpecialDropTools.LOG"))
			getConfig().set("BlotheraBlocks.SpecialDropTools.LOG", 271);
		if (!getConfig().contains("BlotheraBlocks.SpecialDropTools.MELON_BLOCK"))
			getConfig().set("BlotheraBlocks.SpecialDropTools.MELON_BLOCK", 359);
		if (!getConfig().contains("BlotheraBlocks.SpecialDropTools.MOB_SPAWNER"))
			getConfig().set("BlotheraBlocks.SpecialDropTools.MOB_SPAWNER", 278);
		if (!getConfig().contains("BlotheraBlocks.SpecialDropTools.MYCEL"))
			getConfig().set("BlotheraBlocks.SpecialDropTools.MYCEL", 277);
		// Only REDSTONE_ORE gets keys. The listener maps GLOWING_REDSTONE_ORE to REDSTONE_ORE
		// before the lookup, so both ore states share these values.
		if (!getConfig().contains("BlotheraBlocks.SpecialDropTools.REDSTONE_ORE"))
			getConfig().set("BlotheraBlocks.SpecialDropTools.REDSTONE_ORE", 278);
		if (!getConfig().contains("BlotheraBlocks.SpecialDropTools.STONE"))
			getConfig().set("BlotheraBlocks.SpecialDropTools.STONE", 257);
		if (!getConfig().contains("BlotheraBlocks.SpecialDropTools.THIN_GLASS"))
			getConfig().set("BlotheraBlocks.SpecialDropTools.THIN_GLASS", 0);
		if (!getConfig().contains("BlotheraBlocks.SpecialDropTools.WEB"))
			getConfig().set("BlotheraBlocks.SpecialDropTools.WEB", 359);
		// Each amount becomes the size of the ItemStack dropped for that block type.
		if (!getConfig().contains("BlotheraBlocks.SpecialDropAmount.BOOKSHELF"))
			getConfig().set("BlotheraBlocks.SpecialDropAmount.BOOKSHELF", 1);
		if (!getConfig().contains("BlotheraBlocks.SpecialDropAmount.CAKE_BLOCK"))
			getConfig().set("BlotheraBlocks.SpecialDropAmount.CAKE_BLOCK", 1);
		if (!getConfig().contains("BlotheraBlocks.SpecialDropAmount.DIAMOND_ORE"))
			getConfig().set("BlotheraBlocks.SpecialDropAmount.DIAMOND_ORE", 1);
		if (!getConfig().contains("BlotheraBlocks.SpecialDropAmount.GLOWSTONE"))
			getConfig().set("BlotheraBlocks.SpecialDropAmount.GLOWSTONE", 1);
		if (!getConfig().contains("BlotheraBlocks.SpecialDropAmount.GRASS"))
			getConfig().set("BlotheraBlocks.SpecialDropAmount.GRASS", 1);
		if (!getConfig().contains("BlotheraBlocks.SpecialDropAmount.GOLD_ORE"))
			getConfig().set("BlotheraBlocks.SpecialDropAmount.GOLD_ORE", 1);
		if (!getConfig().contains("BlotheraBlocks.SpecialDropAmount.GLASS"))
			getConfig().set("BlotheraBlocks.SpecialDropAmount.GLASS", 1);
		if (!getConfig().contains("BlotheraBlocks.SpecialDropAmount.HUGE_MUSHROOM_1"))
			getConfig().set("BlotheraBlocks.SpecialDropAmount.HUGE_MUSHROOM_1", 1);
		if (!getConfig().contains("BlotheraBlocks.SpecialDropAmount.HUGE_MUSHROOM_2"))
			getConfig().set("BlotheraBlocks.SpecialDropAmount.HUGE_MUSHROOM_2", 1);
		if (!getConfig().contains("BlotheraBlocks.SpecialDropAmount.ICE"))
			getConfig().set("BlotheraBlocks.SpecialDropAmount.ICE", 1);
		if (!getConfig().contains("BlotheraBlocks.SpecialDropAmount.IRON_ORE"))
			getConfig().set("BlotheraBlocks.SpecialDropAmount.IRON_ORE", 1);
		if (!getConfig().contains("BlotheraBlocks.SpecialDropAmount.LAPIS_ORE"))
			getConfig().set("BlotheraBlocks.SpecialDropAmount.LAPIS_ORE", 1);
		// LOG is the only default above 1. A log broken while holding the configured LOG tool, by
		// a player allowed the plank drop, yields a stack of four WOOD.
		if (!getConfig().contains("BlotheraBlocks.SpecialDropAmount.LOG"))
			getConfig().set("BlotheraBlocks.SpecialDropAmount.LOG", 4);
		if (!getConfig().contains("BlotheraBlocks.SpecialDropAmount.MELON_BLOCK"))
			getConfig().set("BlotheraBlocks.SpecialDropAmount.MELON_BLOCK", 1);
		if (!getConfig().contains("BlotheraBlocks.SpecialDropAmount.MOB_SPAWNER"))
			getConfig().set("BlotheraBlocks.SpecialDropAmount.MOB_SPAWNER", 1);
		if (!getConfig().contains("BlotheraBlocks.SpecialDropAmount.MYCEL"))
			getConfig().set("BlotheraBlocks.SpecialDropAmount.MYCEL", 1);
		if (!getConfig().contains("BlotheraBlocks.SpecialDropAmount.REDSTONE_ORE"))
			getConfig().set("BlotheraBlocks.SpecialDropAmount.REDSTONE_ORE", 1);
		if (!getConfig().contains("BlotheraBlocks.SpecialDropAmount.STONE"))
			getConfig().set("BlotheraBlocks.SpecialDropAmount.STONE", 1);
		if (!getConfig().contains("BlotheraBlocks.SpecialDropAmount.THIN_GLASS"))
			getConfig().set("BlotheraBlocks.SpecialDropAmount.THIN_GLASS", 1);
		if (!getConfig().contains("BlotheraBlocks.SpecialDropAmount.WEB"))
			getConfig().set("BlotheraBlocks.SpecialDropAmount.WEB", 1);
		// A boolean the listener reads before sending its chat messages. It defaults to true.
		if (!getConfig().contains("BlotheraBlocks.AlertMessage"))
			getConfig().set("BlotheraBlocks.AlertMessage", true);
		// Writes the in-memory config, including the defaults just filled in, to the plugin's
		// config file, so a fresh install gets a complete file to edit.
		saveConfig();
	}
	
	@Override
	public void onDisable() {
		// Relies on log having been set in onEnable.
		log.info("Blothera Blocks Disabled");
	}
	
}
