// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.util.com.mojang.authlib;

/**
 * A player's account: its id and name.
 */
public class GameProfile {
	private final String name;

	public GameProfile(String id, String name) {
		// The id is dropped here, whereas authlib's profile keeps it for getId().
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
