/*
 * Declares a follower built on FollowerEntityBaseSquid whose two constructors, one taking only a
 * World and one also taking a Location and an Entity, forward unchanged.
 */
package com.fentato.jogy34.metamobs.mobs.follower;

import com.fentato.jogy34.metamobs.mobs.follower.base.FollowerEntityBaseSquid;

import net.minecraft.server.v1_7_R3.Entity;
import net.minecraft.server.v1_7_R3.World;

import org.bukkit.Location;

	public class FollowerSilverfish extends FollowerEntityBaseSquid
	{

		public FollowerSilverfish(World world)
		{
			super(world);
		}

		//Spawning
		public FollowerSilverfish(World world, Location loc, Entity following)
		{
			super(world, loc, following);
		}

	}
