// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

/**
 * Lit TNT with its fuse in ticks.
 */
public class EntityTNTPrimed extends Entity {
	public int fuseTicks = 80;

	public EntityTNTPrimed(World world) {
		super(world);
	}
}
