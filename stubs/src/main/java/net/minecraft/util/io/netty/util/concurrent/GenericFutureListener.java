// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.util.io.netty.util.concurrent;

/**
 * Told when a network operation has finished; the stand-in has no network.
 */
public interface GenericFutureListener {
}
