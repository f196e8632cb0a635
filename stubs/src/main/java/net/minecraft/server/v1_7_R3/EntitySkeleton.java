// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

public class EntitySkeleton extends EntityInsentient {
	private int skeletonType;

	public EntitySkeleton(World world) {
		super(world);
	}

	/**
	 * 0 for a skeleton, 1 for a wither skeleton.
	 */
	public int getSkeletonType() {
		return skeletonType;
	}
}
