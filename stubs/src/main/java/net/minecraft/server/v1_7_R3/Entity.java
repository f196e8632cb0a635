// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftEntity;

/**
 * Anything in a world that is not a block: its position, motion and look, and its Bukkit view.
 */
public abstract class Entity {
	private static int entityCount;
	private final int id = ++entityCount;
	public World world;
	public double locX;
	public double locY;
	public double locZ;
	public double lastX;
	public double lastY;
	public double lastZ;
	public double motX;
	public double motY;
	public double motZ;
	public float yaw;
	public float pitch;
	public float width = 0.6F;
	public float length = 1.8F;
	public boolean dead;
	public int ticksLived;
	public int fireTicks;
	public UUID uniqueID = UUID.randomUUID();
	protected CraftEntity bukkitEntity;

	public Entity(World world) {
		this.world = world;
	}

	public int getId() {
		return id;
	}

	public void setPosition(double x, double y, double z) {
		this.locX = x;
		this.locY = y;
		this.locZ = z;
	}

	public void setPositionRotation(double x, double y, double z, float yaw, float pitch) {
		setPosition(x, y, z);
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public boolean isAlive() {
		return !dead;
	}

	public void die() {
		dead = true;
	}

	/**
	 * One tick of the entity's own life: by default it keeps its last position.
	 */
	public void h() {
		// fireTicks never counts down here, so a burning entity stays burning, unlike the server,
		// where fire burns out over ticks.
		lastX = locX;
		lastY = locY;
		lastZ = locZ;
	}

	public CraftEntity getBukkitEntity() {
		if (bukkitEntity == null) {
			bukkitEntity = CraftEntity.getEntity((CraftServer) Bukkit.getServer(), this);
		}
		return bukkitEntity;
	}

	/**
	 * How tall it is, as plugins read it; the stand-in's own checks take length for that.
	 */
	public float height = 1.8F;
	public Entity vehicle;
	public Entity passenger;
	/**
	 * Its height above its vehicle, where the world keeps it while it rides.
	 */
	public double rideHeight;
	/**
	 * Its collision box, which plugins may change; nothing in the stand-in collides by it.
	 */
	public AxisAlignedBB boundingBox = new AxisAlignedBB();
	protected boolean fireProof;
	protected Random random = new Random();
	private boolean invisible;

	/**
	 * Rides the vehicle, as high above it as it is now; the world ticks it right after the
	 * vehicle and keeps it there.
	 */
	public void mount(Entity vehicle) {
		this.vehicle = vehicle;
		vehicle.passenger = this;
		this.rideHeight = locY - vehicle.locY;
	}

	public boolean isInvisible() {
		return invisible;
	}

	public void setInvisible(boolean invisible) {
		this.invisible = invisible;
	}

	/**
	 * Moves by the amounts; nothing stops it.
	 */
	public void move(double x, double y, double z) {
		setPosition(locX + x, locY + y, locZ + z);
	}

	/**
	 * Touched by another entity; entities do not push each other in the stand-in.
	 */
	public void collide(Entity entity) {
	}

	public boolean isBurning() {
		return fireTicks > 0;
	}

	/**
	 * Burns for the seconds given, unless it is fire proof or already burning for longer.
	 */
	public void setOnFire(int seconds) {
		if (!fireProof) {
			fireTicks = Math.max(fireTicks, seconds * 20);
		}
	}

	/**
	 * Sounds are not heard in the stand-in.
	 */
	public void makeSound(String sound, float volume, float pitch) {
	}
}
