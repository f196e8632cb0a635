/*
 * Hooks two server events for the custom stand entity. When a player right-clicks a stand, the
 * item in their hand goes onto it if they own it or hold the advanced permission; anyone else is
 * told who owns it. When any entity tries to target a stand, the targeting is cancelled.
 */
package com.fentato.jogy34.armourstand.general;

import com.fentato.jogy34.armourstand.stand.ArmourStandEntity;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class ArmourStandListeners implements Listener
{
	public ArmourStandListeners(ArmourStandMain plugin)
	{
		// Registering in the constructor means creating the object is enough to switch both
		// handlers on, which ArmourStandMain does once in onEnable.
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onRightClickArmourStand(PlayerInteractEntityEvent event)
	{
		// The cast below relies on every entity of this type being an ArmourStandEntity.
		if(event.getRightClicked().getType() == ArmourStandEntity.ARMOUR_STAND_TYPE)
		{
			ArmourStandEntity stand = (ArmourStandEntity)event.getRightClicked();
			if(event.getPlayer().hasPermission("ArmourStand.Advanced") || event.getPlayer().getName().equals(stand.getOwner()))
			{
				((ArmourStandEntity)event.getRightClicked()).addEquipment(event.getPlayer().getItemInHand());
			}
			else if(!event.getPlayer().getName().equals(stand.getOwner()))
			{
				event.getPlayer().sendMessage(ChatColor.RED + "[ArmourStand] That is " + stand.getOwner() + "'s Armour Stand");
			}
		}
	}

	@EventHandler
	public void onEntityTargetArmourStand(EntityTargetEvent event)
	{
		if(event.getTarget() != null && event.getTarget().getType() == ArmourStandEntity.ARMOUR_STAND_TYPE)
		{
			event.setCancelled(true);
		}
	}
}
