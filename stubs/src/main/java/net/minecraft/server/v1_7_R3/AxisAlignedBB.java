// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

/**
 * A box from (a, b, c) to (d, e, f).
 */
public class AxisAlignedBB {
	public double a;
	public double b;
	public double c;
	public double d;
	public double e;
	public double f;
}
