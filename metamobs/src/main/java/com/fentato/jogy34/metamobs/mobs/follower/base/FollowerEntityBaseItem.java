/*
 * Keeps a dropped-item entity showing a given stack at a fixed offset from another entity, turning
 * that offset with the entity's yaw. The constructor sets the stack, records offset and yaw, adds
 * the item to the world and gives it its own Bukkit wrapper. Each h() call copies the followed
 * entity's facing and rebuilds the position. The item dies once the followed entity is no longer
 * alive, and it ignores collisions with that entity.
 */
package com.fentato.jogy34.metamobs.mobs.follower.base;

import com.fentato.jogy34.metamobs.mobs.follower.craftbase.CraftFollowerEntityBaseItem;

import net.minecraft.server.v1_7_R3.Entity;
import net.minecraft.server.v1_7_R3.EntityHuman;
import net.minecraft.server.v1_7_R3.EntityItem;
import net.minecraft.server.v1_7_R3.ItemStack;
import net.minecraft.server.v1_7_R3.World;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class FollowerEntityBaseItem extends EntityItem {

	protected Entity following;
	protected double yOffset;
	protected double xOffset;
	protected double zOffset;
	// The followed entity's yaw when the offsets were taken; they turn by how far it has turned since.
	protected float followingYaw;

	public FollowerEntityBaseItem(World world) {
		super(world);
		this.die();
	}

	public FollowerEntityBaseItem(World world, Location loc, Entity following,
			ItemStack itemStack) {
		super(world);
		this.setItemStack(itemStack);

		this.following = following;
		this.xOffset = loc.getX() - this.following.locX;
		this.yOffset = loc.getY() - this.following.locY;
		this.zOffset = loc.getZ() - this.following.locZ;
		this.followingYaw = this.following.yaw;

		this.setPosition(loc.getX(), loc.getY(), loc.getZ());
		world.addEntity(this, CreatureSpawnEvent.SpawnReason.CUSTOM);

		this.bukkitEntity = new CraftFollowerEntityBaseItem(
				(CraftServer) Bukkit.getServer(), this);
	}

	public void h() {
		if (!this.following.isAlive()) {
			this.die();
		}
		else{
		this.yaw = this.following.yaw;
		this.pitch = this.following.pitch;

		this.motX = 0;
		this.motY = 0;
		this.motZ = 0;

		this.move(0, 0, 0);

		double angleYaw = Math.toRadians(this.yaw - this.followingYaw);

		// The old position is saved before locX, locY and locZ are overwritten, so lastX to lastZ
		// hold where the item stood before this call.
		this.lastX = this.locX;
		this.lastY = this.locY;
		this.lastZ = this.locZ;

		// keep the offset rotated with the followed entity's yaw
		if (this.vehicle == null) {
			this.locX = this.following.locX
					+ (Math.cos(angleYaw) * this.xOffset - Math.sin(angleYaw)
							* this.zOffset);
			// The vertical offset is added unrotated, since turning by yaw moves only x and z.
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

	// cannot be picked up
	public void b_(EntityHuman entityhuman) {
	}

	// never merges with other items
	public boolean a(EntityItem other) {
		return false;
	}
}
