// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

public class EntityArrow extends Entity {
	public Entity shooter;

	public EntityArrow(World world) {
		super(world);
		this.width = 0.5F;
		this.length = 0.5F;
	}
}
