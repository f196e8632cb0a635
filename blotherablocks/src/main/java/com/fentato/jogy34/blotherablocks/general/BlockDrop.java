/*
 * Decides which material should replace the normal drop when a player breaks a block, based on the
 * block's type and the player's permission nodes. The block-break listener calls the single static
 * method: a non-null result replaces the usual drop, and null leaves the break alone. Every branch
 * accepts either the wildcard node BlotheraBlocks.*.Drop or a node specific to that block.
 */
package com.fentato.jogy34.blotherablocks.general;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockDrop {
	
	/**
	 * Most blocks drop themselves, but a few map to another material: CAKE_BLOCK gives CAKE,
	 * GOLD_ORE gives GOLD_INGOT, IRON_ORE gives IRON_INGOT, LOG gives WOOD, and both redstone ore
	 * states give REDSTONE_ORE. For example, a player holding only BlotheraBlocks.Log.DropPlanks
	 * gets WOOD for a LOG, and null for STONE.
	 */
	public static Material getAllowedBlockDrop(Player player, Block block){
		// Each branch needs the block type and a permission to match. Each block type appears in
		// only one branch, so if the type matches but the permission check fails, no later branch
		// can match and the method falls through to null.
		if (block.getType() == Material.BOOKSHELF
		        && (player.hasPermission("BlotheraBlocks.*.Drop") || player.hasPermission("BlotheraBlocks.BookShelf.Drop")))
			return Material.BOOKSHELF;
		else if (block.getType() == Material.CAKE_BLOCK
		        && (player.hasPermission("BlotheraBlocks.*.Drop") || player.hasPermission("BlotheraBlocks.Cake.Drop")))
			return Material.CAKE;
		else if (block.getType() == Material.DIAMOND_ORE
		        && (player.hasPermission("BlotheraBlocks.*.Drop") || player.hasPermission("BlotheraBlocks.DiamondOre.Drop")))
			return Material.DIAMOND_ORE;
		else if (block.getType() == Material.GLOWSTONE
		        && (player.hasPermission("BlotheraBlocks.*.Drop") || player.hasPermission("BlotheraBlocks.GlowStone.Drop")))
			return Material.GLOWSTONE;
		else if (block.getType() == Material.GRASS
		        && (player.hasPermission("BlotheraBlocks.*.Drop") || player.hasPermission("BlotheraBlocks.Grass.Drop")))
			return Material.GRASS;
		else if (block.getType() == Material.GOLD_ORE
		        && (player.hasPermission("BlotheraBlocks.*.Drop") || player.hasPermission("BlotheraBlocks.Gold.DropIngot")))
			return Material.GOLD_INGOT;
		else if (block.getType() == Material.GLASS
		        && (player.hasPermission("BlotheraBlocks.*.Drop") || player.hasPermission("BlotheraBlocks.Glass.Drop")))
			return Material.GLASS;
		else if (block.getType() == Material.HUGE_MUSHROOM_1
		        && (player.hasPermission("BlotheraBlocks.*.Drop") || player.hasPermission("BlotheraBlocks.HugeMushroom")))
			return Material.HUGE_MUSHROOM_1;
		else if (block.getType() == Material.HUGE_MUSHROOM_2
		        && (player.hasPermission("BlotheraBlocks.*.Drop") || player.hasPermission("BlotheraBlocks.HugeMushroom")))
			return Material.HUGE_MUSHROOM_2;
		else if (block.getType() == Material.ICE
		        && (player.hasPermission("BlotheraBlocks.*.Drop") || player.hasPermission("BlotheraBlocks.Drop")))
			return Material.ICE;
		else if (block.getType() == Material.IRON_ORE
		        && (player.hasPermission("BlotheraBlocks.*.Drop") || player.hasPermission("BlotheraBlocks.IronOre.DropIngot")))
			return Material.IRON_INGOT;
		else if (block.getType() == Material.LAPIS_ORE
		        && (player.hasPermission("BlotheraBlocks.*.Drop") || player.hasPermission("BlotheraBlocks.Lapis.Drop")))
			return Material.LAPIS_ORE;
		else if (block.getType() == Material.LOG
		        && (player.hasPermission("BlotheraBlocks.*.Drop") || player.hasPermission("BlotheraBlocks.Log.DropPlanks")))
			return Material.WOOD;
		else if (block.getType() == Material.MELON_BLOCK
		        && (player.hasPermission("BlotheraBlocks.*.Drop") || player.hasPermission("BlotheraBlocks.Mellon.Drop")))
			return Material.MELON_BLOCK;
		else if (block.getType() == Material.MOB_SPAWNER
		        && (player.hasPermission("BlotheraBlocks.*.Drop") || player.hasPermission("BlotheraBlocks.MobSpawner.Drop")))
			return Material.MOB_SPAWNER;
		else if (block.getType() == Material.MYCEL
		        && (player.hasPermission("BlotheraBlocks.*.Drop") || player.hasPermission("BlotheraBlocks.Mycel.Drop")))
			return Material.MYCEL;
		else if ((block.getType() == Material.REDSTONE_ORE || block.getType() == Material.GLOWING_REDSTONE_ORE)
		        && (player.hasPermission("BlotheraBlocks.*.Drop") || player.hasPermission("BlotheraBlocks.RedstoneOre.Drop")))
			return Material.REDSTONE_ORE;
		else if (block.getType() == Material.STONE
		        && (player.hasPermission("BlotheraBlocks.*.Drop") || player.hasPermission("BlotheraBlocks.Stone.Drop")))
			return Material.STONE;
		else if (block.getType() == Material.THIN_GLASS
		        && (player.hasPermission("BlotheraBlocks.*.Drop") || player.hasPermission("BlotheraBlocks.GlassPane.Drop")))
			return Material.THIN_GLASS;
		else if (block.getType() == Material.WEB
		        && (player.hasPermission("BlotheraBlocks.*.Drop") || player.hasPermission("BlotheraBlocks.Web.Drop")))
			return Material.WEB;
		// Reached for any block type not listed above, or when the player has neither the wildcard
		// node nor the node for that block. Callers treat null as "no special drop".
		return null;
	}
	
}
