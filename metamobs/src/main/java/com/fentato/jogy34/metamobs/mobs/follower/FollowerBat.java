/*
 * Declares a bat follower whose two constructors, one taking only a World and one also taking a
 * Location and an Entity, forward unchanged to FollowerEntityBaseBat.
 */
package com.fentato.jogy34.metamobs.mobs.follower;

import com.fentato.jogy34.metamobs.mobs.follower.base.FollowerEntityBaseBat;

import net.minecraft.server.v1_7_R3.Entity;
import net.minecraft.server.v1_7_R3.World;

import org.bukkit.Location;

public class FollowerBat extends FollowerEntityBaseBat
{
	public FollowerBat( World world )
	{
		super(world);
	}
	
	public FollowerBat( World world, Location loc, Entity following )
	{
		super(world, loc, following);
	}
}
