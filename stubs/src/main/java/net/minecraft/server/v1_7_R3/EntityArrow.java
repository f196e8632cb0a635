// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftLivingEntity;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.ProjectileHitEvent;

public class EntityArrow extends Entity {
	public Entity shooter;

	public EntityArrow(World world) {
		super(world);
		this.width = 0.5F;
		this.length = 0.5F;
	}

	private boolean inGround;

	/**
	 * One tick of flight: the arrow falls a little and moves by its motion in short steps. The
	 * first living entity other than its shooter, or block other than air, that it reaches is its
	 * hit, which fires ProjectileHitEvent; an entity then takes damage by the arrow, its speed
	 * times its damage (2 unless set) rounded up, and the arrow is gone, while in a block the
	 * arrow stays still.
	 */
	@Override
	public void h() {
		super.h();
		if (inGround) {
			return;
		}
		motY -= 0.05;
		double speed = Math.sqrt(motX * motX + motY * motY + motZ * motZ);
		int steps = (int) Math.ceil(speed / 0.25);
		for (int i = 0; i < steps; i++) {
			setPosition(locX + motX / steps, locY + motY / steps, locZ + motZ / steps);
			Entity hit = null;
			for (Entity e : world.entityList) {
				if (e instanceof EntityLiving && e != shooter && !e.dead && Math.abs(e.locX - locX) <= e.width / 2 && Math.abs(e.locZ - locZ) <= e.width / 2 && locY >= e.locY && locY <= e.locY + e.length) {
					hit = e;
					break;
				}
			}
			if (hit == null && world.getWorld().getBlockAt((int) Math.floor(locX), (int) Math.floor(locY), (int) Math.floor(locZ)).getTypeId() == 0) {
				continue;
			}
			world.getWorld().getServer().getPluginManager().callEvent(new ProjectileHitEvent((Projectile) getBukkitEntity()));
			if (hit != null) {
				((CraftLivingEntity) hit.getBukkitEntity()).damage(Math.ceil(speed * damage), getBukkitEntity());
				die();
			} else {
				inGround = true;
				motX = motY = motZ = 0;
			}
			return;
		}
	}

	private double damage = 2;

	/**
	 * An arrow shot by the shooter from its eyes at the target's eyes, at the speed in blocks a
	 * tick, turned off the line by a random amount that grows with the inaccuracy.
	 */
	public EntityArrow(World world, EntityLiving shooter, EntityLiving target, float speed, float inaccuracy) {
		this(world);
		this.shooter = shooter;
		Location from = ((CraftLivingEntity) shooter.getBukkitEntity()).getEyeLocation();
		Location to = ((CraftLivingEntity) target.getBukkitEntity()).getEyeLocation();
		setPosition(from.getX(), from.getY(), from.getZ());
		double distance = from.distance(to);
		motX = ((to.getX() - locX) / distance + random.nextGaussian() * 0.0075 * inaccuracy) * speed;
		motY = ((to.getY() - locY) / distance + random.nextGaussian() * 0.0075 * inaccuracy) * speed;
		motZ = ((to.getZ() - locZ) / distance + random.nextGaussian() * 0.0075 * inaccuracy) * speed;
	}

	/**
	 * Sets the damage, which times the arrow's speed is what it deals.
	 */
	public void b(double damage) {
		this.damage = damage;
	}

	public double e() {
		return damage;
	}

	/**
	 * Sets how far the arrow knocks back what it hits; nothing is knocked back in the stand-in.
	 */
	public void a(int knockback) {
	}
}
