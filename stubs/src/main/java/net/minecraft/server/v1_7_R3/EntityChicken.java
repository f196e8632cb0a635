// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

public class EntityChicken extends EntityLiving {
	public EntityChicken(World world) {
		super(world);
		this.width = 0.3F;
		this.length = 0.7F;
	}
}
