// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

/**
 * A point in a world; a() gives one that create(x, y, z) makes new points from.
 */
public class Vec3D {
	public final double x;
	public final double y;
	public final double z;

	private Vec3D(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static Vec3D a() {
		return new Vec3D(0, 0, 0);
	}

	public Vec3D create(double x, double y, double z) {
		return new Vec3D(x, y, z);
	}
}
