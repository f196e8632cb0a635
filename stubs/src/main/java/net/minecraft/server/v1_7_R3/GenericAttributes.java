// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

public class GenericAttributes {
	/**
	 * The most health an entity can have, 20 unless set.
	 */
	public static final IAttribute a = () -> 20;
}
