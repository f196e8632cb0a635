/*
 * Keeps a bat at a fixed offset from another entity, turning that offset with the entity's yaw,
 * and holds it in a hanging state. The constructor records offset and yaw and adds the bat to the
 * world. It then passes stayHanging to b(), sets BatFlags to 1 in it and passes it to a(). Each
 * h() call repositions the bat and passes that compound to a() again. The bat dies when the
 * followed entity stops being alive.
 */
package com.fentato.jogy34.metamobs.mobs.follower.base;

import com.fentato.jogy34.metamobs.mobs.follower.craftbase.CraftFollowerEntityBaseBat;

import net.minecraft.server.v1_7_R3.Entity;
import net.minecraft.server.v1_7_R3.EntityBat;
import net.minecraft.server.v1_7_R3.EntityProjectile;
import net.minecraft.server.v1_7_R3.NBTTagCompound;
import net.minecraft.server.v1_7_R3.World;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.event.entity.CreatureSpawnEvent;

public abstract class FollowerEntityBaseBat extends EntityBat {

	protected Entity following;
	protected double yOffset;
	protected double xOffset;
	protected double zOffset;
	// The followed entity's yaw when the offsets were taken; they turn by how far it has turned since.
	protected float followingYaw;
	protected NBTTagCompound stayHanging = new NBTTagCompound();

	/**
	 * Built from a world alone, the bat has no followed entity and is marked dead at once.
	 */
	public FollowerEntityBaseBat(World world) {
		super(world);
		this.die();
	}

	public FollowerEntityBaseBat(World world, Location loc, Entity following) {
		super(world);

		this.following = following;
		this.xOffset = loc.getX() - this.following.locX;
		this.yOffset = loc.getY() - this.following.locY;
		this.zOffset = loc.getZ() - this.following.locZ;
		this.followingYaw = this.following.yaw;

		this.setPosition(loc.getX(), loc.getY(), loc.getZ());
		world.addEntity(this, CreatureSpawnEvent.SpawnReason.CUSTOM);

		// save the bat's NBT with the hanging flag set, reapplied every tick
		this.b(stayHanging);
		stayHanging.setByte("BatFlags", (byte) 1);
		this.a(stayHanging);

		this.bukkitEntity = new CraftFollowerEntityBaseBat(
				(CraftServer) Bukkit.getServer(), this);
	}

	@Override
	public void h() {
		if (!this.following.isAlive()) {
			this.die();
			// Returning here skips both the repositioning and the reapplying of stayHanging for a
			// bat that has just died.
			return;
		}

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
			// Only while the bat rides no vehicle is its position rebuilt; yaw and pitch are
			// copied either way.
			this.locX = this.following.locX
					+ (Math.cos(angleYaw) * this.xOffset - Math.sin(angleYaw)
							* this.zOffset);
			this.locY = this.following.locY + this.yOffset;
			this.locZ = this.following.locZ
					+ (Math.sin(angleYaw) * this.xOffset + Math.cos(angleYaw)
							* this.zOffset);
		}

		this.a(stayHanging);
	}

	public void collide(Entity e) {
		if (e == this.following) {
			return;
		}

		// Projectiles whose shooter is the followed entity are skipped too, just like the entity
		// itself.
		if (e instanceof EntityProjectile) {
			if (((EntityProjectile) e).getShooter() == this.following) {
				return;
			}
		}

		super.collide(e);
	}
}
