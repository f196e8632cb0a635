// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.craftbukkit.v1_7_R3.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The meta of an item: display name, lore and enchantments. Saved to config as a plain map.
 */
public class CraftMetaItem implements ItemMeta {
	private String displayName;
	private List<String> lore;
	protected Map<Enchantment, Integer> enchantments = new LinkedHashMap<Enchantment, Integer>();

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		this.displayName = name;
	}

	public List<String> getLore() {
		return lore == null ? null : new ArrayList<String>(lore);
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<String>(lore);
	}

	public Map<Enchantment, Integer> getEnchants() {
		return new LinkedHashMap<Enchantment, Integer>(enchantments);
	}

	public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
		return add(enchantments, ench, level, ignoreLevelRestriction);
	}

	/**
	 * Without ignoreLevelRestriction only levels from the start level to the maximum are taken.
	 */
	protected static boolean add(Map<Enchantment, Integer> map, Enchantment ench, int level, boolean ignoreLevelRestriction) {
		if (ignoreLevelRestriction || (level >= ench.getStartLevel() && level <= ench.getMaxLevel())) {
			Integer old = map.put(ench, level);
			return old == null || old != level;
		}
		return false;
	}

	public boolean removeEnchant(Enchantment ench) {
		return enchantments.remove(ench) != null;
	}

	@Override
	public CraftMetaItem clone() {
		try {
			CraftMetaItem copy = (CraftMetaItem) super.clone();
			copy.lore = lore == null ? null : new ArrayList<String>(lore);
			copy.enchantments = new LinkedHashMap<Enchantment, Integer>(enchantments);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}

	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		if (displayName != null) {
			map.put("display-name", displayName);
		}
		if (lore != null) {
			map.put("lore", lore);
		}
		if (!enchantments.isEmpty()) {
			map.put("enchants", names(enchantments));
		}
		return map;
	}

	protected static Map<String, Integer> names(Map<Enchantment, Integer> enchants) {
		Map<String, Integer> names = new LinkedHashMap<String, Integer>();
		for (Map.Entry<Enchantment, Integer> e : enchants.entrySet()) {
			names.put(e.getKey().getName(), e.getValue());
		}
		return names;
	}

	/**
	 * CraftBukkit has no such method and reads a saved map through a constructor instead. Here the
	 * map's fields are set on an existing meta.
	 */
	@SuppressWarnings("unchecked")
	public void deserialize(Map<String, Object> map) {
		displayName = (String) map.get("display-name");
		lore = (List<String>) map.get("lore");
		read(map.get("enchants"), enchantments);
	}

	@SuppressWarnings("unchecked")
	protected static void read(Object names, Map<Enchantment, Integer> into) {
		if (names instanceof Map) {
			for (Map.Entry<String, Object> e : ((Map<String, Object>) names).entrySet()) {
				// An unknown name is put in as a null key, and a value that is not a number throws
				// here, whereas CraftBukkit skips entries whose enchantment it cannot find.
				into.put(Enchantment.getByName(e.getKey()), ((Number) e.getValue()).intValue());
			}
		}
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof CraftMetaItem && obj.getClass() == getClass() && serialize().equals(((CraftMetaItem) obj).serialize());
	}

	@Override
	public int hashCode() {
		return serialize().hashCode();
	}
}
