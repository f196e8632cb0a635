// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

public class EntitySilverfish extends EntityLiving {
	public EntitySilverfish(World world) {
		super(world);
	}
}
