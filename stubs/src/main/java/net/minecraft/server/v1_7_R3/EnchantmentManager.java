// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

public class EnchantmentManager {
	/**
	 * The level of the enchantment with the id on the item, 0 when it has none or there is no item.
	 */
	public static int getEnchantmentLevel(int id, ItemStack item) {
		return item == null ? 0 : item.bukkit.getEnchantmentLevel(org.bukkit.enchantments.Enchantment.getById(id));
	}
}
