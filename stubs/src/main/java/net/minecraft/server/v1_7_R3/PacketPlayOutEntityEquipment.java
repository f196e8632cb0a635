// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

/**
 * Tells clients what an entity holds (slot 0) or wears (1 the feet to 4 the head); packets have
 * no effect in the stand-in.
 */
public class PacketPlayOutEntityEquipment implements Packet {
	public PacketPlayOutEntityEquipment(int entityId, int slot, ItemStack item) {
	}
}
