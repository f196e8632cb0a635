// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

public class EntityBat extends EntityLiving {
	private boolean hanging;

	public EntityBat(World world) {
		super(world);
	}

	/**
	 * Writes the bat's own state to the compound: BatFlags 1 when it hangs, else 0.
	 */
	public void b(NBTTagCompound compound) {
		compound.setByte("BatFlags", (byte) (hanging ? 1 : 0));
	}

	/**
	 * Reads the bat's own state from the compound, as b writes it.
	 */
	public void a(NBTTagCompound compound) {
		hanging = compound.getByte("BatFlags") == 1;
	}
}
