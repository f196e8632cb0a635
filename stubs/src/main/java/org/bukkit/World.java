// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface World {
	String getName();

	Block getBlockAt(int x, int y, int z);

	Block getBlockAt(Location location);

	Chunk getChunkAt(Location location);

	boolean isChunkLoaded(int x, int z);

	List<Player> getPlayers();

	List<Entity> getEntities();

	Entity spawnEntity(Location location, EntityType type);

	<T extends Entity> T spawn(Location location, Class<T> clazz);

	Item dropItem(Location location, ItemStack item);

	Item dropItemNaturally(Location location, ItemStack item);

	boolean createExplosion(Location location, float power, boolean setFire);

	void playEffect(Location location, Effect effect, int data);

	void playEffect(Location location, Effect effect, int data, int radius);
}
