// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

/**
 * A kind of block, by its numeric id.
 */
public class Block {
	public final int id;

	private Block(int id) {
		this.id = id;
	}

	/**
	 * The block of the numeric id.
	 */
	public static Block e(int id) {
		// Each call gives a new Block, unlike the server, which returns one shared Block per id.
		return new Block(id);
	}
}
