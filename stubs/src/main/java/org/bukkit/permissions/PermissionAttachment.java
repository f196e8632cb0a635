// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.permissions;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Permission values a plugin set on one sender; they win over the sender's op status.
 */
public class PermissionAttachment {
	private final Map<String, Boolean> permissions = new LinkedHashMap<String, Boolean>();

	public void setPermission(String name, boolean value) {
		permissions.put(name.toLowerCase(), value);
	}

	public Map<String, Boolean> getPermissions() {
		return permissions;
	}
}
