// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

/**
 * The server's item stack; here it holds a Bukkit stack.
 */
public final class ItemStack {
	public final org.bukkit.inventory.ItemStack bukkit;

	public ItemStack(org.bukkit.inventory.ItemStack bukkit) {
		this.bukkit = bukkit;
	}
}
