// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.craftbukkit.v1_7_R3.inventory.CraftMetaEnchantedBook;
import org.bukkit.craftbukkit.v1_7_R3.inventory.CraftMetaItem;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

/**
 * A stack of items: type id, amount, durability (the data value) and meta.
 */
public class ItemStack implements Cloneable, ConfigurationSerializable {
	private int type;
	private int amount;
	private short durability;
	private CraftMetaItem meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this(type.getId(), amount, damage);
	}

	public ItemStack(int type) {
		this(type, 1);
	}

	public ItemStack(int type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(int type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.durability = damage;
	}

	public Material getType() {
		return Material.getMaterial(type);
	}

	public void setType(Material type) {
		this.type = type.getId();
	}

	public int getTypeId() {
		return type;
	}

	public void setTypeId(int type) {
		this.type = type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public MaterialData getData() {
		return new MaterialData(type, (byte) durability);
	}

	public void setData(MaterialData data) {
		this.durability = data.getData();
	}

	public int getMaxStackSize() {
		Material material = getType();
		// An unknown type id gives 64 in this stub, unlike Bukkit, which gives -1.
		return material == null ? 64 : material.getMaxStackSize();
	}

	/**
	 * A copy of the meta, empty when none is set; air has none.
	 */
	public ItemMeta getItemMeta() {
		if (type == 0) {
			return null;
		}
		if (meta != null) {
			return meta.clone();
		}
		// Only the enchanted book gets its own meta class here; Bukkit's item factory also gives
		// specific meta to potions, books, skulls and other types.
		return type == Material.ENCHANTED_BOOK.getId() ? new CraftMetaEnchantedBook() : new CraftMetaItem();
	}

	public boolean hasItemMeta() {
		return meta != null && !meta.serialize().isEmpty();
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		this.meta = itemMeta == null ? null : ((CraftMetaItem) itemMeta).clone();
		// Always true in this stub, with no check that the meta suits the type, unlike Bukkit,
		// which returns false for meta it cannot apply.
		return true;
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return meta == null ? new LinkedHashMap<Enchantment, Integer>() : meta.getEnchants();
	}

	public boolean containsEnchantment(Enchantment ench) {
		return getEnchantments().containsKey(ench);
	}

	public int getEnchantmentLevel(Enchantment ench) {
		Integer level = getEnchantments().get(ench);
		return level == null ? 0 : level;
	}

	public void addUnsafeEnchantment(Enchantment ench, int level) {
		ItemMeta itemMeta = getItemMeta();
		itemMeta.addEnchant(ench, level, true);
		setItemMeta(itemMeta);
	}

	public int removeEnchantment(Enchantment ench) {
		int level = getEnchantmentLevel(ench);
		if (meta != null) {
			meta.removeEnchant(ench);
		}
		return level;
	}

	/**
	 * The same type, durability and meta; the amount is not compared.
	 */
	public boolean isSimilar(ItemStack stack) {
		if (stack == null) {
			return false;
		}
		if (stack == this) {
			return true;
		}
		ItemMeta mine = getItemMeta();
		ItemMeta theirs = stack.getItemMeta();
		return type == stack.type && durability == stack.durability && (mine == null ? theirs == null : mine.equals(theirs));
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ItemStack && isSimilar((ItemStack) obj) && amount == ((ItemStack) obj).amount;
	}

	@Override
	public int hashCode() {
		return (type * 31 + durability) * 31 + amount;
	}

	@Override
	public ItemStack clone() {
		try {
			ItemStack copy = (ItemStack) super.clone();
			copy.meta = meta == null ? null : meta.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}

	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("type", getType() == null ? String.valueOf(type) : getType().name());
		if (durability != 0) {
			map.put("damage", durability);
		}
		if (amount != 1) {
			map.put("amount", amount);
		}
		if (hasItemMeta()) {
			map.put("meta", meta.serialize());
		}
		return map;
	}

	@SuppressWarnings("unchecked")
	public static ItemStack deserialize(Map<String, Object> map) {
		Material material = Material.getMaterial((String) map.get("type"));
		// A type name that matches no material is parsed as a numeric id here, unlike Bukkit,
		// which has no such fallback.
		ItemStack stack = new ItemStack(material == null ? Integer.parseInt((String) map.get("type")) : material.getId());
		if (map.get("damage") instanceof Number) {
			stack.durability = ((Number) map.get("damage")).shortValue();
		}
		if (map.get("amount") instanceof Number) {
			stack.amount = ((Number) map.get("amount")).intValue();
		}
		if (map.get("meta") instanceof Map) {
			CraftMetaItem itemMeta = (CraftMetaItem) stack.getItemMeta();
			itemMeta.deserialize((Map<String, Object>) map.get("meta"));
			stack.meta = itemMeta;
		}
		return stack;
	}

	@Override
	public String toString() {
		return "ItemStack{" + getType() + " x " + amount + (durability != 0 ? ", " + durability : "") + (hasItemMeta() ? ", " + meta.serialize() : "") + "}";
	}
}
