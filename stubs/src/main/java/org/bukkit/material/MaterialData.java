// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.material;

import org.bukkit.Material;

/**
 * A material with its data value, as a block or an item stack carries it.
 */
public class MaterialData {
	private final int type;
	private byte data;

	public MaterialData(int type, byte data) {
		this.type = type;
		this.data = data;
	}

	public MaterialData(Material type, byte data) {
		this(type.getId(), data);
	}

	public Material getItemType() {
		return Material.getMaterial(type);
	}

	public byte getData() {
		return data;
	}

	public void setData(byte data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return getItemType() + "(" + data + ")";
	}
}
