// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface Item extends Entity {
	ItemStack getItemStack();
}
