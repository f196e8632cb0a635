// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

/**
 * The server's enchantments, by the numeric ids Bukkit's enchantments carry.
 */
public class Enchantment {
	public static final Enchantment ARROW_DAMAGE = new Enchantment(org.bukkit.enchantments.Enchantment.ARROW_DAMAGE.getId());
	public static final Enchantment ARROW_KNOCKBACK = new Enchantment(org.bukkit.enchantments.Enchantment.ARROW_KNOCKBACK.getId());
	public static final Enchantment ARROW_FIRE = new Enchantment(org.bukkit.enchantments.Enchantment.ARROW_FIRE.getId());

	public final int id;

	private Enchantment(int id) {
		this.id = id;
	}
}
