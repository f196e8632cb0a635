// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.craftbukkit.v1_7_R3.entity;

import net.minecraft.server.v1_7_R3.EntitySquid;

import org.bukkit.craftbukkit.v1_7_R3.CraftServer;

public class CraftSquid extends CraftLivingEntity {
	public CraftSquid(CraftServer server, EntitySquid entity) {
		super(server, entity);
	}
}
