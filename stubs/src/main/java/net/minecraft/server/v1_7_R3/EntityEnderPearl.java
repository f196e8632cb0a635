// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

/**
 * A thrown ender pearl; its flight and landing are not simulated.
 */
public class EntityEnderPearl extends Entity {
	public Entity shooter;

	public EntityEnderPearl(World world) {
		super(world);
		this.width = 0.25F;
		this.length = 0.25F;
	}
}
