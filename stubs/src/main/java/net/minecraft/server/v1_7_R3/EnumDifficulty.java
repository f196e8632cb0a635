// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

public enum EnumDifficulty {
	PEACEFUL, EASY, NORMAL, HARD;

	/**
	 * Its number, 0 for peaceful up to 3 for hard.
	 */
	public int a() {
		return ordinal();
	}
}
