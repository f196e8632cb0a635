// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.craftbukkit.v1_7_R3.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import net.minecraft.server.v1_7_R3.EntityArrow;
import net.minecraft.server.v1_7_R3.EntityEnderPearl;
import net.minecraft.server.v1_7_R3.EntityHuman;
import net.minecraft.server.v1_7_R3.EntityLiving;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.BlockIterator;

public class CraftLivingEntity extends CraftEntity implements LivingEntity {
	public CraftLivingEntity(CraftServer server, EntityLiving entity) {
		super(server, entity);
	}

	@Override
	public EntityLiving getHandle() {
		return (EntityLiving) entity;
	}

	public double getHealth() {
		return getHandle().getHealth();
	}

	/**
	 * Health from 0 to the maximum; at 0 a creature dies.
	 */
	public void setHealth(double health) {
		if (health < 0 || health > getMaxHealth()) {
			throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth());
		}
		getHandle().setHealth((float) health);
		if (health == 0 && !(this instanceof CraftPlayer)) {
			entity.die();
		}
	}

	public double getMaxHealth() {
		return getHandle().getMaxHealth();
	}

	public void damage(double amount) {
		damage(amount, null);
	}

	/**
	 * Fires the damage event (by the source when there is one, a projectile's hit when it is a
	 * projectile) and takes off the damage the listeners leave, unless they cancel it.
	 */
	public void damage(double amount, Entity source) {
		EntityDamageEvent event = source == null ? new EntityDamageEvent(this, DamageCause.CUSTOM, amount)
				: new EntityDamageByEntityEvent(source, this, source instanceof Projectile ? DamageCause.PROJECTILE : DamageCause.ENTITY_ATTACK, amount);
		server.getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			setHealth(Math.max(0, getHealth() - event.getDamage()));
		}
	}

	public double getEyeHeight() {
		return entity instanceof EntityHuman ? 1.62 : entity.length * 0.85;
	}

	public Location getEyeLocation() {
		return getLocation().add(0, getEyeHeight(), 0);
	}

	/**
	 * The first block along the line of sight that is not air (or one of the transparent ids),
	 * or the last one within maxDistance.
	 */
	public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
		BlockIterator it = new BlockIterator(this, maxDistance);
		Block block = null;
		while (it.hasNext()) {
			block = it.next();
			if (transparent == null ? block.getTypeId() != 0 : !transparent.contains((byte) block.getTypeId())) {
				break;
			}
		}
		return block;
	}

	public boolean addPotionEffect(PotionEffect effect) {
		return addPotionEffect(effect, false);
	}

	/**
	 * Adds the effect; one of its type already on stays, unless force replaces it.
	 */
	public boolean addPotionEffect(PotionEffect effect, boolean force) {
		if (hasPotionEffect(effect.getType()) && !force) {
			return false;
		}
		getHandle().effects.put(effect.getType(), effect);
		return true;
	}

	public void removePotionEffect(PotionEffectType type) {
		getHandle().effects.remove(type);
	}

	public boolean hasPotionEffect(PotionEffectType type) {
		return getHandle().effects.containsKey(type);
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<PotionEffect>(getHandle().effects.values());
	}

	/**
	 * Launches an arrow or an ender pearl from the eyes along the line of sight.
	 */
	@SuppressWarnings("unchecked")
	public <T extends Projectile> T launchProjectile(Class<? extends T> projectile) {
		net.minecraft.server.v1_7_R3.Entity launched;
		if (projectile == Arrow.class) {
			EntityArrow arrow = new EntityArrow(entity.world);
			arrow.shooter = entity;
			launched = arrow;
		} else if (projectile == EnderPearl.class) {
			EntityEnderPearl pearl = new EntityEnderPearl(entity.world);
			pearl.shooter = entity;
			launched = pearl;
		} else {
			throw new IllegalArgumentException("Cannot launch " + projectile.getName());
		}
		Location eye = getEyeLocation();
		launched.setPositionRotation(eye.getX(), eye.getY(), eye.getZ(), eye.getYaw(), eye.getPitch());
		launched.getBukkitEntity().setVelocity(eye.getDirection().multiply(1.5));
		entity.world.addEntity(launched);
		return (T) launched.getBukkitEntity();
	}

	public Arrow shootArrow() {
		return launchProjectile(Arrow.class);
	}
}
