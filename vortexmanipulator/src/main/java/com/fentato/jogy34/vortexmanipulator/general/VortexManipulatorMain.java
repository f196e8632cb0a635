/*
 * Plugin entry point. On enable it registers the event listener, writes default config values for
 * the item name, fuel id and per-action costs, builds the clock item that the listener recognizes,
 * and registers its crafting recipe. The /VortexManipulator or /VM command either prints help or
 * moves a held item into an empty chestplate slot, where the listener's three-click path can use
 * it.
 */
package com.fentato.jogy34.vortexmanipulator.general;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class VortexManipulatorMain extends JavaPlugin {

    public void onEnable() {

        // Registration happens inside the EventListeners constructor. The listener reads config
        // values on each event, so the defaults written below still apply.
        new EventListeners(this);

        // Configuration File ===================================
        if (!getConfig().contains("Name")) {
            // Each default is written only when its key is missing, so edited values survive
            // restarts. saveConfig then persists any keys that were added.
            getConfig().set("Name", "&6Vortex Manipulator");
        }
        if (!getConfig().contains("Fuel")) {
        	// A legacy numeric material id passed to Material.getMaterial by consume; setting it
        	// to 0 turns fuel off.
        	getConfig().set("Fuel", 331);
        }
        if (!getConfig().contains("Consume.EnderPearl")) {
            getConfig().set("Consume.EnderPearl", 1);
        }
        if (!getConfig().contains("Consume.Teleport")) {
            getConfig().set("Consume.Teleport", 2);
        }
        saveConfig();

        // ItemStack Creation ===================================
        final ItemStack stack = new ItemStack(Material.WATCH, 1);
        final ItemMeta meta = stack.getItemMeta();
        // Converts '&' color codes in the configured name to chat colors. The name only labels the
        // item, since isVortexManipulator ignores it.
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Name")));
        // Passing true allows level 10 past the normal enchantment limit. This exact enchantment
        // and level is what isVortexManipulator looks for.
        meta.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 10, true);
        stack.setItemMeta(meta);

        // Recipe Creation ======================================
        final ShapedRecipe recipe = new ShapedRecipe(stack);
        // Ender pearls sit in the top-left and bottom-right corners and eyes of ender in the other
        // two. Diamonds go top and bottom middle, leather left and right, and a clock in the
        // centre.
        recipe.shape("IDY", "LGL", "YDI");
        recipe.setIngredient('L', Material.LEATHER);
        recipe.setIngredient('I', Material.ENDER_PEARL);
        recipe.setIngredient('Y', Material.EYE_OF_ENDER);
        recipe.setIngredient('D', Material.DIAMOND);
        recipe.setIngredient('G', Material.WATCH);

        getServer().addRecipe(recipe);

        getLogger().info("Vortex Manipulator has been enabled");
    }

    public void onDisable() {
        getLogger().info("Vortex Manipulator has been disabled");
    }

    public boolean onCommand(final CommandSender sender, final Command cmd, final String commandLabel, final String[] args) {
        // Returning false for any other command name lets Bukkit show that command's usage.
        if (!cmd.getName().equalsIgnoreCase("VortexManipulator") && !cmd.getName().equalsIgnoreCase("VM")) {
            return false;
        }

        if (args.length == 0) {
            sender.sendMessage(ChatColor.RED + "[Vortex Manipulator] type /VM help for help");
        } else if (args[0].equalsIgnoreCase("Equip")) {
            if (!(sender instanceof Player)) {
                sender.sendMessage(ChatColor.RED + "[Vortex Manipulator] You must be a player to do that");
                return true;
            }
            final Player p = (Player) sender;
            if (!p.hasPermission("VortexManipulator.Equip")) {
                p.sendMessage(ChatColor.RED + "[Vortex Manipulator] You do not have permission to equip your " + "Vortex Manipulator");
                return true;
            }
            if (EventListeners.isVortexManipulator(p.getItemInHand())) {
                // Equips only into an empty chestplate slot. If something is already worn there,
                // nothing happens and no message is sent.
                if (p.getInventory().getChestplate() == null || p.getInventory().getChestplate().getTypeId() == 0) {
                    // One item is cloned into the slot and one is removed from the hand stack. The
                    // hand is cleared when it held just one.
                    final ItemStack chestWatch = p.getItemInHand().clone();
                    chestWatch.setAmount(1);
                    p.getInventory().setChestplate(chestWatch);

                    final int amt = p.getItemInHand().getAmount();
                    if (amt == 1) {
                        p.setItemInHand(null);
                    } else {
                        p.getItemInHand().setAmount(amt - 1);
                    }
                }
            } else {
                p.sendMessage(ChatColor.RED + "[Vortex Manipulator] You are not holding a " + "Vortex Manipulator in your hand");
            }
        } else if (args[0].equalsIgnoreCase("Help")) {
            sender.sendMessage(ChatColor.GOLD + "========== Vortex Manipulator Help (1/1) ==========");
            sender.sendMessage(ChatColor.GOLD + "- All Commands start with /VortexManipulator or /VM");
            sender.sendMessage(ChatColor.GOLD + ">> Help ~ shows this screen");
            sender.sendMessage(ChatColor.GOLD + ">> Equip ~ Equips the vortex manipulator for quick use");
            sender.sendMessage(ChatColor.GOLD + "===================================================");
            sender.sendMessage(ChatColor.GOLD + "Right click with a Vortex Manipulator to teleport up to " + "100 blocks where you are looking. Sneak and right click " + "with one to throw an ender pearl.");
            sender.sendMessage(ChatColor.GOLD + "When Equiped it will take up your Chestplate spot. To use" + " left click with an empty hand 3 times in less than 1 second" + " and you will do the same thing as if you were holding it.");
        }
        // Returns true for every handled case, including unknown subcommands, which get no reply.
        return true;
    }
}
