// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.util.io.netty.channel;

/**
 * Where a network handler sits in a connection's pipeline; the stand-in has no network.
 */
public interface ChannelHandlerContext {
}
