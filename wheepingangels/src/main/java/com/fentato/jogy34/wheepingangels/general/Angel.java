/*
 * Runs one angel built from blocks in a Bukkit world: a three-block column at loc with fence wings
 * laid out by dir, torn down and rebuilt whenever it changes. Constructing it places the blocks at
 * once, and callers then call update repeatedly until isAlive turns false after its chunk unloads.
 * Each update first checks whether a nearby non-creative player has a clear view of the column; if
 * none does, it walks up to MAX_MOVE blocks along one axis, toward its chased player or at random,
 * climbing one- or two-block rises. It then drops through air, sends any player standing in its
 * bottom block far away with damage, and picks or refreshes the player to chase in the next
 * update. removeAngel and buildAngel share the wing flags, so removal clears only fences that
 * buildAngel itself placed.
 */
package com.fentato.jogy34.wheepingangels.general;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.server.v1_7_R3.Vec3D;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_7_R3.CraftWorld;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class Angel {
	private WheepingAngelsMain plugin;
	private Location loc;
	/**
	 * Position of the chased player as read at the end of the last update; null when nothing is
	 * chased. Movement in the next update steers by it, so it trails the player by one update.
	 */
	private Location target = null;
	/**
	 * Name of the chased player, looked up again each update with getPlayerExact; cleared together
	 * with target when that player is offline, in creative mode, in another world, or over 50
	 * blocks away on one axis.
	 */
	private String targetName = null;
	private boolean fullWings;
	private boolean gray;
	private boolean alive = true;
	/**
	 * Facing, 0 to 3, matching the movement cases: 0 is +z, 1 is -x, 2 is -z, 3 is +x. It decides
	 * where the wings go and is passed as data for the top block.
	 */
	private int dir;
	private Random rnd = new Random(); 
	/**
	 * Wing flags: each is true only while buildAngel has placed that fence, so removeAngel clears
	 * just those spots and leaves any block that already filled a wing spot.
	 */
	private boolean center = false;
	private boolean leftBot = false;
	private boolean leftTop = false;
	private boolean left = false;
	private boolean rightBot = false;
	private boolean rightTop = false;
	private boolean right = false;
	/**
	 * Set by checkForWatching; while true the angel does not walk and its top block is built in
	 * its watched form.
	 */
	private boolean isWatched = false;
	/**
	 * Upper bound for a step length per update, read once from the Speed setting; it must be at
	 * least 1, because rnd.nextInt needs a positive bound.
	 */
	final int MAX_MOVE;
	
	public Angel(Location loc, boolean fullWings, boolean gray, int dir, WheepingAngelsMain plugin) {
		this.loc = loc;
		this.fullWings = fullWings;
		this.gray = gray;
		this.dir = dir;
		this.plugin = plugin;
		MAX_MOVE = plugin.getConfig().getInt("Speed", 4);
		// The angel exists in the world as soon as it is constructed, with dir brought into 0..3
		// by buildAngel.
		buildAngel();
	}
	
	public boolean isAlive() {
		return alive;
	}
	
	/**
	 * Order matters here: watching is decided before walking, walking steers by the target found
	 * in the previous call, and targeting is refreshed last.
	 */
	public void update() {
		if(!alive) return;
		
		// Once its chunk unloads, the angel's blocks are removed and it never becomes alive again.
		// The world is asked, because fetching the chunk would load it.
		if(!loc.getWorld().isChunkLoaded(loc.getBlockX() >> 4, loc.getBlockZ() >> 4)) {
			removeAngel();
			alive = false;
			return;
		}
		
		// Decides isWatched before any movement, so a seen angel stays put for the whole update.
		checkForWatching();
			
		// chance selects the direction case below and d the number of blocks; a random roll of 4
		// matches no case, so the angel stays and its blocks are left untouched that update.
		int chance = -1, d = 0;
		
		// Fall to the ground if flying in the air
		int fallCount = 0;
		boolean fell = false;
		// Counts up to four air blocks directly below the bottom block; fell only records whether
		// there was any gap, which decides the drop after movement.
		Location under = new Location(loc.getWorld(), loc.getX(), loc.getY() - 1, loc.getZ());
		for(; under.getBlock().getType() == Material.AIR && fallCount < 4; fallCount++) {
			under.add(0, -1, 0);
			fell = true;
		}
		
		if(!isWatched) {
			// bot is loc itself, not a copy; the coordinates are taken as ints right away because
			// loc is shifted inside the movement loops while every check must stay relative to the
			// starting column.
			Location bot = loc;
			Location mid = new Location(loc.getWorld(), loc.getBlockX(), loc.getBlockY() + 1, loc.getBlockZ());
			Location top = new Location(loc.getWorld(), loc.getBlockX(), loc.getBlockY() + 2, loc.getBlockZ());

			World w = bot.getWorld();
			int bx = bot.getBlockX(), by = bot.getBlockY(), bz = bot.getBlockZ();
			int mx = mid.getBlockX(), my = mid.getBlockY(), mz = mid.getBlockZ();
			int tx = top.getBlockX(), ty = top.getBlockY(), tz = top.getBlockZ();
			
			// upM and upB stop a second climb of the same kind within one move: upM after rising
			// over a middle-height block, upB after a one-block step.
			boolean upM = false, upB = false;
			
			//Decide Target**************
			if(target == null) {
				// Wandering: chance 0 to 4, where 4 means standing still, and a length of 1 to
				// MAX_MOVE.
				chance = rnd.nextInt(5);
				d = rnd.nextInt(MAX_MOVE) + 1;
			}else {
				int x2 = target.getBlockX(), x1 = loc.getBlockX();
				int z2 = target.getBlockZ(), z1 = loc.getBlockZ();
				int zDist = 0, xDist = 0;
				boolean xPlus = false, zPlus = false;
				
				// zPlus and xPlus are also true when the coordinates are equal, so a target on the
				// same line counts as the plus side.
				if(z1 > z2)
					zDist = z1 - z2;
				else {
					zDist = z2 - z1;
					zPlus = true;
				}
				if(x1 > x2)
					xDist = x1 - x2;
				else {
					xDist = x2 - x1;
					xPlus = true;
				}
				
				// The larger gap picks the axis and ties go to z. Example with MAX_MOVE 4: angel
				// at x 0, z 0 and target at x 3, z 10 gives zDist 10, chance 0, and since 10
				// exceeds 4, d is a random 1 to 4; a target at z 3 would give d exactly 3.
				if(xDist > zDist) {
					//X distance is bigger than Z distance
					if(xPlus) { //target is +x from location
						chance = 3;
						if(x2 - x1 <= MAX_MOVE) d = x2 - x1; else d = rnd.nextInt(MAX_MOVE) + 1;
					}else {
						chance = 1;
						if(x1 - x2 <= MAX_MOVE) d = x1 - x2; else d = rnd.nextInt(MAX_MOVE) + 1;
					}
				}else {
					if(zPlus) {	 //target is +z from location
						chance = 0;
						if(z2 - z1 <= MAX_MOVE) d = z2 - z1; else d = rnd.nextInt(MAX_MOVE) + 1;
					}else {
						chance = 2;
						if(z1 - z2 <= MAX_MOVE) d = z1 - z2; else d = rnd.nextInt(MAX_MOVE) + 1;
					}
				}
				
				//Decide if target is to far to follow
				if(xDist > 50 || zDist > 50) {
					target = null;
					targetName = null;
				}
				
				//Decide if obstacle in path
				if(chance == 0) {
					if(new Location(w, tx, ty, tz + 1).getBlock().getType() != Material.AIR) {
						chance = (rnd.nextBoolean()) ? 1 : ((rnd.nextBoolean()) ? 2 : 3);
					}
				}else if(chance == 1) {
					if(new Location(w, tx - 1, ty, tz).getBlock().getType() != Material.AIR) {
						chance = (rnd.nextBoolean()) ? 0 : ((rnd.nextBoolean()) ? 2 : 3);
					}
				}else if(chance == 2) {
					if(new Location(w, tx, ty, tz - 1).getBlock().getType() != Material.AIR) {
						chance = (rnd.nextBoolean()) ? 1 : ((rnd.nextBoolean()) ? 0 : 3);
					}
				}else if(chance == 3) {
					if(new Location(w, tx + 1, ty, tz).getBlock().getType() != Material.AIR) {
						chance = (rnd.nextBoolean()) ? 0 : ((rnd.nextBoolean()) ? 1 : 2);
					}
				}
			}
			
			//Actually Move
			switch(chance) {
			// The four cases are the same walk along +z, -x, -z and +x. removeAngel runs first,
			// with the old loc and dir, so the angel's own body and wings are gone before the path
			// is scanned and none are left behind at the old spot.
			case 0:
				removeAngel();
				// Each step i is tested against the starting column: a non-air block at top height
				// is a wall, and setting d to i - 1 both shortens the move and ends the loop,
				// since i then exceeds d.
				for(int i = 1; i <= d; i++) {
					if(new Location(w, tx, ty, tz + i).getBlock().getType() != Material.AIR) { //Wall in path
						d = i - 1; 
					}else if(new Location(w, mx, my, mz + i).getBlock().getType() != Material.AIR && !upM) { //Need to move up
						if(new Location(w, mx, my + 2, mz + i).getBlock().getType() == Material.AIR && new Location(w, mx, my + 3, mz + i).getBlock().getType() == Material.AIR) { //Space for body at top to move up
							if(upB) //We're on stairs
								loc.add(0, 1, 0);
							else
								loc.add(0, 2, 0);
							upM = true;
						}else { //No space for body at top
							d = i - 1;
						}
					}else if((new Location(w, bx, by, bz + i).getBlock().getType() != Material.AIR) && !upM && !upB) {
						if(new Location(w, bx, by + 3, bz + i).getBlock().getType() == Material.AIR) { //Space for body at top for stairs
							loc.add(0, 1, 0);
							upB = true;
						}else { //no space for body at top
							d = i - 1;
						}
					}
				}
				// loc then moves the remaining d blocks, possibly zero, and dir takes the move's
				// direction before buildAngel places the angel there.
				loc.add(0, 0, d);
				dir = 0;
				buildAngel();
				break;
			// Same walk as case 0, mirrored to the -x direction.
			case 1:
				removeAngel();
				for(int i = 1; i <= d; i++) {
					if(new Location(w, tx - i, ty, tz).getBlock().getType() != Material.AIR) { //Wall in path
						d = i - 1;
					}else if(new Location(w, mx - i, my, mz).getBlock().getType() != Material.AIR && !upM) { //Need to move up
						if(new Location(w, mx - i, my + 2, mz).getBlock().getType() == Material.AIR && new Location(w, mx - i, my + 3, mz).getBlock().getType() == Material.AIR) { //Space for body at top to move up
							if(upB) //We're on stairs
								loc.add(0, 1, 0);
							else
								loc.add(0, 2, 0);
							upM = true;
						}else { //No space for body at top
							d = i - 1;
						}
					}else if((new Location(w, bx - i, by, bz).getBlock().getType() != Material.AIR) && !upM && !upB) {
						if(new Location(w, bx - i, by + 3, bz).getBlock().getType() == Material.AIR) { //Space for body at top for stairs
							loc.add(0, 1, 0);
							upB = true;
						}else { //no space for body at top
							d = i - 1;
						}
					}
				}
				loc.add(-d, 0, 0);
				dir = 1;
				buildAngel();
				break;
			case 2:
				removeAngel();
				for(int i = 1; i <= d; i++) {
					if(new Location(w, tx, ty, tz - i).getBlock().getType() != Material.AIR) { //Wall in path
						d = i - 1;
					}else if(new Location(w, mx, my, mz - i).getBlock().getType() != Material.AIR && !upM) { //Need to move up
						if(new Location(w, mx, my + 2, mz - i).getBlock().getType() == Material.AIR && new Location(w, mx, my + 3, mz - i).getBlock().getType() == Material.AIR) { //Space for body at top to move up
							if(upB) //We're on stairs
								loc.add(0, 1, 0);
							else
								loc.add(0, 2, 0);
							upM = true;
						}else { //No space for body at top
							d = i - 1;
						}
					}else if((new Location(w, bx, by, bz - i).getBlock().getType() != Material.AIR) && !upM && !upB) {
						if(new Location(w, bx, by + 3, bz - i).getBlock().getType() == Material.AIR) { //Space for body at top for stairs
							loc.add(0, 1, 0);
							upB = true;
						}else { //no space for body at top
							d = i - 1;
						}
					}
				}
				loc.add(0, 0, -d);
				dir = 2;
				buildAngel();
				break;
			case 3:
				removeAngel();
				for(int i = 1; i <= d; i++) {
					if(new Location(w, tx + i, ty, tz).getBlock().getType() != Material.AIR) { //Wall in path
						d = i - 1;
					}else if(new Location(w, mx + i, my, mz).getBlock().getType() != Material.AIR && !upM) { //Need to move up
						if(new Location(w, mx + i, my + 2, mz).getBlock().getType() == Material.AIR && new Location(w, mx + i, my + 3, mz).getBlock().getType() == Material.AIR) { //Space for body at top to move up
							if(upB) //We're on stairs
								loc.add(0, 1, 0);
							else
								loc.add(0, 2, 0);
							upM = true;
						}else { //No space for body at top
							d = i - 1;
						}
					}else if((new Location(w, bx + i, by, bz).getBlock().getType() != Material.AIR) && !upM && !upB) {
						if(new Location(w, bx + i, by + 3, bz).getBlock().getType() == Material.AIR) { //Space for body at top for stairs
							loc.add(0, 1, 0);
							upB = true;
						}else { //no space for body at top
							d = i - 1;
						}
					}
				}
				loc.add(d, 0, 0);
				dir = 3;
				buildAngel();
				break;
			}
		}else {
			// While watched the angel stays in place but is rebuilt, so buildAngel can give the
			// top block its watched form.
			removeAngel();
			buildAngel();
		}
		
		//Try to fall again if we did not in movement
		World w = loc.getWorld();
		// Only when the first scan found air below does the angel drop, scanning again from its
		// possibly new position; fallCount ends between 0 and 4, so the drop is at most four
		// blocks per update.
		if(fell) {
			under = new Location(loc.getWorld(), loc.getX(), loc.getY() - 1, loc.getZ());
			 for(fallCount = 0; under.getBlock().getType() == Material.AIR && fallCount < 4; fallCount++) {
				 under.add(0, -1, 0);
				 fell = true;
			 }
			 removeAngel();
			 loc.subtract(0, fallCount, 0);
			 buildAngel();
		}
			 
		//Move players who happen to enter the angel
		List<Player> players = w.getPlayers();
		// Entry is checked against the bottom block only, by block coordinates, and creative
		// players are skipped.
		Player[] online = new Player[players.size()];
		online = players.toArray(online);
		for(Player p : online) {
			Location pLoc = p.getLocation();
			if(pLoc.getBlockX() == loc.getBlockX() && pLoc.getBlockY() == loc.getBlockY() && pLoc.getBlockZ() == loc.getBlockZ() && p.getGameMode() != GameMode.CREATIVE) {
				int maxDist = plugin.getConfig().getInt("TP-Distance.Max", 100000);
				int minDist = plugin.getConfig().getInt("TP-Distance.Min", 10000);
				// Each offset has a size between minDist and maxDist + minDist. With the defaults,
				// nextInt(200000) - 100000 gives -100000 to 99999; zero or less shifts to
				// -110000..-10000, a positive value to 10001..109999. Max must be above zero,
				// since nextInt needs a positive bound.
				int xDist = rnd.nextInt(maxDist * 2) - maxDist;
				int zDist = rnd.nextInt(maxDist * 2) - maxDist;
				if(xDist <= 0)
					xDist -= minDist;
				else
					xDist += minDist;
				if(zDist <= 0)
					zDist -= minDist;
				else
					zDist += minDist;
						
				Location tpLoc = new Location(w, loc.getX() + xDist, 255, loc.getZ() + zDist);
				// Scans down from height 255 to the first non-air block, or to 0 over a void; the
				// player lands three blocks above it.
				while(tpLoc.getBlock().getType() == Material.AIR && tpLoc.getY() > 0) {
					tpLoc.subtract(0, 1, 0);
				}
				// Over a void the scan stops at height 0, so the player is placed at height 3.
				tpLoc.add(0, 3, 0);
				
				int damage = plugin.getConfig().getInt("TP-Distance.Damage", 15);
								
				p.teleport(tpLoc);
				// Health drops by the damage but never below 1, so this cannot kill: health 20
				// with damage 15 leaves 5, health 10 leaves 1.
				p.setHealth((p.getHealth() - damage) >= 1 ? p.getHealth() - damage : 1);
			}
		}
		
		//Handle Targeting
		if(targetName == null) {
			// A chicken spawned at the angel only supplies getNearbyEntities and is removed at
			// once; the box reaches 20 blocks each way, smaller than the 50 used for watching.
			Chicken chicken = (Chicken) w.spawnEntity(loc, EntityType.CHICKEN);
			List<Entity> l = chicken.getNearbyEntities(20, 20, 20);
			Entity[] entities = new Entity[l.size()];
			entities = l.toArray(entities);
			chicken.remove();
			
			ArrayList<String> around = new ArrayList<String>();
			for(Entity e : entities) {
				if(e instanceof Player) {
					Player p = (Player) e;
					if(p.getGameMode() != GameMode.CREATIVE)
						around.add(p.getName());
				}
			}
			
			if(around.size() > 0) {
				// One nearby non-creative player is picked at random; target is filled below from
				// that player's location.
				targetName = around.get(rnd.nextInt(around.size()));
			}
		}else {
			// A chased player who went offline is not handled here but by the null check below.
			if(plugin.getServer().getPlayerExact(targetName) != null && plugin.getServer().getPlayerExact(targetName).getGameMode() == GameMode.CREATIVE) {
				target = null;
				targetName = null;
			}
		}
		
		// target is refreshed from the chased player's current location each update; a player in
		// another world or offline clears both fields.
		if(targetName != null) {
			Player p = plugin.getServer().getPlayerExact(targetName);
			if(p != null) {
				Location pLoc = p.getLocation();
				if(pLoc.getWorld() == loc.getWorld())
					target = pLoc;
				else {
					targetName = null;
					target = null;
				}
			}else {
				targetName = null;
				target = null;
			}
		}else {
			target = null;
		}
	}
	
	//Remove the current wings from the angel
	private void removeAngel() {
		// Brings dir into 0..3: values over 3 take the remainder by 4, negatives use their
		// absolute value, so -6 becomes 2 and -2 becomes 2. buildAngel does the same, so both
		// agree on the wing layout.
		if(dir > 3)
			dir = dir % 4;
		if(dir < 0)
			dir = (dir * (-1)) <= 3 ? (dir * (-1)) : ((dir * (-1)) % 4);
		
		World world = loc.getWorld();
		int x = loc.getBlockX(), y = loc.getBlockY() , z = loc.getBlockZ();
		// The three body blocks are cleared by id without any check, while wing spots are reset
		// only where the matching flag shows a placed fence; the flags themselves are reset later
		// by buildAngel.
		Material fence = Material.AIR;
		world.getBlockAt(x, y, z).setTypeId(0);
		world.getBlockAt(x, y+1, z).setTypeId(0);
		world.getBlockAt(x, y+2, z).setTypeId(0);
		
		// These offsets must match those in buildAngel for each dir; a change in one needs the
		// same change in the other.
		if(dir == 0){
			if(center) world.getBlockAt(x, y + 1, z - 1).setType(fence);
			if(rightBot) world.getBlockAt(x - 1, y + 1, z - 1).setType(fence);
			if(leftBot) world.getBlockAt(x + 1, y + 1, z - 1).setType(fence);
			if(rightTop) world.getBlockAt(x - 1, y + 2, z - 1).setType(fence);
			if(fullWings){
				if(leftTop) world.getBlockAt(x + 1, y + 2, z - 1).setType(fence);
				if(right) world.getBlockAt(x - 2, y + 2, z - 1).setType(fence);
				if(left) world.getBlockAt(x + 2, y + 2, z - 1).setType(fence);
			}
		}else if(dir == 1){
			if(center) world.getBlockAt(x + 1, y + 1, z).setType(fence);
			if(rightBot) world.getBlockAt(x + 1, y + 1, z + 1).setType(fence);
			if(leftBot) world.getBlockAt(x + 1, y + 1, z - 1).setType(fence);
			if(rightTop) world.getBlockAt(x + 1, y + 2, z + 1).setType(fence);
			if(fullWings){
				if(leftTop) world.getBlockAt(x + 1, y + 2, z - 1).setType(fence);
				if(right) world.getBlockAt(x + 1, y + 2, z + 2).setType(fence);
				if(left) world.getBlockAt(x + 1, y + 2, z - 2).setType(fence);
			}
		}else if(dir == 2){
			if(center) world.getBlockAt(x, y + 1, z + 1).setType(fence);
			if(rightBot) world.getBlockAt(x + 1, y + 1, z + 1).setType(fence);
			if(leftBot) world.getBlockAt(x - 1, y + 1, z + 1).setType(fence);
			if(rightTop) world.getBlockAt(x + 1, y + 2, z + 1).setType(fence);
			if(fullWings){
				if(leftTop) world.getBlockAt(x - 1, y + 2, z + 1).setType(fence);
				if(right) world.getBlockAt(x + 2, y + 2, z + 1).setType(fence);
				if(left) world.getBlockAt(x - 2, y + 2, z + 1).setType(fence);
			}
		}else if(dir == 3){
			if(center) world.getBlockAt(x - 1, y + 1, z).setType(fence);
			if(rightBot) world.getBlockAt(x - 1, y + 1, z - 1).setType(fence);
			if(leftBot) world.getBlockAt(x - 1, y + 1, z + 1).setType(fence);
			if(rightTop) world.getBlockAt(x - 1, y + 2, z - 1).setType(fence);
			if(fullWings){
				if(leftTop) world.getBlockAt(x - 1, y + 2, z + 1).setType(fence);
				if(right) world.getBlockAt(x - 1, y + 2, z - 2).setType(fence);
				if(left) world.getBlockAt(x - 1, y + 2, z + 2).setType(fence);
			}
		}
	}
	
	//Build a complete new Angel
	private void buildAngel(){
		if(dir > 3)
			dir = dir % 4;
		if(dir < 0)
			dir = (dir * (-1)) <= 3 ? (dir * (-1)) : ((dir * (-1)) % 4);
		
		World world = loc.getWorld();
		int x = loc.getBlockX(), y = loc.getBlockY() , z = loc.getBlockZ();
		// gray selects both the body block id and the fence kind.
		int type = gray ? 98 : 112;
		Material fence = gray ? Material.FENCE : Material.NETHER_FENCE;
		
		//Reset the wing flags; each one is set again only if its fence gets placed
		center = false;
		rightBot = false;
		leftBot = false;
		rightTop = false;
		leftTop = false;
		right = false;
		left = false;
		
		//Start building body
		world.getBlockAt(x, y, z).setTypeIdAndData(type, (byte) 2, true);
		world.getBlockAt(x, y+1, z).setTypeIdAndData(type, (byte) 2, true);
		world.getBlockAt(x, y+2, z).setTypeIdAndData(isWatched ? 86 : 91, (byte) dir, true);
		
		// Wings sit one block behind the body, on the side opposite the walking direction, e.g. at
		// z - 1 for dir 0, which walks toward +z. A fence is placed, and its flag set, only where
		// the spot is air, so wings never replace other blocks.
		if(dir == 0){
			if(world.getBlockAt(x,y+1,z-1).getType() == Material.AIR) {
				world.getBlockAt(x,y+1,z-1).setType(fence); center = true;
			}if(world.getBlockAt(x-1,y+1,z-1).getType() == Material.AIR) {
				world.getBlockAt(x-1,y+1,z-1).setType(fence); rightBot = true;
			}if(world.getBlockAt(x+1,y+1,z-1).getType() == Material.AIR) {
				world.getBlockAt(x+1,y+1,z-1).setType(fence); leftBot = true;
			}if(world.getBlockAt(x-1,y+2,z-1).getType() == Material.AIR) {
				world.getBlockAt(x-1,y+2,z-1).setType(fence); rightTop = true;
			}
			// Without fullWings only four fences are tried; fullWings adds the upper fence on the
			// other side and the two outer tips.
			if(fullWings){
				if(world.getBlockAt(x+1,y+2,z-1).getType() == Material.AIR) {
					world.getBlockAt(x+1,y+2,z-1).setType(fence); leftTop = true;
				}if(world.getBlockAt(x-2,y+2,z-1).getType() == Material.AIR) {
					world.getBlockAt(x-2,y+2,z-1).setType(fence); right = true;
				}if(world.getBlockAt(x+2,y+2,z-1).getType() == Material.AIR) {
					world.getBlockAt(x+2,y+2,z-1).setType(fence); left = true;
				}
			}
		}else if(dir == 1){
			if(world.getBlockAt(x+1,y+1,z).getType() == Material.AIR) {
				world.getBlockAt(x+1,y+1,z).setType(fence); center = true;
			}if(world.getBlockAt(x+1,y+1,z+1).getType() == Material.AIR) {
				world.getBlockAt(x+1,y+1,z+1).setType(fence); rightBot = true;
			}if(world.getBlockAt(x+1,y+1,z-1).getType() == Material.AIR) {
				world.getBlockAt(x+1,y+1,z-1).setType(fence); leftBot = true;
			}if(world.getBlockAt(x+1,y+2,z+1).getType() == Material.AIR) {
				world.getBlockAt(x+1,y+2,z+1).setType(fence); rightTop = true;
			}
			if(fullWings){
				if(world.getBlockAt(x+1,y+2,z-1).getType() == Material.AIR) {
					world.getBlockAt(x+1,y+2,z-1).setType(fence); leftTop = true;
				}if(world.getBlockAt(x+1,y+2,z+2).getType() == Material.AIR) {
					world.getBlockAt(x+1,y+2,z+2).setType(fence); right = true;
				}if(world.getBlockAt(x+1,y+2,z-2).getType() == Material.AIR) {
					world.getBlockAt(x+1,y+2,z-2).setType(fence); left = true;
				}
			}
		}else if(dir == 2){
			if(world.getBlockAt(x,y+1,z+1).getType() == Material.AIR) {
				world.getBlockAt(x,y+1,z+1).setType(fence); center = true;
			}if(world.getBlockAt(x+1,y+1,z+1).getType() == Material.AIR) {
				world.getBlockAt(x+1,y+1,z+1).setType(fence); rightBot = true;
			}if(world.getBlockAt(x-1,y+1,z+1).getType() == Material.AIR) {
				world.getBlockAt(x-1,y+1,z+1).setType(fence); leftBot = true;
			}if(world.getBlockAt(x+1,y+2,z+1).getType() == Material.AIR) {
				world.getBlockAt(x+1,y+2,z+1).setType(fence); rightTop = true;
			}
			if(fullWings){
				if(world.getBlockAt(x-1,y+2,z+1).getType() == Material.AIR) {
					world.getBlockAt(x-1,y+2,z+1).setType(fence); leftTop = true;
				}if(world.getBlockAt(x+2,y+2,z+1).getType() == Material.AIR) {
					world.getBlockAt(x+2,y+2,z+1).setType(fence); right = true;
				}if(world.getBlockAt(x-2,y+2,z+1).getType() == Material.AIR) {
					world.getBlockAt(x-2,y+2,z+1).setType(fence); left = true;
				}
			}
		}else if(dir == 3){
			if(world.getBlockAt(x-1,y+1,z).getType() == Material.AIR) {
				world.getBlockAt(x-1,y+1,z).setType(fence); center = true;
			}if(world.getBlockAt(x-1,y+1,z-1).getType() == Material.AIR) {
				world.getBlockAt(x-1,y+1,z-1).setType(fence); rightBot = true;
			}if(world.getBlockAt(x-1,y+1,z+1).getType() == Material.AIR) {
				world.getBlockAt(x-1,y+1,z+1).setType(fence); leftBot = true;
			}if(world.getBlockAt(x-1,y+2,z-1).getType() == Material.AIR) {
				world.getBlockAt(x-1,y+2,z-1).setType(fence); rightTop = true;
			}
			if(fullWings){
				if(world.getBlockAt(x-1,y+2,z+1).getType() == Material.AIR) {
					world.getBlockAt(x-1,y+2,z+1).setType(fence); leftTop = true;
				}if(world.getBlockAt(x-1,y+2,z-2).getType() == Material.AIR) {
					world.getBlockAt(x-1,y+2,z-2).setType(fence); right = true;
				}if(world.getBlockAt(x-1,y+2,z+2).getType() == Material.AIR) {
					world.getBlockAt(x-1,y+2,z+2).setType(fence); left = true;
				}
			}
		}
	}
	
	//Check if angel is visible. Only update if not visible.
	private void checkForWatching() {
		// The chicken exists only to query entities in a box reaching 50 blocks each way and is
		// removed right after.
		Chicken chicken = (Chicken) loc.getWorld().spawnEntity(loc, EntityType.CHICKEN);
		List<Entity> e = chicken.getNearbyEntities(50, 50, 50);
		Entity[] around = new Entity[e.size()];
		around = e.toArray(around);
		chicken.remove();
		
		ArrayList<Player> players = new ArrayList<Player>();
		for(Entity entity : around) {
			if(entity instanceof Player)
				players.add((Player) entity);
		}
		
		// Stops at the first non-creative player who can see the bottom, middle or top block. Each
		// player who sees none sets isWatched to false, so with no non-creative player nearby it
		// keeps its value from the previous update.
		for(int i = 0; i < players.size(); i++) {
			Player p = players.get(i);
			if(p.getGameMode() != GameMode.CREATIVE) {
				if(canSee(p, loc)) {
					isWatched = true;
					return;
				}else if(canSee(p, new Location(loc.getWorld(), loc.getBlockX(), loc.getBlockY() + 1, loc.getBlockZ()))) {
					isWatched = true;
					return;
				}else if(canSee(p, new Location(loc.getWorld(), loc.getBlockX(), loc.getBlockY() + 2, loc.getBlockZ()))) {
					isWatched = true;
					return;
				}
				isWatched = false;
			}
		}
	}
	
	//Check if a players line of sight to a location is unobstructed
	public boolean canSee(Player player, Location to) {
		Location from = player.getLocation();
		
		// The eye position is the player's location raised by eye height; true is returned exactly
		// when the call on the world handle with the eye and target vectors returns null.
		if(((CraftWorld) from.getWorld()).getHandle().a(Vec3D.a().create(from.getX(), from.getY() + player.getEyeHeight(), from.getZ()), Vec3D.a().create(to.getX(), to.getY(), to.getZ())) == null)
			return true;
		else
			return false;
	}
	
	//Check if a block is a part of this angel
	public boolean isBlockPartOfAngel(Block b) {
		World w = loc.getWorld();
		int x = loc.getBlockX(), y = loc.getBlockY() , z = loc.getBlockZ();
		// Only the three body blocks count; wing fences never match.
		if(loc.getBlock().equals(b))
			return true;
		else if(new Location(w, x, y + 1, z).getBlock().equals(b))
			return true;
		else if(new Location(w, x, y + 2, z).getBlock().equals(b))
			return true;
		return false;
	}
}
