/*
 * Wraps a server falling-block entity in CraftFallingSand, changing only getType so it reports the
 * follower type from MetaMob.
 */
package com.fentato.jogy34.metamobs.mobs.follower.craftbase;

import com.fentato.jogy34.metamobs.mobs.MetaMob;

import net.minecraft.server.v1_7_R3.EntityFallingBlock;

import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftFallingSand;
import org.bukkit.entity.EntityType;

public class CraftFollowerEntityBaseBlock extends CraftFallingSand {

	public CraftFollowerEntityBaseBlock(CraftServer server,EntityFallingBlock entity) {
		super(server,entity);
	}
	
	/**
	 * Every other behaviour is CraftFallingSand's; only the reported type is
	 * MetaMob.FOLLOWER_ENTITY_TYPE.
	 */
	@Override
	public EntityType getType() {
		return MetaMob.FOLLOWER_ENTITY_TYPE;
	}

}
