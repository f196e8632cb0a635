/*
 * Keeps a falling-block entity of a chosen material and data value at a fixed offset from another
 * entity, turning that offset with the entity's yaw. The constructor hands the material and data
 * to the superclass, records offset and yaw, adds the block to the world, zeroes its bounding box
 * and gives it its own Bukkit wrapper. Each h() call copies the followed entity's facing and
 * rebuilds the position, and the block dies once the followed entity is no longer alive.
 */
package com.fentato.jogy34.metamobs.mobs.follower.base;

import com.fentato.jogy34.metamobs.mobs.follower.craftbase.CraftFollowerEntityBaseBlock;

import net.minecraft.server.v1_7_R3.Block;
import net.minecraft.server.v1_7_R3.Entity;
import net.minecraft.server.v1_7_R3.EntityFallingBlock;
import net.minecraft.server.v1_7_R3.World;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class FollowerEntityBaseBlock extends EntityFallingBlock {

	protected Entity following;
	protected double yOffset;
	protected double xOffset;
	protected double zOffset;
	// The followed entity's yaw when the offsets were taken; they turn by how far it has turned since.
	protected float followingYaw;

	public FollowerEntityBaseBlock(World world) {
		super(world);
		this.die();
	}

	public FollowerEntityBaseBlock(World world, Location loc, Entity following,
			Material blockMat, int data) {
		super(world, loc.getX(), loc.getY(),
				loc.getZ(), Block.e(blockMat.getId()), data);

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

		this.bukkitEntity = new CraftFollowerEntityBaseBlock(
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

		// The difference is not wrapped into a range: a turn from 350 to 10 degrees gives -340,
		// which cos and sin treat the same as 20.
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

	/**
	 * Left empty, so whatever the superclass does in b(float) does not run for this entity.
	 */
	protected void b(float distance) {
	}

	public void collide(Entity e) {
		if (e != this.following) {
			super.collide(e);
		}
	}
}
