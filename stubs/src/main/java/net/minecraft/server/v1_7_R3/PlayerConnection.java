// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

/**
 * A player's link to its client over a network connection.
 */
public class PlayerConnection {
	public final EntityPlayer player;

	public PlayerConnection(MinecraftServer server, NetworkManager networkManager, EntityPlayer player) {
		this.player = player;
	}
}
