// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * An entity with health and potion effects.
 */
public abstract class EntityLiving extends Entity {
	private float health;
	public final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();

	public EntityLiving(World world) {
		super(world);
		this.health = getMaxHealth();
	}

	public float getHealth() {
		return health;
	}

	public void setHealth(float health) {
		this.health = Math.max(0, Math.min(health, getMaxHealth()));
	}

	public float getMaxHealth() {
		return (float) getAttributeInstance(GenericAttributes.a).getValue();
	}

	/**
	 * The yaw of the body, which may differ from the head's.
	 */
	public float aP;

	private final Map<IAttribute, AttributeInstance> attributes = new HashMap<IAttribute, AttributeInstance>();

	/**
	 * Its value of the attribute, which starts at the attribute's default.
	 */
	public AttributeInstance getAttributeInstance(IAttribute attribute) {
		return attributes.computeIfAbsent(attribute, a -> new AttributeInstance(a.getDefault()));
	}

	/**
	 * Knocked back by the attacker's blow, away from the direction (x, z) in which the attacker
	 * lies.
	 */
	public void a(Entity attacker, float damage, double x, double z) {
		double distance = Math.sqrt(x * x + z * z);
		motX -= x / distance * 0.4;
		motY += 0.4;
		motZ -= z / distance * 0.4;
	}

	/**
	 * Dies of the damage source.
	 */
	public void die(DamageSource source) {
		die();
	}

	public Random aH() {
		return random;
	}
}
