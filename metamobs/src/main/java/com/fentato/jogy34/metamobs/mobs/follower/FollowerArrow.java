/*
 * Declares an arrow follower whose two constructors, one taking only a World and one also taking a
 * Location and an Entity, forward unchanged to FollowerEntityBaseArrow.
 */
package com.fentato.jogy34.metamobs.mobs.follower;

import com.fentato.jogy34.metamobs.mobs.follower.base.FollowerEntityBaseArrow;

import net.minecraft.server.v1_7_R3.Entity;
import net.minecraft.server.v1_7_R3.World;

import org.bukkit.Location;

	public class FollowerArrow extends FollowerEntityBaseArrow
	{

		public FollowerArrow(World world)
		{
			super(world);
		}

		//Spawning
		public FollowerArrow(World world, Location loc, Entity following)
		{
			super(world, loc, following);
		}
		
	}
