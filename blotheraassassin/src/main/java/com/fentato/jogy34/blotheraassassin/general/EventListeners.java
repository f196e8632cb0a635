/*
 * Doubles damage for sneak attacks. When a sneaking player hits an entity directly, or with an
 * arrow they shot, the event's damage is doubled and truncated to a whole number. The attacker
 * then gets a gold chat message. Player victims holding the stop permission are spared unless the
 * attacker holds the wildcard permission.
 */
package com.fentato.jogy34.blotheraassassin.general;

import org.bukkit.ChatColor;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class EventListeners implements Listener {
	
	/**
	 * Registering in the constructor means creating the object is enough; the plugin keeps no
	 * reference to it.
	 */
	public EventListeners(BlotheraAssassinMain plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);

	}
	
	@EventHandler
	public void gettingAttacked(EntityDamageByEntityEvent event) {
		// Player Sneak Attack
		if(event.getDamager() instanceof Player) {
			Player player = (Player) event.getDamager();
			if(player.isSneaking()) {
				// Melee sneak attacks need one of these two permissions on the attacker.
				if(player.hasPermission("BlotheraAssassin.SneakAttack") || player.hasPermission("BlotheraAssassinMain.*")) {
					if(event.getEntity() instanceof Player) {
						Player suffering = (Player) event.getEntity();
						if(!suffering.hasPermission("BlotherAssassin.SneakAttack.Stop") || player.hasPermission("BlotheraAssassin.*")) {
							// Example: damage 3.5 doubles to 7.0, and the event is set to 7; the
							// int cast drops any fraction.
							double damage = event.getDamage() * 2;
							event.setDamage((int)damage);
							
							// damage/2 is the original damage, so the message reports the
							// undoubled value: an original of 1 gives "1 Heart", and an original
							// of 3 gives "3 Hearts".
							if(damage/2 == 1) {
								player.sendMessage(ChatColor.GOLD + "[Blothera Assassin] You hit " + suffering.getDisplayName() + " for a x2 hit of 1 Heart" );
							} else {
								player.sendMessage(ChatColor.GOLD + "[Blothera Assassin] You hit " + suffering.getDisplayName() + " for a x2 hit of " + (int) (damage/2)+ " Hearts");
							}
						}
					} else {
						// Non-player targets have no stop permission to check, so they are always
						// doubled; the message uses the entity type's name.
						double damage = event.getDamage() * 2;
						event.setDamage((int)damage);
								
						if(damage/2 == 1) {
							player.sendMessage(ChatColor.GOLD + "[Blothera Assassin] You hit a " + event.getEntity().getType().getName() + " for a x2 hit of 1 Heart" );
						} else {
							player.sendMessage(ChatColor.GOLD + "[Blothera Assassin] You hit a " + event.getEntity().getType().getName() + " for a x2 hit of " + (int) (damage/2)+ " Hearts");
						}
					}
				}
			}
		}
		// Arrow Sneak Attack
		if(event.getDamager() instanceof Arrow) {
			Arrow arrow = (Arrow) event.getDamager();
			if(arrow.getShooter() instanceof Player) {
				// The shooter is checked for sneaking when the arrow hits, not when it was fired.
				Player player = (Player) arrow.getShooter();
				if(player.isSneaking()) {
					if(event.getEntity() instanceof Player) {
						Player suffering = (Player) event.getEntity();
						if(!suffering.hasPermission("BlotherAssassin.SneakAttack.Stop") || player.hasPermission("BlotheraAssassin.*")) {
							double damage = event.getDamage() * 2;
							event.setDamage((int)damage);
							
							if(damage/2 == 1) {
								player.sendMessage(ChatColor.GOLD + "[Blothera Assassin] You hit " + suffering.getDisplayName() + " for a x2 hit of 1 Heart" );
							} else {
								player.sendMessage(ChatColor.GOLD + "[Blothera Assassin] You hit " + suffering.getDisplayName() + " for a x2 hit of " + (int) (damage/2)+ " Hearts");
							}
						}
					} else {
						// Same doubling and message as the melee branch for non-player targets.
						double damage = event.getDamage() * 2;
						event.setDamage((int)damage);
								
						if(damage/2 == 1) {
							player.sendMessage(ChatColor.GOLD + "[Blothera Assassin] You hit a " + event.getEntity().getType().getName() + " for a x2 hit of 1 Heart" );
						} else {
							player.sendMessage(ChatColor.GOLD + "[Blothera Assassin] You hit a " + event.getEntity().getType().getName() + " for a x2 hit of " + (int) (damage/2)+ " Hearts");
						}
					}
				}
			}
		}
		
	}
}
