// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

/**
 * A kind of value an entity has, such as its most health.
 */
public interface IAttribute {
	/**
	 * The value an entity has until one is set.
	 */
	double getDefault();
}
