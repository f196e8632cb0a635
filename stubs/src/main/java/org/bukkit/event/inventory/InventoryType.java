// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST(27, "Chest"), PLAYER(36, "Player"), CRAFTING(5, "Crafting"), WORKBENCH(10, "Crafting"),
	BREWING(4, "Brewing"), MERCHANT(3, "Villager");

	private final int size;
	private final String title;

	InventoryType(int size, String title) {
		this.size = size;
		this.title = title;
	}

	public int getDefaultSize() {
		return size;
	}

	public String getDefaultTitle() {
		return title;
	}

	public enum SlotType {
		RESULT, CRAFTING, ARMOR, CONTAINER, QUICKBAR, OUTSIDE
	}
}
