/*
 * Builds a composite creature from a BluePrint: one main server entity, with follower entities
 * placed on a grid around it. Each follower is stacked by mounting it on the entity below, and
 * invisible bats fill gaps and form a base layer. Every built mob is kept in the static list all.
 * onEntityDamage searches that list to send damage on any part into the mob's shared life pool,
 * and cancels the damage the part itself would take. hurt lowers the pool, updates an optional
 * wither health bar and plays hurt or death effects on visible parts. At zero life it kills the
 * main entity after a delay and removes the mob from the list.
 */
package com.fentato.jogy34.metamobs.mobs;

import com.fentato.jogy34.metamobs.general.MetaMobsMain;
import com.fentato.jogy34.metamobs.mobs.follower.FollowerArrow;
import com.fentato.jogy34.metamobs.mobs.follower.FollowerBat;
import com.fentato.jogy34.metamobs.mobs.follower.FollowerBlaze;
import com.fentato.jogy34.metamobs.mobs.follower.FollowerCow;
import com.fentato.jogy34.metamobs.mobs.follower.FollowerCreeper;
import com.fentato.jogy34.metamobs.mobs.follower.FollowerDragon;
import com.fentato.jogy34.metamobs.mobs.follower.FollowerEnderman;
import com.fentato.jogy34.metamobs.mobs.follower.FollowerPig;
import com.fentato.jogy34.metamobs.mobs.follower.FollowerPigZombie;
import com.fentato.jogy34.metamobs.mobs.follower.FollowerSilverfish;
import com.fentato.jogy34.metamobs.mobs.follower.FollowerSkeleton;
import com.fentato.jogy34.metamobs.mobs.follower.FollowerSpider;
import com.fentato.jogy34.metamobs.mobs.follower.FollowerWither;
import com.fentato.jogy34.metamobs.mobs.follower.FollowerZombie;
import com.fentato.jogy34.metamobs.mobs.follower.craftbase.CraftFollowerEntityBaseBat;
import com.fentato.jogy34.metamobs.mobs.metamobpiece.IMetaMobPieceConstructor;
import com.fentato.jogy34.metamobs.mobs.metamobpiece.MetaMobPieceEnum;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_7_R3.DamageSource;
import net.minecraft.server.v1_7_R3.Entity;
import net.minecraft.server.v1_7_R3.EntityLiving;
import net.minecraft.server.v1_7_R3.World;

import org.bukkit.Bukkit;
import org.bukkit.EntityEffect;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftEntity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class MetaMob
{
	/**
	 * Registered once, when the class is first initialised, through MetaMobsMain.addEntityType.
	 */
	public static final EntityType FOLLOWER_ENTITY_TYPE = MetaMobsMain.addEntityType("FOLLOWER_ENTITY", "Follower Entity", CraftFollowerEntityBaseBat.class, -1, false);
	
	/**
	 * Entries are added at the end of construction and removed only by the delayed death task.
	 */
	protected static final List<MetaMob> all = new ArrayList<MetaMob>();
	
	/**
	 * Indexed [y][z][x]. Index 0 holds the invisible base bats and is allocated lazily. Index y
	 * holds blueprint layer y-1, so cells and the whole base layer can be null.
	 */
	protected Entity[][][] entities;
	protected Entity main;
	protected FollowerWither healthBar = null;
	/**
	 * Subtracted without clamping, so it can go negative after a large hit.
	 */
	protected double life;
	protected final double MAX_HEALTH;
	/**
	 * Set once death starts, so that later damage at zero life does not schedule a second death
	 * task.
	 */
	protected boolean dieing = false;
	/**
	 * mainY is always 0, so the main piece must sit in the first blueprint layer.
	 */
	protected int mainX, mainY, mainZ;
	protected double heightOffset, widthOffset;
	protected boolean dropDeathLoot = false;
	
	/**
	 * The piece at [0][mainZ][mainX] must be non-null, because its entity class is built with the
	 * world as the only constructor argument.
	 */
	public MetaMob(BluePrint blueprint, Location loc, double life) throws Exception
	{
		this(blueprint, loc, life, blueprint.base[0][blueprint.mainZ][blueprint.mainX].getEntityClass(), new Class[] { World.class }, ((CraftWorld)loc.getWorld()).getHandle());
	}
	
	/**
	 * Builds the main entity by reflection from mainClass, argClasses and args. Reflection
	 * failures and unsupported pieces propagate as exceptions.
	 */
	public MetaMob(BluePrint blueprint, Location loc, double life, Class<? extends Entity> mainClass, Class<?>[] argClasses, Object... args) throws Exception
	{
		World nmsWorld = ((CraftWorld)loc.getWorld()).getHandle();
		this.mainX = blueprint.mainX;
		this.mainY = 0;
		this.mainZ = blueprint.mainZ;
		this.life = life;
		this.MAX_HEALTH = life;
		this.entities = new Entity[blueprint.base.length + 1][][];
		
		this.main = mainClass.getConstructor(argClasses).newInstance(args);
		// If the constructor already added the entity to the world, it is left where it is.
		// Otherwise it is placed at loc and spawned with the CUSTOM reason.
		if(!nmsWorld.entityList.contains(this.main))
		{
			this.main.setPosition(loc.getX(), loc.getY(), loc.getZ());
			nmsWorld.addEntity(this.main, CreatureSpawnEvent.SpawnReason.CUSTOM);
		}
		
		// An unset width spacing takes the larger of the main entity's width and length. For
		// example, width 0.6 and length 0.9 give 0.9.
		this.widthOffset = blueprint.widthOffset <= 0 ? (this.main.width > this.main.length ? this.main.width : this.main.length) : blueprint.widthOffset;
		// An unset height spacing uses the main entity's height only when the width was also
		// unset. Otherwise it reuses widthOffset, so a blueprint that gives only a width gets
		// equal spacing on every axis.
		this.heightOffset = blueprint.heightOffset <= 0 ? (blueprint.widthOffset <= 0 ? this.main.height : this.widthOffset) : blueprint.heightOffset;
		
		// Starting at 1 keeps index 0 free for the base bats.
		for(int y = 1; y - 1 < blueprint.base.length; ++y)
		{
			this.entities[y] = new Entity[blueprint.base[y - 1].length][];
			
			for(int z = 0; z < blueprint.base[y - 1].length; ++z)
			{
				this.entities[y][z] = new Entity[blueprint.base[y - 1][z].length];
				
				for(int x = 0; x < blueprint.base[y - 1][z].length; ++x)
				{
					// The main cell reuses the entity already spawned instead of building a
					// follower.
					if(x == this.mainX && y - 1 == this.mainY && z == this.mainZ) this.entities[y][z][x] = this.main;
					else if(blueprint.base[y - 1][z][x] != null)
					{
						// Each follower spawns at loc shifted by its grid distance from the main
						// cell times the spacing. For example, x=2, mainX=1 and widthOffset 0.9
						// give +0.9 on X, and y=3 with heightOffset 1.8 gives +3.6 on Y. An _INVIS
						// variant builds the same follower as its plain piece.
						if(blueprint.base[y - 1][z][x] instanceof MetaMobPieceEnum) switch((MetaMobPieceEnum)blueprint.base[y - 1][z][x])
						{
						case PIG:
						case PIG_INVIS:
							this.entities[y][z][x] = new FollowerPig(nmsWorld, loc.clone().add((x - this.mainX) * this.widthOffset, (y - 1) * this.heightOffset, (z - this.mainZ) * this.widthOffset), this.main);
							break;
						case ENDERMAN:
						case ENDERMAN_INVIS:
							this.entities[y][z][x] = new FollowerEnderman(nmsWorld, loc.clone().add((x - this.mainX) * this.widthOffset, (y - 1) * this.heightOffset, (z - this.mainZ) * this.widthOffset), this.main);
							break;
						case CREEPER:
						case CREEPER_INVIS:
							this.entities[y][z][x] = new FollowerCreeper(nmsWorld, loc.clone().add((x - this.mainX) * this.widthOffset, (y - 1) * this.heightOffset, (z - this.mainZ) * this.widthOffset), this.main);
							break;
						case BLAZE:
						case BLAZE_INVIS:
							this.entities[y][z][x] = new FollowerBlaze(nmsWorld, loc.clone().add((x - this.mainX) * this.widthOffset, (y - 1) * this.heightOffset, (z - this.mainZ) * this.widthOffset), this.main);
							break;
						case COW:
						case COW_INVIS:
							this.entities[y][z][x] = new FollowerCow(nmsWorld, loc.clone().add((x - this.mainX) * this.widthOffset, (y - 1) * this.heightOffset, (z - this.mainZ) * this.widthOffset), this.main);
							break;
						case PIGZOMBIE:
						case PIGZOMBIE_INVIS:
							this.entities[y][z][x] = new FollowerPigZombie(nmsWorld, loc.clone().add((x - this.mainX) * this.widthOffset, (y - 1) * this.heightOffset, (z - this.mainZ) * this.widthOffset), this.main);
							break;
						case SKELETON:
						case SKELETON_INVIS:
							this.entities[y][z][x] = new FollowerSkeleton(nmsWorld, loc.clone().add((x - this.mainX) * this.widthOffset, (y - 1) * this.heightOffset, (z - this.mainZ) * this.widthOffset), this.main);
							break;
						case SPIDER:
						case SPIDER_INVIS:
							this.entities[y][z][x] = new FollowerSpider(nmsWorld, loc.clone().add((x - this.mainX) * this.widthOffset, (y - 1) * this.heightOffset, (z - this.mainZ) * this.widthOffset), this.main);
							break;
						case ZOMBIE:
						case ZOMBIE_INVIS:
							this.entities[y][z][x] = new FollowerZombie(nmsWorld, loc.clone().add((x - this.mainX) * this.widthOffset, (y - 1) * this.heightOffset, (z - this.mainZ) * this.widthOffset), this.main);
							break;
						case BAT:
						case BAT_INVIS:
							this.entities[y][z][x] = new FollowerBat(nmsWorld, loc.clone().add((x - this.mainX) * this.widthOffset, (y - 1) * this.heightOffset, (z - this.mainZ) * this.widthOffset), this.main);
							break;
						case SILVERFISH:
						case SILVERFISH_INVIS:
							this.entities[y][z][x] = new FollowerSilverfish(nmsWorld, loc.clone().add((x - this.mainX) * this.widthOffset, (y - 1) * this.heightOffset, (z - this.mainZ) * this.widthOffset), this.main);
							break;
						case DRAGON:
						case DRAGON_INVIS:
							this.entities[y][z][x] = new FollowerDragon(nmsWorld, loc.clone().add((x - this.mainX) * this.widthOffset, (y - 1) * this.heightOffset, (z - this.mainZ) * this.widthOffset), this.main);
							break;
						case ARROW:
							this.entities[y][z][x] = new FollowerArrow(nmsWorld, loc.clone().add((x - this.mainX) * this.widthOffset, (y - 1) * this.heightOffset, (z - this.mainZ) * this.widthOffset), this.main);
							break;
						}
						else if(blueprint.base[y - 1][z][x] instanceof IMetaMobPieceConstructor) this.entities[y][z][x] = ((IMetaMobPieceConstructor)blueprint.base[y - 1][z][x]).constructFollowerEntity(nmsWorld, loc.clone().add((x - this.mainX) * this.widthOffset, (y - 1) * this.heightOffset, (z - this.mainZ) * this.widthOffset), this.main);
						else throw new UnsupportedOperationException("IMetaMobPiece: " + blueprint.base[y - 1][z][x].getClass() + " is not supported in the costruction of Meta Mobs");
						
						// Every follower rides the cell directly below it. If that cell is empty,
						// an invisible bat is created there half a block lower, so the column
						// stays joined. The padding done by BluePrint keeps the index below in
						// range.
						if(y > 1)
						{
							if(this.entities[y - 1][z][x] == null)
							{
								this.entities[y - 1][z][x] = new FollowerBat(nmsWorld, loc.clone().add((x - this.mainX) * this.widthOffset, (y - 1) * this.heightOffset, (z - this.mainZ) * this.widthOffset).add(0, -0.5, 0), this.main);
								this.entities[y - 1][z][x].setInvisible(true);
								this.entities[y][z][x].mount(this.entities[y - 1][z][x]);
							}
							else this.entities[y][z][x].mount(this.entities[y - 1][z][x]);
						}
						else
						{
							// Base arrays are sized from the first blueprint layer and exist only
							// once a non-main piece appears in that layer.
							if(this.entities[0] == null) this.entities[0] = new Entity[blueprint.base[y - 1].length][];
							if(this.entities[0][z] == null) this.entities[0][z] = new Entity[blueprint.base[y - 1][z].length];
							
							// Each first-layer follower gets its own invisible bat half a block
							// below its spot and rides it.
							this.entities[0][z][x] = new FollowerBat(nmsWorld, loc.clone().add((x - this.mainX) * this.widthOffset, (y - 1) * this.heightOffset, (z - this.mainZ) * this.widthOffset).add(0, -0.5, 0), this.main);
							this.entities[0][z][x].setInvisible(true);
							this.entities[y][z][x].mount(this.entities[0][z][x]);
						}
						
						// This runs after mounting. Invisible parts are skipped by the hurt and
						// death effects.
						if(blueprint.base[y - 1][z][x].isInvisible()) this.entities[y][z][x].setInvisible(true);
					}
				}
			}
		}
		
		// The mob is registered only after every part is built, and from then on damage to its
		// parts is routed here.
		all.add(this);
	}
	
	/**
	 * Replaces any existing bar with an invisible wither follower, placed at block offsets (x, y,
	 * z) times the spacing from the main entity's block, and returns this for chaining. The int
	 * casts truncate, so x=1 with widthOffset 0.9 gives an offset of 0 blocks.
	 */
	public MetaMob addHealthBar(int y, int z, int x, String name)
	{
		if(this.healthBar != null) this.healthBar.die();
		
		Location loc = this.main.getBukkitEntity().getLocation().getBlock().getRelative((int)(x * this.widthOffset), (int)(y * this.heightOffset), (int)(z * this.widthOffset)).getLocation();
		
		this.healthBar = new FollowerWither(main.world, loc, main, name, this.MAX_HEALTH, this.life);
		this.healthBar.setInvisible(true);
		
		return this;
	}
	
	/**
	 * Compares by identity against the bar and every grid cell, skipping null layers and rows.
	 */
	public boolean isEntityPartOfMob(Entity e)
	{
		if(e == this.healthBar) return true;
		
		for(Entity[][] layer : this.entities) if(layer != null) for(Entity[] row : layer) if(row != null) for(Entity entity : row) if(e == entity) return true;
		
		return false;
	}
	
	public void setDropMainDeathLoot(boolean drop)
	{
		this.dropDeathLoot = drop;
	}
	
	public void hurt(double damage)
	{
		this.life -= damage;
		
		// The bar is floored at 0.1 instead of being set to zero or below.
		if(this.healthBar != null) this.healthBar.healthSet(this.life > 0 ? this.life : 0.1);
		
		if(this.life <= 0)
		{
			// After death has started, further lethal damage does nothing.
			if(this.dieing) return;
			else
			{
				for(Entity[][] layer : this.entities) if(layer != null) for(Entity[] row : layer) if(row != null) for(Entity entity : row) if(entity != null && !entity.isInvisible()) entity.getBukkitEntity().playEffect(EntityEffect.DEATH);
				
				this.dieing = true;
				
				// Captures the mob for the anonymous Runnable, where this refers to the Runnable.
				MetaMob mob = this;
				// After 15 ticks only the main entity is killed. A living main with loot enabled
				// dies through a generic damage source, and any other main gets the plain die
				// call.
				Bukkit.getScheduler().scheduleSyncDelayedTask(MetaMobsMain.getPlugin(), new Runnable()
				{
					@Override
					public void run() 
					{
						if(dropDeathLoot && main instanceof EntityLiving) ((EntityLiving)main).die(DamageSource.GENERIC);
						else main.die();
						
						MetaMob.all.remove(mob);
					}
				}, 15);
			}
		}
		else for(Entity[][] layer : this.entities) if(layer != null) for(Entity[] row : layer) if(row != null) for(Entity entity : row) if(entity != null && !entity.isInvisible()) entity.getBukkitEntity().playEffect(EntityEffect.HURT);

	}
	
	/**
	 * Sends the event to the first mob in all that owns the hit entity. Events on entities that
	 * belong to no mob are left untouched.
	 */
	public static void onEntityDamage(EntityDamageEvent e)
	{
		Entity hurt = ((CraftEntity)e.getEntity()).getHandle();
		
		MetaMob toHurt = null;
		
		for(MetaMob m : MetaMob.all) if(m.isEntityPartOfMob(hurt))
		{
			toHurt = m;
			
			break;
		}
		
		if(toHurt != null)
		{
			
			if(e instanceof EntityDamageByEntityEvent)
			{
				Entity damager = ((CraftEntity)((EntityDamageByEntityEvent)e).getDamager()).getHandle();
				
				double dx = damager.locX - toHurt.main.locX;
				double dz;
				
				// Replaces a horizontal offset of almost zero with tiny random values until the
				// squared distance reaches 0.0001, so dx and dz never both sit at zero.
				for(dz = damager.locZ - toHurt.main.locZ; dx * dx + dz * dz < 0.0001D; dz = (Math.random() - Math.random()) * 0.01D) dx = (Math.random() - Math.random()) * 0.01D;
				
				// Only a living main gets the a call, with the damager, the event damage and that
				// offset.
				if(toHurt.main instanceof EntityLiving)((EntityLiving)toHurt.main).a(damager, (float)e.getDamage(), dx, dz);
			}
			
			// The casts rely on projectile-caused events being by-entity events whose damager is a
			// Projectile. A shot from the mob's own main entity is cancelled with no damage. Any
			// other projectile is removed and its damage is still applied.
			if(e.getCause() == EntityDamageEvent.DamageCause.PROJECTILE)
			{
				if(((Projectile)((EntityDamageByEntityEvent)e).getDamager()).getShooter() == toHurt.main.getBukkitEntity())
				{
					e.setCancelled(true);
					return;
				}
				else ((EntityDamageByEntityEvent)e).getDamager().remove();
			}
			
			// Damage goes to the shared pool, and the event is cancelled so the part itself keeps
			// its own health.
			toHurt.hurt(e.getDamage());
			e.setCancelled(true);
		}
	}
}
