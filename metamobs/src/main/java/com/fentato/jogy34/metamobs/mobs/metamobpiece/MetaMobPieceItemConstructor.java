/*
 * Describes a dropped-item piece backed by a Bukkit ItemStack and builds it as a FollowerItem. The
 * three constructors chain down to the one that stores the stack. Each build converts the stored
 * stack with CraftItemStack.asNMSCopy.
 */
package com.fentato.jogy34.metamobs.mobs.metamobpiece;

import com.fentato.jogy34.metamobs.mobs.follower.FollowerItem;

import net.minecraft.server.v1_7_R3.Entity;
import net.minecraft.server.v1_7_R3.EntityItem;
import net.minecraft.server.v1_7_R3.World;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R3.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;

public class MetaMobPieceItemConstructor implements IMetaMobPieceConstructor {

	protected ItemStack toUse;
	
	/**
	 * Uses data 0, so passing Material.STONE stores a stack of one stone with data 0.
	 */
	public MetaMobPieceItemConstructor(Material mat) {
		this(mat,(byte)0);
	}
	
	/**
	 * The stored stack always holds exactly one item.
	 */
	public MetaMobPieceItemConstructor(Material mat,byte data) {
		this(new ItemStack(mat,1,data));
	}
	
	/**
	 * The stack is stored as given, so later changes to it show up in entities built afterwards.
	 */
	public MetaMobPieceItemConstructor(ItemStack stack) {
		toUse = stack;
	}
	
	@Override
	public Class<? extends Entity> getEntityClass() {
		return EntityItem.class;
	}

	@Override
	public boolean isInvisible() {
		return false;
	}

	@Override
	public Entity constructFollowerEntity(World world, Location loc,Entity following) {
		return new FollowerItem(world,loc,following,CraftItemStack.asNMSCopy(toUse));
	}

}
