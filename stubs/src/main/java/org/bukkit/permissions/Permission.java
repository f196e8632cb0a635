// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.permissions;

public class Permission {
	private final String name;

	public Permission(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
