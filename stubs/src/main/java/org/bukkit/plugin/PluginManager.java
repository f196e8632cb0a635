// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;

public interface PluginManager {
	void registerEvents(Listener listener, Plugin plugin);

	void callEvent(Event event);

	void addPermission(Permission perm);

	Permission getPermission(String name);
}
