// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.craftbukkit.v1_7_R3.CraftWorld;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;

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
	 * One tick: dead entities leave the list, the others age by a tick and run h().
	 */
	public void tickEntities() {
		for (Entity entity : new ArrayList<Entity>(entityList)) {
			if (entity.dead) {
				entityList.remove(entity);
			} else {
				entity.ticksLived++;
				entity.h();
			}
		}
		entityList.removeIf(e -> e.dead);
	}
}
