// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

/**
 * What an entity was hurt or killed by.
 */
public class DamageSource {
	public static final DamageSource GENERIC = new DamageSource();
}
