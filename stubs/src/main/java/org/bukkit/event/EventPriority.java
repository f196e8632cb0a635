// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.event;

/**
 * The order handlers run in: LOWEST first, MONITOR last.
 */
public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
