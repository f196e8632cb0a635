// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

/**
 * A thrown thing, such as a snowball; none is thrown in the stand-in.
 */
public abstract class EntityProjectile extends Entity {
	protected EntityLiving shooter;

	public EntityProjectile(World world) {
		super(world);
	}

	public EntityLiving getShooter() {
		return shooter;
	}
}
