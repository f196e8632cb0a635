// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

/**
 * How a player acts on the world it is in.
 */
public class PlayerInteractManager {
	public World world;

	public PlayerInteractManager(World world) {
		this.world = world;
	}
}
