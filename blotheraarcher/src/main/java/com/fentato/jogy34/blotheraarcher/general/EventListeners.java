/*
 * Lets a player holding a bow cycle through arrow types by sneaking and left-clicking the air; the
 * choice is kept per player in playerArrows. On each bow shot the chosen type's item is taken from
 * the inventory and the arrow is recorded in shotArrows, or for Scatter two extra arrows are
 * fired. When a recorded arrow damages a living entity, a potion effect replaces the damage; when
 * it lands, particles are played. The two maps are the state shared between these handlers.
 */
package com.fentato.jogy34.blotheraarcher.general;

import java.util.HashMap;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class EventListeners implements Listener{
	/**
	 * nextInArray is the index in values() of the following type, so the numbers must match
	 * declaration order: SMOKE(0)→1 POISON→2 WEAKNESS→3 SCATTER→4 NORMAL→0 SMOKE, a closed cycle.
	 */
	private enum ArrowType{
		
		SMOKE (1, "BlotheraArcher.SmokeArrow", "Smoke"),
		POISON (2, "BlotheraArcher.PoisonArrow", "Poison"),
		WEAKNESS (3, "BlotheraArcher.WeaknessArrow", "Weakness"),
		SCATTER (4, "BlotheraArcher.ScatterArrow", "Scatter"),
		/**
		 * A null permission makes NORMAL always selectable. Because every cycle passes through it,
		 * the selection loops in changeArrowType always end.
		 */
		NORMAL (0, null, "Normal");
		
		private int nextInArray;
		private String permission;
		/**
		 * Stays -1 for NORMAL, which no constructor call sets; playerShootArrow checks for -1 to
		 * skip the missing-item message.
		 */
		private int neededItem = -1;
		private String name;
		
		ArrowType(int nextInArray, String permission, String name){
			this.nextInArray = nextInArray;
			this.permission = permission;
			this.name = name;
		}
		
		public int getNextInArray()
		{
			return nextInArray;
		}
		
		public void setNeededItemId(int id)
		{
			neededItem = id;
		}
		
		public int getNeededItemId()
		{
			return neededItem;
		}
		
		public String getName()
		{
			return name;
		}
		
		public String getPermission()
		{
			return permission;
		}
	}
	
	
	/**
	 * Filled on shooting, read by both hit handlers; entries are removed by arrowHit and, for
	 * NORMAL only, by arrowHitBlock.
	 */
	private HashMap<Arrow, ArrowType> shotArrows;
	private HashMap<Player, ArrowType> playerArrows;
	private BlotheraArcherMain plugin;
	
	public EventListeners(BlotheraArcherMain plugin){
		shotArrows = new HashMap<Arrow, ArrowType>();
		playerArrows = new HashMap<Player, ArrowType>();
		
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.plugin = plugin;
		
		// These setters change the enum constants themselves, so the ids are shared by every
		// instance of this listener.
		ArrowType.SMOKE.setNeededItemId(plugin.getConfig().getInt("ArrowTypes.Smoke.Item", 263));
		ArrowType.POISON.setNeededItemId(plugin.getConfig().getInt("ArrowTypes.Poison.Item", 367));
		ArrowType.WEAKNESS.setNeededItemId(plugin.getConfig().getInt("ArrowTypes.Weakening.Item", 288));
		ArrowType.SCATTER.setNeededItemId(plugin.getConfig().getInt("ArrowTypes.Scatter.Item", 265));
	}
	
	
	@EventHandler
	public void playerShootArrow(EntityShootBowEvent event){
		if (event.getEntity() instanceof Player){
			Player player = (Player) event.getEntity();
			if (playerArrows.containsKey(player)){
				if (event.getProjectile() instanceof Arrow){
					if (player.getInventory().contains(playerArrows.get(player).getNeededItemId())){
						if (playerArrows.get(player) != ArrowType.SCATTER){
							// first(id) gives the slot of the first matching stack. A stack of 1
							// is cleared rather than replaced with an amount of 0; first(start)
							// finds that slot again by stack equality.
							ItemStack start = player.getInventory().getItem(player.getInventory().first(playerArrows.get(player).getNeededItemId()));
							ItemStack end = new ItemStack(start.getType(), start.getAmount() - 1);
							if (start.getAmount() == 1){
								player.getInventory().setItem(player.getInventory().first(start), null);
							}else{
								player.getInventory().setItem(player.getInventory().first(start), end);
							}
							// Only non-Scatter shots are recorded; the Scatter arrows are never
							// put in the map, so they trigger no effects.
							shotArrows.put((Arrow) event.getProjectile(), playerArrows.get(player));
						}else{
							// Needs at least three arrows in total, of which two are removed below
							// for the extra shots.
							if (player.getInventory().contains(Material.ARROW, 3)){
								ItemStack start1 = player.getInventory().getItem(player.getInventory().first(playerArrows.get(player).getNeededItemId()));
								ItemStack end1 = new ItemStack(start1.getType(), start1.getAmount() - 1);
								if (start1.getAmount() == 1){
									player.getInventory().setItem(player.getInventory().first(start1), null);
								}else{
									player.getInventory().setItem(player.getInventory().first(start1), end1);
								}
								
								ItemStack start2 = player.getInventory().getItem(player.getInventory().first(Material.ARROW));
								ItemStack end2 = new ItemStack(start2.getType(), start2.getAmount() - 2);
								// With 2 or fewer arrows in the first stack, the slot is cleared
								// instead of being left at 0 or a negative amount; a single arrow
								// there leaves the second to come from another stack.
								if (start2.getAmount() <= 2){
									player.getInventory().setItem(player.getInventory().first(start2), null);
									if (start2.getAmount() == 1){
										// With the first slot cleared, first(ARROW) finds the next
										// stack; the three-arrow check above guarantees one
										// exists.
										ItemStack start3 = player.getInventory().getItem(player.getInventory().first(Material.ARROW));
										player.getInventory().setItem(player.getInventory().first(start3), start3.getAmount() == 1 ? null : new ItemStack(Material.ARROW, start3.getAmount() - 1));
									}
								}else{
									player.getInventory().setItem(player.getInventory().first(start2), end2);
								}
								
								// nextFloat() is in [0, 1), so each extra arrow's speed is scaled
								// by a factor from 0.5 up to but not including 1.5, spreading the
								// shots.
								Arrow arrow1 = player.shootArrow();
								Arrow arrow2 = player.shootArrow();
								arrow1.setVelocity(arrow1.getVelocity().multiply(new Random().nextFloat() + .5));
								arrow2.setVelocity(arrow2.getVelocity().multiply(new Random().nextFloat() + .5));
							}else{
								player.sendMessage(ChatColor.RED + "[Blothera Archer] You do not have enough arrows to do that");
							}
						}
					}else{
						// NORMAL has no item, so only the types that need one get this message.
						if (playerArrows.get(player).getNeededItemId() != -1){
							player.sendMessage(ChatColor.RED + "[Blothera Archer] You do not have the item needed to use " + playerArrows.get(player).getName() + " Arrows");
						}
					}
				}
			}
		}
	}
	
	@EventHandler
	public void arrowHitBlock(ProjectileHitEvent event){
		if (event.getEntity() instanceof Arrow){
			Arrow arrow = (Arrow) event.getEntity();
			// Only NORMAL entries are removed here; the effect types stay in the map. The data
			// values 4 and 1 passed below are forwarded unchanged to the POTION_BREAK effect.
			if (shotArrows.containsKey(arrow)){
				if (shotArrows.get(arrow) == ArrowType.SMOKE){
					// The int size is widened to float; size 1 gives floor(1 × 9) = 9 smoke plays.
					int smokeSize = plugin.getConfig().getInt("ArrowTypes.Smoke.Size", 1);
					this.addSmokeCloud(arrow.getLocation(), smokeSize);
				}else if (shotArrows.get(arrow) == ArrowType.POISON){
					int size = plugin.getConfig().getInt("ArrowTypes.Poison.Size", 1);
					int radius = plugin.getConfig().getInt("ArrowTypes.Poison.Radius", 2);
					addPotionEffect(arrow.getLocation(), size, 4, radius);
				}else if (shotArrows.get(arrow) == ArrowType.WEAKNESS){
					int size = plugin.getConfig().getInt("ArrowTypes.Weakening.Size", 1);
					int radius = plugin.getConfig().getInt("ArrowTypes.Weakening.Radius", 2);
					addPotionEffect(arrow.getLocation(), size, 1, radius);
				}else if (shotArrows.get(arrow) == ArrowType.NORMAL){
					shotArrows.remove(arrow);
				}
			}
		}
	}
	
	@EventHandler
	public void arrowHit(EntityDamageByEntityEvent event){
		if (event.getDamager() instanceof Arrow){
			Arrow arrow = (Arrow) event.getDamager();
			if (event.getEntity() instanceof LivingEntity){
				LivingEntity hit = (LivingEntity) event.getEntity();
				// get() returns null for untracked arrows, which matches no branch and leaves the
				// damage unchanged.
				if (shotArrows.get(arrow) == ArrowType.SMOKE){
					// The config holds seconds and effects take ticks, so 60 becomes 1200. The
					// fallback of 10 differs from the default written on enable.
					int duration = plugin.getConfig().getInt("ArrowTypes.Smoke.Duration", 10) * 20;
					int amplifier = plugin.getConfig().getInt("ArrowTypes.Smoke.Amplifier", 1);
					hit.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, duration, amplifier));
					shotArrows.remove(arrow);
					// Zero damage, so these arrows apply only the effect.
					event.setDamage(0);
				}else if (shotArrows.get(arrow) == ArrowType.POISON){
					int duration = plugin.getConfig().getInt("ArrowTypes.Poison.Duration", 10) * 20;
					int amplifier = plugin.getConfig().getInt("ArrowTypes.Poison.Amplifier", 1);
					// The Poison type applies CONFUSION and Weakening applies SLOW, as written
					// here.
					hit.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, duration, amplifier));
					shotArrows.remove(arrow);
					event.setDamage(0);
				}else if (shotArrows.get(arrow) == ArrowType.WEAKNESS){
					int duration = plugin.getConfig().getInt("ArrowTypes.Weakening.Duration", 10) * 20;
					int amplifier = plugin.getConfig().getInt("ArrowTypes.Weakening.Amplifier", 1);
					hit.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, duration, amplifier));
					shotArrows.remove(arrow);
					event.setDamage(0);
				}else if (shotArrows.get(arrow) == ArrowType.NORMAL){
					shotArrows.remove(arrow);
				}
			}
		}
	}
	
	@EventHandler
	public void changeArrowType(PlayerInteractEvent event){
		if (event.getAction() == Action.LEFT_CLICK_AIR){
			if (event.getPlayer().getItemInHand().getType() == Material.BOW){
				if (event.getPlayer().isSneaking()){
					if (playerArrows.containsKey(event.getPlayer())){
						ArrowType[] types = ArrowType.values();
						boolean hasPermission = false;
						// Starts at the type after the current one and follows nextInArray past
						// denied types. For example, a player on SMOKE with only the Weakness
						// permission goes from i=1 (POISON, denied) to i=2 (WEAKNESS, chosen).
						int i = playerArrows.get(event.getPlayer()).getNextInArray();
						while(!hasPermission){
							if (types[i].getPermission() == null){
								hasPermission = true;
								playerArrows.put(event.getPlayer(), types[i]);
								event.getPlayer().sendMessage(ChatColor.GOLD + "[Blothera Archer] You are now using " + types[i].getName() + " Arrows");
							}else if (event.getPlayer().hasPermission(types[i].getPermission())){
								hasPermission = true;
								playerArrows.put(event.getPlayer(), types[i]);
								event.getPlayer().sendMessage(ChatColor.GOLD + "[Blothera Archer] You are now using " + types[i].getName() + " Arrows");
							}else{
								i = types[i].getNextInArray();
							}
						}
					}else{
						ArrowType[] types = ArrowType.values();
						boolean hasPermission = false;
						// A player's first selection starts the search at SMOKE, index 0.
						int i = 0;
						while(!hasPermission){
							if (types[i].getPermission() == null){
								hasPermission = true;
								playerArrows.put(event.getPlayer(), types[i]);
								event.getPlayer().sendMessage(ChatColor.GOLD + "[Blothera Archer] You are now using " + types[i].getName() + " Arrows");
							}else if (event.getPlayer().hasPermission(types[i].getPermission())){
								hasPermission = true;
								playerArrows.put(event.getPlayer(), types[i]);
								event.getPlayer().sendMessage(ChatColor.GOLD + "[Blothera Archer] You are now using " + types[i].getName() + " Arrows");
							}else{
								i = types[i].getNextInArray();
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Each play gets a random data value from 0 to 8.
	 */
	private void addSmokeCloud(Location loc, float size){
		int singles = (int) Math.floor(size * 9);
		for (int i = 0; i < singles; i++){
			loc.getWorld().playEffect(loc, Effect.SMOKE, new Random().nextInt(9));
		}
	}
	
	private void addPotionEffect(Location loc, float size, int data, int radius){
		// Fractional sizes are floored, so a size below 1 plays nothing; radius is passed through
		// to playEffect.
		int singles = (int) Math.floor(size);
		for (int i = 0; i < singles; i++){
			loc.getWorld().playEffect(loc, Effect.POTION_BREAK, data, radius);
		}
	}
}
