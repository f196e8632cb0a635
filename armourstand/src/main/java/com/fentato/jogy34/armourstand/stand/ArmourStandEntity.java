/*
 * Bukkit-side wrapper for an ArmourStand: it reports a custom entity type, exposes the stand's
 * owner and routes a single item to the matching equipment slot. Four static material lists pick
 * the slot, helmets plus pumpkin and skull to 4, chestplates to 3, leggings to 2, boots to 1, and
 * anything else to the hand slot 0. All four teleport overloads return false, so the Bukkit entity
 * never moves through teleport.
 */
package com.fentato.jogy34.armourstand.stand;

import com.fentato.jogy34.armourstand.general.ArmourStandMain;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;

public class ArmourStandEntity extends CraftPlayer
{
	public ArmourStandEntity(CraftServer server, ArmourStand stand)
	{
		super(server, stand);
		this.stand = stand;
	}
	
	/**
	 * Registered through ArmourStandMain.addEntityType when this class initializes;
	 * ArmourStand.remove compares entity types against this value.
	 */
	public static final EntityType ARMOUR_STAND_TYPE = ArmourStandMain.addEntityType("ARMOUR_STAND", "Armour Stand", ArmourStandEntity.class, -1, false);
	protected ArmourStand stand;
	
	public EntityType getType()
	{
		return ARMOUR_STAND_TYPE;
	}
	
	public String getOwner()
	{
		return stand.getOwner();
	}
	
	/**
	 * Besides helmets, the head list includes PUMPKIN and SKULL_ITEM.
	 */
	public static List<Material> helm = new ArrayList<Material>();
	static
	{
		helm.add(Material.LEATHER_HELMET);
		helm.add(Material.CHAINMAIL_HELMET);
		helm.add(Material.IRON_HELMET);
		helm.add(Material.GOLD_HELMET);
		helm.add(Material.DIAMOND_HELMET);
		helm.add(Material.PUMPKIN);
		helm.add(Material.SKULL_ITEM);
	}
	
	public static List<Material> chest = new ArrayList<Material>();
	static
	{
		chest.add(Material.LEATHER_CHESTPLATE);
		chest.add(Material.CHAINMAIL_CHESTPLATE);
		chest.add(Material.IRON_CHESTPLATE);
		chest.add(Material.GOLD_CHESTPLATE);
		chest.add(Material.DIAMOND_CHESTPLATE);
	}
	
	public static List<Material> legs = new ArrayList<Material>();
	static
	{
		legs.add(Material.LEATHER_LEGGINGS);
		legs.add(Material.CHAINMAIL_LEGGINGS);
		legs.add(Material.IRON_LEGGINGS);
		legs.add(Material.GOLD_LEGGINGS);
		legs.add(Material.DIAMOND_LEGGINGS);
	}
	
	public static List<Material> feet = new ArrayList<Material>();
	static
	{
		feet.add(Material.LEATHER_BOOTS);
		feet.add(Material.CHAINMAIL_BOOTS);
		feet.add(Material.IRON_BOOTS);
		feet.add(Material.GOLD_BOOTS);
		feet.add(Material.DIAMOND_BOOTS);
	}
	
	/**
	 * Null or AIR clears all five slots, since setArmour turns null into AIR. Otherwise the first
	 * list containing the material wins: DIAMOND_BOOTS goes to slot 1, and an item in no list,
	 * such as a stick, goes to the hand slot 0 and replaces what was held.
	 */
	public void addEquipment(ItemStack item)
	{
		if(item == null || item.getType() == Material.AIR)
		{
			stand.setArmour(4, item);
			stand.setArmour(3, item);
			stand.setArmour(2, item);
			stand.setArmour(1, item);
			stand.setArmour(0, item);
		}
		else if(helm.contains(item.getType()))
		{
			stand.setArmour(4, item);
		}
		else if(chest.contains(item.getType()))
		{
			stand.setArmour(3, item);
		}
		else if(legs.contains(item.getType()))
		{
			stand.setArmour(2, item);
		}
		else if(feet.contains(item.getType()))
		{
			stand.setArmour(1, item);
		}
		else
		{
			stand.setArmour(0, item);
		}
	}
	
	public ArmourStand getArmourStand()
	{
		return stand;
	}
	
	/**
	 * Returns false without moving the stand; the other three overloads do the same.
	 */
	@Override
	public boolean teleport(Entity destination)
	{
		return false;
	}

	@Override
	public boolean teleport(Entity destination, PlayerTeleportEvent.TeleportCause cause)
	{
		return false;
	}

	@Override
	public boolean teleport(Location location)
	{
		return false;
	}

	@Override
	public boolean teleport(Location location, PlayerTeleportEvent.TeleportCause cause)
	{
		return false;
	}
}
