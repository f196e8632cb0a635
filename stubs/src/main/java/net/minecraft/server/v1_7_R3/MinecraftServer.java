// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

/**
 * The running server behind the Bukkit one.
 */
public class MinecraftServer {
	private static MinecraftServer instance;

	public MinecraftServer() {
		instance = this;
	}

	public static MinecraftServer getServer() {
		return instance;
	}
}
