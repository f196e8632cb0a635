// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit;

public interface Chunk {
	boolean load(boolean generate);
}
