// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.craftbukkit.v1_7_R3;

import org.bukkit.Chunk;

/**
 * A 16 x 16 column of the world; every chunk is always loaded.
 */
public class CraftChunk implements Chunk {
	public boolean load(boolean generate) {
		return true;
	}
}
