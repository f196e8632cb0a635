package com.fentato.jogy34.vortexmanipulator.general;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Entity;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test loads the plugin into a fresh server rooted in its own temporary folder, so config
 * changes do not carry over between tests.
 */
class VortexManipulatorTest {
	@TempDir
	File folder;
	private CraftServer server;
	private Plugin plugin;
	private CraftPlayer player;
	private ShapedRecipe recipe;
	private ItemStack watch;
	// Stands at x -3.5 looking along +x at a stone block at (0, 65, 0), eye high.
	private Location start;

	@BeforeEach
	void start() {
		server = new CraftServer(folder);
		// Loading from the compiled classes runs onEnable, which writes the defaults and registers
		// the recipe.
		plugin = server.loadPlugin(new File("target/classes"));
		player = server.addPlayer("Jack");
		// Operator status grants the plugin's permissions. craftingTheWatchNeedsItsPermission
		// removes it again.
		player.setOp(true);
		// Relies on the watch recipe being the first recipe registered on this server.
		recipe = (ShapedRecipe) server.getRecipes().get(0);
		watch = recipe.getResult().clone();
		start = new Location(player.getWorld(), -3.5, 64, 0.5, -90, 0);
		player.getWorld().getBlockAt(0, 65, 0).setType(Material.STONE);
		// Cleared so that message indexes in the tests start at 0.
		player.getMessages().clear();
	}

	@AfterEach
	void stop() {
		server.disablePlugins();
	}

	private void click(Action action) {
		// No block or face is given, as for a click into air.
		server.getPluginManager().callEvent(new PlayerInteractEvent(player, action, player.getItemInHand(), null, null));
	}

	// Right-clicks with the watch from the start and answers the block the player ends on.
	private Location jump() {
		player.teleport(start);
		player.setItemInHand(watch);
		click(Action.RIGHT_CLICK_AIR);
		return at();
	}

	private Location at() {
		Location at = player.getLocation();
		return block(at.getBlockX(), at.getBlockY(), at.getBlockZ());
	}

	private Location block(int x, int y, int z) {
		return new Location(player.getWorld(), x, y, z);
	}

	@Test
	void startRegistersTheWatchRecipeAndWritesDefaults() throws Exception {
		assertEquals(Material.WATCH, watch.getType());
		assertEquals(10, watch.getEnchantmentLevel(Enchantment.PROTECTION_ENVIRONMENTAL));
		assertEquals("IDY", recipe.getShape()[0]);
		assertEquals(Material.EYE_OF_ENDER, recipe.getIngredientMap().get('Y').getType());
		// The config is written under plugins/VortexManipulator inside the test's folder.
		String config = new String(Files.readAllBytes(new File(folder, "plugins/VortexManipulator/config.yml").toPath()));
		assertTrue(config.contains("Fuel: 331") && config.contains("EnderPearl: 1") && config.contains("Teleport: 2"));
	}

	@Test
	void helpAndThePointerToIt() {
		server.dispatchCommand(player, "vm help");
		// Help sends seven lines. The Equip line is at index 3, and the next message, the hint, is
		// at index 7.
		assertTrue(player.getMessages().get(3).contains(">> Equip ~ Equips the vortex manipulator"));
		server.dispatchCommand(player, "VortexManipulator");
		assertTrue(player.getMessages().get(7).contains("type /VM help for help"));
	}

	@Test
	void equipMovesOneHeldWatchIntoAnEmptyChestplateSlot() {
		watch.setAmount(2);
		player.setItemInHand(watch);
		server.dispatchCommand(player, "vm equip");
		assertEquals(1, player.getInventory().getChestplate().getAmount());
		assertEquals(1, player.getItemInHand().getAmount());
		server.dispatchCommand(player, "vm equip");
		assertEquals(1, player.getItemInHand().getAmount());
		player.setItemInHand(new ItemStack(Material.WATCH));
		server.dispatchCommand(player, "vm equip");
		assertTrue(player.getMessages().get(0).contains("You are not holding a Vortex Manipulator"));
	}

	@Test
	void rightClickTeleportsOntoTheLookedAtBlockOrThrowsAPearlForFuel() {
		// Three fuel items: the teleport costs 2 and leaves 1, then the pearl costs 1 and empties
		// the slot.
		player.getInventory().setItem(1, new ItemStack(Material.REDSTONE, 3));
		// The player looks at the stone at (0, 65, 0) and lands on the block above it.
		assertEquals(block(0, 66, 0), jump());
		assertEquals(1, player.getInventory().getItem(1).getAmount());
		player.setSneaking(true);
		click(Action.RIGHT_CLICK_AIR);
		EnderPearl pearl = null;
		for (Entity e : player.getWorld().getEntities()) {
			if (e instanceof EnderPearl) {
				pearl = (EnderPearl) e;
			}
		}
		assertEquals(player, pearl.getShooter());
		assertNull(player.getInventory().getItem(1));
	}

	@Test
	void wornWatchFiresOnTheThirdEmptyHandedLeftClickWithin20Ticks() {
		plugin.getConfig().set("Consume.Teleport", 0);
		player.teleport(start);
		player.getInventory().setChestplate(watch);
		click(Action.LEFT_CLICK_AIR);
		click(Action.LEFT_CLICK_AIR);
		// Twenty ticks close the window. The first two clicks are forgotten, so three more are
		// needed.
		server.tick(20);
		click(Action.LEFT_CLICK_AIR);
		click(Action.LEFT_CLICK_AIR);
		// After two clicks of the new sequence, the player has not moved yet.
		assertEquals(-3.5, player.getLocation().getX());
		click(Action.LEFT_CLICK_AIR);
		assertEquals(block(0, 66, 0), at());
	}

	@Test
	void craftingTheWatchNeedsItsPermission() {
		player.setOp(false);
		// Without op the player lacks VortexManipulator.Craft, so the first craft is cancelled.
		CraftItemEvent craft = new CraftItemEvent(recipe, player.getOpenInventory(), SlotType.RESULT, 0);
		server.getPluginManager().callEvent(craft);
		assertTrue(craft.isCancelled());
		player.addAttachment(plugin, "VortexManipulator.Craft", true);
		craft = new CraftItemEvent(recipe, player.getOpenInventory(), SlotType.RESULT, 0);
		server.getPluginManager().callEvent(craft);
		assertFalse(craft.isCancelled());
	}

	@Test
	void landingIsTheFirstFreeOfUpNorthSouthEastWest() {
		plugin.getConfig().set("Consume.Teleport", 0);
		int[][] order = { { 0, 66, 0 }, { 0, 65, -1 }, { 0, 65, 1 }, { 1, 65, 0 }, { -1, 65, 0 } };
		for (int[] spot : order) {
			assertEquals(block(spot[0], spot[1], spot[2]), jump());
			// Filling each landing spot with glass makes the next jump use the next direction in
			// the order.
			block(spot[0], spot[1], spot[2]).getBlock().setType(Material.GLASS);
		}
	}

	@Test
	void fuelIsTakenStackByStackOnlyWhenThereIsEnough() {
		player.getInventory().setItem(3, new ItemStack(Material.REDSTONE, 1));
		player.getInventory().setItem(5, new ItemStack(Material.REDSTONE, 5));
		jump();
		assertNull(player.getInventory().getItem(3));
		// Teleport costs 2. The stack of 1 is removed, and the stack of 5 drops to 4.
		assertEquals(4, player.getInventory().getItem(5).getAmount());
		plugin.getConfig().set("Consume.Teleport", 5);
		// With 5 needed and only 4 held, the teleport fails. The player stays at x -3.5, which
		// floors to block -4.
		assertEquals(block(-4, 64, 0), jump());
		assertEquals(4, player.getInventory().getItem(5).getAmount());
		plugin.getConfig().set("Fuel", 0);
		// Fuel 0 makes actions free, so the jump works with too little fuel.
		assertEquals(block(0, 66, 0), jump());
	}
}
