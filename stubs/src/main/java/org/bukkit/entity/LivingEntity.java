// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.entity;

import java.util.Collection;
import java.util.HashSet;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface LivingEntity extends Entity {
	double getHealth();

	void setHealth(double health);

	double getMaxHealth();

	void damage(double amount);

	void damage(double amount, Entity source);

	double getEyeHeight();

	Location getEyeLocation();

	Block getTargetBlock(HashSet<Byte> transparent, int maxDistance);

	boolean addPotionEffect(PotionEffect effect);

	boolean addPotionEffect(PotionEffect effect, boolean force);

	void removePotionEffect(PotionEffectType type);

	boolean hasPotionEffect(PotionEffectType type);

	Collection<PotionEffect> getActivePotionEffects();

	<T extends Projectile> T launchProjectile(Class<? extends T> projectile);

	Arrow shootArrow();
}
