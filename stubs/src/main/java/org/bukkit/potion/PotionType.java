// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.potion;

/**
 * The brewed potion kinds, each with the damage value its potion item carries in its low bits.
 */
public enum PotionType {
	WATER(0), REGEN(1), SPEED(2), FIRE_RESISTANCE(3), POISON(4), INSTANT_HEAL(5), NIGHT_VISION(6), WEAKNESS(8),
	STRENGTH(9), SLOWNESS(10), INSTANT_DAMAGE(12), INVISIBILITY(14);

	private final int damageValue;

	PotionType(int damageValue) {
		this.damageValue = damageValue;
	}

	public static PotionType getByDamageValue(int damage) {
		for (PotionType type : values()) {
			if (type.damageValue == damage) {
				return type;
			}
		}
		return null;
	}
}
