// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
	ItemStack[] getArmorContents();

	void setArmorContents(ItemStack[] items);

	ItemStack getChestplate();

	void setChestplate(ItemStack chestplate);

	ItemStack getItemInHand();

	void setItemInHand(ItemStack stack);

	void setHeldItemSlot(int slot);
}
