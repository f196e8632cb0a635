// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.craftbukkit.v1_7_R3.entity;

import net.minecraft.server.v1_7_R3.EntityItem;

import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class CraftItem extends CraftEntity implements Item {
	public CraftItem(CraftServer server, EntityItem entity) {
		super(server, entity);
	}

	@Override
	public EntityItem getHandle() {
		return (EntityItem) entity;
	}

	/**
	 * The stack the item entity holds itself, so changing it changes the item.
	 */
	public ItemStack getItemStack() {
		return getHandle().getItemStack().bukkit;
	}
}
