/*
 * Tests a plugin, loaded from the build's classes, that rules on clicks in a villager trade
 * window. Each click is fired as an InventoryClickEvent, and the test reads whether it was
 * cancelled. Stacks placed in the two input slots must match the selected trade. Taking the result
 * with a wrong input is denied, and the wrong stack goes back to the player, or drops at their
 * feet when their inventory is full. start builds a fresh server, player and merchant before each
 * test, and stop disables the plugins after it.
 */
package com.fentato.jogy34.strictvillagers.general;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import net.minecraft.server.v1_7_R3.InventoryMerchant;
import net.minecraft.server.v1_7_R3.MerchantRecipe;
import net.minecraft.server.v1_7_R3.MerchantRecipeList;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_7_R3.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_7_R3.inventory.CraftItemStack;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StrictVillagersTest {
	@TempDir
	File folder;
	private CraftServer server;
	private CraftPlayer steve;
	private InventoryMerchant trade;
	private InventoryView view;
	/**
	 * Both stacks are three emeralds, and start names only coin, so the two differ only by item
	 * meta.
	 */
	private final ItemStack coin = new ItemStack(Material.EMERALD, 3);
	private final ItemStack emerald = new ItemStack(Material.EMERALD, 3);

	/**
	 * Steve trades with a merchant whose first trade wants a coin (an emerald named Coin), and
	 * whose second wants a gold ingot and a coin.
	 */
	@BeforeEach
	void start() {
		server = new CraftServer(folder);
		// The plugin is read from target/classes, so the main classes must be compiled before
		// these tests run.
		server.loadPlugin(new File("target/classes"));
		steve = server.addPlayer("Steve");
		ItemMeta meta = coin.getItemMeta();
		meta.setDisplayName("Coin");
		coin.setItemMeta(meta);
		MerchantRecipeList offers = new MerchantRecipeList();
		// By start's comment, the second argument is the second wanted item; it is null for this
		// one-item trade.
		offers.add(new MerchantRecipe(CraftItemStack.asNMSCopy(coin), null));
		offers.add(new MerchantRecipe(CraftItemStack.asNMSCopy(new ItemStack(Material.GOLD_INGOT)), CraftItemStack.asNMSCopy(coin)));
		// Every human asking this merchant gets the same offers list, so selectRecipe indexes into
		// it.
		trade = new InventoryMerchant(human -> offers);
		view = steve.openInventory(new CraftInventory(trade, InventoryType.MERCHANT));
	}

	@AfterEach
	void stop() {
		server.disablePlugins();
	}

	/**
	 * Clicks the raw slot with the stack on the cursor; true when the click is denied.
	 */
	private boolean click(int rawSlot, ItemStack cursor) {
		view.setCursor(cursor);
		// Raw slot 2 is the result; every other slot, even one outside the three trade slots, is
		// sent as CRAFTING.
		InventoryClickEvent event = new InventoryClickEvent(view, rawSlot == 2 ? SlotType.RESULT : SlotType.CRAFTING, rawSlot);
		server.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	@Test
	void placingAnItemNotSimilarToTheTradesIsDenied() {
		ItemStack enchanted = coin.clone();
		enchanted.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
		assertTrue(click(0, emerald));
		assertTrue(click(0, enchanted));
		assertFalse(click(0, coin.clone()));
	}

	@Test
	void takingTheResultWithAWrongItemGivesItBack() {
		view.getTopInventory().setItem(0, emerald);
		assertTrue(click(2, null));
		assertNull(view.getTopInventory().getItem(0));
		assertEquals(emerald, steve.getInventory().getItem(0));
	}

	@Test
	void aWrongItemDropsAtTheFeetWhenTheInventoryIsFull() {
		// Thirty-six full stone stacks fill the whole main inventory, so the emerald cannot be
		// returned there.
		for (int i = 0; i < 36; i++) {
			steve.getInventory().setItem(i, new ItemStack(Material.STONE, 64));
		}
		view.getTopInventory().setItem(0, emerald);
		assertTrue(click(2, null));
		assertNull(view.getTopInventory().getItem(0));
		Item dropped = null;
		// Keeps the last Item entity in the world; if none dropped, dropped stays null and the
		// getItemStack call below throws.
		for (Entity e : steve.getWorld().getEntities()) {
			dropped = e instanceof Item ? (Item) e : dropped;
		}
		assertEquals(emerald, dropped.getItemStack());
		assertEquals(steve.getLocation().toVector(), dropped.getLocation().toVector());
	}

	@Test
	void similarItemsTradeAsBefore() {
		view.getTopInventory().setItem(0, coin);
		assertFalse(click(2, null));
		assertEquals(coin, view.getTopInventory().getItem(0));
	}

	@Test
	void eachTradeSlotFollowsTheSelectedTrade() {
		// The first trade, selected at start, wants one item, so the second slot accepts nothing.
		assertTrue(click(1, coin));
		trade.selectRecipe(1);
		assertTrue(click(0, coin));
		assertFalse(click(0, new ItemStack(Material.GOLD_INGOT)));
		assertFalse(click(1, coin));
		assertTrue(click(1, emerald));
		Inventory slots = view.getTopInventory();
		slots.setItem(0, new ItemStack(Material.GOLD_INGOT));
		slots.setItem(1, emerald);
		// The gold ingot matches and stays in place, while the emerald in slot 1 is returned to
		// the player's first slot.
		assertTrue(click(2, null));
		assertEquals(Material.GOLD_INGOT, slots.getItem(0).getType());
		assertNull(slots.getItem(1));
		assertEquals(emerald, steve.getInventory().getItem(0));
	}

	@Test
	void takingOutOtherSlotsAndOtherInventoriesAreNotChecked() {
		view.getTopInventory().setItem(0, emerald);
		// Taking out of an input slot with an empty cursor is allowed, and slot 3 lies outside the
		// trade slots.
		assertFalse(click(0, null));
		assertFalse(click(3, emerald));
		// In a chest view the same raw slots are not trade slots, so neither click is denied.
		view = steve.openInventory(server.createInventory(steve, 27, "Chest"));
		assertFalse(click(0, emerald));
		assertFalse(click(2, null));
	}
}
