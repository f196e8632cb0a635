/*
 * Listens for inventory clicks, item pickups and brewing, and writes a configured display name
 * onto the affected item stacks. getNewName resolves that name from the plugin config: potions by
 * TYPE.level, other materials by numbered entries TYPE.1, TYPE.2 and so on tried in order, with
 * TYPE.default as fallback. The handlers only apply the returned name; a null result leaves the
 * item unchanged.
 */
package com.fentato.jogy34.autorename.general;

import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.BrewEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.Potion;
import org.bukkit.potion.PotionType;

public class EventListeners implements Listener {

	private AutoRenameMain plugin;

	public EventListeners(AutoRenameMain plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.plugin = plugin;
	}

	@EventHandler
	public void onClick(InventoryClickEvent event) {
		// The clicked slot may be empty; getNewName returns null for a null stack, so nothing is
		// changed.
		ItemStack is = event.getCurrentItem();
		String name = getNewName(is);
		if (name != null) {
			ItemMeta im = is.getItemMeta();
			im.setDisplayName(name);
			is.setItemMeta(im);
		}
	}

	@EventHandler
	public void brewPotion(BrewEvent event) {
		// Runs one tick later so the three slots are read after this event has been handled.
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

			@Override
			public void run() {
				ItemStack is0 = event.getContents().getItem(0);
				ItemStack is1 = event.getContents().getItem(1);
				ItemStack is2 = event.getContents().getItem(2);
				String name0 = getNewName(is0);
				String name1 = getNewName(is1);
				String name2 = getNewName(is2);
				if (name0 != null) {
					ItemMeta im = is0.getItemMeta();
					im.setDisplayName(name0);
					is0.setItemMeta(im);
				}
				if (name1 != null) {
					ItemMeta im = is1.getItemMeta();
					im.setDisplayName(name1);
					is1.setItemMeta(im);
				}
				if (name2 != null) {
					ItemMeta im = is2.getItemMeta();
					im.setDisplayName(name2);
					is2.setItemMeta(im);
				}
			}

		}, 1);
	}

	@EventHandler
	public void onPickup(PlayerPickupItemEvent event) {
		ItemStack is = event.getItem().getItemStack();
		String name = getNewName(is);
		if (name != null) {
			ItemMeta im = is.getItemMeta();
			im.setDisplayName(name);
			is.setItemMeta(im);
		}
	}

	private String getNewName(ItemStack is) {
		if (is == null) {
			return null;
		}
		// For potions the name is set on the stack here rather than returned, and control then
		// falls through to the POTION.default check below.
		if (is.getType() == Material.POTION) {
			Potion p = Potion.fromItemStack(is);
			if (p != null && p.getType() != PotionType.WATER) {
				System.out.println(p.getType().toString() + ";" + p.getLevel());
				if (plugin.getConfig().contains(p.getType().toString() + "." + p.getLevel())) {
					String name = plugin.getConfig().getString(p.getType().toString() + "." + p.getLevel());
					name = ChatColor.translateAlternateColorCodes('&', name);
					ItemMeta im = is.getItemMeta();
					im.setDisplayName(name);
					is.setItemMeta(im);
				}
			}
		} else if (plugin.getConfig().contains(is.getType().toString() + ".1")) {//Has recipes loaded
			/*
			 * Plan: check each recipe to see if this fits.
			 * If not, see if default exists, and use that. Else leave item the same.
			 */
			boolean use = true;
			// Stops at the first missing index, so entries must be numbered contiguously from 1;
			// with BOW.1 and BOW.3 but no BOW.2, BOW.3 is never checked. The first entry that
			// matches wins.
			for (int i = 1; plugin.getConfig().contains(is.getType().toString() + "." + i); i++) {
				use = true;
				if (plugin.getConfig().contains(is.getType().toString() + "." + i + ".data")) {
					System.out.println("Has a Data section");
					int data = plugin.getConfig().getInt(is.getType().toString() + "." + i + ".data");
					System.out.println("Data: " + data);
					// Example: WOOL.1.data is 1, so white wool with data 0 fails here and falls
					// through to WOOL.default.
					if (data != is.getData().getData()) {
						System.out.println(data + " v.s. " + is.getData().getData());
						use = false;
					}
				}

				if (plugin.getConfig().contains(is.getType().toString() + "." + i + ".enchants") && use) {
					List<String> enchants = plugin.getConfig().getStringList(
							is.getType().toString() + "." + i + ".enchants");
					// Enchanted books keep their enchantments as stored enchants, so a
					// single-entry list is checked against those; longer lists on books go to the
					// general branch.
					if (is.getType() == Material.ENCHANTED_BOOK && enchants.size() == 1) {
						EnchantmentStorageMeta ism = (EnchantmentStorageMeta) is.getItemMeta();
						String[] enchs = enchants.get(0).split(":");
						String name = enchs[0];
						// A missing level throws ArrayIndexOutOfBoundsException and a non-numeric
						// one throws NumberFormatException; either one marks the entry as not
						// matching.
						try{
							int level = Integer.parseInt(enchs[1]);
							Enchantment ench = Enchantment.getByName(name);
							if(ench == null){
								use = false;
							}
							if(ism.getStoredEnchants().containsKey(ench)){
								if(ism.getStoredEnchantLevel(ench) != level){
									use = false;
								}
							}else{
								use = false;
							}
						}catch(Exception e){
							use = false;
						}
					} else {
						for (int a = 0; a < enchants.size(); a++) {
							String[] enchs = enchants.get(a).split(":");
							// The item's enchantment count must equal the list size, so BOW.1 with
							// ARROW_DAMAGE:1 matches a bow with only Power I, not one that also
							// has Infinity.
							if(enchants.size() != is.getEnchantments().size() && enchs.length >= 2){
								use = false;
								break;
							}
							String name = enchs[0];
							try {
								int level = Integer.parseInt(enchs[1]);
								Enchantment ench = Enchantment.getByName(name);
								if (ench == null) {
									use = false;
									break;
								}
								Map<Enchantment, Integer> added = is.getEnchantments();
								if (!added.containsKey(ench)) {
									use = false;
									break;
								}
								if (added.get(ench) != level) {
									use = false;
									break;
								}
							} catch (Exception e) {
								use = false;
								break;
							}
						}
					}
				}
				// A matched entry without a name returns null at once, so the default name is not
				// applied.
				if (use) {
					String name = plugin.getConfig().getString(is.getType().toString() + "." + i + ".name");
					return name == null ? null : ChatColor.translateAlternateColorCodes('&', name);
				}
			}
		}
		// Reached when no numbered entry matched, when the material has none, or after the potion
		// branch.
		if (plugin.getConfig().contains(is.getType().toString() + ".default")) {
			return ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString(
					is.getType().toString() + ".default"));
		}
		return null;
	}
}
