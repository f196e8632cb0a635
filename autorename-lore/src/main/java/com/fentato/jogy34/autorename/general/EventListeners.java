/*
 * Gives items display names and lore from the plugin config when a player clicks one in an
 * inventory, picks one up, or a brew finishes. Each handler passes its item stacks to one shared
 * routine, setNameAndLore. That routine reads the config on every call, so an AR-Reload affects
 * later events. Potions are looked up by potion type and level. Other items are looked up by
 * material through numbered entries filtered by data value and enchantments, with a default name
 * as fallback.
 */
package com.fentato.jogy34.autorename.general;

import java.util.ArrayList;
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
	
	/**
	 * Registering in the constructor means creating the object is enough to start receiving
	 * events.
	 */
	public EventListeners(AutoRenameMain plugin){
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onClick(InventoryClickEvent event){
		setNameAndLore(event.getCurrentItem());
	}
	
	@EventHandler
	public void brewPotion(BrewEvent event){
		// Runs one tick later, after the brew event is handled, so slots 0 to 2 hold the brewed
		// potions rather than their ingredients.
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
			public void run() {
				ItemStack is0 = event.getContents().getItem(0);
				ItemStack is1 = event.getContents().getItem(1);
				ItemStack is2 = event.getContents().getItem(2);
				setNameAndLore(is0);
				setNameAndLore(is1);
				setNameAndLore(is2);
			}
		}, 1);
	}
	@EventHandler
	public void onPickup(PlayerPickupItemEvent event){
		setNameAndLore(event.getItem().getItemStack());
	}
	@SuppressWarnings("deprecation")
	private void setNameAndLore(ItemStack is){
		// An empty clicked slot or empty brewing slot can give null.
		if(is == null)
			return;
		
		// Set when a potion name or a numbered entry's name is applied. It blocks the default name
		// below.
		boolean named = false;
		if(is.getType() == Material.POTION){
			Potion p = Potion.fromItemStack(is);
			if(p != null && p.getType() != PotionType.WATER){
				System.out.println(p.getType().toString()+";"+p.getLevel());
				// For example, a level 1 SPEED potion reads key "SPEED.1", whose value is the name
				// itself, "&8RUN AWAY".
				if(plugin.getConfig().contains(p.getType().toString()+"."+p.getLevel())){
					String name = plugin.getConfig().getString(p.getType().toString()+"."+p.getLevel());
					name = ChatColor.translateAlternateColorCodes('&', name);
					ItemMeta im = is.getItemMeta();
					im.setDisplayName(name);
					is.setItemMeta(im);
					named = true;
				}
			}
		} else {
			// Entry 1 must exist. The loop then stops at the first missing number, so with entries
			// 1, 2 and 4, entry 4 is never read.
			if(plugin.getConfig().contains(is.getType().toString()+".1")){
				boolean use = true;
				for(int i = 1;plugin.getConfig().contains(is.getType().toString()+"."+i);i++){
					// Every entry that passes is applied in turn, so a later match overwrites an
					// earlier name.
					use = true;
					//Data compare
					if(plugin.getConfig().contains(is.getType().toString()+"."+i+".data")){
						System.out.println("Has a Data section");
						int data = plugin.getConfig().getInt(is.getType().toString()+"."+i+".data");
						System.out.println("Data: "+data);
						// For example, WOOL.1 with data 1 only matches wool whose data byte is 1.
						if(data != is.getData().getData()){
							System.out.println(data+" v.s. "+is.getData().getData());
							use = false;
						}
					}
					//Enchantment compare
					if(plugin.getConfig().contains(is.getType().toString()+"."+i+".enchants") && use){
						List<String> enchants = plugin.getConfig().getStringList(is.getType().toString()+"."+i+".enchants");
						// Enchanted books hold their enchantments as stored enchantments, so a
						// single-entry list is checked against those instead.
						if(is.getType() == Material.ENCHANTED_BOOK && enchants.size() == 1){
							EnchantmentStorageMeta ism = (EnchantmentStorageMeta)is.getItemMeta();
							// "ARROW_DAMAGE:1" splits into name ARROW_DAMAGE and level 1. An entry
							// without a level makes enchs[1] throw, which the catch turns into a
							// non-match.
							String[] enchs = enchants.get(0).split(":");
							String name = enchs[0];
							try {
								int level = Integer.parseInt(enchs[1]);
								Enchantment ench = Enchantment.getByName(name);
								if(ench == null)
									use = false;
								if(ism.getStoredEnchants().containsKey(ench)){
									if(ism.getStoredEnchantLevel(ench) != level)
										use = false;
								} else
									use = false;
							} catch(Exception e){
								use = false;
							}
						} else {
							for(int a = 0; a<enchants.size(); a++){
								String[] enchs = enchants.get(a).split(":");
								// The item's enchantment count must equal the list size. BOW.1
								// with one entry therefore rejects a bow carrying two
								// enchantments.
								if(enchants.size() != is.getEnchantments().size() && enchs.length >= 2){
									use = false;
									break;
								}
								String name = enchs[0];
								try {
									int level = Integer.parseInt(enchs[1]);
									Enchantment ench = Enchantment.getByName(name);
									if(ench == null)
										use = false;
									else {
										Map<Enchantment, Integer> added = is.getEnchantments();
										if(added.containsKey(ench)){
											// Both the enchantment and its exact level must match
											// the entry.
											if(added.get(ench) != level){
												use = false;
												break;
											}
										} else
											use = false;
									}
								} catch(Exception e){
									use = false;
								}
							}
						}
						
					}
					
					if(use){
						// An entry that passes all checks sets its name key, when it has one, as the
						// display name.
						String name = plugin.getConfig().getString(is.getType().toString()+"."+i+".name");
						List<String> lore = plugin.getConfig().getStringList(is.getType().toString()+"."+i+".lore");
						if(lore != null && lore.size()>0){
							// The raw strings are copied first so they can be re-added with &
							// colour codes translated.
							List<String> hold = new ArrayList<String>(lore);
							lore.clear();
							for(String s : hold)
								lore.add(ChatColor.translateAlternateColorCodes('&', s));
						}
						ItemMeta meta = is.getItemMeta();
						if(name != null){
							meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
							named = true;
						}
						if(lore != null && lore.size()>0)
							meta.setLore(lore);
						// The meta is written back to the stack so the name and lore take effect.
						is.setItemMeta(meta);
					}
				}
			}
		}
		// The default name is applied only when no entry above named the item, so for a type with
		// both, such as BOW, a matching numbered name stays.
		if(!named && plugin.getConfig().contains(is.getType().toString()+".default")){
			String name = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString(is.getType().toString()+".default"));
			ItemMeta meta = is.getItemMeta();
			meta.setDisplayName(name);
			is.setItemMeta(meta);
		}
		
	}
	
}
