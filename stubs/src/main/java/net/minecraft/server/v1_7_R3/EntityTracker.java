// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

/**
 * Sends what happens to the entities of a world to the players that see them.
 */
public class EntityTracker {
	/**
	 * Sends the packet about the entity to the players that see it; packets have no effect here.
	 */
	public void a(Entity entity, Packet packet) {
	}
}
