// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

import java.util.HashMap;
import java.util.Map;

/**
 * Named values, as an entity saves and loads its state.
 */
public class NBTTagCompound {
	private final Map<String, Object> values = new HashMap<String, Object>();

	public void setByte(String name, byte value) {
		values.put(name, value);
	}
}
