/*
 * Wraps a server squid entity as a Bukkit squid whose getType returns the follower type from
 * MetaMob instead of CraftSquid's.
 */
package com.fentato.jogy34.metamobs.mobs.follower.craftbase;

import com.fentato.jogy34.metamobs.mobs.MetaMob;

import net.minecraft.server.v1_7_R3.EntitySquid;

import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftSquid;
import org.bukkit.entity.EntityType;

public class CraftFollowerEntityBaseSquid extends CraftSquid {

	public CraftFollowerEntityBaseSquid(CraftServer server,EntitySquid entity) {
		super(server,entity);
	}
	
	/**
	 * Only the reported type changes; everything else comes from CraftSquid.
	 */
	@Override
	public EntityType getType() {
		return MetaMob.FOLLOWER_ENTITY_TYPE;
	}

}
