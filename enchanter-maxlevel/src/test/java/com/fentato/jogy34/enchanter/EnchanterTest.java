/*
 * Runs the enchanter plugin's commands as a player holding a diamond sword and reads the results
 * straight from that sword. The player is op by default, so commands pass permission checks unless
 * a test drops it. The tests cover help output, the enchantment list, enchanting by name or
 * number, the MaxEnchantLevel cap, enchanting and removing all, per-enchantment permissions, and
 * refusals for a bad level, an empty hand and the console.
 */
package com.fentato.jogy34.enchanter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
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
	 * JUnit builds a new test instance for each test, so every test starts with an unenchanted
	 * sword. The assertions read this object directly after each command.
	 */
	private ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);

	@BeforeEach
	void start() {
		server = new CraftServer(folder);
		plugin = server.loadPlugin(new File("target/classes"));
		player = server.addPlayer("Steve");
		// Op status grants every permission; the permission test turns it off.
		player.setOp(true);
		player.setItemInHand(sword);
	}

	@AfterEach
	void stop() {
		server.disablePlugins();
	}

	/**
	 * Clears the player's log before dispatching, so the list returned holds only this command's
	 * replies.
	 */
	private List<String> run(String line) {
		player.getMessages().clear();
		server.dispatchCommand(player, line);
		return player.getMessages();
	}

	@Test
	void helpAndThePointerToIt() {
		List<String> help = run("enchanter help");
		assertTrue(help.get(0).contains("=====Enchanter help (index 1/1)====="));
		assertTrue(help.get(4).contains("enchant [enchantment] [level]"));
		assertTrue(run("enchanter").get(0).contains("/enchanter help"));
	}

	@Test
	void enchantmentsListsNamesAndNumbers() {
		// The list lines are joined into one string so names and numbers can be searched across
		// lines.
		String list = String.join("\n", run("enchanter enchantments"));
		assertTrue(list.contains("ARROW_DAMAGE:") && list.contains(" 0"));
		assertTrue(list.contains("THORNS:") && list.contains("21"));
	}

	@Test
	void enchantByNameOrNumber() {
		// "DAMAGE_ALL" names an enchantment and "19" picks one by number; the assertions show that
		// 19 is SILK_TOUCH.
		run("enchanter enchant DAMAGE_ALL 7");
		run("enchanter enchant 19 3");
		assertEquals(7, sword.getEnchantmentLevel(Enchantment.DAMAGE_ALL));
		assertEquals(3, sword.getEnchantmentLevel(Enchantment.SILK_TOUCH));
	}

	@Test
	void enchantIsCappedAtMaxEnchantLevel() throws Exception {
		// The default cap is 10000, so a request for 20000 is clamped to it. The cap is read from
		// the config on each command, so setting it to 5 clamps the next request of 6 down to 5.
		String config = new String(Files.readAllBytes(new File(folder, "plugins/Enchanter/config.yml").toPath()));
		assertTrue(config.contains("MaxEnchantLevel: 10000"));
		run("enchanter enchant DURABILITY 20000");
		assertEquals(10000, sword.getEnchantmentLevel(Enchantment.DURABILITY));
		plugin.getConfig().set("MaxEnchantLevel", 5);
		run("enchanter enchant DURABILITY 6");
		assertEquals(5, sword.getEnchantmentLevel(Enchantment.DURABILITY));
	}

	@Test
	void enchantAllGivesEveryEnchantment() {
		// Enchant-all applies 22 enchantments, each at the requested level.
		run("enchanter enchantall 3");
		assertEquals(22, sword.getEnchantments().size());
		assertEquals(3, sword.getEnchantmentLevel(Enchantment.THORNS));
	}

	@Test
	void removeOneOrAll() {
		// From the 22 enchantments, one is removed by name and one by number 0, which is
		// ARROW_DAMAGE, leaving 20. Removeall then clears the rest.
		run("enchanter enchantall 2");
		run("enchanter remove KNOCKBACK");
		run("enchanter remove 0");
		assertEquals(20, sword.getEnchantments().size());
		assertEquals(0, sword.getEnchantmentLevel(Enchantment.ARROW_DAMAGE));
		run("enchanter removeall");
		assertTrue(sword.getEnchantments().isEmpty());
	}

	@Test
	void eachEnchantmentNeedsItsOwnPermission() {
		// Without op, only the Enchanter.DamageAll permission is held. An enchantment without its
		// permission gets the same "correct enchantment" reply as an unknown one, and leaves the
		// sword with its one enchantment. Removeall is refused without its own permission.
		player.setOp(false);
		player.addAttachment(plugin, "Enchanter.DamageAll", true);
		run("enchanter enchant DAMAGE_ALL 2");
		assertTrue(run("enchanter enchant SILK_TOUCH 1").get(0).contains("You must use a correct enchantment"));
		assertEquals(2, sword.getEnchantmentLevel(Enchantment.DAMAGE_ALL));
		assertEquals(1, sword.getEnchantments().size());
		assertTrue(run("enchanter removeall").get(0).contains("You don't have permission"));
		// Enchanter.ArrowInfinite allows both adding and removing that one enchantment.
		player.addAttachment(plugin, "Enchanter.ArrowInfinite", true);
		run("enchanter enchant ARROW_INFINITE 1");
		run("enchanter remove ARROW_INFINITE");
		assertEquals(0, sword.getEnchantmentLevel(Enchantment.ARROW_INFINITE));
	}

	@Test
	void badLevelEmptyHandAndConsoleAreAnswered() {
		// A level that is not an integer is refused and nothing is applied. An empty hand is
		// refused next, and the console is refused because it is not a player.
		assertTrue(run("enchanter enchant DAMAGE_ALL x").get(0).contains("viable integer"));
		assertTrue(sword.getEnchantments().isEmpty());
		player.setItemInHand(null);
		assertTrue(run("enchanter enchant DAMAGE_ALL 1").get(0).contains("You must be holding something to enchant it"));
		server.dispatchCommand(server.getConsoleSender(), "enchanter enchantall 1");
		assertTrue(server.getConsoleSender().getMessages().get(0).contains("You must be a player"));
	}
}
