/*
 * Enforces exact ingredient matching in villager trade windows. For each click on a merchant's
 * input or result slot, it reads the currently selected trade through reflection on the server's
 * merchant inventory. Items placed in an input slot must be similar (same type and metadata, any
 * amount) to that recipe's ingredient. Taking the result is refused while any input differs, and
 * the mismatched inputs are handed back to the player.
 */
package com.fentato.jogy34.strictvillagers.general;

import java.lang.reflect.Field;

import net.minecraft.server.v1_7_R3.IMerchant;
import net.minecraft.server.v1_7_R3.InventoryMerchant;
import net.minecraft.server.v1_7_R3.MerchantRecipe;
import net.minecraft.server.v1_7_R3.MerchantRecipeList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftHumanEntity;
import org.bukkit.craftbukkit.v1_7_R3.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_7_R3.inventory.CraftItemStack;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;

public class EventListeners implements Listener {

	/**
	 * Registration happens here, so constructing one instance is all the plugin needs to activate
	 * the handler.
	 */
	public EventListeners(StrictVillagersMain plugin){
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void testAgainstWrongMetadata(InventoryClickEvent event) {
		boolean shouldCancel = false;
		// Only raw slots 0–2 of a merchant window are checked: the two input slots when the cursor
		// holds something, and the result slot 2 even with an empty cursor.
		if (((event.getCursor() != null && event.getCursor().getTypeId() != 0) || event.getRawSlot() == 2 ) && event.getInventory().getType() == InventoryType.MERCHANT && event.getRawSlot() < 3){
			CraftInventory ci = (CraftInventory) event.getInventory();
			InventoryMerchant im = (InventoryMerchant) ci.getInventory();
			// If reflection or a cast fails before any check runs, the catch leaves shouldCancel
			// false and the click goes ahead.
			try {
				Field iMerchantField = im.getClass().getDeclaredField("merchant");
				Field eField = im.getClass().getDeclaredField("e");
				eField.setAccessible(true);
				iMerchantField.setAccessible(true);
				IMerchant imer = (IMerchant) iMerchantField.get(im);
				int recipe = (int) eField.get(im); //recipe number currently selected
				MerchantRecipeList mrl = imer.getOffers(((CraftHumanEntity) event.getWhoClicked()).getHandle());
				MerchantRecipe mr = (MerchantRecipe) mrl.get(recipe);
				
				ItemStack cursor = event .getCursor();
				ItemStack is;
				switch (event.getRawSlot()){
				case 0:
					is = CraftItemStack.asBukkitCopy(mr.getBuyItem1());
					// A slot whose recipe ingredient is empty or air accepts nothing, e.g. slot 1
					// for a one-item trade.
					if (is != null && is.getType() != Material.AIR){
						if (!is.isSimilar(cursor)){
							shouldCancel = true;
						}
					} else {
						shouldCancel = true;
					}
					break;
				case 1:
					is = CraftItemStack.asBukkitCopy(mr.getBuyItem2());
					if (is != null && is.getType() != Material.AIR){
						if (!is.isSimilar(cursor)){
							shouldCancel = true;
						}
					} else {
						shouldCancel = true;
					}
					break;
				case 2:
					HumanEntity he = event.getWhoClicked();
					ItemStack is1 = CraftItemStack.asBukkitCopy(mr.getBuyItem1());
					ItemStack is2 = CraftItemStack.asBukkitCopy(mr.getBuyItem2());
					ItemStack trade1 = event.getInventory().getItem(0);
					ItemStack trade2 = event.getInventory().getItem(1);
					// A mismatched input goes back to the player: into their inventory if
					// firstEmpty finds a free slot (it returns -1 when full), otherwise dropped at
					// their location. The slot is then cleared.
					if (trade1 != null && trade1.getType() != Material.AIR && !trade1.isSimilar(is1)){
						shouldCancel = true;
						if (he.getInventory().firstEmpty() >= 0){
							he.getInventory().addItem(trade1);
						} else {
							he.getLocation().getWorld().dropItemNaturally(he.getLocation(), trade1);
						}
						event.getInventory().setItem(0, null);
					}
					
					if (trade2 != null && trade2.getType() != Material.AIR && !trade2.isSimilar(is2)){
						shouldCancel = true;
						if (he.getInventory().firstEmpty() >= 0){
							he.getInventory().addItem(trade2);
						} else {
							he.getLocation().getWorld().dropItemNaturally(he.getLocation(), trade2);
						}
						event.getInventory().setItem(1, null);
					}
				}

				
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (shouldCancel){
				// Cancelling alone leaves the client showing the moved item, so the inventory is
				// resent afterwards.
				event.setResult(Event.Result.DENY);
				event.setCancelled(true);
				((Player)event.getWhoClicked()).updateInventory();
			}
		}
	}
	
}
