// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.permissions;

import org.bukkit.plugin.Plugin;

public interface Permissible {
	boolean isOp();

	void setOp(boolean value);

	boolean hasPermission(String name);

	PermissionAttachment addAttachment(Plugin plugin, String name, boolean value);
}
