// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

import java.util.HashMap;
import java.util.Map;

/**
 * Named values, as an entity saves and loads its state.
 */
public class NBTTagCompound {
	private final Map<String, Byte> bytes = new HashMap<String, Byte>();

	public void setByte(String name, byte value) {
		bytes.put(name, value);
	}

	/**
	 * The byte stored under the name, 0 when there is none.
	 */
	public byte getByte(String name) {
		Byte value = bytes.get(name);
		return value == null ? 0 : value;
	}
}
