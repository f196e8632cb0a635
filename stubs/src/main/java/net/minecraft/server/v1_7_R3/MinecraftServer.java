// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

import org.bukkit.craftbukkit.v1_7_R3.CraftServer;

/**
 * The running server behind the Bukkit one.
 */
public class MinecraftServer {
	private static MinecraftServer instance;
	public final CraftServer server;

	public MinecraftServer(CraftServer server) {
		this.server = server;
		instance = this;
	}

	public static MinecraftServer getServer() {
		return instance;
	}
}
