package com.fentato.jogy34.blotheratools.general;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.Inventory;

/**
 * Enforces item permissions on armor slots, on held-item changes and on interactions, using the
 * permission names from Permissions.
 */
public class EventListeners implements Listener
{    
    Logger log;
    BlotheraToolsMain plugin;
    
    
    public EventListeners(BlotheraToolsMain plugin)
    {
        // The handlers below only run once this registration has happened.
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        log = plugin.getLogger();
        this.plugin = plugin;
    }

    /**
     * Prevent players from putting armor on without permission.
     * 
     * @param event Inventory Click event for armor slots
     */
    @EventHandler
    public void putArmorOn(InventoryClickEvent event)
    {
        // Limited to the player's own inventory view, whose type is CRAFTING, so armor slots of
        // other inventories are not checked here.
        if(event.getInventory().getType() == InventoryType.CRAFTING)
        {
            if(event.getSlotType() == InventoryType.SlotType.ARMOR)
            {
                if(event.getWhoClicked() instanceof Player)
                {
                    Player player = (Player) event.getWhoClicked();
                    // Checks the item on the cursor, the piece being put on. Cancelling the click
                    // leaves that slot and the cursor as they were.
                    if(!player.hasPermission(Permissions.getItemPermission(event.getCursor())))
                    { 
                        event.setCancelled(true);
                        player.sendMessage(ChatColor.RED + "[Blothera Tools] You don't have permission to use this armor");                        
                    }
                }
            }
        }
    }
    
    /**
     * Prevent players from putting things in their hands without proper permission.
     * 
     * @param event Item Held event
     */
    @EventHandler
    public void changeHeldItem(PlayerItemHeldEvent event)
    {
        // Runs after the event has finished, so the held item read inside is the newly selected
        // one, not the one from before the switch.
        class HeldItemCheck implements Runnable
        {
            @Override
            public void run()
            {
                Player player = event.getPlayer();
                if(!player.hasPermission(Permissions.getItemPermission(player.getItemInHand()))) 
                {

                    Inventory inven = player.getInventory();
                    // Moves the item out of the hand into the first free inventory slot before the
                    // hand is cleared; with no free slot it stays in the hand.
                    if(inven.firstEmpty() != -1)
                    {
                        inven.setItem(inven.firstEmpty(), player.getItemInHand());
                        player.setItemInHand(null);
                    }
                    
                    player.sendMessage(ChatColor.RED + "[Blothera Tools] You don't have permission to use this item"); 
                }
            }
        }
        // Checked one tick later on the server thread, once the new held item is in place
        plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new HeldItemCheck(), 1);
    }
    
    /**
     * Prevent players from using tools without permission.
     * 
     * @param event Player interact event
     */
    @EventHandler
    public void playerUseItem(PlayerInteractEvent event)
    {
        Player player = event.getPlayer();
        // Every item has a permission, and unlisted items fall back to the OtherItems node. A
        // player without that node is therefore blocked from interacting with any such item, not
        // only tools.
        if(!player.hasPermission(Permissions.getItemPermission(player.getItemInHand()))) 
        {
            // Cancels the interaction itself, then also moves the item out of the hand the same
            // way the held-item check does.
            event.setCancelled(true);
            
            if(player.getInventory().firstEmpty() != -1)
            {
                player.getInventory().setItem(player.getInventory().firstEmpty(), player.getItemInHand());
                player.setItemInHand(null);
            }
        }
    }

}
