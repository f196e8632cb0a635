/*
 * Checks the auto-rename plugin. On clicks, pickups and brewing it gives items a name from a
 * per-material config, turning & colour codes into section-sign codes. Each test builds a fresh
 * in-memory server in a temporary folder with the plugin loaded from the compiled classes, fires
 * events straight at the plugin manager and reads back the name of the very item passed in.
 * Numbered recipe sections are tried in order and the first match wins. A missing number ends the
 * list, and an item that no recipe matches falls back to the default entry.
 */
package com.fentato.jogy34.autorename.general;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_7_R3.inventory.CraftInventory;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Item;
import org.bukkit.event.inventory.BrewEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AutoRenameTest {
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
		// Clearing here lets the reload test treat an empty list as the command having said
		// nothing.
		player.getMessages().clear();
	}

	@AfterEach
	void stop() {
		server.disablePlugins();
	}

	/**
	 * Clicks the item in a storage slot of the player's own view; gives the name it then has.
	 */
	private String click(ItemStack item) {
		player.getInventory().setItem(9, item);
		// The click is fired at slot 9 of the player's own view, the slot the item was just put
		// in.
		server.getPluginManager().callEvent(new InventoryClickEvent(player.getOpenInventory(), SlotType.CONTAINER, 9));
		// The name is read from the caller's own stack; null means the item was left unnamed.
		return item.getItemMeta().getDisplayName();
	}

	private static ItemStack enchanted(Material type, Enchantment enchantment, int level) {
		ItemStack item = new ItemStack(type);
		// addUnsafeEnchantment skips Bukkit's level and item checks, so any level can go on any
		// item.
		item.addUnsafeEnchantment(enchantment, level);
		return item;
	}

	@Test
	void defaultConfigIsWrittenOnFirstStart() throws Exception {
		String config = new String(Files.readAllBytes(new File(folder, "plugins/Auto-Rename/config.yml").toPath()));
		assertTrue(config.contains("&6Excalibur") && config.contains("ARROW_DAMAGE:1") && config.contains("&8RUN AWAY"));
	}

	@Test
	void clickedItemIsRenamedWithItsColours() {
		assertEquals("\u00A76Excalibur", click(new ItemStack(Material.DIAMOND_SWORD)));
		// With the default config an iron sword stays unnamed; the reload test relies on this.
		assertNull(click(new ItemStack(Material.IRON_SWORD)));
	}

	@Test
	void pickedUpItemIsRenamed() {
		Item item = player.getWorld().dropItem(player.getLocation(), new ItemStack(Material.GOLD_SWORD));
		// One tick is enough for the dropped item to be picked up into the empty slot 0.
		server.tick(1);
		assertTrue(item.isDead());
		assertEquals("\u00A71Shiny Shank", player.getInventory().getItem(0).getItemMeta().getDisplayName());
	}

	@Test
	void brewedPotionsAreRenamedOneTickLater() {
		Inventory stand = new CraftInventory(InventoryType.BREWING, 4, "Brewing");
		stand.setItem(0, new ItemStack(Material.POTION));
		server.getPluginManager().callEvent(new BrewEvent(player.getWorld().getBlockAt(3, 64, 3), stand));
		// The water potion held when the event fires is swapped for data 2 potions before the
		// tick, so the names must come from what the stand holds a tick later.
		stand.setItem(0, new ItemStack(Material.POTION, 1, (short) 2));
		stand.setItem(2, new ItemStack(Material.POTION, 1, (short) 2));
		server.tick(1);
		assertEquals("\u00A78RUN AWAY", stand.getItem(0).getItemMeta().getDisplayName());
		assertEquals("\u00A78RUN AWAY", stand.getItem(2).getItemMeta().getDisplayName());
	}

	@Test
	void reloadReadsTheFileForTheConsoleAndPermittedPlayers() throws Exception {
		File file = new File(folder, "plugins/Auto-Rename/config.yml");
		Files.write(file.toPath(), "IRON_SWORD:\n  default: '&2Edited'\n".getBytes());
		server.dispatchCommand(player, "ar-reload");
		// A player without the ReloadConfig node gets no reply, and the file is not read, since
		// the iron sword below stays unnamed.
		assertTrue(player.getMessages().isEmpty());
		assertNull(click(new ItemStack(Material.IRON_SWORD)));
		// The console needs no permission, and the edited file takes effect at once.
		server.dispatchCommand(server.getConsoleSender(), "AR-Reload");
		assertEquals("\u00A72Edited", click(new ItemStack(Material.IRON_SWORD)));
		Files.write(file.toPath(), "IRON_SWORD:\n  default: '&3Again'\n".getBytes());
		player.addAttachment(plugin, "Auto-Rename.ReloadConfig", true);
		server.dispatchCommand(player, "AR-Reload");
		// A permitted player gets a green confirmation and the newer file contents.
		assertEquals(ChatColor.GREEN + "[Auto-Rename] Config Reloaded Successfully", player.getMessages().get(0));
		assertEquals("\u00A73Again", click(new ItemStack(Material.IRON_SWORD)));
	}

	@Test
	void firstMatchingRecipeWinsAndAGapEndsTheList() {
		// Section 2 has a name but no enchantments; section 4 sits past the missing section 3 and
		// is never reached.
		plugin.getConfig().set("BOW.2.name", "Two");
		plugin.getConfig().set("BOW.4.name", "Four");
		// The plain bow now matches section 2 before it can reach the default entry.
		assertEquals("Two", click(new ItemStack(Material.BOW)));
		// The enchanted bow still gets section 1's name, so the first match ends the search.
		assertEquals("\u00A74Better Shooty Thingy", click(enchanted(Material.BOW, Enchantment.ARROW_DAMAGE, 1)));
		plugin.getConfig().set("BOW.2", null);
		// With section 2 gone, the list ends after section 1 and the plain bow falls back to the
		// default; Four is never used.
		assertEquals("\u00A74Shooty Thingy", click(new ItemStack(Material.BOW)));
	}

	@Test
	void dataAndEnchantmentsMustMatchExactly() {
		assertEquals("\u00A71Orange Wool", click(new ItemStack(Material.WOOL, 1, (short) 1)));
		// Data 2 wool misses the data 1 recipe and takes the default Wool name instead.
		assertEquals("\u00A70Wool", click(new ItemStack(Material.WOOL, 1, (short) 2)));
		assertEquals("\u00A74Shooty Thingy", click(enchanted(Material.BOW, Enchantment.ARROW_DAMAGE, 2)));
		ItemStack twoEnchantments = enchanted(Material.BOW, Enchantment.ARROW_DAMAGE, 1);
		twoEnchantments.addUnsafeEnchantment(Enchantment.ARROW_FIRE, 1);
		// A different level or an extra enchantment misses the ARROW_DAMAGE:1 recipe, so both bows
		// get the default name.
		assertEquals("\u00A74Shooty Thingy", click(twoEnchantments));
	}

	@Test
	void enchantedBookMatchesItsStoredEnchantment() {
		// Books carry their enchantments as stored enchants, and the recipe is checked against
		// those: level 1 fails DAMAGE_ALL:2 and level 2 passes.
		plugin.getConfig().set("ENCHANTED_BOOK.1.enchants", Arrays.asList("DAMAGE_ALL:2"));
		plugin.getConfig().set("ENCHANTED_BOOK.1.name", "&5Sharp Book");
		for (int level = 1; level <= 2; level++) {
			ItemStack book = new ItemStack(Material.ENCHANTED_BOOK);
			EnchantmentStorageMeta meta = (EnchantmentStorageMeta) book.getItemMeta();
			meta.addStoredEnchant(Enchantment.DAMAGE_ALL, level, true);
			book.setItemMeta(meta);
			assertEquals(level == 2 ? "\u00A75Sharp Book" : null, click(book));
		}
	}

	@Test
	void potionsAreNamedByTypeAndLevelButWaterNever() {
		// Even with a WATER entry present, the data 0 potion below stays unnamed, and data 34 gets
		// no name although data 2 does.
		plugin.getConfig().set("WATER.1", "Water");
		assertEquals("\u00A78RUN AWAY", click(new ItemStack(Material.POTION, 1, (short) 2)));
		assertNull(click(new ItemStack(Material.POTION, 1, (short) 34)));
		assertNull(click(new ItemStack(Material.POTION)));
	}
}
