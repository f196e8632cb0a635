// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit;

public class WorldCreator {
	private final String name;

	public WorldCreator(String name) {
		this.name = name;
	}

	public String name() {
		return name;
	}

	public World createWorld() {
		return Bukkit.createWorld(this);
	}
}
