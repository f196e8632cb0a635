// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.craftbukkit.v1_7_R3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_7_R3.EntityItem;
import net.minecraft.server.v1_7_R3.EntityTypes;
import net.minecraft.server.v1_7_R3.WorldServer;

import org.bukkit.Chunk;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_7_R3.block.CraftBlock;
import org.bukkit.craftbukkit.v1_7_R3.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.inventory.ItemStack;

/**
 * A flat world: stone from y 0 to 63, air above. Blocks are made on first use, one object per
 * position, and keep whatever plugins set.
 */
public class CraftWorld implements World {
	private final CraftServer server;
	private final String name;
	private final WorldServer handle;
	private final Map<String, CraftBlock> blocks = new HashMap<String, CraftBlock>();

	public CraftWorld(CraftServer server, String name) {
		this.server = server;
		this.name = name;
		this.handle = new WorldServer(this);
	}

	public WorldServer getHandle() {
		return handle;
	}

	public CraftServer getServer() {
		return server;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new CraftBlock(this, x, y, z, y >= 0 && y < 64 ? 1 : 0));
	}

	public Block getBlockAt(Location location) {
		return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}

	public Chunk getChunkAt(Location location) {
		return new CraftChunk();
	}

	public boolean isChunkLoaded(int x, int z) {
		return true;
	}

	public List<Player> getPlayers() {
		List<Player> list = new ArrayList<Player>();
		for (Player p : server.getOnlinePlayers()) {
			if (p.getWorld() == this) {
				list.add(p);
			}
		}
		return list;
	}

	public List<Entity> getEntities() {
		List<Entity> list = new ArrayList<Entity>();
		for (net.minecraft.server.v1_7_R3.Entity e : handle.entityList) {
			if (!e.dead) {
				list.add(e.getBukkitEntity());
			}
		}
		return list;
	}

	/**
	 * A new entity of the type at the location, added with the reason CUSTOM; null when a
	 * listener cancelled its spawn.
	 */
	public Entity spawnEntity(Location location, EntityType type) {
		net.minecraft.server.v1_7_R3.Entity entity = EntityTypes.createEntityByName(type.getName(), handle);
		if (entity == null) {
			throw new IllegalArgumentException("Cannot spawn an entity of type " + type);
		}
		entity.setPositionRotation(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
		return handle.addEntity(entity, SpawnReason.CUSTOM) ? entity.getBukkitEntity() : null;
	}

	@SuppressWarnings("unchecked")
	public <T extends Entity> T spawn(Location location, Class<T> clazz) {
		for (EntityType type : EntityType.values()) {
			if (type.getEntityClass() == clazz) {
				return (T) spawnEntity(location, type);
			}
		}
		throw new IllegalArgumentException("Cannot spawn an entity of class " + clazz.getName());
	}

	/**
	 * An item entity holding a copy of the stack, at the location.
	 */
	public Item dropItem(Location location, ItemStack item) {
		EntityItem entity = new EntityItem(handle, location.getX(), location.getY(), location.getZ(), CraftItemStack.asNMSCopy(item));
		handle.addEntity(entity);
		return (Item) entity.getBukkitEntity();
	}

	public Item dropItemNaturally(Location location, ItemStack item) {
		// The item lands exactly at the location here. Bukkit shifts a natural drop by a small
		// random offset.
		return dropItem(location, item);
	}

	/**
	 * Explosions break nothing and hurt no one here.
	 */
	public boolean createExplosion(Location location, float power, boolean setFire) {
		return true;
	}

	/**
	 * Does nothing here, while Bukkit sends the effect to nearby players.
	 */
	public void playEffect(Location location, Effect effect, int data) {
	}

	public void playEffect(Location location, Effect effect, int data, int radius) {
	}
}
