/*
 * Drives the enchanter commands on a test server as one op player holding a bow, then checks the
 * replies and the enchantments left on that bow. Each test gets a fresh server in a temporary
 * folder, loads the built plugin classes and disables the plugins afterwards. The assertions read
 * the bow field that was put in the hand.
 */
package com.fentato.jogy34.enchanter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EnchanterTest {
	@TempDir
	File folder;
	private CraftServer server;
	private Plugin plugin;
	private CraftPlayer player;
	/**
	 * JUnit Jupiter makes a new test instance per test by default, so each test starts with an
	 * unenchanted bow.
	 */
	private ItemStack bow = new ItemStack(Material.BOW);

	@BeforeEach
	void start() {
		server = new CraftServer(folder);
		plugin = server.loadPlugin(new File("target/classes"));
		player = server.addPlayer("Alex");
		player.setOp(true);
		player.setItemInHand(bow);
	}

	@AfterEach
	void stop() {
		server.disablePlugins();
	}

	private List<String> run(String line) {
		// Clearing first makes index 0 of the result this command's first reply.
		player.getMessages().clear();
		server.dispatchCommand(player, line);
		return player.getMessages();
	}

	@Test
	void helpAndEnchantmentList() {
		assertTrue(run("enchanter help").get(0).contains("=====Enchanter help (index 1/1)====="));
		assertTrue(run("enchanter").get(0).contains("/enchanter help"));
		String list = String.join("\n", run("enchanter enchantments"));
		assertTrue(list.contains("ARROW_DAMAGE:") && list.contains("WATER_WORKER:"));
	}

	@Test
	void enchantByNameOrNumber() {
		run("enchanter enchant ARROW_FIRE 4");
		// The enchantment may be given as a number; here 2 selects ARROW_INFINITE, at level 2.
		run("enchanter enchant 2 2");
		assertEquals(4, bow.getEnchantmentLevel(Enchantment.ARROW_FIRE));
		assertEquals(2, bow.getEnchantmentLevel(Enchantment.ARROW_INFINITE));
	}

	@Test
	void enchantAllThenRemoveOneAndAll() {
		run("enchanter enchantall 5");
		// All 21 enchantments land on the bow, whether or not they fit a bow.
		assertEquals(21, bow.getEnchantments().size());
		run("enchanter remove OXYGEN");
		run("enchanter remove 14");
		// One removal by name and one by number (14, which is PROTECTION_ENVIRONMENTAL) leaves 21
		// - 2 = 19.
		assertEquals(19, bow.getEnchantments().size());
		assertEquals(0, bow.getEnchantmentLevel(Enchantment.PROTECTION_ENVIRONMENTAL));
		run("enchanter removeall");
		assertTrue(bow.getEnchantments().isEmpty());
	}

	@Test
	void enchantingAndRemovingNeedTheirPermissions() {
		player.setOp(false);
		assertTrue(run("enchanter enchant ARROW_FIRE 1").get(0).contains("You don't have permission"));
		// Enchanter.enchant allows enchanting only; removing still fails until the wildcard is
		// granted.
		player.addAttachment(plugin, "Enchanter.enchant", true);
		run("enchanter enchant ARROW_FIRE 1");
		assertTrue(run("enchanter remove ARROW_FIRE").get(0).contains("You don't have permission"));
		player.addAttachment(plugin, "Enchanter.*", true);
		run("enchanter remove ARROW_FIRE");
		assertTrue(bow.getEnchantments().isEmpty());
	}

	@Test
	void badLevelEmptyHandAndConsoleAreAnswered() {
		assertTrue(run("enchanter enchantall 1.5").get(0).contains("viable integer"));
		assertTrue(run("enchanter enchant NOPE 1").get(0).contains("You must use a correct enchantment"));
		// Neither a bad level nor an unknown name leaves anything on the bow.
		assertTrue(bow.getEnchantments().isEmpty());
		// An AIR stack counts as an empty hand.
		player.setItemInHand(new ItemStack(Material.AIR));
		assertTrue(run("enchanter enchantall 1").get(0).contains("You must have something in your hand"));
		server.dispatchCommand(server.getConsoleSender(), "enchanter removeall");
		assertTrue(server.getConsoleSender().getMessages().get(0).contains("You must be a player"));
	}
}
