// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.event;

/**
 * Something that happened on the server, handed to every listener registered for its class.
 */
public abstract class Event {
	public String getEventName() {
		return getClass().getSimpleName();
	}

	public enum Result {
		DENY, DEFAULT, ALLOW
	}
}
