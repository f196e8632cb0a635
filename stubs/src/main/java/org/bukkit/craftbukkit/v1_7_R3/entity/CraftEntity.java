// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.craftbukkit.v1_7_R3.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.v1_7_R3.EntityArrow;
import net.minecraft.server.v1_7_R3.EntityBat;
import net.minecraft.server.v1_7_R3.EntityChicken;
import net.minecraft.server.v1_7_R3.EntityEnderPearl;
import net.minecraft.server.v1_7_R3.EntityFallingBlock;
import net.minecraft.server.v1_7_R3.EntityItem;
import net.minecraft.server.v1_7_R3.EntityLiving;
import net.minecraft.server.v1_7_R3.EntityPlayer;
import net.minecraft.server.v1_7_R3.EntitySquid;
import net.minecraft.server.v1_7_R3.EntityTNTPrimed;
import net.minecraft.server.v1_7_R3.EntityTypes;

import org.bukkit.EntityEffect;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.craftbukkit.v1_7_R3.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.util.Vector;

/**
 * The Bukkit view of a server entity, which holds the entity's state.
 */
public class CraftEntity implements Entity {
	protected final CraftServer server;
	protected net.minecraft.server.v1_7_R3.Entity entity;

	public CraftEntity(CraftServer server, net.minecraft.server.v1_7_R3.Entity entity) {
		this.server = server;
		this.entity = entity;
	}

	/**
	 * A new view of the kind that fits the entity's class.
	 */
	public static CraftEntity getEntity(CraftServer server, net.minecraft.server.v1_7_R3.Entity entity) {
		if (entity instanceof EntityPlayer) {
			return new CraftPlayer(server, (EntityPlayer) entity);
		}
		if (entity instanceof EntityBat) {
			return new CraftBat(server, (EntityBat) entity);
		}
		if (entity instanceof EntitySquid) {
			return new CraftSquid(server, (EntitySquid) entity);
		}
		if (entity instanceof EntityChicken) {
			return new CraftChicken(server, (EntityChicken) entity);
		}
		if (entity instanceof EntityLiving) {
			return new CraftLivingEntity(server, (EntityLiving) entity);
		}
		if (entity instanceof EntityArrow) {
			return new CraftArrow(server, (EntityArrow) entity);
		}
		if (entity instanceof EntityItem) {
			return new CraftItem(server, (EntityItem) entity);
		}
		if (entity instanceof EntityEnderPearl) {
			return new CraftEnderPearl(server, (EntityEnderPearl) entity);
		}
		if (entity instanceof EntityTNTPrimed) {
			return new CraftTNTPrimed(server, (EntityTNTPrimed) entity);
		}
		if (entity instanceof EntityFallingBlock) {
			return new CraftFallingSand(server, (EntityFallingBlock) entity);
		}
		return new CraftEntity(server, entity);
	}

	public net.minecraft.server.v1_7_R3.Entity getHandle() {
		return entity;
	}

	public Location getLocation() {
		return new Location(getWorld(), entity.locX, entity.locY, entity.locZ, entity.yaw, entity.pitch);
	}

	public CraftWorld getWorld() {
		return entity.world.getWorld();
	}

	public Server getServer() {
		return server;
	}

	public Vector getVelocity() {
		return new Vector(entity.motX, entity.motY, entity.motZ);
	}

	public void setVelocity(Vector velocity) {
		entity.motX = velocity.getX();
		entity.motY = velocity.getY();
		entity.motZ = velocity.getZ();
	}

	public boolean teleport(Location location) {
		return teleport(location, TeleportCause.PLUGIN);
	}

	/**
	 * Moves the entity to the location, into its world; a dead entity stays.
	 */
	public boolean teleport(Location location, TeleportCause cause) {
		if (entity.dead) {
			return false;
		}
		CraftWorld to = (CraftWorld) location.getWorld();
		if (to != getWorld()) {
			entity.world.entityList.remove(entity);
			entity.world = to.getHandle();
			entity.world.entityList.add(entity);
		}
		entity.setPositionRotation(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
		return true;
	}

	public boolean teleport(Entity destination) {
		return teleport(destination.getLocation());
	}

	public boolean teleport(Entity destination, TeleportCause cause) {
		return teleport(destination.getLocation(), cause);
	}

	/**
	 * The other entities whose position lies within x, y and z of this one's.
	 */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> nearby = new ArrayList<Entity>();
		for (net.minecraft.server.v1_7_R3.Entity e : entity.world.entityList) {
			// This stub compares only the entities' positions, each axis against its own distance,
			// unlike CraftBukkit, which collects the entities whose bounding boxes meet this
			// entity's bounding box grown by x, y and z.
			if (e != entity && !e.dead && Math.abs(e.locX - entity.locX) <= x && Math.abs(e.locY - entity.locY) <= y && Math.abs(e.locZ - entity.locZ) <= z) {
				nearby.add(e.getBukkitEntity());
			}
		}
		return nearby;
	}

	public int getEntityId() {
		return entity.getId();
	}

	public UUID getUniqueId() {
		return entity.uniqueID;
	}

	/**
	 * The type whose name the entity's class is registered under; a player's is PLAYER.
	 */
	public EntityType getType() {
		String name = EntityTypes.b(entity);
		for (EntityType type : EntityType.values()) {
			if (name != null && name.equals(type.getName())) {
				return type;
			}
		}
		return entity instanceof EntityPlayer ? EntityType.PLAYER : null;
	}

	public int getTicksLived() {
		return entity.ticksLived;
	}

	/**
	 * The empty body plays nothing in this stub, unlike CraftBukkit, where the effect is broadcast
	 * to the entity's world for nearby players to see.
	 */
	public void playEffect(EntityEffect type) {
	}

	public void remove() {
		entity.die();
	}

	public boolean isDead() {
		return !entity.isAlive();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof CraftEntity && ((CraftEntity) obj).getEntityId() == getEntityId();
	}

	@Override
	public int hashCode() {
		return getEntityId();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{id=" + getEntityId() + "}";
	}
}
