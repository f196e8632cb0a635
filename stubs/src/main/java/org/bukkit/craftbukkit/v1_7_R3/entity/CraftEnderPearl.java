// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.craftbukkit.v1_7_R3.entity;

import net.minecraft.server.v1_7_R3.EntityEnderPearl;

import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.LivingEntity;

public class CraftEnderPearl extends CraftEntity implements EnderPearl {
	public CraftEnderPearl(CraftServer server, EntityEnderPearl entity) {
		super(server, entity);
	}

	@Override
	public EntityEnderPearl getHandle() {
		return (EntityEnderPearl) entity;
	}

	public LivingEntity getShooter() {
		return getHandle().shooter == null ? null : (LivingEntity) getHandle().shooter.getBukkitEntity();
	}
}
