// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

public class EntityEnderman extends EntityLiving {
	public EntityEnderman(World world) {
		super(world);
	}
}
