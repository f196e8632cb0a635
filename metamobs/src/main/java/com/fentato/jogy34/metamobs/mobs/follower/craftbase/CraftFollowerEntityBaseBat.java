/*
 * Wraps a server bat entity as a Bukkit bat, keeping CraftBat's behaviour but reporting the
 * follower type from MetaMob.
 */
package com.fentato.jogy34.metamobs.mobs.follower.craftbase;

import com.fentato.jogy34.metamobs.mobs.MetaMob;

import net.minecraft.server.v1_7_R3.EntityBat;

import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftBat;
import org.bukkit.entity.EntityType;

public class CraftFollowerEntityBaseBat extends CraftBat{

	public CraftFollowerEntityBaseBat(CraftServer server, EntityBat entity) {
		super(server, entity);
	}

	/**
	 * Callers asking for this bat's type get MetaMob.FOLLOWER_ENTITY_TYPE.
	 */
	@Override
	public EntityType getType() {
		return MetaMob.FOLLOWER_ENTITY_TYPE;
	}

}
