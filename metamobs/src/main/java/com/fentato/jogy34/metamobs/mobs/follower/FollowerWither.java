/*
 * Declares a follower built on FollowerEntityBaseSquid whose spawning constructor also shows a
 * custom name, sets the GenericAttributes.a attribute to maxHealth and then sets the starting
 * health. healthSet overwrites health later.
 */
package com.fentato.jogy34.metamobs.mobs.follower;

import com.fentato.jogy34.metamobs.mobs.follower.base.FollowerEntityBaseSquid;

import net.minecraft.server.v1_7_R3.Entity;
import net.minecraft.server.v1_7_R3.GenericAttributes;
import net.minecraft.server.v1_7_R3.World;

import org.bukkit.Location;

	public class FollowerWither extends FollowerEntityBaseSquid
	{
		
		public FollowerWither(World world)
		{
			super(world);
		}

		//Spawning
		public FollowerWither(World world, Location loc, Entity following, String name, double maxHealth, double life)
		{
			super(world,loc, following);
		    this.setCustomName(name);
		    this.setCustomNameVisible(true);
		    this.getAttributeInstance(GenericAttributes.a).setValue(maxHealth);
		    // Both health values arrive as doubles and are narrowed to float here and in
		    // healthSet.
		    this.setHealth((float)life);	
		}
		
		public void healthSet(double health)
		{
			this.setHealth((float)health);
		}
		
		/**
		 * This override returns false on every call.
		 */
		public boolean bZ()
		{
			return false;  
		}
		
	}
