/*
 * Declares an item follower whose constructors forward unchanged to FollowerEntityBaseItem. The
 * spawning form also passes a Location, the followed Entity and the server ItemStack to show,
 * while the other takes only the World.
 */
package com.fentato.jogy34.metamobs.mobs.follower;

import com.fentato.jogy34.metamobs.mobs.follower.base.FollowerEntityBaseItem;

import net.minecraft.server.v1_7_R3.Entity;
import net.minecraft.server.v1_7_R3.ItemStack;
import net.minecraft.server.v1_7_R3.World;

import org.bukkit.Location;

	public class FollowerItem extends FollowerEntityBaseItem
	{
		//Spawning
		public FollowerItem(World world, Location loc, Entity following, ItemStack itemStack)
		{
			super(world, loc, following, itemStack);
		}
		
		//Initialisation 
		public FollowerItem(World world)
		{
			super(world);
		}
	}
