// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.configuration.serialization;

import java.util.Map;

/**
 * An object a configuration can save as a map; ItemStack is read back from its map on load.
 */
public interface ConfigurationSerializable {
	Map<String, Object> serialize();
}
