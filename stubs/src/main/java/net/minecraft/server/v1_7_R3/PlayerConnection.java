// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;

/**
 * A player's link to its client over a network connection.
 */
public class PlayerConnection {
	public final NetworkManager networkManager;
	public final EntityPlayer player;

	public PlayerConnection(MinecraftServer server, NetworkManager networkManager, EntityPlayer player) {
		this.networkManager = networkManager;
		this.player = player;
	}

	/**
	 * Puts the player at the position and look.
	 */
	public void a(double x, double y, double z, float yaw, float pitch) {
		player.setPositionRotation(x, y, z, yaw, pitch);
	}

	/**
	 * The player leaves the server.
	 */
	public void disconnect(String reason) {
		player.server.server.removePlayer(getPlayer());
	}

	public void sendPacket(Packet packet) {
		networkManager.handle(packet);
	}

	public void a(EnumProtocol from, EnumProtocol to) {
	}

	public CraftPlayer getPlayer() {
		return player.getBukkitEntity();
	}
}
