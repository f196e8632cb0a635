/*
 * Tests the block plugin. Breaking a block needs a per-block permission, and extra nodes make the
 * break drop nothing, or drop a configured item and amount when the right tool is held. Using or
 * switching to an item without its permission moves it out of the hand. Each test builds a fresh
 * in-memory server in a temporary folder, loads the plugin from the compiled classes and breaks a
 * block at 5, 63, 5 through the player's interact manager. Drops are then read from item entities
 * in the world, and config changes made with plugin.getConfig().set are seen by the next break or
 * event.
 */
package com.fentato.jogy34.blotherablocks.general;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlotheraBlocksTest {
	@TempDir
	File folder;
	private CraftServer server;
	private Plugin plugin;
	private CraftPlayer player;

	@BeforeEach
	void start() {
		server = new CraftServer(folder);
		plugin = server.loadPlugin(new File("target/classes"));
		player = server.addPlayer("Steve");
		player.getMessages().clear();
	}

	@AfterEach
	void stop() {
		server.disablePlugins();
	}

	private void allow(String... nodes) {
		for (String node : nodes) {
			player.addAttachment(plugin, node, true);
		}
	}

	/**
	 * Makes the block at 5, 63, 5 of the type and has the player break it.
	 */
	private Block breakBlock(Material type) {
		Block block = player.getWorld().getBlockAt(5, 63, 5);
		block.setType(type);
		// Breaking through the interact manager runs the full break, with its events and drops,
		// rather than just clearing the block.
		player.getHandle().playerInteractManager.breakBlock(5, 63, 5);
		return block;
	}

	private List<ItemStack> drops() {
		List<ItemStack> drops = new ArrayList<ItemStack>();
		for (Entity entity : player.getWorld().getEntities()) {
			// Only item entities count, so the list gathers everything left on the ground across
			// the whole test, in world order.
			if (entity instanceof Item) {
				drops.add(((Item) entity).getItemStack());
			}
		}
		return drops;
	}

	@Test
	void defaultsAreWrittenOnFirstStart() {
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(folder, "plugins/BlotheraBlocks/config.yml"));
		// The tool is stored as a numeric id; the LOG amount of 4 is what the plank drop test
		// sees.
		assertEquals(271, config.getInt("BlotheraBlocks.SpecialDropTools.LOG"));
		assertEquals(4, config.getInt("BlotheraBlocks.SpecialDropAmount.LOG"));
		assertTrue(config.getBoolean("BlotheraBlocks.AlertMessage"));
	}

	@Test
	void breakingWithoutTheItemPermissionIsCancelled() {
		// With AlertMessage at its default of true, the refused break sends no message; the red
		// refusal appears only after it is set false.
		assertEquals(Material.STONE, breakBlock(Material.STONE).getType());
		assertTrue(player.getMessages().isEmpty());
		plugin.getConfig().set("BlotheraBlocks.AlertMessage", false);
		breakBlock(Material.STONE);
		assertEquals(ChatColor.RED + "[Blothera Blocks] You are not allowed to break this type of block", player.getMessages().get(0));
		allow("BlotheraBlocks.Stone");
		assertEquals(Material.AIR, breakBlock(Material.STONE).getType());
		// With Stone allowed, the break goes ahead and drops one ordinary stone.
		assertEquals(Arrays.asList(new ItemStack(Material.STONE)), drops());
	}

	@Test
	void noDropRemovesTheBlockWithoutADrop() {
		// The NoDrop nodes remove the block but leave nothing, for stone and workbench alike.
		allow("BlotheraBlocks.Stone", "BlotheraBlocks.Stone.NoDrop", "BlotheraBlocks.WorkBench", "BlotheraBlocks.WorkBench.NoDrop");
		assertEquals(Material.AIR, breakBlock(Material.STONE).getType());
		assertEquals(Material.AIR, breakBlock(Material.WORKBENCH).getType());
		assertTrue(drops().isEmpty());
	}

	@Test
	void specialDropsGiveTheirItemAndAmountWithTheirTool() {
		allow("BlotheraBlocks.GoldOre", "BlotheraBlocks.Gold.DropIngot", "BlotheraBlocks.Log", "BlotheraBlocks.Log.DropPlanks");
		// Gold needs the DropIngot node and a diamond pickaxe; logs need the DropPlanks node and a
		// wood axe, and give the configured 4 wood.
		player.setItemInHand(new ItemStack(Material.DIAMOND_PICKAXE));
		breakBlock(Material.GOLD_ORE);
		player.setItemInHand(new ItemStack(Material.WOOD_AXE));
		assertEquals(Material.AIR, breakBlock(Material.LOG).getType());
		assertEquals(Arrays.asList(new ItemStack(Material.GOLD_INGOT), new ItemStack(Material.WOOD, 4)), drops());
	}

	@Test
	void breakPermissionComesBeforeNoDropWhichComesBeforeTheSpecialDrop() {
		allow("BlotheraBlocks.GoldOre.NoDrop", "BlotheraBlocks.Gold.DropIngot");
		player.setItemInHand(new ItemStack(Material.DIAMOND_PICKAXE));
		// NoDrop and DropIngot without the GoldOre node still leave the block in place.
		assertEquals(Material.GOLD_ORE, breakBlock(Material.GOLD_ORE).getType());
		allow("BlotheraBlocks.GoldOre");
		assertEquals(Material.AIR, breakBlock(Material.GOLD_ORE).getType());
		// Once breaking is allowed, NoDrop wins over the ingot drop.
		assertTrue(drops().isEmpty());
	}

	@Test
	void toolIdZeroTakesAnyToolElseTheOrdinaryBreakGoesAhead() {
		allow("BlotheraBlocks.GoldOre", "BlotheraBlocks.Gold.DropIngot");
		// The empty hand is not the configured tool, so this first break drops ordinary ore.
		breakBlock(Material.GOLD_ORE);
		// A tool id of 0 accepts any hand, so the second break gives the ingot.
		plugin.getConfig().set("BlotheraBlocks.SpecialDropTools.GOLD_ORE", 0);
		breakBlock(Material.GOLD_ORE);
		assertEquals(Arrays.asList(new ItemStack(Material.GOLD_ORE), new ItemStack(Material.GOLD_INGOT)), drops());
	}

	@Test
	void glowingRedstoneOreTakesTheRedstoneOreSettings() {
		allow("BlotheraBlocks.RedstoneOre", "BlotheraBlocks.RedstoneOre.Drop");
		// The amount set under REDSTONE_ORE also applies when glowing ore is broken.
		plugin.getConfig().set("BlotheraBlocks.SpecialDropAmount.REDSTONE_ORE", 3);
		breakBlock(Material.GLOWING_REDSTONE_ORE);
		player.setItemInHand(new ItemStack(Material.DIAMOND_PICKAXE));
		breakBlock(Material.GLOWING_REDSTONE_ORE);
		// An empty hand drops the glowing ore as itself, while the pickaxe gives 3 redstone ore
		// from the REDSTONE_ORE settings.
		assertEquals(Arrays.asList(new ItemStack(Material.GLOWING_REDSTONE_ORE), new ItemStack(Material.REDSTONE_ORE, 3)), drops());
	}

	@Test
	void usingAnItemWithoutItsPermissionMovesItOutOfTheHand() {
		ItemStack tnt = new ItemStack(Material.TNT);
		player.setItemInHand(tnt);
		PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, tnt, player.getWorld().getBlockAt(5, 63, 5), BlockFace.UP);
		server.getPluginManager().callEvent(event);
		assertTrue(event.isCancelled());
		// Without the TNT node the use is cancelled, and the same stack moves from hand slot 0
		// into slot 1, leaving the hand empty.
		assertSame(tnt, player.getInventory().getItem(1));
		assertEquals(Material.AIR, player.getItemInHand().getType());
		allow("BlotheraBlocks.WoodDoor");
		player.setItemInHand(new ItemStack(Material.WOOD_DOOR));
		event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, player.getItemInHand(), player.getWorld().getBlockAt(5, 63, 5), BlockFace.UP);
		server.getPluginManager().callEvent(event);
		// With its node, the door is used normally.
		assertFalse(event.isCancelled());
	}

	@Test
	void switchingToAnItemWithoutItsPermissionMovesItOutOfTheHand() {
		plugin.getConfig().set("BlotheraBlocks.AlertMessage", false);
		player.getInventory().setItem(4, new ItemStack(Material.TNT));
		// The event fires before the held slot changes, so the check only sees slot 4 held a tick
		// later.
		server.getPluginManager().callEvent(new PlayerItemHeldEvent(player));
		player.getInventory().setHeldItemSlot(4);
		server.tick(1);
		// The TNT moves from the held slot 4 into the empty slot 0.
		assertEquals(Material.TNT, player.getInventory().getItem(0).getType());
		assertNull(player.getInventory().getItem(4));
		assertEquals(ChatColor.RED + "[Blothera Blocks] You don't have permission to use this item", player.getMessages().get(0));
		// Filling every slot leaves nowhere to move the TNT.
		for (int slot = 0; slot < player.getInventory().getSize(); slot++) {
			player.getInventory().setItem(slot, new ItemStack(Material.TNT));
		}
		server.getPluginManager().callEvent(new PlayerItemHeldEvent(player));
		server.tick(1);
		// The warning is sent once more, but the TNT stays in slot 4.
		assertEquals(2, player.getMessages().size());
		assertEquals(Material.TNT, player.getInventory().getItem(4).getType());
	}
}
