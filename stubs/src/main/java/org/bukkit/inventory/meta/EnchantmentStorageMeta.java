// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.inventory.meta;

import java.util.Map;

import org.bukkit.enchantments.Enchantment;

/**
 * The meta of an enchanted book, which stores enchantments instead of carrying them.
 */
public interface EnchantmentStorageMeta extends ItemMeta {
	Map<Enchantment, Integer> getStoredEnchants();

	int getStoredEnchantLevel(Enchantment ench);

	boolean addStoredEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction);
}
