// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.craftbukkit.v1_7_R3.entity;

import net.minecraft.server.v1_7_R3.EntityArrow;

import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.LivingEntity;

public class CraftArrow extends CraftEntity implements Arrow {
	public CraftArrow(CraftServer server, EntityArrow entity) {
		super(server, entity);
	}

	@Override
	public EntityArrow getHandle() {
		return (EntityArrow) entity;
	}

	public LivingEntity getShooter() {
		return getHandle().shooter == null ? null : (LivingEntity) getHandle().shooter.getBukkitEntity();
	}
}
