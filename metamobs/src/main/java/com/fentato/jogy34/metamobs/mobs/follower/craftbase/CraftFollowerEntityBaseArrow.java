/*
 * Wraps a server arrow entity as a Bukkit arrow whose getType returns the follower type from
 * MetaMob instead of the arrow type CraftArrow would give.
 */
package com.fentato.jogy34.metamobs.mobs.follower.craftbase;

import com.fentato.jogy34.metamobs.mobs.MetaMob;

import net.minecraft.server.v1_7_R3.EntityArrow;

import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftArrow;
import org.bukkit.entity.EntityType;

public class CraftFollowerEntityBaseArrow extends CraftArrow {

	public CraftFollowerEntityBaseArrow(CraftServer server,EntityArrow entity) {
		super(server,entity);
	}
	
	/**
	 * Any check on this wrapper's type sees MetaMob.FOLLOWER_ENTITY_TYPE.
	 */
	@Override
	public EntityType getType() {
		return MetaMob.FOLLOWER_ENTITY_TYPE;
	}

}
