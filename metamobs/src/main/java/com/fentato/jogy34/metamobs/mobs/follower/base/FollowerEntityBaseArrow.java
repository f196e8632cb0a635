/*
 * Keeps an arrow at a fixed offset from another entity, turning that offset with the entity's yaw.
 * The constructor records the offset and yaw at spawn time, adds the arrow to the world and gives
 * it its own Bukkit wrapper. Each h() call rebuilds the position from those values, and the arrow
 * dies once the followed entity is no longer alive.
 */
package com.fentato.jogy34.metamobs.mobs.follower.base;

import com.fentato.jogy34.metamobs.mobs.follower.craftbase.CraftFollowerEntityBaseArrow;

import net.minecraft.server.v1_7_R3.Entity;
import net.minecraft.server.v1_7_R3.EntityArrow;
import net.minecraft.server.v1_7_R3.World;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class FollowerEntityBaseArrow extends EntityArrow {

	protected Entity following;
	protected double yOffset;
	protected double xOffset;
	protected double zOffset;
	// The followed entity's yaw when the offsets were taken; they turn by how far it has turned since.
	protected float followingYaw;

	public FollowerEntityBaseArrow(World world) {
		super(world);
		this.die();
	}

	/**
	 * The followed entity must not be null, since its position and yaw are read at once.
	 */
	public FollowerEntityBaseArrow(World world, Location loc, Entity following) {
		super(world);

		this.following = following;
		this.xOffset = loc.getX() - this.following.locX;
		this.yOffset = loc.getY() - this.following.locY;
		this.zOffset = loc.getZ() - this.following.locZ;
		this.followingYaw = this.following.yaw;

		this.setPosition(loc.getX(), loc.getY(), loc.getZ());
		world.addEntity(this, CreatureSpawnEvent.SpawnReason.CUSTOM);

		this.bukkitEntity = new CraftFollowerEntityBaseArrow(
				(CraftServer) Bukkit.getServer(), this);
	}

	public void h() {
		if (!this.following.isAlive()) {
			this.die();		}
		else{
		this.yaw = this.following.yaw;
		this.pitch = this.following.pitch;

		this.motX = 0;
		this.motY = 0;
		this.motZ = 0;

		this.move(0, 0, 0);

		// Example: an offset of (1, 0, 0) after a 90 degree turn gives cos 0 and sin 1, so the
		// arrow lands 1 along z from the followed entity.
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
