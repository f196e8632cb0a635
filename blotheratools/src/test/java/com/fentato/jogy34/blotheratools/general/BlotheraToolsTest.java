/*
 * Fires inventory-click, held-item and block-interact events for the player Steve and checks how
 * the plugin handles diamond gear he lacks permission for. Clicks into armour slots are cancelled
 * with a message. Forbidden items are moved out of the hand, either on the tick after a slot
 * switch or straight away when used. Each test loads the plugin into a new server with a fresh
 * folder and clears the player's log first.
 */
package com.fentato.jogy34.blotheratools.general;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlotheraToolsTest {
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

	/**
	 * Fires a click on one raw slot of the given view and reports whether any listener cancelled
	 * it.
	 */
	private boolean clickIsCancelled(InventoryView view, SlotType type, int rawSlot) {
		InventoryClickEvent event = new InventoryClickEvent(view, type, rawSlot);
		server.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	@Test
	void puttingForbiddenArmourOnFromTheCursorIsCancelled() {
		// Slot 36 of the player inventory already holds iron boots, and diamond boots are on the
		// cursor. Raw slot 8 of the player's own view is clicked as an armour slot.
		player.getInventory().setItem(36, new ItemStack(Material.IRON_BOOTS));
		player.getOpenInventory().setCursor(new ItemStack(Material.DIAMOND_BOOTS));
		assertTrue(clickIsCancelled(player.getOpenInventory(), SlotType.ARMOR, 8));
		assertEquals(ChatColor.RED + "[Blothera Tools] You don't have permission to use this armor", player.getMessages().get(0));
		player.addAttachment(plugin, "BlotheraTools.Armor.Diamond.Boots", true);
		assertFalse(clickIsCancelled(player.getOpenInventory(), SlotType.ARMOR, 8));
		// With the cursor empty the click is still cancelled, though the player now holds the
		// diamond boots permission and the slot holds iron boots.
		player.getOpenInventory().setCursor(null);
		assertTrue(clickIsCancelled(player.getOpenInventory(), SlotType.ARMOR, 8));
	}

	@Test
	void armourIsCheckedOnlyInTheArmourSlotsOfTheCraftingView() {
		ItemStack helmet = new ItemStack(Material.DIAMOND_HELMET);
		player.getInventory().setItem(9, helmet);
		// A diamond helmet is clicked in a plain container slot of the player's own view, then in
		// slot 0 of an opened chest. Neither click is cancelled and no message is sent.
		assertFalse(clickIsCancelled(player.getOpenInventory(), SlotType.CONTAINER, 9));
		Inventory chest = server.createInventory(null, 27, "Chest");
		chest.setItem(0, helmet);
		assertFalse(clickIsCancelled(player.openInventory(chest), SlotType.CONTAINER, 0));
		assertTrue(player.getMessages().isEmpty());
	}

	@Test
	void switchingToAForbiddenItemMovesItOutOfTheHand() {
		player.getInventory().setItem(4, new ItemStack(Material.DIAMOND_SWORD));
		// The held-item event is fired before the slot actually changes to 4. One tick later the
		// sword has moved to the free slot 0 and the hand slot is empty, so the move happens after
		// the event, once the new slot is in effect.
		server.getPluginManager().callEvent(new PlayerItemHeldEvent(player));
		player.getInventory().setHeldItemSlot(4);
		server.tick(1);
		assertEquals(Material.DIAMOND_SWORD, player.getInventory().getItem(0).getType());
		assertNull(player.getInventory().getItem(4));
		assertEquals(ChatColor.RED + "[Blothera Tools] You don't have permission to use this item", player.getMessages().get(0));
		// With every slot holding a sword there is nowhere to move it. The second event still
		// sends the warning, 2 messages in all, and the sword stays in slot 4.
		for (int slot = 0; slot < player.getInventory().getSize(); slot++) {
			player.getInventory().setItem(slot, new ItemStack(Material.DIAMOND_SWORD));
		}
		server.getPluginManager().callEvent(new PlayerItemHeldEvent(player));
		server.tick(1);
		assertEquals(2, player.getMessages().size());
		assertEquals(Material.DIAMOND_SWORD, player.getInventory().getItem(4).getType());
	}

	@Test
	void usingAForbiddenItemIsCancelledAndMovesItOutOfTheHand() {
		ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
		player.setItemInHand(sword);
		// Using the sword on a block cancels the event. The same sword object ends up in slot 1,
		// as the hand is slot 0, and the hand is left empty.
		PlayerInteractEvent event = new PlayerInteractEvent(player, Action.LEFT_CLICK_BLOCK, sword, player.getWorld().getBlockAt(5, 63, 5), BlockFace.UP);
		server.getPluginManager().callEvent(event);
		assertTrue(event.isCancelled());
		assertSame(sword, player.getInventory().getItem(1));
		assertEquals(Material.AIR, player.getItemInHand().getType());
	}
}
