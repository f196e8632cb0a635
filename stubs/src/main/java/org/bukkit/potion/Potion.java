// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.potion;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * A potion read from a potion item's damage value: the low four bits give the type, bit 32 the
 * second level.
 */
public class Potion {
	private final PotionType type;
	private final int level;

	public Potion(PotionType type, int level) {
		this.type = type;
		this.level = level;
	}

	public PotionType getType() {
		return type;
	}

	public int getLevel() {
		return level;
	}

	public static Potion fromDamage(int damage) {
		PotionType type = PotionType.getByDamageValue(damage & 15);
		return new Potion(type == null ? PotionType.WATER : type, (damage & 32) != 0 ? 2 : 1);
	}

	public static Potion fromItemStack(ItemStack item) {
		if (item.getType() != Material.POTION) {
			throw new IllegalArgumentException("item is not a potion");
		}
		return fromDamage(item.getDurability());
	}
}
