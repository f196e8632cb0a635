// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.material;

/**
 * A material with its data value, as a block or an item stack carries it.
 */
public class MaterialData {
	private final byte data;

	public MaterialData(int type, byte data) {
		this.data = data;
	}

	public byte getData() {
		return data;
	}
}
