/*
 * Bridges server events to the plugin's angels and arenas, cancelling or redirecting them as
 * needed. Breaking or placing blocks, spawning, clicks, sign edits, player damage and item pickup
 * or drop each have their own handler. Angel handlers read and change the list returned by
 * plugin.getAngels(), which the plugin's tick task also updates. Arena handlers call the static
 * Arena lookups, and the stick-selection handler writes corners into the plugin's selectingPlayers
 * map. Signs only work for joining or leaving after makeJoinExitSign has rewritten them into the
 * coloured form that joinExitArena matches.
 */
package com.fentato.jogy34.weepingangels.general;

import com.fentato.jogy34.weepingangels.minigame.Arena;

import java.util.List;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;

public class EventListeners implements Listener{

	private WeepingAngelsMain plugin;

	protected boolean disabledAngels = false;

	public EventListeners(WeepingAngelsMain plugin) {
		this.plugin = plugin;
		// Registration happens here, so building a second instance would make every handler run
		// twice per event.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		// The flag is read once, so a later config change has no effect until a new listener is
		// built; a missing key reads as false.
		disabledAngels = plugin.getConfig().getBoolean("DisableAngles");
	}

	/**
	 * Cancels the break for any block belonging to a tracked angel; the loop keeps going after a
	 * match, which only re-cancels.
	 */
	@EventHandler
	public void blockBreakEvent(BlockBreakEvent e) {

		Block b = e.getBlock();
		List<Angel> angels = plugin.getAngels();
		for (int i = 0; i < angels.size(); i++) {
			if (angels.get(i).isBlockPartOfAngel(b))
				e.setCancelled(true);
		}

	}

	@EventHandler
	public void angelSpawn(CreatureSpawnEvent e) {

		if (disabledAngels)
			return;
		
		// Only naturally spawned zombies can turn into angels; spawner, egg or plugin spawns pass
		// through untouched.
		if (e.getEntityType() == EntityType.ZOMBIE && e.getSpawnReason() == CreatureSpawnEvent.SpawnReason.NATURAL) {
			Random rnd = new Random();
			// nextInt(n) == 0 gives a one-in-n chance, so the default of 1000000 means one natural
			// zombie in a million becomes an angel.
			if (rnd.nextInt(plugin.getConfig().getInt("Spawn-Chance", 1000000)) == 0) {
				if (plugin.getConfig().getStringList("Worlds").contains((e.getLocation().getWorld().getName()))) {
					plugin.addAngel(e.getLocation());
					// The zombie's spawn is cancelled so the angel takes its place rather than
					// appearing beside it.
					e.setCancelled(true);
				}
			}
		}

	}

	@EventHandler
	public void attackAngel(PlayerInteractEvent e) {

		// Striking an angel needs a right click on one of its blocks while holding an eye of
		// ender.
		if (e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getPlayer().getItemInHand().getType() == Material.EYE_OF_ENDER) {
			boolean hitAngel = false;

			List<Angel> angels = plugin.getAngels();
			for (int i = 0; i < angels.size(); i++) {
				if (angels.get(i).isBlockPartOfAngel(e.getClickedBlock())) {
					// Cancelling stops the eye's normal use, and the break means only the first
					// matching angel is hurt.
					e.setCancelled(true);
					angels.get(i).hurt();
					hitAngel = true;
					break;
				}
			}

			if (hitAngel) {
				Player p = e.getPlayer();
				// One eye is used per hit; a stack of 1 empties the hand instead of being left at
				// 0.
				if (p.getItemInHand().getAmount() > 1)
					p.getItemInHand().setAmount(p.getItemInHand().getAmount() - 1);
				else
					p.setItemInHand(null);
			}

		}
	}

	@EventHandler
	public void selectBlock(PlayerInteractEvent e) {
		if ((e.getAction() == Action.RIGHT_CLICK_BLOCK || e.getAction() == Action.LEFT_CLICK_BLOCK) && e.getPlayer().getItemInHand().getType() == Material.STICK) {

			// Only players with an entry in selectingPlayers are selecting; other stick clicks
			// keep their normal effect.
			if (!plugin.selectingPlayers.containsKey(e.getPlayer().getUniqueId()))
				return;


			if (e.getAction() == Action.LEFT_CLICK_BLOCK) {
				plugin.selectingPlayers.get(e.getPlayer().getUniqueId()).l1 = e.getClickedBlock().getLocation();
				Location l = e.getClickedBlock().getLocation();
				e.getPlayer().sendMessage(ChatColor.DARK_PURPLE + "Corner 1 set to X: " + l.getBlockX() + " Y: " + l.getBlockY() + " Z: " + l.getBlockZ());
				// Cancelling the left click stops the marked block from being broken.
				e.setCancelled(true);
			}
			else if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
				plugin.selectingPlayers.get(e.getPlayer().getUniqueId()).l2 = e.getClickedBlock().getLocation();
				Location l = e.getClickedBlock().getLocation();
				e.getPlayer().sendMessage(ChatColor.DARK_PURPLE + "Corner 2 set to X: " + l.getBlockX() + " Y: " + l.getBlockY() + " Z: " + l.getBlockZ());
				e.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void makeJoinExitSign(SignChangeEvent event) {

		// Without the permission the sign text is left as typed, so it never matches what
		// joinExitArena looks for.
		if (event.getPlayer().hasPermission("WeepingAngels.ArenaModify")) {
			String[] lines = event.getLines();
			if (lines[0].equalsIgnoreCase("WeepingAngels")) {
				Arena a = Arena.getFromId(lines[2]);
				if (a != null) {
					if (lines[1].equalsIgnoreCase("Join")) {
						event.setLine(0, ChatColor.DARK_GRAY + "WeepingAngels");
						event.setLine(1, ChatColor.DARK_GREEN + "Join");
					}
					else if (lines[1].equalsIgnoreCase("Exit")) {
						event.setLine(0, ChatColor.DARK_GRAY + "WeepingAngels");
						event.setLine(1, ChatColor.DARK_RED + "Exit");
					}
				}

			}
		}

	}

	@EventHandler
	public void joinExitArena(PlayerInteractEvent event) {

		// Reacts only to right clicks on standing or wall signs; the block state is cast to Sign
		// on that basis.
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK && (event.getClickedBlock().getType() == Material.SIGN_POST || event.getClickedBlock().getType() == Material.WALL_SIGN)) {
			Sign s = (Sign) event.getClickedBlock().getState();
			String[] lines = s.getLines();
			if (lines[0].equals(ChatColor.DARK_GRAY + "WeepingAngels")) {
				Arena a = Arena.getFromId(lines[2]);
				Player p = event.getPlayer();
				if (a != null) {
					if (lines[1].equals(ChatColor.DARK_GREEN + "Join")) {
						if (a.isArenaComplete()) {

							if (a.addPlayerToLobby(p)) {
								p.sendMessage(ChatColor.GREEN + "[Weeping Angels] You have joined the Weeping Angels lobby for arena " + a.getId());
							}
							else {
								// When addPlayerToLobby refuses, the reason is inferred in order:
								// already in the game, already in the lobby, otherwise an
								// inventory that is not empty.
								if (a.isPlayerInGame(p)) {
									p.sendMessage(ChatColor.RED + "[Weeping Angels] You are already in the game");
								}
								else if (a.isPlayerInLobby(p)) {
									p.sendMessage(ChatColor.RED + "[Weeping Angels] You are already in the lobby");
								}
								else {
									p.sendMessage(ChatColor.RED + "[Weeping Angels] Your inventory must be empty to join");
								}
							}

						}
						else {
							p.sendMessage(ChatColor.RED + "[Weeping Angels] This arena is not ready for use");
						}
					}
					else if (lines[1].equals(ChatColor.DARK_RED + "Exit")) {
						if (a.isPlayerInGame(p) || a.isPlayerInLobby(p)) {
							a.removePlayer(p);
							p.sendMessage(ChatColor.GREEN + "[Weeping Angels] You are no longer in arena " + a.getId());
						}
						else {
							p.sendMessage(ChatColor.RED + "[Weeping Angels] You are not apart of this Arena");
						}
					}
				} 
				else {
					p.sendMessage(ChatColor.RED + "[Weeping Angels] We are unable to find that arena");
				}

			}
		}

	}

	@EventHandler
	public void playerAttacksPlayer(EntityDamageByEntityEvent event) {

		if (event.getDamager() instanceof Player && event.getEntity() instanceof Player) {
			// Arena.updatePlayerAttack decides whether this hit between players is handled by the
			// minigame; true cancels the vanilla damage.
			if (Arena.updatePlayerAttack((Player)event.getDamager(), (Player)event.getEntity())) {
				event.setCancelled(true);
			}
		}

	}

	@EventHandler
	public void stopPlayerBreakingArena(BlockBreakEvent event) {

		// Blocks inside an arena are protected from everyone, and a player in an arena cannot
		// break blocks anywhere.
		if (Arena.isPartOfArena(event.getBlock().getLocation()) || Arena.isPlayerInArena(event.getPlayer())) {
			event.setCancelled(true);
		}

	}

	@EventHandler
	public void stopPlayerPlacingArena(BlockPlaceEvent event) {

		if (Arena.isPartOfArena(event.getBlock().getLocation()) || Arena.isPlayerInArena(event.getPlayer())) {
			event.setCancelled(true);
		}

	}

	@EventHandler
	public void stopPlayerPickingUpItems(PlayerPickupItemEvent event) {

		// Players acting as angels in a game can neither pick up nor drop items, which keeps their
		// inventory as the game set it.
		if (Arena.isPlayerWeepingAngel(event.getPlayer())) {
			event.setCancelled(true);
		}

	}

	@EventHandler
	public void stopPlayerDroppingItems(PlayerDropItemEvent event) {

		if (Arena.isPlayerWeepingAngel(event.getPlayer())) {
			event.setCancelled(true);
		}
	}

}
