/*
 * Maps an inventory item to the permission node that governs it, so callers can ask whether a
 * player holds the right for that kind of block or item. The single static method reads only the
 * item's Material and walks one long if/else chain of comparisons, returning a fixed string from
 * the first branch that matches. Each Material constant appears in just one branch, so reordering
 * branches does not change any result. There is no state and no required call order.
 */
package com.fentato.jogy34.blotherablocks.general;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Holds no fields and is never instantiated by its own code; the lookup is reached only through
 * its static method.
 */
public class Permissions 
{
	/**
	 * Returns a node of the form "BlotheraBlocks.<Name>" and never returns null, because the final
	 * else supplies a catch-all. Only item.getType() is consulted, so amount, durability and data
	 * value are ignored: every wool colour yields "BlotheraBlocks.Wool" and every log kind yields
	 * "BlotheraBlocks.Log". A null item throws NullPointerException at the first getType() call.
	 * The node suffix is written out per branch rather than built from the enum name, so a new
	 * Material needs its own branch.
	 */
	public static String getItemPermission(ItemStack item)
	{
		// Block and item forms of the same thing share one node, so placing and holding are
		// governed alike; here both the placed BED_BLOCK and the BED item give
		// "BlotheraBlocks.Bed".
		if (item.getType() == Material.BED || item.getType() == Material.BED_BLOCK )
		{
			return "BlotheraBlocks.Bed";
		} else if (item.getType() == Material.BEDROCK)
		{
			return "BlotheraBlocks.Bedrock";
		} else if (item.getType() == Material.BOAT)
		{
			return "BlotheraBlocks.Boat";
		} else if (item.getType() == Material.BOOKSHELF)
		{
			return "BlotheraBlocks.Bookshelf";
		} else if (item.getType() == Material.BREWING_STAND || item.getType() == Material.BREWING_STAND_ITEM)
		{
			return "BlotheraBlocks.BrewingStand";
		} else if (item.getType() == Material.BRICK)
		{
			return "BlotheraBlocks.Brick";
		} else if (item.getType() == Material.BRICK_STAIRS)
		{
			return "BlotheraBlocks.BrickStairs";
		} else if (item.getType() == Material.BROWN_MUSHROOM || item.getType() == Material.RED_MUSHROOM)
		{
			return "BlotheraBlocks.Mushroom";
		} else if (item.getType() == Material.BURNING_FURNACE || item.getType() == Material.FURNACE)
		{
			return "BlotheraBlocks.Furnace";
		} else if (item.getType() == Material.CACTUS)
		{
			return "BlotheraBlocks.Cactus";
		} else if (item.getType() == Material.CAKE || item.getType() == Material.CAKE_BLOCK)
		{
			return "BlotheraBlocks.Cake";
		} else if (item.getType() == Material.CAULDRON || item.getType() == Material.CAULDRON_ITEM)
		{
			return "BlotheraBlocks.Cauldron";
		} else if (item.getType() == Material.CHEST)
		{
			return "BlotheraBlocks.Chest";
		} else if (item.getType() == Material.CLAY_BRICK || item.getType() == Material.CLAY)
		{
			return "BlotheraBlocks.Clay";
		} else if (item.getType() == Material.COAL_ORE)
		{
			return "BlotheraBlocks.CoalOre";
		} else if (item.getType() == Material.COBBLESTONE)
		{
			return "BlotheraBlocks.Cobble";
		} else if (item.getType() == Material.COBBLESTONE_STAIRS)
		{
			return "BlotheraBlocks.CobbleStairs";
		} else if (item.getType() == Material.DEAD_BUSH)
		{
			return "BlotheraBlocks.DeadBush";
		} else if (item.getType() == Material.DETECTOR_RAIL)
		{
			return "BlotheraBlocks.DetectorRail";
		} else if (item.getType() == Material.DIAMOND_ORE)
		{
			return "BlotheraBlocks.DiamondOre";
		} else if (item.getType() == Material.DIODE || item.getType() == Material.DIODE_BLOCK_OFF || item.getType() == Material.DIODE_BLOCK_ON)
		{
			return "BlotheraBlocks.Diode";
		} else if (item.getType() == Material.DIRT)
		{
			return "BlotheraBlocks.Dirt";
		} else if (item.getType() == Material.DISPENSER)
		{
			return "BlotheraBlocks.Dispenser";
		} else if (item.getType() == Material.DOUBLE_STEP)
		{
			return "BlotheraBlocks.DoubleStep";
		} else if (item.getType() == Material.DRAGON_EGG)
		{
			return "BlotheraBlocks.DragonEgg";
		} else if (item.getType() == Material.ENCHANTMENT_TABLE)
		{
			return "BlotheraBlocks.EnchantmentTable";
		} else if (item.getType() == Material.ENDER_PORTAL)
		{
			return "BlotheraBlocks.EnderPortal";
		} else if (item.getType() == Material.ENDER_PORTAL_FRAME)
		{
			return "BlotheraBlocks.EnderPortalFrame";
		} else if (item.getType() == Material.ENDER_STONE)
		{
			return "BlotheraBlocks.EnderStone";
		} else if (item.getType() == Material.FENCE)
		{
			return "BlotheraBlocks.Fence";
		} else if (item.getType() == Material.FENCE_GATE)
		{
			return "BlotheraBlocks.FenceGate";
		} else if (item.getType() == Material.FIRE)
		{
			return "BlotheraBlocks.Fire";
		} else if (item.getType() == Material.GLASS)
		{
			return "BlotheraBlocks.Glass";
		} else if (item.getType() == Material.GLOWING_REDSTONE_ORE || item.getType() == Material.REDSTONE_ORE)
		{
			return "BlotheraBlocks.RedstoneOre";
		} else if (item.getType() == Material.GLOWSTONE)
		{
			return "BlotheraBlocks.GlowStone";
		} else if (item.getType() == Material.GOLD_BLOCK)
		{
			return "BlotheraBlocks.GoldBlock";
		} else if (item.getType() == Material.DIAMOND_BLOCK)
		{
			return "BlotheraBlocks.DiamondBlock";
		} else if (item.getType() == Material.GOLD_ORE)
		{
			return "BlotheraBlocks.GoldOre";
		} else if (item.getType() == Material.GRASS)
		{
			return "BlotheraBlocks.Grass";
		} else if (item.getType() == Material.GRAVEL)
		{
			return "BlotheraBlocks.Gravel";
		} else if (item.getType() == Material.HUGE_MUSHROOM_1 || item.getType() == Material.HUGE_MUSHROOM_2)
		{
			return "BlotheraBlocks.HugeMushroomBlock";
		} else if (item.getType() == Material.ICE)
		{
			return "BlotheraBlocks.Ice";
		} else if (item.getType() == Material.IRON_BLOCK)
		{
			return "BlotheraBlocks.IronBlock";
		} else if (item.getType() == Material.IRON_DOOR || item.getType() == Material.IRON_DOOR_BLOCK)
		{
			return "BlotheraBlocks.IronDoor";
		} else if (item.getType() == Material.IRON_FENCE)
		{
			return "BlotheraBlocks.IronBars";
		} else if (item.getType() == Material.IRON_ORE)
		{
			return "BlotheraBlocks.IronOre";
		} else if (item.getType() == Material.JACK_O_LANTERN)
		{
			return "BlotheraBlocks.JackOLantern";
		} else if (item.getType() == Material.JUKEBOX)
		{
			return "BlotheraBlocks.JukeBox";
		} else if (item.getType() == Material.LADDER)
		{
			return "BlotheraBlocks.Ladder";
		} else if (item.getType() == Material.LAPIS_BLOCK)
		{
			return "BlotheraBlocks.LapisBlock";
		} else if (item.getType() == Material.LAPIS_ORE)
		{
			return "BlotheraBlocks.LapisOre";
		} else if (item.getType() == Material.LAVA)
		{
			return "BlotheraBlocks.LavaBlock";
		} else if (item.getType() == Material.LEAVES)
		{
			return "BlotheraBlocks.Leaves";
		} else if (item.getType() == Material.LEVER)
		{
			return "BlotheraBlocks.Lever";
		} else if (item.getType() == Material.LOCKED_CHEST)
		{
			return "BlotheraBlocks.LockedChest";
		} else if (item.getType() == Material.LOG)
		{
			return "BlotheraBlocks.Log";
		} else if (item.getType() == Material.LONG_GRASS)
		{
			return "BlotheraBlocks.LongGrass";
		} else if (item.getType() == Material.MELON_BLOCK)
		{
			return "BlotheraBlocks.MelonBlock";
		} else if (item.getType() == Material.MELON_STEM)
		{
			return "BlotheraBlocks.MelonStem";
		} else if (item.getType() == Material.MINECART)
		{
			return "BlotheraBlocks.Minecart";
		} else if (item.getType() == Material.MOB_SPAWNER)
		{
			return "BlotheraBlocks.MobSpawner";
		} else if (item.getType() == Material.MOSSY_COBBLESTONE)
		{
			return "BlotheraBlocks.MossyCobble";
		} else if (item.getType() == Material.MYCEL)
		{
			return "BlotheraBlocks.Mycel";
		} else if (item.getType() == Material.NETHER_BRICK)
		{
			return "BlotheraBlocks.NetherBrick";
		} else if (item.getType() == Material.NETHER_BRICK_STAIRS)
		{
			return "BlotheraBlocks.NetherBrickStairs";
		} else if (item.getType() == Material.NETHER_FENCE)
		{
			return "BlotheraBlocks.NetherFence";
		} else if (item.getType() == Material.NETHERRACK)
		{
			return "BlotheraBlocks.NetherRack";
		} else if (item.getType() == Material.NOTE_BLOCK)
		{
			return "BlotheraBlocks.NoteBlock";
		} else if (item.getType() == Material.OBSIDIAN)
		{
			return "BlotheraBlocks.Obsidian";
		} else if (item.getType() == Material.PAINTING)
		{
			return "BlotheraBlocks.Painting";
		} else if (item.getType() == Material.PISTON_BASE || item.getType() == Material.PISTON_EXTENSION || item.getType() == Material.PISTON_MOVING_PIECE)
		{
			return "BlotheraBlocks.Piston";
		} else if (item.getType() == Material.PISTON_STICKY_BASE)
		{
			return "BlotheraBlocks.StickyPiston";
		} else if (item.getType() == Material.POWERED_MINECART)
		{
			return "BlotheraBlocks.PoweredMinecart";
		} else if (item.getType() == Material.POWERED_RAIL)
		{
			return "BlotheraBlocks.PoweredRail";
		} else if (item.getType() == Material.PUMPKIN)
		{
			return "BlotheraBlocks.Pumpkin";
		} else if (item.getType() == Material.PUMPKIN_STEM)
		{
			return "BlotheraBlocks.PumpkinStem";
		} else if (item.getType() == Material.RAILS)
		{
			return "BlotheraBlocks.Rail";
		} else if (item.getType() == Material.RED_ROSE)
		{
			return "BlotheraBlocks.Rose";
		} else if (item.getType() == Material.REDSTONE || item.getType() == Material.REDSTONE_WIRE)
		{
			return "BlotheraBlocks.Redstone";
		} else if (item.getType() == Material.REDSTONE_LAMP_OFF || item.getType() == Material.REDSTONE_LAMP_ON)
		{
			return "BlotheraBlocks.RedstoneLamp";
		} else if (item.getType() == Material.REDSTONE_TORCH_OFF || item.getType() == Material.REDSTONE_TORCH_ON)
		{
			return "BlotheraBlocks.RedstoneTorch";
		} else if (item.getType() == Material.SANDSTONE)
		{
			return "BlotheraBlocks.Sandstone";
		} else if (item.getType() == Material.SAND)
		{
			return "BlotheraBlocks.Sand";
		} else if (item.getType() == Material.SAPLING)
		{
			return "BlotheraBlocks.Sapling";
		} else if (item.getType() == Material.SEEDS)
		{
			return "BlotheraBlocks.Seeds";
		} else if (item.getType() == Material.SIGN || item.getType() == Material.SIGN_POST || item.getType() == Material.WALL_SIGN)
		{
			return "BlotheraBlocks.Sign";
		} else if (item.getType() == Material.SMOOTH_BRICK)
		{
			return "BlotheraBlocks.SmoothBrick";
		} else if (item.getType() == Material.SMOOTH_STAIRS)
		{
			return "BlotheraBlocks.SmoothStairs";
		} else if (item.getType() == Material.SNOW || item.getType() == Material.SNOW_BLOCK)
		{
			return "BlotheraBlocks.Snow";
		} else if (item.getType() == Material.SOIL)
		{
			return "BlotheraBlocks.Soil";
		} else if (item.getType() == Material.SOUL_SAND)
		{
			return "BlotheraBlocks.SoulSand";
		} else if (item.getType() == Material.SPONGE)
		{
			return "BlotheraBlocks.Sponge";
		} else if (item.getType() == Material.STEP)
		{
			return "BlotheraBlocks.Step";
		} else if (item.getType() == Material.STONE)
		{
			return "BlotheraBlocks.Stone";
		} else if (item.getType() == Material.STONE_BUTTON)
		{
			return "BlotheraBlocks.Button";
		} else if (item.getType() == Material.STORAGE_MINECART)
		{
			return "BlotheraBlocks.StorageMinecart";
		} else if (item.getType() == Material.SUGAR_CANE || item.getType() == Material.SUGAR_CANE_BLOCK)
		{
			return "BlotheraBlocks.SugarCane";
		} else if (item.getType() == Material.THIN_GLASS)
		{
			return "BlotheraBlocks.GlassPane";
		} else if (item.getType() == Material.TNT)
		{
			return "BlotheraBlocks.TNT";
		} else if (item.getType() == Material.TORCH)
		{
			return "BlotheraBlocks.Torch";
		} else if (item.getType() == Material.TRAP_DOOR)
		{
			return "BlotheraBlocks.TrapDoor";
		} else if (item.getType() == Material.VINE)
		{
			return "BlotheraBlocks.Vine";
		} else if (item.getType() == Material.WATER)
		{
			return "BlotheraBlocks.Water";
		} else if (item.getType() == Material.WATER_LILY)
		{
			return "BlotheraBlocks.WaterLily";
		} else if (item.getType() == Material.WEB)
		{
			return "BlotheraBlocks.Web";
		} else if (item.getType() == Material.WOOD)
		{
			return "BlotheraBlocks.Wood";
		} else if (item.getType() == Material.WOOD_PLATE)
		{
			return "BlotheraBlocks.WoodPlate";
		} else if (item.getType() == Material.WOOD_STAIRS)
		{
			return "BlotheraBlocks.WoodStairs";
		} else if (item.getType() == Material.WOODEN_DOOR || item.getType() == Material.WOOD_DOOR)
		{
			return "BlotheraBlocks.WoodDoor";
		} else if (item.getType() == Material.WOOL)
		{
			return "BlotheraBlocks.Wool";
		} else if (item.getType() == Material.WORKBENCH)
		{
			return "BlotheraBlocks.WorkBench";
		} else if (item.getType() == Material.YELLOW_FLOWER)
		{
			return "BlotheraBlocks.YellowFlower";
		} else {
			return "BlotheraBlocks.OtherItems";
		}
	}
}
