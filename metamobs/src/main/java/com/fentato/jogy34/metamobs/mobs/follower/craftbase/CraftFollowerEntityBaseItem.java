/*
 * Wraps a server item entity as a Bukkit item, keeping CraftItem's behaviour while reporting the
 * follower type from MetaMob.
 */
package com.fentato.jogy34.metamobs.mobs.follower.craftbase;

import com.fentato.jogy34.metamobs.mobs.MetaMob;

import net.minecraft.server.v1_7_R3.EntityItem;

import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftItem;
import org.bukkit.entity.EntityType;

public class CraftFollowerEntityBaseItem extends CraftItem {

	public CraftFollowerEntityBaseItem(CraftServer server, EntityItem entity) {
		super(server, entity);
	}

	/**
	 * Type checks on this wrapper see MetaMob.FOLLOWER_ENTITY_TYPE.
	 */
	@Override
	public EntityType getType() {
		return MetaMob.FOLLOWER_ENTITY_TYPE;
	}

}
