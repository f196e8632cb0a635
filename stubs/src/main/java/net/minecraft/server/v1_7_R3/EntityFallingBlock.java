// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

/**
 * A block moving as an entity; it does not fall in the stand-in.
 */
public class EntityFallingBlock extends Entity {
	public Block block;
	public int data;

	public EntityFallingBlock(World world) {
		super(world);
	}

	public EntityFallingBlock(World world, double x, double y, double z, Block block, int data) {
		this(world);
		setPosition(x, y, z);
		this.block = block;
		this.data = data;
	}
}
