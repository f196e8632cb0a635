/*
 * Maps the material of an item stack to a fixed string of the form "BlotheraBlocks.<Name>.NoDrop",
 * which the method name presents as a no-drop permission for that kind of block or item. A single
 * static method walks an if/else-if chain over Material constants and returns the key of the first
 * branch that matches. Block and item forms of the same thing often share one key, and anything
 * not listed yields an empty string. The class keeps no state, so calls need no set-up or order.
 */
package com.fentato.jogy34.blotherablocks.general;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Holds only the static lookup below; nothing here needs an instance.
 */
public class NoDrop {
	
	/**
	 * Reads item.getType() and compares it by identity against enum constants, which is how enum
	 * equality works. A null item throws NullPointerException on the first getType() call. If
	 * getType() returned null, no branch would match and the method would return the empty string.
	 * An unlisted material, or one near the end such as YELLOW_FLOWER, runs through every earlier
	 * condition before returning.
	 */
	public static String getNoDropPermission(ItemStack item) {
		// Both the placed bed and the bed item resolve to one key, so a single permission governs
		// both forms. The same pairing is used for brewing stands, cakes, cauldrons, doors and
		// sugar cane.
		if(item.getType() == Material.BED || item.getType() == Material.BED_BLOCK) {
			return "BlotheraBlocks.Bed.NoDrop";
		} else if(item.getType() == Material.BEDROCK) {
			return "BlotheraBlocks.Bedrock.NoDrop";
		} else if(item.getType() == Material.BOAT) {
			return "BlotheraBlocks.Boat.NoDrop";
		} else if(item.getType() == Material.BOOKSHELF) {
			return "BlotheraBlocks.Bookshelf.NoDrop";
		} else if(item.getType() == Material.BREWING_STAND || item.getType() == Material.BREWING_STAND_ITEM) {
			return "BlotheraBlocks.BrewingStand.NoDrop";
		} else if(item.getType() == Material.BRICK) {
			return "BlotheraBlocks.Brick.NoDrop";
		} else if(item.getType() == Material.BRICK_STAIRS) {
			return "BlotheraBlocks.BrickStairs.NoDrop";
		} else if (item.getType() == Material.BROWN_MUSHROOM || item.getType() == Material.RED_MUSHROOM) {
			return "BlotheraBlocks.Mushroom.NoDrop";
		} else if(item.getType() == Material.BURNING_FURNACE || item.getType() == Material.FURNACE) {
			return "BlotheraBlocks.Furnace.NoDrop";
		} else if(item.getType() == Material.CACTUS) {
			return "BlotheraBlocks.Cactus.NoDrop";
		} else if(item.getType() == Material.CAKE || item.getType() == Material.CAKE_BLOCK) {
			return "BlotheraBlocks.Cake.NoDrop";
		} else if(item.getType() == Material.CAULDRON || item.getType() == Material.CAULDRON_ITEM) {
			return "BlotheraBlocks.Cauldron.NoDrop";
		} else if(item.getType() == Material.CHEST) {
			return "BlotheraBlocks.Chest.NoDrop";
		} else if (item.getType() == Material.CLAY_BRICK || item.getType() == Material.CLAY) {
			return "BlotheraBlocks.Clay.NoDrop";
		} else  if (item.getType() == Material.COAL_ORE) {
			return "BlotheraBlocks.CoalOre.NoDrop";
		} else if(item.getType() == Material.COBBLESTONE) {
			return "BlotheraBlocks.Cobble.NoDrop";
		} else if(item.getType() == Material.COBBLESTONE_STAIRS) {
			return "BlotheraBlocks.CobbleStairs.NoDrop";
		} else if(item.getType() == Material.DEAD_BUSH) {
			return "BlotheraBlocks.DeadBush.NoDrop";
		} else if(item.getType() == Material.DETECTOR_RAIL) {
			return "BlotheraBlocks.DetectorRail.NoDrop";
		} else if(item.getType() == Material.DIAMOND_ORE) {
			return "BlotheraBlocks.DiamondOre.NoDrop";
		} else if(item.getType() == Material.DIODE || item.getType() == Material.DIODE_BLOCK_OFF || item.getType() == Material.DIODE_BLOCK_ON) {
			return "BlotheraBlocks.Diode.NoDrop";
		} else if(item.getType() == Material.DIRT) {
			return "BlotheraBlocks.Dirt.NoDrop";
		} else if(item.getType() == Material.DISPENSER) {
			return "BlotheraBlocks.Dispenser.NoDrop";
		} else if(item.getType() == Material.DOUBLE_STEP) {
			return "BlotheraBlocks.DoubleStep.NoDrop";
		} else if(item.getType() == Material.DRAGON_EGG) {
			return "BlotheraBlocks.DragonEgg.NoDrop";
		} else if(item.getType() == Material.ENCHANTMENT_TABLE) {
			return "BlotheraBlocks.EnchantmentTable.NoDrop";
		} else if(item.getType() == Material.ENDER_PORTAL) {
			return "BlotheraBlocks.EnderPortal.NoDrop";
		} else if(item.getType() == Material.ENDER_PORTAL_FRAME) {
			return "BlotheraBlocks.EnderPortalFrame.NoDrop";
		} else if(item.getType() == Material.ENDER_STONE) {
			return "BlotheraBlocks.EnderStone.NoDrop";
		} else if(item.getType() == Material.FENCE) {
			return "BlotheraBlocks.Fence.NoDrop";
		} else if(item.getType() == Material.FENCE_GATE) {
			return "BlotheraBlocks.FenceGate.NoDrop";
		} else if(item.getType() == Material.FIRE) {
			return "BlotheraBlocks.Fire.NoDrop";
		} else if(item.getType() == Material.GLASS) {
			return "BlotheraBlocks.Glass.NoDrop";
		} else if(item.getType() == Material.GLOWING_REDSTONE_ORE || item.getType() == Material.REDSTONE_ORE) {
			return "BlotheraBlocks.RedstoneOre.NoDrop";
		} else if(item.getType() == Material.GLOWSTONE) {
			return "BlotheraBlocks.GlowStone.NoDrop";
		} else if(item.getType() == Material.GOLD_BLOCK) {
			return "BlotheraBlocks.GoldBlock.NoDrop";
		} else if(item.getType() == Material.DIAMOND_BLOCK) {
			return "BlotheraBlocks.DiamondBlock.NoDrop";
		} else if(item.getType() == Material.GOLD_ORE) {
			return "BlotheraBlocks.GoldOre.NoDrop";
		} else if(item.getType() == Material.GRASS) {
			return "BlotheraBlocks.Grass.NoDrop";
		} else if(item.getType() == Material.GRAVEL) {
			return "BlotheraBlocks.Gravel.NoDrop";
		} else if(item.getType() == Material.HUGE_MUSHROOM_1 || item.getType() == Material.HUGE_MUSHROOM_2) {
			return "BlotheraBlocks.HugeMushroomBlock.NoDrop";
		} else if(item.getType() == Material.ICE) {
			return "BlotheraBlocks.Ice.NoDrop";
		} else if(item.getType() == Material.IRON_BLOCK) {
			return "BlotheraBlocks.IronBlock.NoDrop";
		} else if(item.getType() == Material.IRON_DOOR || item.getType() == Material.IRON_DOOR_BLOCK) {
			return "BlotheraBlocks.IronDoor.NoDrop";
		} else if(item.getType() == Material.IRON_FENCE) {
			return "BlotheraBlocks.IronBars.NoDrop";
		} else if(item.getType() == Material.IRON_ORE) {
			return "BlotheraBlocks.IronOre.NoDrop";
		} else if(item.getType() == Material.JACK_O_LANTERN) {
			return "BlotheraBlocks.JackOLantern.NoDrop";
		} else if(item.getType() == Material.JUKEBOX) {
			return "BlotheraBlocks.JukeBox.NoDrop";
		} else if(item.getType() == Material.LADDER) {
			return "BlotheraBlocks.Ladder.NoDrop";
		} else if(item.getType() == Material.LAPIS_BLOCK) {
			return "BlotheraBlocks.LapisBlock.NoDrop";
		} else if(item.getType() == Material.LAPIS_ORE) {
			return "BlotheraBlocks.LapisOre.NoDrop";
		} else if(item.getType() == Material.LAVA) {
			return "BlotheraBlocks.LavaBlock.NoDrop";
		} else if(item.getType() == Material.LEAVES) {
			return "BlotheraBlocks.Leaves.NoDrop";
		} else if(item.getType() == Material.LEVER) {
			return "BlotheraBlocks.Lever.NoDrop";
		} else if(item.getType() == Material.LOCKED_CHEST) {
			return "BlotheraBlocks.LockedChest.NoDrop";
		} else if(item.getType() == Material.LOG) {
			return "BlotheraBlocks.Log.NoDrop";
		} else if(item.getType() == Material.LONG_GRASS) {
			return "BlotheraBlocks.LongGrass.NoDrop";
		} else if(item.getType() == Material.MELON_BLOCK) {
			return "BlotheraBlocks.MelonBlock.NoDrop";
		} else if(item.getType() == Material.MELON_STEM) {
			return "BlotheraBlocks.MelonStem.NoDrop";
		} else if(item.getType() == Material.MINECART) {
			return "BlotheraBlocks.Minecart.NoDrop";
		} else if(item.getType() == Material.MOB_SPAWNER) {
			return "BlotheraBlocks.MobSpawner.NoDrop";
		} else if(item.getType() == Material.MOSSY_COBBLESTONE) {
			return "BlotheraBlocks.MossyCobble.NoDrop";
		} else if(item.getType() == Material.MYCEL) {
			return "BlotheraBlocks.Mycel.NoDrop";
		} else if(item.getType() == Material.NETHER_BRICK) {
			return "BlotheraBlocks.NetherBrick.NoDrop";
		} else if(item.getType() == Material.NETHER_BRICK_STAIRS) {
			return "BlotheraBlocks.NetherBrickStairs.NoDrop";
		} else if(item.getType() == Material.NETHER_FENCE) {
			return "BlotheraBlocks.NetherFence.NoDrop";
		} else if(item.getType() == Material.NETHERRACK) {
			return "BlotheraBlocks.Netherrack.NoDrop";
		} else if(item.getType() == Material.NOTE_BLOCK) {
			return "BlotheraBlocks.NoteBlock.NoDrop";
		} else if(item.getType() == Material.OBSIDIAN) {
			return "BlotheraBlocks.Obsidian.NoDrop";
		} else if(item.getType() == Material.PAINTING) {
			return "BlotheraBlocks.Painting.NoDrop";
		} else if(item.getType() == Material.PISTON_BASE || item.getType() == Material.PISTON_EXTENSION || item.getType() == Material.PISTON_MOVING_PIECE) {
			return "BlotheraBlocks.Piston.NoDrop";
		} else if(item.getType() == Material.PISTON_STICKY_BASE) {
			return "BlotheraBlocks.StickyPiston.NoDrop";
		} else if(item.getType() == Material.POWERED_MINECART) {
			return "BlotheraBlocks.PoweredMinecart.NoDrop";
		} else if(item.getType() == Material.POWERED_RAIL) {
			return "BlotheraBlocks.PoweredRail.NoDrop";
		} else if(item.getType() == Material.PUMPKIN) {
			return "BlotheraBlocks.Pumpkin.NoDrop";
		} else if(item.getType() == Material.PUMPKIN_STEM) {
			return "BlotheraBlocks.PumpkinStem.NoDrop";
		} else if(item.getType() == Material.RAILS) {
			return "BlotheraBlocks.Rail.NoDrop";
		} else if(item.getType() == Material.RED_ROSE) {
			return "BlotheraBlocks.Rose.NoDrop";
		} else if(item.getType() == Material.REDSTONE || item.getType() == Material.REDSTONE_WIRE) {
			return "BlotheraBlocks.Redstone.NoDrop";
		} else if(item.getType() == Material.REDSTONE_LAMP_OFF || item.getType() == Material.REDSTONE_LAMP_ON) {
			return "BlotheraBlocks.RedstoneLamp.NoDrop";
		} else if(item.getType() == Material.REDSTONE_TORCH_OFF || item.getType() == Material.REDSTONE_TORCH_ON) {
			return "BlotheraBlocks.RedstoneTorch.NoDrop";
		} else if(item.getType() == Material.SANDSTONE) {
			return "BlotheraBlocks.Sandstone.NoDrop";
		} else if(item.getType() == Material.SAND) {
			return "BlotheraBlocks.Sand.NoDrop";
		} else if(item.getType() == Material.SAPLING) {
			return "BlotheraBlocks.Sapling.NoDrop";
		} else if(item.getType() == Material.SEEDS) {
			return "BlotheraBlocks.Seeds.NoDrop";
		} else if(item.getType() == Material.SIGN || item.getType() == Material.SIGN_POST || item.getType() == Material.WALL_SIGN) {
			return "BlotheraBlocks.Sign.NoDrop";
		} else if(item.getType() == Material.SMOOTH_BRICK) {
			return "BlotheraBlocks.SmoothBrick.NoDrop";
		} else if(item.getType() == Material.SMOOTH_STAIRS) {
			return "BlotheraBlocks.SmoothStairs.NoDrop";
		} else if(item.getType() == Material.SNOW || item.getType() == Material.SNOW_BLOCK) {
			return "BlotheraBlocks.Snow.NoDrop";
		} else if(item.getType() == Material.SOIL) {
			return "BlotheraBlocks.Soil.NoDrop";
		} else if(item.getType() == Material.SOUL_SAND) {
			return "BlotheraBlocks.SoulSand.NoDrop";
		} else if(item.getType() == Material.SPONGE) {
			return "BlotheraBlocks.Sponge.NoDrop";
		} else if(item.getType() == Material.STEP) {
			return "BlotheraBlocks.Step.NoDrop";
		} else if(item.getType() == Material.STONE) {
			return "BlotheraBlocks.Stone.NoDrop";
		} else if(item.getType() == Material.STONE_BUTTON) {
			return "BlotheraBlocks.Button.NoDrop";
		} else if(item.getType() == Material.STORAGE_MINECART) {
			return "BlotheraBlocks.StorageMinecart.NoDrop";
		} else if(item.getType() == Material.SUGAR_CANE || item.getType() == Material.SUGAR_CANE_BLOCK) {
			return "BlotheraBlocks.SugarCane.NoDrop";
		} else if(item.getType() == Material.THIN_GLASS) {
			return "BlotheraBlocks.GlassPane.NoDrop";
		} else if(item.getType() == Material.TNT) {
			return "BlotheraBlocks.TNT.NoDrop";
		} else if(item.getType() == Material.TORCH) {
			return "BlotheraBlocks.Torch.NoDrop";
		} else if(item.getType() == Material.TRAP_DOOR) {
			return "BlotheraBlocks.TrapDoor.NoDrop";
		} else if(item.getType() == Material.VINE) {
			return "BlotheraBlocks.Vine.NoDrop";
		} else if(item.getType() == Material.WATER) {
			return "BlotheraBlocks.Water.NoDrop";
		} else if(item.getType() == Material.WATER_LILY) {
			return "BlotheraBlocks.WaterLily.NoDrop";
		} else if(item.getType() == Material.WEB) {
			return "BlotheraBlocks.Web.NoDrop";
		} else if(item.getType() == Material.WOOD) {
			return "BlotheraBlocks.Wood.NoDrop";
		} else if(item.getType() == Material.WOOD_PLATE) {
			return "BlotheraBlocks.WoodPlate.NoDrop";
		} else if(item.getType() == Material.WOOD_STAIRS) {
			return "BlotheraBlocks.WoodStairs.NoDrop";
		} else if(item.getType() == Material.WOODEN_DOOR) {
			return "BlotheraBlocks.WoodDoor.NoDrop";
		} else if(item.getType() == Material.WOOL) {
			return "BlotheraBlocks.Wool.NoDrop";
		} else if(item.getType() == Material.WORKBENCH) {
			return "BlotheraBlocks.WorkBench.NoDrop";
		} else if(item.getType() == Material.YELLOW_FLOWER) {
			return "BlotheraBlocks.YellowFlower.NoDrop";
		} else {
			return "";
		}
	}

}
