// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

/**
 * A chat text sent to a client, such as the reason of a disconnect.
 */
public interface IChatBaseComponent {
}
