// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

/**
 * The items a human carries: 36 slots (0 to 8 the hotbar, itemInHandIndex the held one) and the
 * armour from the boots (0) up to the helmet (3).
 */
public class PlayerInventory {
	public ItemStack[] items = new ItemStack[36];
	public ItemStack[] armor = new ItemStack[4];
	public int itemInHandIndex;
}
