/*
 * Keeps a squid at a fixed offset from another entity, turning that offset with the entity's yaw.
 * The constructor records offset and yaw, adds the squid to the world, zeroes its bounding box and
 * gives it its own Bukkit wrapper. Each h() call copies the followed entity's yaw and pitch and
 * rebuilds the position. The squid dies once the followed entity is no longer alive. The class is
 * abstract, so only subclasses are built.
 */
package com.fentato.jogy34.metamobs.mobs.follower.base;

import com.fentato.jogy34.metamobs.mobs.follower.craftbase.CraftFollowerEntityBaseSquid;

import net.minecraft.server.v1_7_R3.Entity;
import net.minecraft.server.v1_7_R3.EntitySquid;
import net.minecraft.server.v1_7_R3.World;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.event.entity.CreatureSpawnEvent;

public abstract class FollowerEntityBaseSquid extends EntitySquid {

	protected Entity following;
	protected double yOffset;
	protected double xOffset;
	protected double zOffset;
	// The followed entity's yaw when the offsets were taken; they turn by how far it has turned since.
	protected float followingYaw;

	/**
	 * Built from a world alone, the squid has no followed entity and is marked dead at once.
	 */
	public FollowerEntityBaseSquid(World world) {
		super(world);
		this.die();
	}

	public FollowerEntityBaseSquid(World world, Location loc, Entity following) {
		super(world);

		this.following = following;
		this.xOffset = loc.getX() - this.following.locX;
		this.yOffset = loc.getY() - this.following.locY;
		this.zOffset = loc.getZ() - this.following.locZ;
		this.followingYaw = this.following.yaw;

		this.setPosition(loc.getX(), loc.getY(), loc.getZ());
		world.addEntity(this, CreatureSpawnEvent.SpawnReason.CUSTOM);

		// collapse the bounding box so nothing collides with it
		this.boundingBox.a = 0;
		this.boundingBox.b = 0;
		this.boundingBox.c = 0;
		this.boundingBox.d = 0;
		this.boundingBox.e = 0;
		this.boundingBox.f = 0;

		this.bukkitEntity = new CraftFollowerEntityBaseSquid(
				(CraftServer) Bukkit.getServer(), this);
	}

	@Override
	public void h() {
		if (!this.following.isAlive()) {
			this.die();
		}
		else{
		// Yaw is copied before angleYaw is computed, so the angle is the followed entity's turn
		// since the offsets were taken.
		this.yaw = this.following.yaw;
		this.pitch = this.following.pitch;

		this.motX = 0;
		this.motY = 0;
		this.motZ = 0;

		this.move(0, 0, 0);

		double angleYaw = Math.toRadians(this.yaw - this.followingYaw);

		this.lastX = this.locX;
		this.lastY = this.locY;
		this.lastZ = this.locZ;

		// keep the offset rotated with the followed entity's yaw
		if (this.vehicle == null) {
			this.locX = this.following.locX
					+ (Math.cos(angleYaw) * this.xOffset - Math.sin(angleYaw)
							* this.zOffset);
			this.locY = this.following.locY + this.yOffset;
			this.locZ = this.following.locZ
					+ (Math.sin(angleYaw) * this.xOffset + Math.cos(angleYaw)
							* this.zOffset);
		}
		}
	}

	public void collide(Entity e) {
		if (e != this.following) {
			super.collide(e);
		}
	}
}
