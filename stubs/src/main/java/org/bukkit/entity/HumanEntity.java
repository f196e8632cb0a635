// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.Permissible;

public interface HumanEntity extends LivingEntity, InventoryHolder, Permissible {
	String getName();

	PlayerInventory getInventory();

	ItemStack getItemInHand();

	void setItemInHand(ItemStack item);

	GameMode getGameMode();

	void setGameMode(GameMode mode);

	InventoryView getOpenInventory();

	InventoryView openInventory(Inventory inventory);

	void closeInventory();
}
