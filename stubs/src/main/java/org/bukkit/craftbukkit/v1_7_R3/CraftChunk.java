// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.craftbukkit.v1_7_R3;

import org.bukkit.Chunk;
import org.bukkit.World;

/**
 * A 16 x 16 column of the world; every chunk is always loaded.
 */
public class CraftChunk implements Chunk {
	private final World world;
	private final int x;
	private final int z;

	public CraftChunk(World world, int x, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getZ() {
		return z;
	}

	public boolean isLoaded() {
		return true;
	}

	public boolean load(boolean generate) {
		return true;
	}
}
