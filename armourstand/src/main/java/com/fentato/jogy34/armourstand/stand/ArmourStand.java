/*
 * Spawns fake server-side players that act as invulnerable equipment displays at a location, and
 * keeps the ones built by the full constructor in a static registry so they can be removed or
 * saved together. The full constructor gives the player a no-op connection and a custom Bukkit
 * wrapper, places it, swings its yaw over twenty ticks and applies the equipment ten ticks later
 * through setArmour. setArmour stores both the Bukkit item and its NMS copy and broadcasts an
 * equipment packet. saveAll writes the registry to the plugin config under numeric keys listed in
 * "IDs".
 */
package com.fentato.jogy34.armourstand.stand;

import com.fentato.jogy34.armourstand.general.ArmourStandMain;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.v1_7_R3.EntityPlayer;
import net.minecraft.server.v1_7_R3.MinecraftServer;
import net.minecraft.server.v1_7_R3.PacketPlayOutEntityEquipment;
import net.minecraft.server.v1_7_R3.PlayerInteractManager;
import net.minecraft.server.v1_7_R3.World;
import net.minecraft.server.v1_7_R3.WorldServer;
import net.minecraft.util.com.mojang.authlib.GameProfile;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.craftbukkit.v1_7_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R3.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

public class ArmourStand extends EntityPlayer
{
	/**
	 * Only the full constructor adds to this list, and saveAll uses the list index as the config
	 * key, so keys are renumbered after any removal.
	 */
	protected static List<ArmourStand> all = new ArrayList<ArmourStand>();
	/**
	 * These Bukkit items mirror the NMS inventory slots so that saveAll can write them without
	 * converting back.
	 */
	protected ItemStack carried;
	protected ItemStack feet;
	protected ItemStack legs;
	protected ItemStack chest;
	protected ItemStack head;
	protected String owner;
	
	public ArmourStand(World w)
	{
		// The profile id is a random UUID without dashes, and die() marks the entity dead straight
		// away, so a stand built this way is never registered in all or added to the world.
		super(MinecraftServer.getServer(), (WorldServer) w, new GameProfile(UUID.randomUUID().toString().replace("-", ""), "_"), new PlayerInteractManager(w));
		this.die();
	}
	
	public ArmourStand(Location loc, String owner)
	{
		// All five slots start as AIR stacks rather than null, so saveAll never writes a null item
		// for a fresh stand.
		this(loc, new ItemStack(Material.AIR), new ItemStack(Material.AIR), new ItemStack(Material.AIR), new ItemStack(Material.AIR), new ItemStack(Material.AIR), owner);
	}
	
	public ArmourStand(final Location loc, final ItemStack carried, final ItemStack feet, final ItemStack legs, final ItemStack chest, final ItemStack head, String owner)
	{
		super(MinecraftServer.getServer(), ((CraftWorld) loc.getWorld()).getHandle(), new GameProfile(UUID.randomUUID().toString().replace("-", ""), " "), new PlayerInteractManager(((CraftWorld) loc.getWorld()).getHandle()));
		// Installed before world.addEntity at the end of this constructor, so packet sends aimed
		// at this player land in the no-op PsudoPlayerConnection.
		this.playerConnection = new PsudoPlayerConnection(this);
		// Replacing the wrapper makes getBukkitEntity return an ArmourStandEntity, whose type
		// remove() checks and which refuses teleports.
		this.bukkitEntity = new ArmourStandEntity((CraftServer) Bukkit.getServer(), this);
		this.owner = owner;
		// Pitch is forced to 0 whatever the location says.
		this.setPositionRotation(loc.getX(), loc.getY(), loc.getZ(), loc.getYaw(), 0);
		// The yaw goes to loc+45 now, loc-45 after 10 ticks and back to loc after 20; for a yaw of
		// 90 that is 135, then 45, then 90.
		this.setYaw(loc.getYaw() + 45);
		Bukkit.getScheduler().scheduleSyncDelayedTask(ArmourStandMain.plugin, new Runnable()
		{
			public void run()
			{
				setYaw(loc.getYaw() - 45);
				Bukkit.getScheduler().scheduleSyncDelayedTask(ArmourStandMain.plugin, new Runnable()
				{
					public void run()
					{
						setYaw(loc.getYaw());
					}
				}, 10);
			}
		}, 10);
		// Equipment is applied one tick-batch later, after addEntity has run, so the packets from
		// setArmour go out for an entity that is already in the world.
		Bukkit.getScheduler().scheduleSyncDelayedTask(ArmourStandMain.plugin, new Runnable() {
			public void run()
			{
				setArmour(0, carried);
				setArmour(1, feet);
				setArmour(2, legs);
				setArmour(3, chest);
				setArmour(4, head);
			}
		}, 10);
		all.add(this);
		this.world.addEntity(this);
	}
	
	/**
	 * Always true, whatever the damage source.
	 */
	public boolean isInvulnerable()
	{
		return true;
	}
	
	/**
	 * Slot 0 is the held item and slots 1 to 4 are feet, legs, chest and head, stored in armor[0]
	 * to armor[3]; any other slot is ignored and null becomes AIR. The same slot number goes into
	 * the equipment packet.
	 */
	public void setArmour(int slot, ItemStack item)
	{
		if(slot >= 0 && slot <= 4)
		{
			if(item == null)
			{
				item = new ItemStack(Material.AIR);
			}
			switch (slot)
			{
				case 0:
					inventory.items[0] = CraftItemStack.asNMSCopy(item);
					// Pointing the hand index at 0 makes items[0] the held item.
					inventory.itemInHandIndex = 0;
					carried = item;
					break;
				case 1:
					inventory.armor[0] = CraftItemStack.asNMSCopy(item);
					feet = item;
					break;
				case 2:
					inventory.armor[1] = CraftItemStack.asNMSCopy(item);
					legs = item;
					break;
				case 3:
					inventory.armor[2] = CraftItemStack.asNMSCopy(item);
					chest = item;
					break;
				case 4:
					inventory.armor[3] = CraftItemStack.asNMSCopy(item);
					head = item;
					break;
				default:
					break;
			}
			((WorldServer) this.world).getTracker().a(this, new PacketPlayOutEntityEquipment(this.getId(), slot, CraftItemStack.asNMSCopy(item)));
		}
	}
	
	/**
	 * Sets both yaw and aP to the same value.
	 */
	public void setYaw(float yaw)
	{
		this.yaw = yaw;
		aP = yaw;
	}
	
	/**
	 * Removes every registered Bukkit entity, then empties the registry; nothing is saved here.
	 */
	public static void removeAll()
	{
		for(ArmourStand stand : all)
		{
			stand.getBukkitEntity().remove();
		}
		all.clear();
	}
	
	/**
	 * Keys listed under the old "IDs" are cleared first so stands gone since the last save leave
	 * nothing behind. Stands are then renumbered from 0: three stands give sections "0", "1" and
	 * "2" and IDs ["0","1","2"].
	 */
	public static void saveAll(ArmourStandMain plugin)
	{
		FileConfiguration config = plugin.getConfig();
		List<String> ids = config.getStringList("IDs");
		for(String s : ids)
		{ 
			config.set(s, null);
		}
		ids.clear();
		for(int i = 0; i < all.size(); i++)
		{
			ids.add(i + "");
			ArmourStand as = all.get(i);
			Location loc = as.getBukkitEntity().getLocation();
			config.set(i + ".World", loc.getWorld().getName());
			config.set(i + ".X", loc.getX());
			config.set(i + ".Y", loc.getY());
			config.set(i + ".Z", loc.getZ());
			config.set(i + ".Yaw", loc.getYaw());
			config.set(i + ".Owner", as.owner);
			config.set(i + ".Carried", as.carried);
			config.set(i + ".Feet", as.feet);
			config.set(i + ".Legs", as.legs);
			config.set(i + ".Chest", as.chest);
			config.set(i + ".Head", as.head); 
		}
		config.set("IDs", ids);
		plugin.saveConfig();
	}
	
	public static void remove(Entity entity)
	{
		// Any entity of another type is left untouched.
		if(entity.getType() == ArmourStandEntity.ARMOUR_STAND_TYPE)
		{ 
			ArmourStand as = ((ArmourStandEntity) entity).getArmourStand();
			all.remove(as);
			entity.remove();
		}
	}
	
	public String getOwner()
	{
		return owner;
	}
}
