// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_7_R3.CraftWorld;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.util.BlockIterator;
import org.bukkit.util.Vector;

/**
 * A world's entities; its blocks are kept by its Bukkit view.
 */
public abstract class World {
	public final List<Entity> entityList = new ArrayList<Entity>();
	private final CraftWorld world;

	protected World(CraftWorld world) {
		this.world = world;
	}

	public CraftWorld getWorld() {
		return world;
	}

	public boolean addEntity(Entity entity) {
		return addEntity(entity, SpawnReason.DEFAULT);
	}

	/**
	 * Adds the entity; a creature other than a player first fires CreatureSpawnEvent, and stays
	 * out when that is cancelled.
	 */
	public boolean addEntity(Entity entity, SpawnReason reason) {
		if (entity instanceof EntityLiving && !(entity instanceof EntityPlayer)) {
			CreatureSpawnEvent event = new CreatureSpawnEvent((org.bukkit.entity.LivingEntity) entity.getBukkitEntity(), reason);
			world.getServer().getPluginManager().callEvent(event);
			if (event.isCancelled()) {
				entity.dead = true;
				return false;
			}
		}
		entity.world = this;
		entityList.add(entity);
		return true;
	}

	/**
	 * One tick: dead entities leave the list, the others age by a tick and run h(), a passenger
	 * right after its vehicle.
	 */
	public void tickEntities() {
		for (Entity entity : new ArrayList<Entity>(entityList)) {
			if (entity.dead) {
				entityList.remove(entity);
			} else if (entity.vehicle == null || entity.vehicle.dead) {
				tick(entity);
			}
		}
		entityList.removeIf(e -> e.dead);
	}

	/**
	 * The ray trace from one point to another: the corner of the first solid (not air) block the
	 * line passes through before the block holding its end, or null when there is none.
	 */
	public Vec3D a(Vec3D from, Vec3D to) {
		Block end = world.getBlockAt((int) Math.floor(to.x), (int) Math.floor(to.y), (int) Math.floor(to.z));
		Vector start = new Vector(from.x, from.y, from.z);
		Vector direction = new Vector(to.x, to.y, to.z).subtract(start);
		if (direction.length() == 0) {
			return null;
		}
		BlockIterator line = new BlockIterator(world, start, direction, 0, 0);
		// Each block along the line shares a face with the one before, so the end is this many
		// blocks away.
		int blocks = Math.abs(end.getX() - (int) Math.floor(from.x)) + Math.abs(end.getY() - (int) Math.floor(from.y)) + Math.abs(end.getZ() - (int) Math.floor(from.z));
		for (int i = 0; i < blocks; i++) {
			Block block = line.next();
			if (block == end) {
				return null;
			}
			if (block.getTypeId() != 0) {
				return Vec3D.a().create(block.getX(), block.getY(), block.getZ());
			}
		}
		return null;
	}

	public EnumDifficulty difficulty = EnumDifficulty.EASY;

	/**
	 * One tick of the entity, which is then put on its vehicle at its ride height, then of its
	 * passenger, and so on up; the passenger of a vehicle that is gone ticks on its own.
	 */
	private void tick(Entity entity) {
		entity.ticksLived++;
		entity.h();
		if (entity.vehicle != null && !entity.vehicle.dead) {
			entity.setPosition(entity.vehicle.locX, entity.vehicle.locY + entity.rideHeight, entity.vehicle.locZ);
		}
		Entity rider = entity.passenger;
		if (!entity.dead && rider != null && rider.vehicle == entity && !rider.dead) {
			tick(rider);
		}
	}
}
