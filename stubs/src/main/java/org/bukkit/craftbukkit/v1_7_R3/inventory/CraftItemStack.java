// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.craftbukkit.v1_7_R3.inventory;

import org.bukkit.inventory.ItemStack;

/**
 * Copies between Bukkit's item stacks and the server's.
 */
public final class CraftItemStack {
	private CraftItemStack() {
	}

	public static net.minecraft.server.v1_7_R3.ItemStack asNMSCopy(ItemStack original) {
		return original == null ? null : new net.minecraft.server.v1_7_R3.ItemStack(original.clone());
	}

	public static ItemStack asBukkitCopy(net.minecraft.server.v1_7_R3.ItemStack original) {
		return original == null ? null : original.bukkit.clone();
	}
}
