// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

/**
 * A client's network connection. The stand-in has no network, so nothing is sent or received.
 */
public class NetworkManager {
	public NetworkManager(boolean client) {
	}
}
