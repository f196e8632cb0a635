// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.craftbukkit.v1_7_R3.entity;

import net.minecraft.server.v1_7_R3.EntityTNTPrimed;

import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.entity.TNTPrimed;

public class CraftTNTPrimed extends CraftEntity implements TNTPrimed {
	public CraftTNTPrimed(CraftServer server, EntityTNTPrimed entity) {
		super(server, entity);
	}
}
