// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.craftbukkit.v1_7_R3.entity;

import net.minecraft.server.v1_7_R3.EntityChicken;

import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.entity.Chicken;

public class CraftChicken extends CraftLivingEntity implements Chicken {
	public CraftChicken(CraftServer server, EntityChicken entity) {
		super(server, entity);
	}
}
