package com.fentato.jogy34.weepingangels.minigame;

import com.fentato.jogy34.weepingangels.general.Helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Arena implements ConfigurationSerializable {
	public List<UUID> cantMove = new ArrayList<UUID>(); //Players who can't move due to being stared at
	protected static List<Arena> all = new ArrayList<Arena>(); //List of all arenas
	protected static Random rnd = new Random(); //Random Object
	protected Location arenaCorner1 = null, arenaCorner2 = null, lobbyCorner1 = null, lobbyCorner2 = null, lobbySpawn = null, quitSpawn = null; //Various points of an arena
	protected List<Location> angelSpawns = new ArrayList<Location>(), humanSpawns = new ArrayList<Location>(); //Angel and Human spawn locations
	protected List<UUID> lobbyPlayers = new ArrayList<UUID>(), inGamePlayers = new ArrayList<UUID>(), angelPlayers = new ArrayList<UUID>(); //Lobby, In Game, and Angel Players
	protected Map<UUID, Long> lastBlink = new HashMap<UUID, Long>(); //Time people last blinked (or crouched)
	protected ArenaState currentState = ArenaState.WAITING_FOR_PLAYERS; //Current state of the arena
	protected long lastTime = 0, timeLeftToStart = 0; //The time last update, and the time until a stage should end
	protected String id; //ID of the arena

	protected static ItemStack screwdriver = new ItemStack(Material.WOOD_SWORD); //Sonic screwdriver
	static {
		ItemMeta im = screwdriver.getItemMeta();
		im.setDisplayName(ChatColor.GOLD + "Sonic Screwdriver");
		im.addEnchant(Enchantment.DURABILITY, 10, true);
		screwdriver.setItemMeta(im);
	}

	public Arena(String id) {
		this.id = id;
		// Every constructed arena is registered in the static list, so constructing one twice
		// registers it twice.
		all.add(this);
	}

	public Arena(Map<String, String> data) {
		id = data.get("ID");
		arenaCorner1 = Helper.stringToLocation(data.get("ArenaCorner1"));
		arenaCorner2 = Helper.stringToLocation(data.get("ArenaCorner2"));
		lobbyCorner1 = Helper.stringToLocation(data.get("LobbyCorner1"));
		lobbyCorner2 = Helper.stringToLocation(data.get("LobbyCorner2"));
		angelSpawns = Helper.stirngToLocationList(data.get("AngelSpawns"));
		humanSpawns = Helper.stirngToLocationList(data.get("HumanSpawns"));
		lobbySpawn = Helper.stringToLocation(data.get("LobbySpawn"));
		quitSpawn = Helper.stringToLocation(data.get("QuitSpawn"));
		all.add(this);
	}
	
	//Used to set various points and spawns
	public void setArenaCorner1(Location arenaCorner1) {
		this.arenaCorner1 = arenaCorner1;
	}

	public void setArenaCorner2(Location arenaCorner2) {
		this.arenaCorner2 = arenaCorner2;
	}

	public void setLobbyCorner1(Location lobbyCorner1) {
		this.lobbyCorner1 = lobbyCorner1;
	}

	public void setLobbyCorner2(Location lobbyCorner2) {
		this.lobbyCorner2 = lobbyCorner2;
	}

	public void addAngelSpawn(Location angelSpawn) {
		angelSpawns.add(angelSpawn);
	}

	public void addHumanSpawn(Location humanSpawn) {
		humanSpawns.add(humanSpawn);
	}

	public void removeAngelSpawn(Location loc) {
		Location closest = null;
		double length = Double.MAX_VALUE;
		// The spawn closest to the given point is removed; on an empty list nothing happens.
		for(Location l : angelSpawns)
			if(l.distanceSquared(loc) < length) {
				closest = l;
				length = l.distanceSquared(loc);
			}
		if(closest != null)
			angelSpawns.remove(closest);
	}

	public void removeHumanSpawn(Location loc) {
		Location closest = null;
		double length = Double.MAX_VALUE;
		for(Location l : humanSpawns)
			if(l.distanceSquared(loc) < length) {
				closest = l;
				length = l.distanceSquared(loc);
			}
		if(closest != null)
			humanSpawns.remove(closest);
	}

	public void setLobbySpawn(Location lobbySpawn) {
		this.lobbySpawn = lobbySpawn;
	}

	public void setQuitSpawn(Location quitSpawn) {
		this.quitSpawn = quitSpawn;
	}

	public boolean isPlayerInLobby(Player p) {
		return lobbyPlayers.contains(p.getUniqueId());
	}

	public boolean isPlayerInGame(Player p) {
		return inGamePlayers.contains(p.getUniqueId()) || angelPlayers.contains(p.getUniqueId());
	}
	
	//Adds a player to the lobby
	public boolean addPlayerToLobby(Player p) {
		// Joining needs an empty inventory and empty armor, because the game later clears
		// inventories and this avoids destroying a player's items.
		if(isPlayerInLobby(p) || isPlayerInGame(p) || !isArenaComplete()) //Check if player is already in lobby, game, or the arena isn't complete
			return false;
		for(ItemStack is : p.getInventory().getContents()) //Make sure player has an empty inventory
			if(is != null && is.getType() != Material.AIR)
				return false;
		for(ItemStack is : p.getInventory().getArmorContents())
			if(is != null && is.getType() != Material.AIR)
				return false;
		lobbyPlayers.add(p.getUniqueId()); //Add player
		p.teleport(lobbySpawn);
		return true;
	}
	
	//Removes a player, teleports them to the quit spawn
	public void removePlayer(Player p) {
		inGamePlayers.remove(p.getUniqueId());
		angelPlayers.remove(p.getUniqueId());
		lobbyPlayers.remove(p.getUniqueId());
		p.teleport(quitSpawn);
	}
	
	//Checks if an arena is complete and possible to play
	public boolean isArenaComplete() {
		// All of these points are needed because updateArena reads them without null checks; it
		// skips arenas that are not complete.
		if(arenaCorner1 != null && arenaCorner2 != null && lobbyCorner1 != null && lobbyCorner2 != null &&
				lobbySpawn != null && angelSpawns.size() > 0 && humanSpawns.size() > 0 && quitSpawn != null)
			return true;
		return false;
	}
	
	//Find an arena by its ID
	public static Arena getFromId(String id) {
		// IDs match without regard to case; the first match in creation order wins.
		for(Arena a : all)
			if(a.id.equalsIgnoreCase(id))
				return a;
		return null;
	}
	
	//Check if a player is in an arena
	public static boolean isPlayerInArena(Player p) {
		for(Arena a : all)
			if(a.isPlayerInGame(p) || a.isPlayerInLobby(p))
				return true;
		return false;
	}
	
	//Is the specified player a weeping angel
	public static boolean isPlayerWeepingAngel(Player p) {
		// Only arenas where the player is in the game are checked, so lobby players are never
		// angels.
		for(Arena a : all)
			if(a.isPlayerInGame(p))
				if(a.angelPlayers.contains(p.getUniqueId()))
					return true;
		return false;
	}
	
	//Get the ID of the arena
	public String getId() {
		return id;
	}

	//Get a list of all the arenas
	public static List<Arena> getAll() {
		return all;
	}

	@Override
	//Serialize an arena to be saved into the config
	public Map<String, Object> serialize() {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("ID", id);
		result.put("ArenaCorner1", Helper.locationToString(arenaCorner1));
		result.put("ArenaCorner2", Helper.locationToString(arenaCorner2));
		result.put("LobbyCorner1", Helper.locationToString(lobbyCorner1));
		result.put("LobbyCorner2", Helper.locationToString(lobbyCorner2));
		result.put("HumanSpawns", Helper.locationListToString(humanSpawns));
		result.put("AngelSpawns", Helper.locationListToString(angelSpawns));
		result.put("LobbySpawn", Helper.locationToString(lobbySpawn));
		result.put("QuitSpawn", Helper.locationToString(quitSpawn));
		System.out.println(lobbySpawn + " :::::: " + quitSpawn);
		return result;
	}

	public void updateArena() {
		//Update list of lobby, in game, and angel players
		//Make sure every player is online
		List<UUID> toRemove = new ArrayList<UUID>();
		// Players who have gone offline are collected first and removed afterwards, because
		// removing from a list while looping over it throws.
		for(UUID id : lobbyPlayers)
			if(Bukkit.getPlayer(id) == null)
				toRemove.add(id);
		lobbyPlayers.removeAll(toRemove);
		toRemove.clear();
		for(UUID id : inGamePlayers)
			if(Bukkit.getPlayer(id) == null)
				toRemove.add(id);
		inGamePlayers.removeAll(toRemove);
		toRemove.clear();
		for(UUID id : angelPlayers)
			if(Bukkit.getPlayer(id) == null)
				toRemove.add(id);
		angelPlayers.removeAll(toRemove);
		
		// Nobody can join an arena that is not complete, and its missing points would throw below.
		if(!isArenaComplete())
			return;
		//Make sure every player is in the lobby
		int lx1 = lobbyCorner1.getBlockX(), lx2 = lobbyCorner2.getBlockX();
		int ly1 = lobbyCorner1.getBlockY(), ly2 = lobbyCorner2.getBlockY();
		int lz1 = lobbyCorner1.getBlockZ(), lz2 = lobbyCorner2.getBlockZ();
		for(UUID id : lobbyPlayers) {
			Player p = Bukkit.getPlayer(id);
			if(p != null) {
				Location ploc = p.getLocation();
				if(ploc.getBlockX() < Math.min(lx1, lx2) || ploc.getBlockX() > Math.max(lx1, lx2) ||
						ploc.getBlockY() < Math.min(ly1, ly2) || ploc.getBlockY() > Math.max(ly1, ly2) ||
						ploc.getBlockZ() < Math.min(lz1, lz2) || ploc.getBlockZ() > Math.max(lz1, lz2)) 
					p.teleport(lobbySpawn);
			}
		}
		
		switch(currentState) {
			case WAITING_FOR_PLAYERS:
				// Three players is the minimum for a round: at least one angel and two humans.
				if(lobbyPlayers.size() >= 3) { //Start the countdown once 3 players are in the lobby
					currentState = ArenaState.COUNTING_DOWN_FOR_GAME;
					timeLeftToStart = 60000;
					lastTime = System.currentTimeMillis();
					for(UUID id : lobbyPlayers) {
						Player p = Bukkit.getPlayer(id);
						if(p != null)
							p.sendMessage(ChatColor.DARK_GREEN + "[Weeping Angels] Game will start in 60 seconds");
					}
				}
				break;
			case COUNTING_DOWN_FOR_GAME:
				if(lobbyPlayers.size() < 3) { //Reset if less than 3 players in lobby
					currentState = ArenaState.WAITING_FOR_PLAYERS;
					break;
				}
				// currentSecond is read before the subtraction so the whole-second drop can be
				// detected below; e.g. 60000 -> 59950 ms gives 60 then 59, so a message goes out.
				int currentSecond = (int)(timeLeftToStart / 1000); //Stage time left
				// Elapsed wall time since the previous update is subtracted, so the countdown does
				// not depend on how often updateArena is called.
				timeLeftToStart -= System.currentTimeMillis() - lastTime;
				lastTime = System.currentTimeMillis();
				if(timeLeftToStart <= 0) { //If stage over
					currentState = ArenaState.COUNT_DOWN_FOR_PLAY;
					timeLeftToStart = 10000;
					int players = lobbyPlayers.size();
					// One angel per three players, plus one more when two are left over: 3 -> 1, 4
					// -> 1, 5 -> 2, 6 -> 2, 8 -> 3.
					int angels = players / 3;
					if(players % 3 == 2) //If 2 off multiple of 3 make 1 more angel
						angels++;
					// Every lobby player is frozen here, including those about to become angels;
					// the list is cleared when the play countdown ends.
					for(UUID id : lobbyPlayers) //Cant move at start
						cantMove.add(id);
					for(;angels > 0;angels--) { //Move some players to the angel players
						// Picking by random index and removing by UUID means the same player
						// cannot be chosen twice.
						UUID id = lobbyPlayers.get(rnd.nextInt(lobbyPlayers.size()));
						lobbyPlayers.remove(id);
						angelPlayers.add(id);
					}
					// Whoever was not picked as an angel becomes a human.
					inGamePlayers.addAll(lobbyPlayers); //Add players to the in game players
					lobbyPlayers.clear();
					for(UUID id : inGamePlayers) { //Freeze in place, teleport to human spawns
						Player p = Bukkit.getPlayer(id);
						if(p != null) {
							p.teleport(humanSpawns.get(rnd.nextInt(humanSpawns.size())));
							p.sendMessage(ChatColor.GRAY + "[Weeping Angels] Starting in 10");
							p.removePotionEffect(PotionEffectType.SLOW);
							p.removePotionEffect(PotionEffectType.JUMP);
							// Duration 200 ticks (10 seconds) covers the play countdown; the very
							// high slowness and jump levels hold the player in place.
							p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 200, 20), true);
							p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 200, 128), true);
						}
					}
					// Bukkit.getPlayer may return null for an offline UUID; this line does not
					// check for it, unlike the loops above.
					Player sonic = Bukkit.getPlayer(inGamePlayers.get(rnd.nextInt(inGamePlayers.size()))); //Give someone a sonic screwdriver
					sonic.getInventory().addItem(screwdriver.clone());
					for(UUID id : angelPlayers) { //Freeze in place, teleport to angel spawns
						Player p = Bukkit.getPlayer(id);
						if(p != null) {
							p.teleport(angelSpawns.get(rnd.nextInt(angelSpawns.size())));
							p.sendMessage(ChatColor.DARK_GRAY + "[Weeping Angels] Starting in 10");
							// Armor order is boots, leggings, chestplate, helmet, so the last item
							// is worn on the head.
							p.getInventory().setArmorContents(new ItemStack[] { new ItemStack(Material.IRON_BOOTS), new ItemStack(Material.IRON_LEGGINGS), new ItemStack(Material.IRON_CHESTPLATE), new ItemStack(Material.LONG_GRASS, 1, (short) 2) });
							p.removePotionEffect(PotionEffectType.SLOW);
							p.removePotionEffect(PotionEffectType.JUMP);
							p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 200, 20), true);
							p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 200, 128), true);
							// Nausea lasts 300 ticks, 5 seconds past the 10 second freeze; the
							// angels' rules message says looking at other angels does not count
							// during this time.
							p.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 300, 5), true);
						}
					}
				}
				else {
					int newSecond = (int)(timeLeftToStart / 1000);
					// Messages go out only when the whole second drops and it is a multiple of ten
					// or under ten, so a slow tick still gives one message per second.
					if(newSecond < currentSecond && (newSecond % 10 == 0 || newSecond < 10)) //Send lobby coundown message
						for(UUID id : lobbyPlayers) {	
							Player p = Bukkit.getPlayer(id);
							if(p != null)
								p.sendMessage((newSecond <= 10 ?  ChatColor.RED : ChatColor.DARK_GREEN) + "[Weeping Angels] Game will start in " + newSecond + " second" + (newSecond==1?"":"s"));
						}
				}
				break;
			case COUNT_DOWN_FOR_PLAY:
				int currentSecond2 = (int)(timeLeftToStart / 1000);
				timeLeftToStart -= System.currentTimeMillis() - lastTime;
				lastTime = System.currentTimeMillis();
				if(timeLeftToStart <= 0) { //If stage over
					currentState = ArenaState.PLAYING;
					cantMove.clear();
					for(UUID id : angelPlayers) { //Give angels a loreish message
						Player p = Bukkit.getPlayer(id);
						if(p != null) {
							p.removePotionEffect(PotionEffectType.SLOW);
							p.removePotionEffect(PotionEffectType.JUMP);
							p.sendMessage(ChatColor.DARK_GRAY + "===Being a Weeping Angel===");
							p.sendMessage(ChatColor.DARK_GRAY + "Crouch to cover your eyes to avoid looking at other angels");
							p.sendMessage(ChatColor.DARK_GRAY + "Punch non-angels at close quarters to send them back in time");
							p.sendMessage(ChatColor.DARK_GRAY + "If you're being observed you won't be able to move");
							p.sendMessage(ChatColor.DARK_GRAY + "Send all the non-angels back in time to win");
							p.sendMessage(ChatColor.DARK_GRAY + "If you are hit by a Sonic Screwdriver you die");
							p.sendMessage(ChatColor.DARK_GRAY + "While you have Nausia (first 5 seconds) looking at other angels won't count");
						}
					}
					for(UUID id : inGamePlayers) { //Give non-angels a helpful message
						Player p = Bukkit.getPlayer(id);
						if(p != null) {
							p.removePotionEffect(PotionEffectType.SLOW);
							p.removePotionEffect(PotionEffectType.JUMP);
							p.sendMessage(ChatColor.GREEN + "===Being a Human===");
							p.sendMessage(ChatColor.GREEN + "Don't get caught by a weeping angel");
							p.sendMessage(ChatColor.GREEN + "You must blink every 12 seconds");
							p.sendMessage(ChatColor.GREEN + "Crouch to force a blink");
							p.sendMessage(ChatColor.GREEN + "Hit a weeping angel with a sonic screwdriver to kill it");
							// Starting every human's blink clock at the same moment means the
							// first forced blink comes 12 seconds into play.
							lastBlink.put(id, lastTime);
						}
					}
				}
				else {
					int newSecond2 = (int)(timeLeftToStart / 1000);
					if(newSecond2 < currentSecond2) {
						for(UUID id : inGamePlayers) { //Sent countdown messages
							Player p = Bukkit.getPlayer(id);
							if(p != null)
								p.sendMessage(ChatColor.GRAY + "[Weeping Angels] " + newSecond2);
						}
						for(UUID id : angelPlayers) {
							Player p = Bukkit.getPlayer(id);
							if(p != null)
								p.sendMessage(ChatColor.DARK_GRAY + "[Weeping Angels] " + newSecond2);
						}
					}
				}
				break;
			case PLAYING:
				// In PLAYING, lastTime is the current time, used for the blink timing below.
				lastTime = System.currentTimeMillis();
				// Whichever side still has players goes back to the lobby, and the state returns
				// to waiting, so a new round can start.
				if(inGamePlayers.isEmpty() || angelPlayers.isEmpty()) { //If one side has no players left
					currentState = ArenaState.WAITING_FOR_PLAYERS;
					if(angelPlayers.isEmpty()) { //Move the remaining players to the lobby
						lobbyPlayers.addAll(inGamePlayers);
						for(UUID id : inGamePlayers) {
							Player p = Bukkit.getPlayer(id);
							if(p != null) {
								p.teleport(lobbySpawn);
								p.getInventory().clear();
								p.getInventory().setArmorContents(new ItemStack[4]);
							}
						}
						inGamePlayers.clear();
					}
					else {
						lobbyPlayers.addAll(angelPlayers);
						for(UUID id : angelPlayers) {
							Player p = Bukkit.getPlayer(id);
							if(p != null) {
								p.teleport(lobbySpawn);
								p.getInventory().clear();
								p.getInventory().setArmorContents(new ItemStack[4]);
							}
						}
						angelPlayers.clear();
					}
				}
				
				int ax1 = arenaCorner1.getBlockX(), ax2 = arenaCorner2.getBlockX();
				int ay1 = arenaCorner1.getBlockY(), ay2 = arenaCorner2.getBlockY();
				int az1 = arenaCorner1.getBlockZ(), az2 = arenaCorner2.getBlockZ();
				for(UUID id : inGamePlayers) {
					Player p = Bukkit.getPlayer(id);
					if(p != null) {
						if(lastBlink.containsKey(id)) { //Blink every 12 seconds or when crouching; if the last blink hasn't been set, set it
							// 12000 ms is the 12 second blink interval; sneaking forces a blink at
							// once and restarts the interval.
							if(lastTime - lastBlink.get(id) >= 12000 || p.isSneaking()) {
								p.removePotionEffect(PotionEffectType.BLINDNESS);
								p.removePotionEffect(PotionEffectType.NIGHT_VISION);
								// Blindness for 30 ticks (1.5 seconds) is the blink, and while
								// blind a human does not freeze angels (see the staring check
								// below).
								p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 30, 1), true);
								p.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 30, 1), true);
								lastBlink.put(id, lastTime);
							}
						}
						else
							lastBlink.put(id, lastTime);
						
						Location ploc = p.getLocation();
						// Each axis is checked against the position read before any teleport, so a
						// player outside on two axes is teleported once per axis; only the last
						// teleport keeps the fixes to the earlier axes.
						if(ploc.getBlockX() < Math.min(ax1, ax2)) { //Keep them in bounds
							Location to = ploc.clone();
							to.setX(Math.min(ax1, ax2));
							p.teleport(to);
						}
						if(ploc.getBlockX() > Math.max(ax1, ax2)) {
							Location to = ploc.clone();
							to.setX(Math.max(ax1, ax2));
							p.teleport(to);
						}
						if(ploc.getBlockY() < Math.min(ay1, ay2)) {
							Location to = ploc.clone();
							to.setY(Math.min(ay1, ay2));
							p.teleport(to);
						}
						if(ploc.getBlockY() > Math.max(ay1, ay2)) {
							Location to = ploc.clone();
							to.setY(Math.max(ay1, ay2));
							p.teleport(to);
						}
						if(ploc.getBlockZ() < Math.min(az1, az2)) {
							Location to = ploc.clone();
							to.setZ(Math.min(az1, az2));
							p.teleport(to);
						}
						if(ploc.getBlockZ() > Math.max(az1, az2)) {
							Location to = ploc.clone();
							to.setZ(Math.max(az1, az2));
							p.teleport(to);
						}
					}
				}
				for(UUID id : angelPlayers) {
					Player p = Bukkit.getPlayer(id);
					if(p != null) {
						// The speed or slowness is refreshed only for angels not frozen; frozen
						// angels keep their freeze effects until they are released below.
						if(!cantMove.contains(id)) { //Refresh speed of angels that can move
							p.removePotionEffect(PotionEffectType.SPEED);
							p.removePotionEffect(PotionEffectType.SLOW);
							p.removePotionEffect(PotionEffectType.BLINDNESS);
							if(p.isSneaking()) { //If sneaking slow down
								p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 80, 1), true);
								p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 80, 3), true);
							}
							else
								p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 80, 3), true);
						}
						boolean canMove = true;
						for(UUID uuid : inGamePlayers) { //Paralize angels being stared at
							Player gp = Bukkit.getPlayer(uuid);
							// Humans who are blinking cannot freeze an angel.
							if(gp != null && !gp.hasPotionEffect(PotionEffectType.BLINDNESS)) {
								// Both the feet and one block above are checked, so seeing either
								// the legs or the head freezes the angel.
								if(Helper.canPlayerSeeLocation(gp, p.getLocation()) || Helper.canPlayerSeeLocation(gp, p.getLocation().clone().add(0, 1, 0))) {
									canMove = false;
									break;
								}
							}
						}
						// Other angels can freeze an angel too, unless they are sneaking, which
						// stands for covering their eyes.
						if(canMove) 
							for(UUID uuid : angelPlayers) { //Paralize angels being stared at
								// The comparison uses object identity, which works only because
								// both UUIDs come from the same angelPlayers list.
								if(uuid != id) {
									Player ap = Bukkit.getPlayer(uuid);
									if(ap != null && !ap.isSneaking()) {
										if(Helper.canPlayerSeeLocation(ap, p.getLocation()) || Helper.canPlayerSeeLocation(ap, p.getLocation().clone().add(0,1,0))) {
											canMove = false;
											break;
										}
									}
								}
							}
						if(canMove) {
							// Effects change only when an angel moves from frozen to free; an
							// angel that was already free was refreshed above.
							if(cantMove.contains(id)) {
								cantMove.remove(id);
								p.removePotionEffect(PotionEffectType.JUMP);
								p.removePotionEffect(PotionEffectType.SPEED);
								p.removePotionEffect(PotionEffectType.SLOW);
								p.removePotionEffect(PotionEffectType.BLINDNESS);
								if(p.isSneaking()) {
									p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 80, 1), true);
									p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 80, 3), true);
								}
								else
									p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 80, 3), true);
							}
						}
						else {
							// An angel already in cantMove is not added again, so the single
							// List.remove above releases it.
							if(!cantMove.contains(id))
								cantMove.add(id);
							p.removePotionEffect(PotionEffectType.SLOW);
							p.removePotionEffect(PotionEffectType.JUMP);
							p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 200, 20), true);
							p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 200, 128), true);
						}
					}
				}
				break;
		}
	}
	
	//Check if location is part of any arena
	public static boolean isPartOfArena(Location loc) {
		for(Arena a : all) {
			// Arenas whose corners are not all set yet are skipped.
			if(a.arenaCorner1 == null || a.arenaCorner2 == null || a.lobbyCorner1 == null || a.lobbyCorner2 == null)
				continue;
			Location l1 = a.arenaCorner1;
			Location l2 = a.arenaCorner2;
			// Min and max make the box the same whichever corner was set first.
			int x1 = Math.min(l1.getBlockX(), l2.getBlockX());
			int x2 = Math.max(l1.getBlockX(), l2.getBlockX());
			int y1 = Math.min(l1.getBlockY(), l2.getBlockY());
			int y2 = Math.max(l1.getBlockY(), l2.getBlockY());
			int z1 = Math.min(l1.getBlockZ(), l2.getBlockZ());
			int z2 = Math.max(l1.getBlockZ(), l2.getBlockZ());
			if(loc.getBlockX() >= x1 && loc.getBlockX() <= x2)
				if(loc.getBlockY() >= y1 && loc.getBlockY() <= y2)
					if(loc.getBlockZ() >= z1 && loc.getBlockZ() <= z2)
						return true;
			l1 = a.lobbyCorner1;
			l2 = a.lobbyCorner2;
			x1 = Math.min(l1.getBlockX(), l2.getBlockX());
			x2 = Math.max(l1.getBlockX(), l2.getBlockX());
			y1 = Math.min(l1.getBlockY(), l2.getBlockY());
			y2 = Math.max(l1.getBlockY(), l2.getBlockY());
			z1 = Math.min(l1.getBlockZ(), l2.getBlockZ());
			z2 = Math.max(l1.getBlockZ(), l2.getBlockZ());
			if(loc.getBlockX() >= x1 && loc.getBlockX() <= x2)
				if(loc.getBlockY() >= y1 && loc.getBlockY() <= y2)
					if(loc.getBlockZ() >= z1 && loc.getBlockZ() <= z2)
						return true;
		}
		return false;
	}
	
	//Handles an attack between two players; returns true if either is in an arena
	public static boolean updatePlayerAttack(Player attacking, Player attacked) {
		for(Arena a : all) {
			// Only the first arena that involves either player is handled.
			if(a.isPlayerInGame(attacking) || a.isPlayerInGame(attacked) || a.isPlayerInLobby(attacking) || a.isPlayerInLobby(attacked)) {
				if(a.isPlayerInGame(attacking) && a.isPlayerInGame(attacked)) {
					UUID attackingId = attacking.getUniqueId(), attackedId = attacked.getUniqueId();
					if(a.angelPlayers.contains(attackingId) && a.inGamePlayers.contains(attackedId)) { //Check to see if angel attacked a non-angel
						if(!a.cantMove.contains(attackingId)) {
							// A squared distance of 1 or less means the angel is within one block
							// of the human.
							if(attacking.getLocation().distanceSquared(attacked.getLocation()) <= 1) {
								// The check is for any wooden sword, and the item dropped is the
								// shared template, not the human's own item.
								if(attacked.getInventory().contains(Material.WOOD_SWORD))
									attacked.getWorld().dropItemNaturally(attacked.getLocation(), screwdriver);
								attacked.teleport(a.lobbySpawn);
								a.inGamePlayers.remove(attackedId);
								a.lobbyPlayers.add(attackedId);
								attacked.getInventory().clear();
								attacked.getInventory().setArmorContents(new ItemStack[4]);
								attacked.sendMessage(ChatColor.RED + "[Weeping Angels] You were caught by a weeping angel");
								attacked.removePotionEffect(PotionEffectType.BLINDNESS);
								attacked.removePotionEffect(PotionEffectType.NIGHT_VISION);
							}
						}
					}
					else if(a.inGamePlayers.contains(attackingId) && a.angelPlayers.contains(attackedId)) { //Check to see if non-angel attacked angel
						ItemStack is = attacking.getItemInHand();
						// The screwdriver is recognised by its type and display name,
						// case-insensitively, including the gold color code.
						if(is.getType() == Material.WOOD_SWORD && is.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.GOLD + "Sonic Screwdriver")) {
							attacked.teleport(a.lobbySpawn);
							a.angelPlayers.remove(attackedId);
							a.lobbyPlayers.add(attackedId);
							attacked.getInventory().clear();
							attacked.getInventory().setArmorContents(new ItemStack[4]);
							attacked.sendMessage(ChatColor.RED + "[Weeping Angels] You were killed by someone with a Sonic Screwdriver");
							attacked.removePotionEffect(PotionEffectType.JUMP);
							attacked.removePotionEffect(PotionEffectType.SPEED);
							attacked.removePotionEffect(PotionEffectType.SLOW);
							attacked.removePotionEffect(PotionEffectType.BLINDNESS);
						}
					}
				}
				// Returns true if either player belongs to this arena, even when no catch or kill
				// happened, so the caller can tell the fight involved an arena.
				return true;
			}
		}
		return false;
	}
	
	//Possible states of the arena update cycle
	protected static enum ArenaState {
		WAITING_FOR_PLAYERS, COUNTING_DOWN_FOR_GAME, COUNT_DOWN_FOR_PLAY, PLAYING;
	}
}
