/*
 * Turns a specially enchanted clock into a teleport tool. Right clicks in air with the item in
 * hand, and three empty-handed left clicks in air while it is worn in the chestplate slot, lead to
 * the same two actions: throwing an ender pearl when sneaking, or moving the player next to the
 * block they look at. Each action first calls consume to take the configured fuel from the
 * inventory. The static clicks map carries the left-click count between events. A second handler
 * cancels crafting of the item for players without the craft permission.
 */
package com.fentato.jogy34.vortexmanipulator.general;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class EventListeners implements Listener {
    /**
     * Left-click count per player name, holding 1 or 2; static, so it is shared by every instance.
     * An entry is dropped on the third click or by the delayed reset task.
     */
    private static HashMap<String, Integer> clicks = new HashMap<String, Integer>();
    /**
     * Kept so each event can read the Fuel and Consume values from the plugin config at the moment
     * of use.
     */
    private VortexManipulatorMain plugin;

    /**
     * Registers itself with the plugin manager, so constructing one instance is all that is needed
     * to start receiving events.
     */
    public EventListeners(final VortexManipulatorMain plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        this.plugin = plugin;
    }

    @EventHandler
    public void teleport(final PlayerInteractEvent event) {
        // Only clicks in air are handled; clicking a block produces a different action, which
        // neither branch matches.
        if (event.getAction() == Action.RIGHT_CLICK_AIR) {
            if (event.getPlayer().getItemInHand().getType() == Material.WATCH && isVortexManipulator(event.getPlayer().getItemInHand())) {
                final Player p = event.getPlayer();

                // A sneaking player who lacks the EnderPearl permission falls through to the
                // teleport branch rather than being refused.
                if (p.isSneaking() && p.hasPermission("VortexManipulator.EnderPearl")) {
                    if (consume(plugin.getConfig().getInt("Consume.EnderPearl"), plugin.getConfig().getInt("Fuel"), p)) {
                        p.launchProjectile(EnderPearl.class);
                    }
                } else if (p.getTargetBlock(null, 100).getTypeId() != 0 && p.hasPermission("VortexManipulator.Teleport")) {
                    // The target is the first block in the line of sight within 100 blocks. The
                    // check above requires its type id to be non-zero (air is 0), so consume only
                    // runs when such a block exists.
                    if (consume(plugin.getConfig().getInt("Consume.Teleport"), plugin.getConfig().getInt("Fuel"), p)) {
                        final Location loc = p.getTargetBlock(null, 100).getLocation();
                        // Tries the block above the target first, then north, south, east and
                        // west, and lands in the first one that is air. Copying pitch and yaw
                        // keeps the player facing the same way after the jump.
                        if (loc.getBlock().getRelative(BlockFace.UP).getTypeId() == 0) {
                            final Location tpLoc = loc.getBlock().getRelative(BlockFace.UP).getLocation();
                            tpLoc.setPitch(p.getLocation().getPitch());
                            tpLoc.setYaw(p.getLocation().getYaw());
                            p.teleport(tpLoc);
                        } else if (loc.getBlock().getRelative(BlockFace.NORTH).getTypeId() == 0) {
                            final Location tpLoc = loc.getBlock().getRelative(BlockFace.NORTH).getLocation();
                            tpLoc.setPitch(p.getLocation().getPitch());
                            tpLoc.setYaw(p.getLocation().getYaw());
                            p.teleport(tpLoc);
                        } else if (loc.getBlock().getRelative(BlockFace.SOUTH).getTypeId() == 0) {
                            final Location tpLoc = loc.getBlock().getRelative(BlockFace.SOUTH).getLocation();
                            tpLoc.setPitch(p.getLocation().getPitch());
                            tpLoc.setYaw(p.getLocation().getYaw());
                            p.teleport(tpLoc);
                        } else if (loc.getBlock().getRelative(BlockFace.EAST).getTypeId() == 0) {
                            final Location tpLoc = loc.getBlock().getRelative(BlockFace.EAST).getLocation();
                            tpLoc.setPitch(p.getLocation().getPitch());
                            tpLoc.setYaw(p.getLocation().getYaw());
                            p.teleport(tpLoc);
                        } else if (loc.getBlock().getRelative(BlockFace.WEST).getTypeId() == 0) {
                            final Location tpLoc = loc.getBlock().getRelative(BlockFace.WEST).getLocation();
                            tpLoc.setPitch(p.getLocation().getPitch());
                            tpLoc.setYaw(p.getLocation().getYaw());
                            p.teleport(tpLoc);
                        }
                    }
                }
            }
        } else if (event.getAction() == Action.LEFT_CLICK_AIR) {
            // On this path the hand must be empty and the item must be worn as the chestplate;
            // only the Equip permission is checked.
            if (event.getPlayer().getItemInHand().getTypeId() == 0 && isVortexManipulator(event.getPlayer().getInventory().getChestplate())
                    && event.getPlayer().hasPermission("VortexManipulator.Equip")) {
                final Player p = event.getPlayer();

                // The first click stores 1 and schedules a reset, the second stores 2, and the
                // third sees 2 and performs the action. All three clicks must land before the
                // reset runs.
                if (clicks.containsKey(p.getName())) {
                    if (clicks.get(p.getName()) == 2) {
                        if (p.isSneaking()) {
                            if (consume(plugin.getConfig().getInt("Consume.EnderPearl"), plugin.getConfig().getInt("Fuel"), p)) {
                                p.launchProjectile(EnderPearl.class);
                            }
                        } else if (p.getTargetBlock(null, 100).getTypeId() != 0) {
                            if (consume(plugin.getConfig().getInt("Consume.Teleport"), plugin.getConfig().getInt("Fuel"), p)) {
                                final Location loc = p.getTargetBlock(null, 100).getLocation();
                                if (loc.getBlock().getRelative(BlockFace.UP).getTypeId() == 0) {
                                    final Location tpLoc = loc.getBlock().getRelative(BlockFace.UP).getLocation();
                                    tpLoc.setPitch(p.getLocation().getPitch());
                                    tpLoc.setYaw(p.getLocation().getYaw());
                                    p.teleport(tpLoc);
                                } else if (loc.getBlock().getRelative(BlockFace.NORTH).getTypeId() == 0) {
                                    final Location tpLoc = loc.getBlock().getRelative(BlockFace.NORTH).getLocation();
                                    tpLoc.setPitch(p.getLocation().getPitch());
                                    tpLoc.setYaw(p.getLocation().getYaw());
                                    p.teleport(tpLoc);
                                } else if (loc.getBlock().getRelative(BlockFace.SOUTH).getTypeId() == 0) {
                                    final Location tpLoc = loc.getBlock().getRelative(BlockFace.SOUTH).getLocation();
                                    tpLoc.setPitch(p.getLocation().getPitch());
                                    tpLoc.setYaw(p.getLocation().getYaw());
                                    p.teleport(tpLoc);
                                } else if (loc.getBlock().getRelative(BlockFace.EAST).getTypeId() == 0) {
                                    final Location tpLoc = loc.getBlock().getRelative(BlockFace.EAST).getLocation();
                                    tpLoc.setPitch(p.getLocation().getPitch());
                                    tpLoc.setYaw(p.getLocation().getYaw());
                                    p.teleport(tpLoc);
                                } else if (loc.getBlock().getRelative(BlockFace.WEST).getTypeId() == 0) {
                                    final Location tpLoc = loc.getBlock().getRelative(BlockFace.WEST).getLocation();
                                    tpLoc.setPitch(p.getLocation().getPitch());
                                    tpLoc.setYaw(p.getLocation().getYaw());
                                    p.teleport(tpLoc);
                                }
                            }
                        }
                        // Removing the entry restarts the count; when the reset task runs later,
                        // it finds no entry and does nothing.
                        clicks.remove(p.getName());
                    } else {
                        clicks.put(p.getName(), 2);
                    }
                } else {
                    clicks.put(p.getName(), 1);
                    final String name = p.getName();
                    // 20 ticks is about one second at the normal server rate. The task clears the
                    // count whether or not three clicks were reached. The name is captured in a
                    // final local so the anonymous Runnable can use it.
                    plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

                        public void run() {
                            if (clicks.containsKey(name)) {
                                clicks.remove(name);
                            }
                        }
                    }, 20L);

                }
            }
        }
    }

    @EventHandler
    public void craftVortexManipulator(CraftItemEvent event) {
        // Covers any recipe whose result passes isVortexManipulator, not only the recipe this
        // plugin registers.
        if (isVortexManipulator(event.getRecipe().getResult())) {
            if (!event.getWhoClicked().hasPermission("VortexManipulator.Craft")) {
                event.setCancelled(true);
            }
        }
    }

    /**
     * Matches a clock that has PROTECTION_ENVIRONMENTAL at exactly level 10, which is what
     * onEnable builds. The display name is not checked, so a renamed item still matches.
     */
    public static boolean isVortexManipulator(final ItemStack is) {
        if (is != null && is.getType() == Material.WATCH) {
            if (is.containsEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL)) {
                if (is.getEnchantmentLevel(Enchantment.PROTECTION_ENVIRONMENTAL) == 10) {
                    return true;
                }
            }
        }
        return false;
    }

    /*
     * Consume Fuel from inventory
     */
    public boolean consume(final int needed, final int id, final Player p) {
        // A cost of zero or a fuel id of zero disables fuel, so the action goes ahead without
        // touching the inventory.
        if (needed == 0 || id == 0) {
            return true; // Fuel is unused
        }

        final PlayerInventory inven = p.getInventory();
        // Fuel is a numeric material id taken from the config. An id with no matching material
        // makes every fueled action fail.
        final Material mat = Material.getMaterial(id);
        int taken = 0;

        if (mat == null) { // if no Material exists for the config id
            return false;
        }

        if (inven.contains(mat)) { // if the inventory contains the necessary material

            final ItemStack[] contents = inven.getContents();

            // Walks the slots in order, taking part of a larger stack or clearing whole stacks.
            // Example: with needed 2 and stacks of 1 and 5, the first stack is cleared (taken 1)
            // and the second drops to 4 (taken 2).
            for (int i = 0; (taken <= needed) && (i < contents.length); i++) {
                if (contents[i] != null) {
                    if (contents[i].getType() == mat) {
                        if (contents[i].getAmount() > (needed - taken)) {
                            contents[i].setAmount(contents[i].getAmount() - (needed - taken));
                            taken = needed;
                        } else if (contents[i].getAmount() <= (needed - taken)) {
                            taken += contents[i].getAmount();
                            contents[i] = null;
                        }
                    }
                }
            }

            // The contents are written back and resent to the client only when the full amount was
            // found. With too little fuel the method returns false.
            if (taken == needed) {
                inven.setContents(contents);
                p.updateInventory();
                return true;
            }
        }
        return false; // if the consume was not successful
    }
}
