/*
 * Enforces per-item and per-block permissions and applies special block drops through three Bukkit
 * event handlers. When a player switches to an item or uses an item they lack the node for, the
 * item is moved out of the hand into the first empty slot. Block breaks go through a fixed chain:
 * a break permission, then a no-drop permission from NoDrop, then a special drop from BlockDrop
 * sized and tool-gated by the config keys that BlotheraBlocksMain fills in. The BlotheraBlocks.*
 * node bypasses the item and break checks.
 */
package com.fentato.jogy34.blotherablocks.general;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class EventListeners implements Listener {
	
	Logger log;
	
	BlotheraBlocksMain plugin;
	
	/**
	 * Registers itself on construction; the plugin reference is kept for config reads and the
	 * scheduler.
	 */
	public EventListeners(BlotheraBlocksMain plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		log = plugin.getLogger();
		this.plugin = plugin;
	}
	
	@EventHandler
	public void changeHeldItem(final PlayerItemHeldEvent event) {
		// The check runs one tick later on the server thread, after the slot change has taken
		// effect, so getItemInHand returns the newly selected item.
		plugin.getServer().getScheduler()
		        .scheduleSyncDelayedTask(plugin, new Runnable() {
			        @Override
			        public void run() {
				        Player player = event.getPlayer();
				        if (!player.hasPermission(Permissions.getItemPermission(player
				                .getItemInHand()))
				                && !event.getPlayer().hasPermission("BlotheraBlocks.*")) {
					        Inventory inven = player.getInventory();
					        // firstEmpty returns -1 when the inventory is full; the item then
					        // stays in the hand.
					        if (inven.firstEmpty() != -1) {
						        inven.setItem(inven.firstEmpty(), player.getItemInHand());
						        // Clearing the hand after copying the item into the free slot
						        // keeps it from existing twice.
						        player.setItemInHand(null);
					        }
					        if (!plugin.getConfig().getBoolean(
					                "BlotheraBlocks.AlertMessage"))
						        player.sendMessage(ChatColor.RED
						                + "[Blothera Blocks] You don't have permission to use this item");
				        }
			        }
		        }, 1L);
	}
	
	@EventHandler
	public void playerUseItem(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		if (!player.hasPermission(Permissions.getItemPermission(player.getItemInHand()))
		        && !event.getPlayer().hasPermission("BlotheraBlocks.*")) {
			// Cancelling stops the use; the item is then moved out of the hand, when a slot is
			// free, so the next interaction is not blocked again.
			event.setCancelled(true);
			if (player.getInventory().firstEmpty() != -1) {
				player.getInventory().setItem(player.getInventory().firstEmpty(),
				        player.getItemInHand());
				player.setItemInHand(null);
			}
		}
	}
	
	/**
	 * The checks form an if/else chain, so a player denied the break never reaches the drop logic,
	 * and a player with a no-drop node never gets a special drop.
	 */
	@EventHandler
	public void differentBlockDrop(BlockBreakEvent event) {
		// The block type is wrapped in a one-item stack so the held-item permission lookup can
		// also serve blocks.
		if (!event.getPlayer().hasPermission(
		        Permissions.getItemPermission(new ItemStack(event.getBlock().getType(), 1)))
		        && !event.getPlayer().hasPermission("BlotheraBlocks.*")) {
			event.setCancelled(true);
			if (!plugin.getConfig().getBoolean("BlotheraBlocks.AlertMessage"))
				event.getPlayer()
				        .sendMessage(
				                ChatColor.RED
				                        + "[Blothera Blocks] You are not allowed to break this type of block");
		} else if (event.getPlayer().hasPermission(
		        NoDrop.getNoDropPermission(new ItemStack(event.getBlock().getType(), 1)))
		        || event.getPlayer().hasPermission("BlotheraBlocks.*.NoDrop")) {
			// Cancelling suppresses the normal drop; clearing the block to type 0 afterwards still
			// removes it from the world.
			event.setCancelled(true);
			event.getBlock().setTypeId(0);
			if (!plugin.getConfig().getBoolean("BlotheraBlocks.AlertMessage"))
				event.getPlayer()
				        .sendMessage(
				                ChatColor.RED
				                        + "[Blothera Blocks] You are not allowed to recieve this drop");
		} else if (BlockDrop.getAllowedBlockDrop(event.getPlayer(), event.getBlock()) != null) {
			Material toUse;
			// Maps GLOWING_REDSTONE_ORE to REDSTONE_ORE because only REDSTONE_ORE has config keys.
			if (event.getBlock().getType() == Material.GLOWING_REDSTONE_ORE)
				toUse = Material.REDSTONE_ORE;
			else toUse = event.getBlock().getType();
			// Missing keys fall back to 0 and 1, so a type without config entries drops a single
			// item with any tool.
			int toolID = plugin.getConfig().getInt(
			        "BlotheraBlocks.SpecialDropTools." + toUse.toString(), 0);
			int dropAmt = plugin.getConfig().getInt(
			        "BlotheraBlocks.SpecialDropAmount." + toUse.toString(), 1);
			// Tool 0 means no tool is required: the break is cancelled, the block cleared, and the
			// special stack dropped at its location.
			if (toolID == 0) {
				ItemStack drop = new ItemStack(BlockDrop.getAllowedBlockDrop(
				        event.getPlayer(), event.getBlock()), dropAmt);
				if (drop != null) {
					event.setCancelled(true);
					event.getBlock().setTypeId(0);
					event.getPlayer().getWorld()
					        .dropItem(event.getBlock().getLocation(), drop);
				}
			} else if (event.getPlayer().getItemInHand().getTypeId() == toolID) {
				ItemStack drop = new ItemStack(BlockDrop.getAllowedBlockDrop(
				        event.getPlayer(), event.getBlock()), dropAmt);
				if (drop != null) {
					event.setCancelled(true);
					event.getBlock().setTypeId(0);
					event.getPlayer().getWorld()
					        .dropItem(event.getBlock().getLocation(), drop);
				}
			}
		}
	}
}
