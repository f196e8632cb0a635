// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

/**
 * Tells clients what an entity holds (slot 0) or wears (1 the feet to 4 the head).
 */
public class PacketPlayOutEntityEquipment implements Packet {
	public final int entityId;
	public final int slot;
	public final ItemStack item;

	public PacketPlayOutEntityEquipment(int entityId, int slot, ItemStack item) {
		this.entityId = entityId;
		this.slot = slot;
		this.item = item;
	}
}
