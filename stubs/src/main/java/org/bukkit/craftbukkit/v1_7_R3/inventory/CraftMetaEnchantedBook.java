// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.craftbukkit.v1_7_R3.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;

public class CraftMetaEnchantedBook extends CraftMetaItem implements EnchantmentStorageMeta {
	private Map<Enchantment, Integer> stored = new LinkedHashMap<Enchantment, Integer>();

	public Map<Enchantment, Integer> getStoredEnchants() {
		return new LinkedHashMap<Enchantment, Integer>(stored);
	}

	public int getStoredEnchantLevel(Enchantment ench) {
		Integer level = stored.get(ench);
		return level == null ? 0 : level;
	}

	public boolean addStoredEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
		return add(stored, ench, level, ignoreLevelRestriction);
	}

	@Override
	public CraftMetaEnchantedBook clone() {
		CraftMetaEnchantedBook copy = (CraftMetaEnchantedBook) super.clone();
		copy.stored = new LinkedHashMap<Enchantment, Integer>(stored);
		return copy;
	}

	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> map = super.serialize();
		if (!stored.isEmpty()) {
			map.put("stored-enchants", names(stored));
		}
		return map;
	}

	/**
	 * Like the deserialize above it, this method has no CraftBukkit counterpart. Stored enchants
	 * read here are added to any this meta already holds rather than replacing them.
	 */
	@Override
	public void deserialize(Map<String, Object> map) {
		super.deserialize(map);
		read(map.get("stored-enchants"), stored);
	}
}
