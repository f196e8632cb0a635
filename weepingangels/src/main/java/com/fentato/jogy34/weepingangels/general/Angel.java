/*
 * Keeps one statue made of world blocks: a three-block body column at loc plus fence wings behind
 * it, placed by buildAngel and erased by removeAngel using the wing flags buildAngel recorded.
 * Each update call first checks whether any nearby player can see the statue. If unseen, it erases
 * itself, walks up to MAX_MOVE blocks along one axis (randomly or toward a chased player) and
 * rebuilds, then drops if it had been floating. Afterwards it teleports and damages players
 * standing in its base block, picks or drops a chase target, and refreshes that target's location
 * for the next call. Because removeAngel works from loc, dir and the flags, it must run before any
 * of them changes.
 */
package com.fentato.jogy34.weepingangels.general;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Angel {
	/**
	 * Source of the config values (Speed, TP-Distance, Attack Chance, Blind) and of the server
	 * used to look up the chased player by name.
	 */
	private WeepingAngelsMain plugin;
	
	// The Angel's current base location
	private Location loc;
	/**
	 * Last known location of the chased player, refreshed at the end of update and read by the
	 * next call; null when not chasing.
	 */
	private Location target = null;
	/**
	 * Name of the chased player; update looks the player up by exact name each call, so target
	 * follows this name.
	 */
	private String targetName = null;
	
	// If the angel has full wings or just one set
	private boolean fullWings, gray;
	
	// Facing: 0 = +z, 1 = -x, 2 = -z, 3 = +x
	private int dir;
	/**
	 * Remaining lives; once this is 0 or below, update does nothing and isAlive is false. hurt
	 * lowers it by one and kill sets it to 0.
	 */
	private int life;
	
	private Random rnd = new Random();
	
	/**
	 * Wing flags: each is true only where buildAngel put a fence into air, so removeAngel and
	 * isBlockPartOfAngel only touch wing spots the statue owns. Which block a flag means depends
	 * on dir.
	 */
	private boolean center = false;
	private boolean leftBot = false;
	private boolean leftTop = false;
	private boolean left = false;
	private boolean rightBot = false;
	private boolean rightTop = false;
	private boolean right = false;
	
	/**
	 * Result of the latest checkForWatching; buildAngel also reads it to pick the head block type.
	 */
	private boolean isWatched = false;
	
	/**
	 * Upper bound for the step count d, read once from the Speed config (default 4).
	 * rnd.nextInt(MAX_MOVE) needs it to be at least 1.
	 */
	final int MAX_MOVE;
	
	public Angel(Location loc, boolean fullWings, boolean gray, int dir, WeepingAngelsMain plugin, int life){
		this.loc = loc;
		this.fullWings = fullWings;
		this.gray = gray;
		this.dir = dir;
		this.plugin = plugin;
		this.MAX_MOVE = plugin.getConfig().getInt("Speed",4);
		this.life = life;
		// Builds at once, so the wing flags match the world before any update or removeAngel call.
		buildAngel();
	}
	
	public Location getLoc(){
		return this.loc;
	}
	
	public boolean isAlive(){
		if(this.life > 0) return true;
		return false;
	}
	
	// Updating the Angel
	public void update(){
		if(this.life <= 0) return;
		// Angels in unloaded chunks are frozen. The world is asked, because fetching the chunk
		// would load it.
		if(!this.loc.getWorld().isChunkLoaded(this.loc.getBlockX() >> 4, this.loc.getBlockZ() >> 4)) return;
		
		// Runs first so that both the move decision and the head block built later use this call's
		// visibility.
		checkForWatching();
		
		int chance = -1;
		int d = 0;
		int fallCount = 0;
		boolean fell = false;
		
		// Check if angel is floating
		Location under = new Location(this.loc.getWorld(), loc.getX(), loc.getY()-1.0, loc.getZ());
		// fallCount counts air blocks below the base, capped at 4. It marks the angel as floating
		// for the fall check after moving.
		for(fallCount = 0; under.getBlock().getType() == Material.AIR && fallCount < 4; fallCount++){
			under.add(0, -1, 0);
			// Only whether at least one air block lies below matters here; the drop distance is
			// measured again after moving.
			fell = true;
		}
		
		// While watched the angel never moves; it is only rebuilt in place by the else branch.
		if(!isWatched){
			// Nobody is watching, the angel may move
			
			// Get block locations
			Location bot, mid, top;
			// bot is loc itself, so the int coordinates below are copied out before the climbs
			// change loc.
			bot = this.loc;
			mid = new Location(this.loc.getWorld(), loc.getBlockX(), loc.getBlockY()+1, loc.getBlockZ());
			top = new Location(this.loc.getWorld(), loc.getBlockX(), loc.getBlockY()+2, loc.getBlockZ());
			World w = bot.getWorld();
			
			// Get block coords
			int bx, by, bz, mx, my, mz, tx, ty, tz;
			bx = bot.getBlockX();
			by = bot.getBlockY();
			bz = bot.getBlockZ();
			mx = mid.getBlockX();
			my = mid.getBlockY();
			mz = mid.getBlockZ();
			tx = top.getBlockX();
			ty = top.getBlockY();
			tz = top.getBlockZ();
		
			/*
			- 0 z+
			- 1 x-
			- 2 z-
			- 3 x+
			*/
			
			boolean upM = false; // going up by middle block
			boolean upB = false; // going up by bottom block
			
			// chance 0..4 picks a direction; 4 matches no switch case, so one roll in five leaves
			// the angel where it is, with no rebuild. d is 1..MAX_MOVE.
			if(target == null){
				// Moving randomly
				chance = this.rnd.nextInt(5);
				d = rnd.nextInt(MAX_MOVE)+1;
			} else {
				// Pursuing a player
				int x2 = target.getBlockX(), x1 = this.loc.getBlockX(), z2 = target.getBlockZ(), z1 = this.loc.getBlockZ(), zDist=0, xDist = 0;
				boolean xPlus = false, zPlus = false;
				// Find direction to player
				if(z1 > z2){
					zDist = z1 - z2;
				} else {
					zDist = z2 - z1; zPlus = true;
				}
					
				if(x1 > x2){ 
					xDist = x1 - x2;
				} else {
					xDist = x2 - x1; xPlus = true;
				}
				
				// Move along the axis with the larger distance
				if(xDist > zDist){
					if(xPlus){
						chance = 3;
						if(x2 - x1 <= MAX_MOVE) d = x2 - x1;
						else d = rnd.nextInt(MAX_MOVE)+1;
					} else {
						chance = 1;
						if(x1 - x2 <= MAX_MOVE) d = x1 - x2;
						else d = rnd.nextInt(MAX_MOVE)+1;
					}
				} else {
					if(zPlus){
						// Reached when zDist >= xDist, so ties go to z. Example with MAX_MOVE 4:
						// angel at x 0, z 0 and target at x 3, z -10 gives chance 2 (-z); 10
						// exceeds 4, so d is random 1..4. A target 3 blocks away gives d exactly
						// 3.
						chance = 0;
						if(z2 - z1 <= MAX_MOVE) d = z2 - z1;
						else d = rnd.nextInt(MAX_MOVE)+1;
					} else {
						chance = 2;
						if(z1 - z2 <= MAX_MOVE) d = z1 - z2;
						else d = rnd.nextInt(MAX_MOVE)+1;
					}
				}
				
				// Stop following if too far away
				if(xDist > 50 || zDist > 50) { target = null; targetName = null; }
				
				// See if there is a wall
				if(chance == 0){
					// Only the head-level block one step ahead is tested. If it is solid, the
					// opposite direction is taken with probability 1/2 and each side direction
					// with 1/4; the new direction is not tested again.
					if(new Location(w, tx, ty, tz+1).getBlock().getType() != Material.AIR)
						chance = this.rnd.nextBoolean() ? 2 : this.rnd.nextBoolean() ? 1 : 3;
				} else if(chance == 1){
					if(new Location(w, tx-1, ty, tz).getBlock().getType() != Material.AIR)
						chance = this.rnd.nextBoolean() ? 2 : this.rnd.nextBoolean() ? 0 : 3;
				} else if(chance == 2){
					if(new Location(w, tx, ty, tz-1).getBlock().getType() != Material.AIR)
						chance = this.rnd.nextBoolean() ? 0 : this.rnd.nextBoolean() ? 1 : 3;
				} else if(chance == 3 ){
					if(new Location(w, tx+1, ty, tz).getBlock().getType() != Material.AIR)
						chance = this.rnd.nextBoolean() ? 1 : this.rnd.nextBoolean() ? 0 : 2;
				}
			}

			// 0 = +z, 1 = -x, 2 = -z, 3 = +x
			switch(chance){
				case 0://z+
					// removeAngel must run before loc moves, because it erases around the current
					// loc using the current dir and flags.
					removeAngel();
					// Each step i tests the column i blocks ahead, using coordinates taken before
					// any climb. A head-level block stops the move. A middle-level block needs two
					// free blocks above it and climbs 2, or only 1 if a bottom climb already
					// happened. A bottom-level block needs by+3 free and climbs 1. A floating angel
					// climbs no higher than that; the fall check afterwards lands it. Each kind of
					// climb can happen at most once per move.
					for(int i = 1; i <= d; i++){
						if(new Location(w, tx, ty, tz+i).getBlock().getType() != Material.AIR){
							// Setting d to i-1 ends the loop, since i then exceeds d, and keeps
							// only the steps already cleared. Example: d 4 with a solid head block
							// at i 3 gives d 2.
							d = i-1; continue;
						}
						if(new Location(w, mx, my, mz+i).getBlock().getType() != Material.AIR && !upM){
							if(new Location(w, mx, my+2, mz+i).getBlock().getType() == Material.AIR && new Location(w, mx, my+3, mz+i).getBlock().getType() == Material.AIR){
								// After a bottom climb loc is already 1 higher, so adding 1 more
								// reaches the 2 a middle climb needs.
								if(upB) this.loc.add(0,1,0);
								else this.loc.add(0, 2, 0);
								upM = true;
							} else {
								d = i-1; continue;
							}
						} else if(new Location(w, bx, by, bz+i).getBlock().getType() != Material.AIR && !upM && !upB){
							if(new Location(w, bx, by+3, bz+i).getBlock().getType() == Material.AIR){
								this.loc.add(0,1,0); 
								upB = true;
							} else {
								d = i-1; continue;
							}
						}
					}
					
					// The horizontal shift comes after all climbs, so loc ends d blocks ahead at
					// the summed climb height.
					this.loc.add(0, 0, d);
					// dir is set before buildAngel so the wings go behind the new facing.
					this.dir = 0;
					buildAngel();
					break;
				case 1://x-
					// Same scan as the +z case, mirrored onto the -x axis.
					removeAngel();
					for(int i = 1; i <= d; i++){
						if(new Location(w, tx-i, ty, tz).getBlock().getType() != Material.AIR){
							d = i-1; continue;
						}
						if(new Location(w, mx-i, my, mz).getBlock().getType() != Material.AIR && !upM){
							if(new Location(w, mx-i, my+2, mz).getBlock().getType() == Material.AIR && new Location(w, mx-i, my+3, mz).getBlock().getType() == Material.AIR){
								if(upB) this.loc.add(0,1,0);
								else this.loc.add(0, 2, 0);
								upM = true;
							} else {
								d = i-1; continue;
							}
						} else if(new Location(w, bx-i, by, bz).getBlock().getType() != Material.AIR && !upM && !upB){
							if(new Location(w, bx-i, by+3, bz).getBlock().getType() == Material.AIR){
								this.loc.add(0,1,0); 
								upB = true;
							} else {
								d = i-1; continue;
							}
						}
					}
					this.loc.add(-d, 0, 0);
					this.dir = 1;
					buildAngel();
					break;
				case 2://z-
					// Same scan as the +z case, toward -z.
					removeAngel();
					for(int i = 1; i <= d; i++){
						if(new Location(w, tx, ty, tz-i).getBlock().getType() != Material.AIR){
							d = i-1; continue;
						}
						if(new Location(w, mx, my, mz-i).getBlock().getType() != Material.AIR && !upM){
							if(new Location(w, mx, my+2, mz-i).getBlock().getType() == Material.AIR && new Location(w, mx, my+3, mz-i).getBlock().getType() == Material.AIR){
								if(upB) this.loc.add(0,1,0);
								else this.loc.add(0, 2, 0);
								upM = true;
							} else {
								d = i-1; continue;
							}
						} else if(new Location(w, bx, by, bz-i).getBlock().getType() != Material.AIR && !upM && !upB){
							if(new Location(w, bx, by+3, bz-i).getBlock().getType() == Material.AIR){
								this.loc.add(0,1,0); 
								upB = true;
							} else {
								d = i-1; continue;
							}
						}
					}
					
					this.loc.add(0, 0, -d);
					this.dir = 2;
					buildAngel();
					break;
				case 3://x+
					// Same scan as the +z case, mirrored onto the +x axis.
					removeAngel();
					for(int i = 1; i <= d; i++){
						if(new Location(w, tx+i, ty, tz).getBlock().getType() != Material.AIR){
							d = i-1; continue;
						}
						if(new Location(w, mx+i, my, mz).getBlock().getType() != Material.AIR && !upM){
							if(new Location(w, mx+i, my+2, mz).getBlock().getType() == Material.AIR && new Location(w, mx+i, my+3, mz).getBlock().getType() == Material.AIR){
								if(upB) this.loc.add(0,1,0);
								else this.loc.add(0, 2, 0);
								upM = true;
							} else {
								d = i-1; continue;
							}
						} else if(new Location(w, bx+i, by, bz).getBlock().getType() != Material.AIR && !upM && !upB){
							if(new Location(w, bx+i, by+3, bz).getBlock().getType() == Material.AIR){
								this.loc.add(0,1,0); 
								upB = true;
							} else {
								d = i-1; continue;
							}
						}
					}
					
					this.loc.add(d, 0, 0);
					this.dir = 3;
					buildAngel();
					break;
			}
		} else {
			// Being watched
			removeAngel();
			buildAngel();
		}
		
		World w = loc.getWorld();
	
		// Check if angel fell
		if(fell){
			// Measured from the new loc: up to 4 air blocks below, and loc drops by that count.
			// Example: 6 air blocks below gives a 4 block drop now; the next call finds air below
			// again and drops the rest.
			under = new Location(this.loc.getWorld(), loc.getX(), loc.getY()-1.0, loc.getZ());
			for(fallCount = 0; under.getBlock().getType() == Material.AIR && fallCount < 4; fallCount++){
				under.add(0, -1, 0);
				fell = true;
			}
			// Erased before loc is lowered, so the blocks at the old spot are cleared.
			removeAngel();
			loc.subtract(0, fallCount, 0);
			buildAngel();
		}
		

		// Teleport players standing at the angel's block
		List<Player> players = w.getPlayers();
		Player[] online = players.toArray(new Player[0]);
		for(Player p : online){
			Location pLoc = p.getLocation();
			// A player counts only when their block coordinates equal the base block, i.e.
			// standing inside the statue's lowest block, and they are not in creative mode.
			if(pLoc.getBlockX() == loc.getBlockX() && pLoc.getBlockY() == loc.getBlockY() && pLoc.getBlockZ() == loc.getBlockZ() && p.getGameMode() != GameMode.CREATIVE){
				
				if(p.hasPermission("WeepingAngels.Ignore")) continue;
				
				int maxDist = plugin.getConfig().getInt("TP-Distance.Max", 100000);
				int minDist = plugin.getConfig().getInt("TP-Distance.Min", 10000);
				// Each raw offset is in -maxDist..maxDist-1 and is then pushed away from zero by
				// minDist, so its size lies between minDist and maxDist+minDist. Example with the
				// defaults: raw -5 becomes -10005, raw 0 becomes -10000, raw 3 becomes 10003.
				// maxDist must be at least 1 for nextInt.
				int xDist = rnd.nextInt(maxDist*2)-maxDist, zDist = rnd.nextInt(maxDist*2)-maxDist;
				if(xDist <= 0) xDist = xDist-minDist;
				else xDist = xDist+minDist;
				if(zDist <= 0) zDist = zDist-minDist;
				else zDist = zDist+minDist;
				// Starts at the angel's height. The first loop drops through air to a solid block
				// or y 0, the second rises until the block under tpLoc is air, then 2 is added.
				// Example: solid ground up to y 63 stops the first loop at 63, the second at 65,
				// giving 67.
				Location tpLoc = new Location(w, loc.getX()+xDist, loc.getY(), loc.getZ()+zDist);
				
				// Move down if in air, but not below the world's floor over a void
				while(tpLoc.getBlock().getType() == Material.AIR && tpLoc.getY() > 0) tpLoc.subtract(0, 1, 0);
				// Move up through floor
				while(tpLoc.getBlock().getRelative(BlockFace.DOWN).getType() != Material.AIR) tpLoc.add(0,1,0);
				// Move up above block
				tpLoc.add(0, 2, 0);
				
				// Teleport away
				int damage = plugin.getConfig().getInt("TP-Distance.Damage",15);
				// The destination chunk is loaded, and generated if needed, before the teleport.
				tpLoc.getChunk().load(true);
				p.teleport(tpLoc);
				// Health drops by damage but never below 1. Example with damage 15: health 20
				// becomes 5, health 10 becomes 1.
				p.setHealth(((p.getHealth()-damage) >= 1 ? (p.getHealth()-damage) : 1));
			}
		}
		
		// targetName, not target, marks a chase, because target is only filled in at the end of a
		// call.
		if(this.targetName == null){
			// Check for players to start chasing
			if(rnd.nextInt(plugin.getConfig().getInt("Attack Chance",2)) == 0){
				// Reached with probability 1/Attack Chance (default 2, so half the calls); the
				// value must be at least 1. The chicken is spawned only to list entities within 20
				// blocks per axis and is removed right away.
				Chicken chicken = (Chicken)w.spawnEntity(this.loc, EntityType.CHICKEN);
				List<Entity> entities = chicken.getNearbyEntities(20, 20, 20);
				chicken.remove();
				List<String> around = new ArrayList<String>();
				
				// Create list of players around angel
				for(Entity e : entities){
					if(e instanceof Player){
						Player p = (Player)e;
						if(p.getGameMode() == GameMode.CREATIVE || p.hasPermission("WeepingAngels.Ignore")) continue;
						around.add(p.getName());
					}
				}
				
				// Select a random player to chase
				if(around.size() > 0){
					// Uniform pick among eligible players; with none, nothing changes and the roll
					// happens again on a later call.
					this.targetName = around.get(rnd.nextInt(around.size()));
				}
			}
		} else {
			// Stop chasing if creative or player has Ignore perms
			if(this.plugin.getServer().getPlayerExact(this.targetName) != null){
				// An online target who has switched to creative or holds the Ignore permission is
				// dropped; an offline one is dropped by the block below.
				if(this.plugin.getServer().getPlayerExact(this.targetName).getGameMode() == GameMode.CREATIVE || this.plugin.getServer().getPlayerExact(this.targetName).hasPermission("WeepingAngels.Ignore")){
					this.target = null;
					this.targetName = null;
				}
			}
		}
		
		// Update target location, drop it if the player left or changed world
		if(this.targetName != null){
			// Re-reads the player's position every tick. Both fields are cleared if the player is
			// offline or in another world.
			Player p = this.plugin.getServer().getPlayerExact(this.targetName);
			if(p != null){
				Location pLoc = p.getLocation();
				// Worlds are compared by reference; a target in another world is dropped rather
				// than followed.
				if(pLoc.getWorld() == this.loc.getWorld()) this.target = pLoc;
				else {
					this.targetName = null;
					this.target = null;
				}
			} else {
				this.targetName = null;
				this.target = null;
			}
		} else this.target = null;
	}
	
	/**
	 * Erases the statue at loc: the three body blocks get type id 0 whatever they hold, while each
	 * wing spot is cleared only if its flag is set. dir is first folded into 0..3 as buildAngel
	 * does; a negative dir becomes its absolute value mod 4, so -5 gives 1 and -2 gives 2.
	 */
	public void removeAngel(){
		if(dir > 3) dir = dir%4;
		if(dir < 0){
			if((dir*-1) > 3) dir = (dir*-1)%4;
			else dir = dir*-1;
		}
		
		World world = loc.getWorld();
		int x = loc.getBlockX();
		int y = loc.getBlockY();
		int z = loc.getBlockZ();
		// Wings are cleared to air; the flags stay set until the next buildAngel resets them.
		Material fence = Material.AIR;
		
		world.getBlockAt(x, y, z).setTypeId(0);
		world.getBlockAt(x, y+1, z).setTypeId(0);
		world.getBlockAt(x, y+2, z).setTypeId(0);
		
		// The offsets per dir match buildAngel's, so exactly the filled spots are cleared.
		if(dir == 0){
			if(center) world.getBlockAt(x, y+1, z-1).setType(fence);
			if(rightBot) world.getBlockAt(x-1, y+1, z-1).setType(fence);
			if(leftBot) world.getBlockAt(x+1, y+1, z-1).setType(fence);
			if(rightTop) world.getBlockAt(x-1, y+2, z-1).setType(fence);
			if(fullWings){
				if(leftTop) world.getBlockAt(x+1, y+2, z-1).setType(fence);
				if(right) world.getBlockAt(x-2, y+2, z-1).setType(fence);
				if(left) world.getBlockAt(x+2, y+2, z-1).setType(fence);
			}
		} else if(dir == 1){
			if(center) world.getBlockAt(x+1, y+1, z).setType(fence);
			if(rightBot) world.getBlockAt(x+1, y+1, z+1).setType(fence);
			if(leftBot) world.getBlockAt(x+1, y+1, z-1).setType(fence);
			if(rightTop) world.getBlockAt(x+1, y+2, z+1).setType(fence);
			if(fullWings){
				if(leftTop) world.getBlockAt(x+1, y+2, z-1).setType(fence);
				if(right) world.getBlockAt(x+1, y+2, z+2).setType(fence);
				if(left) world.getBlockAt(x+1, y+2, z-2).setType(fence);
			}
		} else if(dir == 2){
			if(center) world.getBlockAt(x, y+1, z+1).setType(fence);
			if(rightBot) world.getBlockAt(x+1, y+1, z+1).setType(fence);
			if(leftBot) world.getBlockAt(x-1, y+1, z+1).setType(fence);
			if(rightTop) world.getBlockAt(x+1, y+2, z+1).setType(fence);
			if(fullWings){
				if(leftTop) world.getBlockAt(x-1, y+2, z+1).setType(fence);
				if(right) world.getBlockAt(x+2, y+2, z+1).setType(fence);
				if(left) world.getBlockAt(x-2, y+2, z+1).setType(fence);
			}
		} else if(dir == 3){
			if(center) world.getBlockAt(x-1, y+1, z).setType(fence);
			if(rightBot) world.getBlockAt(x-1, y+1, z-1).setType(fence);
			if(leftBot) world.getBlockAt(x-1, y+1, z+1).setType(fence);
			if(rightTop) world.getBlockAt(x-1, y+2, z-1).setType(fence);
			if(fullWings){
				if(leftTop) world.getBlockAt(x-1, y+2, z+1).setType(fence);
				if(right) world.getBlockAt(x-1, y+2, z-2).setType(fence);
				if(left) world.getBlockAt(x-1, y+2, z+2).setType(fence);
			}
		}
	}
	
	// Build the statue
	private void buildAngel(){
		// dir is folded first because both the head block data and the wing layout read it.
		if(this.dir > 3) this.dir = this.dir%4;
		if(this.dir < 0){
			if((this.dir*-1) > 3) this.dir = (this.dir*-1)%4;
			else this.dir = this.dir*-1;
		}
		
		World world = loc.getWorld();
		int x = loc.getBlockX();
		int y = loc.getBlockY();
		int z = loc.getBlockZ();
		int type;
		Material fence;
		
		// gray selects the body block id and the fence material for the whole statue.
		if(this.gray){
			type = 98;
			fence = Material.FENCE;
		} else {
			type = 112;
			fence = Material.NETHER_FENCE;
		}
		
		// Flags are reset before placing so they describe only this build; a spot that is not air
		// stays untouched and unflagged.
		this.center = false;
		this.rightBot = false;
		this.leftBot = false;
		this.rightTop = false;
		this.leftTop = false;
		this.right = false;
		this.left = false;

		// Body blocks are placed only into air, with data 2 and physics applied; a body spot that
		// already holds another block keeps it.
		if(world.getBlockAt(x, y, z).getType() == Material.AIR) world.getBlockAt(x, y, z).setTypeIdAndData(type, (byte)2, true);
		if(world.getBlockAt(x, y+1, z).getType() == Material.AIR) 
			world.getBlockAt(x, y+1, z).setTypeIdAndData(type, (byte)2, true);
		// Head: pumpkin while watched, jack o'lantern otherwise
		if(world.getBlockAt(x, y+2, z).getType() == Material.AIR) world.getBlockAt(x, y+2, z).setTypeIdAndData(isWatched ? 86 : 91, (byte)(dir), true);
		
		// Wings are placed behind the body
		if(dir == 0){
			// Facing +z, the wings sit in the row at z-1: center and two sides at y+1, upper
			// blocks at y+2, and with full wings the outer tips at x-2 and x+2.
			if(world.getBlockAt(x, y+1, z-1).getType() == Material.AIR){
				world.getBlockAt(x, y+1, z-1).setType(fence);
				this.center = true;
			}
			if(world.getBlockAt(x-1, y+1, z-1).getType() == Material.AIR){
				world.getBlockAt(x-1, y+1, z-1).setType(fence);
				this.rightBot = true;
			}
			if(world.getBlockAt(x+1, y+1, z-1).getType() == Material.AIR){
				world.getBlockAt(x+1, y+1, z-1).setType(fence);
				this.leftBot = true;
			}
			if(world.getBlockAt(x-1, y+2, z-1).getType() == Material.AIR){
				world.getBlockAt(x-1, y+2, z-1).setType(fence);
				this.rightTop = true;
			}
			if(this.fullWings){
				if(world.getBlockAt(x+1, y+2, z-1).getType() == Material.AIR){
					world.getBlockAt(x+1, y+2, z-1).setType(fence);
					this.leftTop = true;
				}
				if(world.getBlockAt(x-2, y+2, z-1).getType() == Material.AIR){
					world.getBlockAt(x-2, y+2, z-1).setType(fence);
					this.right = true;
				}
				if(world.getBlockAt(x+2, y+2, z-1).getType() == Material.AIR){
					world.getBlockAt(x+2, y+2, z-1).setType(fence);
					this.left = true;
				}
			}	
		}
		
		else if(dir == 1){
			// Facing -x, the same layout rotated into the column at x+1, spreading along z.
			if(world.getBlockAt(x+1, y+1, z).getType() == Material.AIR){
				world.getBlockAt(x+1, y+1, z).setType(fence);
				this.center = true;
			}
			if(world.getBlockAt(x+1, y+1, z+1).getType() == Material.AIR){
				world.getBlockAt(x+1, y+1, z+1).setType(fence);
				this.rightBot = true;
			}
			if(world.getBlockAt(x+1, y+1, z-1).getType() == Material.AIR){
				world.getBlockAt(x+1, y+1, z-1).setType(fence);
				this.leftBot = true;
			}
			if(world.getBlockAt(x+1, y+2, z+1).getType() == Material.AIR){
				world.getBlockAt(x+1, y+2, z+1).setType(fence);
				this.rightTop = true;
			}
			if(this.fullWings){
				if(world.getBlockAt(x+1, y+2, z-1).getType() == Material.AIR){
					world.getBlockAt(x+1, y+2, z-1).setType(fence);
					this.leftTop = true;
				}
				if(world.getBlockAt(x+1, y+2, z+2).getType() == Material.AIR){
					world.getBlockAt(x+1, y+2, z+2).setType(fence);
					this.right = true;
				}
				if(world.getBlockAt(x+1, y+2, z-2).getType() == Material.AIR){
					world.getBlockAt(x+1, y+2, z-2).setType(fence);
					this.left = true;
				}
			}		
		}
		
		else if(dir == 2){
			// Facing -z, the layout mirrored into the row at z+1.
			if(world.getBlockAt(x, y+1, z+1).getType() == Material.AIR){
				world.getBlockAt(x, y+1, z+1).setType(fence);
				this.center = true;
			}
			if(world.getBlockAt(x+1, y+1, z+1).getType() == Material.AIR){
				world.getBlockAt(x+1, y+1, z+1).setType(fence);
				this.rightBot = true;
			}
			if(world.getBlockAt(x-1, y+1, z+1).getType() == Material.AIR){
				world.getBlockAt(x-1, y+1, z+1).setType(fence);
				this.leftBot = true;
			}
			if(world.getBlockAt(x+1, y+2, z+1).getType() == Material.AIR){
				world.getBlockAt(x+1, y+2, z+1).setType(fence);
				this.rightTop = true;
			}
			if(this.fullWings){
				if(world.getBlockAt(x-1, y+2, z+1).getType() == Material.AIR){
					world.getBlockAt(x-1, y+2, z+1).setType(fence);
					this.leftTop = true;
				}
				if(world.getBlockAt(x+2, y+2, z+1).getType() == Material.AIR){
					world.getBlockAt(x+2, y+2, z+1).setType(fence);
					this.right = true;
				}
				if(world.getBlockAt(x-2, y+2, z+1).getType() == Material.AIR){
					world.getBlockAt(x-2, y+2, z+1).setType(fence);
					this.left = true;
				}
			}		
		}
		
		else if(dir == 3){
			// Facing +x, the layout in the column at x-1, spreading along z.
			if(world.getBlockAt(x-1, y+1, z).getType() == Material.AIR){
				world.getBlockAt(x-1, y+1, z).setType(fence);
				this.center = true;
			}
			if(world.getBlockAt(x-1, y+1, z-1).getType() == Material.AIR){
				world.getBlockAt(x-1, y+1, z-1).setType(fence);
				this.rightBot = true;
			}
			if(world.getBlockAt(x-1, y+1, z+1).getType() == Material.AIR){
				world.getBlockAt(x-1, y+1, z+1).setType(fence);
				this.leftBot = true;
			}
			if(world.getBlockAt(x-1, y+2, z-1).getType() == Material.AIR){
				world.getBlockAt(x-1, y+2, z-1).setType(fence);
				this.rightTop = true;
			}
			if(this.fullWings){
				if(world.getBlockAt(x-1, y+2, z+1).getType() == Material.AIR){
					world.getBlockAt(x-1, y+2, z+1).setType(fence);
					this.leftTop = true;
				}
				if(world.getBlockAt(x-1, y+2, z-2).getType() == Material.AIR){
					world.getBlockAt(x-1, y+2, z-2).setType(fence);
					this.right = true;
				}
				if(world.getBlockAt(x-1, y+2, z+2).getType() == Material.AIR){
					world.getBlockAt(x-1, y+2, z+2).setType(fence);
					this.left = true;
				}
			}		
		}
	}
	
	// Check if a player is watching the angel
	private void checkForWatching(){
		// The chicken is spawned at the base block's centre just to list entities within 50 blocks
		// per axis, then removed. Any eligible player (not creative, no Ignore permission) who
		// sees one of the three body blocks sets isWatched true and ends the check. An eligible
		// player who sees none sets it false, which a later player in the list can still overturn;
		// with no eligible player in range the previous value carries over.
		Chicken chicken = (Chicken)this.loc.getWorld().spawnEntity(new Location(this.loc.getWorld(), this.loc.getBlockX()+0.5, this.loc.getBlockY(), this.loc.getBlockZ()+0.5), EntityType.CHICKEN);
		List<Entity> e = chicken.getNearbyEntities(50, 50, 50);
		Entity[] around = new Entity[e.size()];
		around = e.toArray(around);
		chicken.remove();
		List<Player> players = new ArrayList<Player>();
		for(Entity entity : around) if(entity instanceof Player) players.add((Player)entity);
		for(int i = 0; i < players.size(); i++){
			Player p = players.get(i);
			if(p.getGameMode() != GameMode.CREATIVE && !p.hasPermission("WeepingAngels.Ignore")){
				if(canSee(p,this.loc)) {
					this.isWatched = true; return;
				}
				// Middle and head blocks are tested too, so a statue with its base hidden still
				// counts as watched.
				if(canSee(p,new Location(this.loc.getWorld(), this.loc.getBlockX(), this.loc.getBlockY()+1, this.loc.getBlockZ()))){
					this.isWatched = true; return;
				}
				if(canSee(p,new Location(this.loc.getWorld(), this.loc.getBlockX(), this.loc.getBlockY()+2, this.loc.getBlockZ()))){
					this.isWatched = true; return;
				}
				if(this.isWatched) this.isWatched = false;
			}
		}
	}
	
	/**
	 * True only if Helper.canPlayerSeeLocation agrees and the player is not blinded; holding both
	 * blindness and night vision counts as not seeing. Otherwise, when Blind.Chance and Blind.Time
	 * are both positive, each call blinds the player with probability 1/Chance for Time seconds
	 * (Time*20 ticks) and returns false. checkForWatching calls this up to three times per player,
	 * so those odds apply per call.
	 */
	public boolean canSee(Player player, Location loc) {
		boolean bypass = false;
		if(player.hasPotionEffect(PotionEffectType.BLINDNESS) && player.hasPotionEffect(PotionEffectType.NIGHT_VISION)){
			bypass = true;
		}
		if(!bypass){
			int chance = plugin.getConfig().getInt("Blind.Chance");
			if(chance > 0){
				int time = plugin.getConfig().getInt("Blind.Time");
				if(time > 0){
					if(this.rnd.nextInt(chance) == 0){
						player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, time*20, 1));
						player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, time*20, 1));
						bypass = true;
					}
				}
			}
		}
		if(bypass || !Helper.canPlayerSeeLocation(player, loc)){
			return false;
		}
		return true;
	}
	
	public boolean isBlockPartOfAngel(Block b){
		// True for the three body blocks at loc whatever buildAngel placed there, and for a wing
		// spot only when its flag is set and it matches the layout for dir. Worlds are compared by
		// name.
		Location bL = b.getLocation();
		int bX, bY, bZ;
		bX = bL.getBlockX();
		bY = bL.getBlockY();
		bZ = bL.getBlockZ();
		World bW, w;
		bW = bL.getWorld();
		w = this.loc.getWorld();
		int x = this.loc.getBlockX(), y = this.loc.getBlockY(), z = this.loc.getBlockZ();
		
		// Body blocks
		if(x == bL.getBlockX() && y == bL.getBlockY() && z == bL.getBlockZ() && w.getName().equals(bL.getWorld().getName())){
			return true;
		}
		
		if(x == bL.getBlockX() && y + 1 == bL.getBlockY() && z == bL.getBlockZ() && w.getName().equals(bL.getWorld().getName())){
			return true;
		}
		
		if(x == bL.getBlockX() && y + 2 == bL.getBlockY() && z == bL.getBlockZ() && w.getName().equals(bL.getWorld().getName())){
			return true;
		}
		
		// The offsets per dir mirror those in buildAngel and removeAngel; a layout change has to
		// be made in all three.
		if(this.dir == 0){
			if(this.center == true && x == bX && y + 1 == bY && z-1 == bZ && w.getName().equals(bW.getName()))
				return true;
			if(this.rightBot == true && x-1 == bX && y + 1 == bY && z-1 == bZ && w.getName().equals(bW.getName()))
				return true;
			if(this.leftBot == true && x+1 == bX && y + 1 == bY && z-1 == bZ && w.getName().equals(bW.getName()))
				return true;
			if(this.rightTop == true && x-1 == bX && y + 2 == bY && z-1 == bZ && w.getName().equals(bW.getName()))
				return true;
			if(this.fullWings == true){
				if(this.leftTop == true && x+1 == bX && y + 2 == bY && z-1 == bZ && w.getName().equals(bW.getName()))
					return true;
				if(this.right == true && x-2 == bX && y + 2 == bY && z-1 == bZ && w.getName().equals(bW.getName()))
					return true;
				if(this.left == true && x+2 == bX && y + 2 == bY && z-1 == bZ && w.getName().equals(bW.getName()))
					return true;
			}
		} else if(this.dir == 1){
			if(this.center == true && x+1 == bX && y + 1 == bY && z == bZ && w.getName().equals(bW.getName()))
				return true;
			if(this.rightBot == true && x+1 == bX && y + 1 == bY && z+1 == bZ && w.getName().equals(bW.getName()))
				return true;
			if(this.leftBot == true && x+1 == bX && y + 1 == bY && z-1 == bZ && w.getName().equals(bW.getName()))
				return true;
			if(this.rightTop == true && x+1 == bX && y + 2 == bY && z+1 == bZ && w.getName().equals(bW.getName()))
				return true;
			if(this.fullWings == true){
				if(this.leftTop == true && x+1 == bX && y + 2 == bY && z-1 == bZ && w.getName().equals(bW.getName()))
					return true;
				if(this.right == true && x+1 == bX && y + 2 == bY && z+2 == bZ && w.getName().equals(bW.getName()))
					return true;
				if(this.left == true && x+1 == bX && y + 2 == bY && z-2 == bZ && w.getName().equals(bW.getName()))
					return true;
			}
		} else if(this.dir == 2){
			if(this.center == true && x == bX && y + 1 == bY && z+1 == bZ && w.getName().equals(bW.getName()))
				return true;
			if(this.rightBot == true && x+1 == bX && y + 1 == bY && z+1 == bZ && w.getName().equals(bW.getName()))
				return true;
			if(this.leftBot == true && x-1 == bX && y + 1 == bY && z+1 == bZ && w.getName().equals(bW.getName()))
				return true;
			if(this.rightTop == true && x+1 == bX && y + 2 == bY && z+1 == bZ && w.getName().equals(bW.getName()))
				return true;
			if(this.fullWings == true){
				if(this.leftTop == true && x-1 == bX && y + 2 == bY && z+1 == bZ && w.getName().equals(bW.getName()))
					return true;
				if(this.right == true && x+2 == bX && y + 2 == bY && z+1 == bZ && w.getName().equals(bW.getName()))
					return true;
				if(this.left == true && x-2 == bX && y + 2 == bY && z+1 == bZ && w.getName().equals(bW.getName()))
					return true;
			}
		} else if(this.dir == 3){
			if(this.center == true && x-1 == bX && y + 1 == bY && z == bZ && w.getName().equals(bW.getName()))
				return true;
			if(this.rightBot == true && x-1 == bX && y + 1 == bY && z-1 == bZ && w.getName().equals(bW.getName()))
				return true;
			if(this.leftBot == true && x-1 == bX && y + 1 == bY && z+1 == bZ && w.getName().equals(bW.getName()))
				return true;
			if(this.rightTop == true && x-1 == bX && y + 2 == bY && z-1 == bZ && w.getName().equals(bW.getName()))
				return true;
			if(this.fullWings == true){
				if(this.leftTop == true && x-1 == bX && y + 2 == bY && z+1 == bZ && w.getName().equals(bW.getName()))
					return true;
				if(this.right == true && x-1 == bX && y + 2 == bY && z-2 == bZ && w.getName().equals(bW.getName()))
					return true;
				if(this.left == true && x-1 == bX && y + 2 == bY && z+2 == bZ && w.getName().equals(bW.getName()))
					return true;
			}
		}
		return false;
	}
	
	// Lose a life and move to a random clear spot nearby
	public void hurt(){
		// Erased before loc moves, since removeAngel works from loc.
		this.removeAngel();
		this.life--;
		
		// Each offset is in -250..249 blocks; the height stays unchanged until the search below.
		int xOff = rnd.nextInt(500) - 250;
		int zOff = rnd.nextInt(500) - 250;
		this.loc.add(xOff, 0, zOff);
		// Rises 3 blocks at a time until the three body spots are clear. Above y 250 it restarts
		// at y 10 and shifts 3 blocks along +x. Example: blocked at y 64, it tries 67, then 70,
		// and so on.
		while(!isClear()){
			int y = loc.getBlockY();
			if(y > 250){
				y = 10;
				this.loc.add(3.0, 0.0, 0.0);
			} else {
				y += 3;
			}
			this.loc.setY(y);
		}
		this.buildAngel();
	}
	
	public boolean isClear(){
		// All three body spots must have type id 0, the id removeAngel writes when erasing.
		if(this.loc.getBlock().getTypeId() == 0 && this.loc.getBlock().getRelative(0, 1, 0).getTypeId() == 0 &&
				this.loc.getBlock().getRelative(0, 2, 0).getTypeId() == 0){
			return true;
		}
		return false;
	}
	
	public void kill(){
		// With life 0, update returns at once and isAlive is false; the blocks are erased right
		// away.
		this.life = 0;
		removeAngel();
	}
	
	public String getSave(){
		// Fields are joined with colons as world:x:y:z:fullWings:gray:dir:life using block
		// coordinates, so any fractional part of loc is dropped. Example: a gray angel with one
		// set of wings facing -z with 3 lives at 10, 64, -3 gives name:10:64:-3:false:true:2:3.
		return loc.getWorld().getName()+":"+loc.getBlockX()+":"+loc.getBlockY()+":"+loc.getBlockZ()+":"+fullWings+":"+gray+":"+dir+":"+life;
	}
}
