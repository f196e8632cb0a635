// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

public class EntityBat extends EntityLiving {
	public EntityBat(World world) {
		super(world);
	}

	/**
	 * Writes the bat's own state to the compound; a bat keeps none in the stand-in.
	 */
	public void b(NBTTagCompound compound) {
	}

	/**
	 * Reads the bat's own state from the compound; a bat keeps none in the stand-in.
	 */
	public void a(NBTTagCompound compound) {
	}
}
