/*
 * Turns right-clicks made while holding the screwdriver into redstone, lamp, iron door and TNT
 * actions, stops that item from being placed, checks crafting permissions, reports entity details,
 * and runs the fuel-using blaster. powerRedstone records player-forced wires and lamps in three
 * location lists, and stopLampTurningOff reads those lists to override the current of each
 * redstone update. The blaster adds TakenSection objects to a shared list, and a repeating task
 * created in the constructor polls and retires them every tick. Inventory clicks are handed to the
 * registered InventoryMenu instances.
 */
package com.fentato.jogy34.sonicscrewdriver.general;

import com.fentato.jogy34.sonicscrewdriver.handlers.Door;
import com.fentato.jogy34.sonicscrewdriver.handlers.ScrewdriverSettingsHandler;
import com.fentato.jogy34.sonicscrewdriver.inventorymenu.InventoryMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;

public class EventListeners implements Listener{
	/**
	 * Wire locations held at power 15. A location is added on the first screwdriver click and
	 * removed on a second click or when the block breaks.
	 */
	private List<Location> torchWires = new ArrayList<Location>();
	/**
	 * Lamps forced lit. A location enters this list when an untracked unlit lamp is clicked, and
	 * leaves it on the next click.
	 */
	private List<Location> onLamps = new ArrayList<Location>();
	/**
	 * Lamps forced dark, filled and emptied like onLamps but from clicks on lit lamps. Through
	 * these click paths a lamp sits in at most one of the two lists.
	 */
	private List<Location> offLamps = new ArrayList<Location>();
	
	/**
	 * Names of players who may not fire the blaster yet; each name is removed 5 ticks after it is
	 * added.
	 */
	private List<String> cooldown = new ArrayList<String>();
	/**
	 * Blaster sections that are still active, checked once per tick by the task set up in the
	 * constructor.
	 */
	private List<TakenSection> sections = new ArrayList<TakenSection>();
	
	/**
	 * Gives access to the config, the scheduler and the blaster item settings.
	 */
	SonicScrewdriverMain plugin;
	public EventListeners(SonicScrewdriverMain inst){
		// Registration happens here, so every handler is live as soon as the object is built.
		inst.getServer().getPluginManager().registerEvents(this, inst);
		plugin = inst;
		
		// Runs every tick after a 1-tick delay. A section whose update() returns true is reset,
		// then collected in toRemove. Removal waits until after the loop so the index walk never
		// skips an element.
		plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable(){
			public void run(){
				List<TakenSection> toRemove = new ArrayList<TakenSection>();
				for(int i = 0; i < sections.size(); i++){
					if(sections.get(i).update()){
						sections.get(i).reset();
						toRemove.add(sections.get(i));
					}
				}
				sections.removeAll(toRemove);
			}
		}, 1, 1);
	}
	/**
	 * LOWEST priority runs first, so the cancellation is already set when later listeners see the
	 * event.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void blockPlace(BlockPlaceEvent e){
		if(SonicScrewdriverMain.isScrewdriver(e.getPlayer().getItemInHand())){
			e.setCancelled(true);
		}
	}
	@EventHandler
	public void useFromADistance(PlayerInteractEvent e){
		if(e.getAction() == Action.RIGHT_CLICK_AIR){
			if(SonicScrewdriverMain.isScrewdriver(e.getPlayer().getItemInHand())){
				// Looks along the player's line of sight for at most 25 blocks; if nothing is hit
				// within range the result is air.
				Block b = e.getPlayer().getTargetBlock(null, 25);
				if(b.getType() != Material.AIR){
					// Builds a synthetic block click and calls powerRedstone directly rather than
					// firing it, so other listeners never see it.
					powerRedstone(new PlayerInteractEvent(e.getPlayer(), Action.RIGHT_CLICK_BLOCK, e.getItem(),
							b, e.getBlockFace()));
				}
				// Wooden doors are handled here because powerRedstone has no wooden door branch.
				if(b.getType() == Material.WOODEN_DOOR){
					try {
						new Door(b.getLocation()).toggle();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		}
	}
	@EventHandler
	public void powerRedstone(PlayerInteractEvent e){
		// Each branch below acts only when the screwdriver is held, the branch's permission is
		// granted, and the settings handler allows the action for that item.
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK){
			Block block = e.getClickedBlock();
			if(block.getType() == Material.REDSTONE_WIRE){
				if(SonicScrewdriverMain.isScrewdriver(e.getPlayer().getItemInHand())){
					if(e.getPlayer().hasPermission("SonicScrewdriver.RedstoneWire")){
						if(ScrewdriverSettingsHandler.getInstance().canSonicManipulateRedstone(e.getPlayer().getItemInHand())){
							// A second click releases a wire. Its four same-height neighbours on
							// the x and z axes drop to data 0, and only those that are redstone
							// wire are touched.
							if(torchWires.contains(block.getLocation())){
								torchWires.remove(block.getLocation());

								Location loc = block.getLocation();
								int x = loc.getBlockX();
								int y = loc.getBlockY();
								int z = loc.getBlockZ();
								World w = loc.getWorld();

								if(w.getBlockAt(x, y, z + 1).getType() == Material.REDSTONE_WIRE){
									w.getBlockAt(x, y, z + 1).setData((byte) 0);
								}
								if(w.getBlockAt(x, y, z - 1).getType() == Material.REDSTONE_WIRE){
									w.getBlockAt(x, y, z - 1).setData((byte) 0);
								}
								if(w.getBlockAt(x + 1, y, z).getType() == Material.REDSTONE_WIRE){
									w.getBlockAt(x + 1, y, z).setData((byte) 0);
								}
								if(w.getBlockAt(x - 1, y, z).getType() == Material.REDSTONE_WIRE){
									w.getBlockAt(x - 1, y, z).setData((byte) 0);
								}
							}
							else{
								// A first click sets the wire to data 15 and its wire neighbours
								// to 13. For example, a wire at (0,64,0) changes the wires at
								// (0,64,1), (0,64,-1), (1,64,0) and (-1,64,0).
								block.setData((byte)15);

								torchWires.add(block.getLocation());

								Location loc = block.getLocation();
								int x = loc.getBlockX();
								int y = loc.getBlockY();
								int z = loc.getBlockZ();
								World w = loc.getWorld();

								if(w.getBlockAt(x, y, z + 1).getType() == Material.REDSTONE_WIRE){
									w.getBlockAt(x, y, z + 1).setData((byte) 13);
								}
								if(w.getBlockAt(x, y, z - 1).getType() == Material.REDSTONE_WIRE){
									w.getBlockAt(x, y, z - 1).setData((byte) 13);
								}
								if(w.getBlockAt(x + 1, y, z).getType() == Material.REDSTONE_WIRE){
						 			w.getBlockAt(x + 1, y, z).setData((byte) 13);
								}
								if(w.getBlockAt(x - 1, y, z).getType() == Material.REDSTONE_WIRE){
									w.getBlockAt(x - 1, y, z).setData((byte) 13);
								}
							}
						}
					}
				}
			}
			else if(block.getType() == Material.REDSTONE_LAMP_OFF){
				if(SonicScrewdriverMain.isScrewdriver(e.getPlayer().getItemInHand())){
					if(e.getPlayer().hasPermission("SonicScrewdriver.RedstoneLamp")){
						if(ScrewdriverSettingsHandler.getInstance().canSonicManipulateRedstoneLamps(e.getPlayer().getItemInHand())){
							// A lamp that was forced dark is released and lit. Any other unlit
							// lamp is lit and forced on through onLamps.
							if(offLamps.contains(block.getLocation())){
								offLamps.remove(block.getLocation());

								block.setType(Material.REDSTONE_LAMP_ON);
							}
							else{
								block.setType(Material.REDSTONE_LAMP_ON);

								onLamps.add(block.getLocation());
							}
						}
					}
				}
			}
			else if(block.getType() == Material.REDSTONE_LAMP_ON){
				if(SonicScrewdriverMain.isScrewdriver(e.getPlayer().getItemInHand())){
					if(e.getPlayer().hasPermission("SonicScrewdriver.RedstoneLamp")){
						if(ScrewdriverSettingsHandler.getInstance().canSonicManipulateRedstoneLamps(e.getPlayer().getItemInHand())){
							// A lamp that was forced lit is released and darkened. Any other lit
							// lamp is darkened and forced off through offLamps.
							if(onLamps.contains(block.getLocation())){
								onLamps.remove(block.getLocation());

								block.setType(Material.REDSTONE_LAMP_OFF);
							}
							else{
								offLamps.add(block.getLocation());

								block.setType(Material.REDSTONE_LAMP_OFF);
							}
						}
					}
				}
			}
			// 71 is the iron door block id
			else if(block.getTypeId() == 71){
				// Exceptions from building or toggling the Door are printed and the click is
				// otherwise ignored.
				if(SonicScrewdriverMain.isScrewdriver(e.getPlayer().getItemInHand())){
					if(e.getPlayer().hasPermission("SonicScrewdriver.IronDoors")){
						if(ScrewdriverSettingsHandler.getInstance().canSonicManipulateIronDoors(e.getPlayer().getItemInHand())){
							try {
								new Door(block.getLocation()).toggle();
							}
							catch (Exception e1) {
								e1.printStackTrace();
							}
						}
					}
				}
			}
			else if(block.getType() == Material.TNT){
				if(SonicScrewdriverMain.isScrewdriver(e.getPlayer().getItemInHand())){
					if(e.getPlayer().hasPermission("SonicScrewdriver.TNT")){
						if(ScrewdriverSettingsHandler.getInstance().canSonicIgniteTNT(e.getPlayer().getItemInHand())){
							// The block becomes air first, then a primed TNT entity spawns at the
							// block centre, offset by 0.5 on each axis.
							block.setType(Material.AIR);
							block.getWorld().spawn(block.getLocation().add(0.5, 0.5, 0.5), TNTPrimed.class);
						}
					}
				}
			}
		}
	}
	/**
	 * BlockRedstoneEvent fires when a block's current changes. Overriding the new current keeps
	 * tracked lamps lit or dark and tracked wires at full power against normal redstone updates.
	 */
	@EventHandler
	public void stopLampTurningOff(BlockRedstoneEvent e){
		// Tracked lamps get current 5 to stay powered or 0 to stay unpowered. Lamps and wires that
		// are not tracked keep the current computed by the game.
		if(e.getBlock().getType() == Material.REDSTONE_LAMP_OFF || e.getBlock().getType() == Material.REDSTONE_LAMP_ON){
			if(onLamps.contains(e.getBlock().getLocation())){
				e.setNewCurrent(5);
			}
			else if(offLamps.contains(e.getBlock().getLocation())){
				e.setNewCurrent(0);
			}
		}
		else if(e.getBlock().getType() == Material.REDSTONE_WIRE){
			if(torchWires.contains(e.getBlock().getLocation())){
				e.setNewCurrent(15);
			}
		}
	}
	@EventHandler
	public void wireBreak(BlockBreakEvent e){
		// Dropping the location stops a block placed there later from being held at full power.
		if(torchWires.contains(e.getBlock().getLocation())){
			torchWires.remove(e.getBlock().getLocation());
		}
	}
	@EventHandler
	public void stopCrafting(CraftItemEvent e){
		// The recipe result is used to decide what is being crafted.
		ItemStack result = e.getRecipe().getResult();
		if(SonicScrewdriverMain.isScrewdriver(result)){			
			if(!e.getWhoClicked().hasPermission("SonicScrewdriver.Craft")){
				e.setCancelled(true);
			}
			else{
				// Adds a random UUID line to the crafted screwdriver's lore, so each crafted copy
				// carries a distinct line.
				ItemMeta im = e.getCurrentItem().getItemMeta();
				List<String> lore = im.getLore();
				lore.add(UUID.randomUUID().toString());
				im.setLore(lore);
				e.getCurrentItem().setItemMeta(im);
			}
		}
		else if(isBlaster(result)){
			if(!e.getWhoClicked().hasPermission("SonicScrewdriver.Blaster.Craft")){
				e.setCancelled(true);
			}
		}
	}
	@EventHandler
	public void getMobInfo(PlayerInteractEntityEvent e){
		ItemStack held = e.getPlayer().getItemInHand();
		if(SonicScrewdriverMain.isScrewdriver(held)){
			if(e.getPlayer().hasPermission("SonicScrewdriver.Scan")){
				if(ScrewdriverSettingsHandler.getInstance().canSonicScanMobs(held)){
					Player p = e.getPlayer();
					Entity entity = e.getRightClicked();
					// Health is halved to give hearts, so 20.0 health reads "10.0 Hearts". Potion
					// effects are joined as " NAME |" pieces, for example "[ SPEED | POISON |]".
					p.sendMessage(ChatColor.BLUE + "[Sonic Screwdriver] Entity Info:");
					p.sendMessage(ChatColor.BLUE + "Type: " + entity.getType());
					p.sendMessage(ChatColor.BLUE + "Ticks Lived: " + entity.getTicksLived());
					p.sendMessage(ChatColor.BLUE + "ID: " + entity.getEntityId());
					if(entity instanceof LivingEntity){
						LivingEntity le = (LivingEntity)entity;
						double health = le.getHealth();
						p.sendMessage(ChatColor.BLUE + "Health: " + health/2 + " Hearts");
						String potionEffects = "";
						for(PotionEffect pe : le.getActivePotionEffects()){
							potionEffects += " " + pe.getType().getName()+" |";
						}
						p.sendMessage(ChatColor.BLUE + "Potion Effects: [" + potionEffects + "]");
						if(le instanceof Player){
							Player play = (Player)le;
							p.sendMessage(ChatColor.BLUE +"Name: "+play.getName());
						}
					}
				}
			}
		}
	}
	@EventHandler
	public void useBlaster(PlayerInteractEvent e){
		// The checks short-circuit in order, so the item test runs only for block clicks by
		// permitted players.
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getPlayer().hasPermission("SonicScrewdriver.Blaster.Use") && isBlaster(e.getPlayer().getItemInHand())){
			if(!cooldown.contains(e.getPlayer().getName())){
				// Fuel amount and material id come from config. The cooldown and section are
				// created only after consume succeeds.
				if(consume(plugin.getConfig().getInt("SonicBlaster.Fuel.Use"), plugin.getConfig().getInt("SonicBlaster.Fuel.ID"), e.getPlayer())){
					final String name = e.getPlayer().getName();
					cooldown.add(name);
					// The start location moves back one block on the two axes lying in the clicked
					// face's plane. A top click on (10,64,10) gives (9,64,9) with mode 0; a north
					// or south click gives mode 1; any other face gives mode 2.
					if(e.getBlockFace() == BlockFace.UP || e.getBlockFace() == BlockFace.DOWN){
						sections.add(new TakenSection(e.getClickedBlock().getRelative(-1, 0, -1).getLocation(), 0, plugin.getConfig().getInt("SonicBlaster.RemovalTime"), plugin));
					}
					else if(e.getBlockFace() == BlockFace.NORTH || e.getBlockFace() == BlockFace.SOUTH){
						sections.add(new TakenSection(e.getClickedBlock().getRelative(-1, -1, 0).getLocation(), 1, plugin.getConfig().getInt("SonicBlaster.RemovalTime"), plugin));
					}
					else{
						sections.add(new TakenSection(e.getClickedBlock().getRelative(0, -1, -1).getLocation(), 2, plugin.getConfig().getInt("SonicBlaster.RemovalTime"), plugin));
					}
					// Releases the player for the next shot after 5 ticks; the name is copied into
					// a final variable for the task.
					plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
						public void run(){
							cooldown.remove(name);
						}
					}, 5);
				}
			}
		}
	}
	/**
	 * Matches only when the stack has exactly one enchantment, at the configured id and level, and
	 * has the configured material and data value. A second enchantment makes it fail.
	 */
	private boolean isBlaster(ItemStack stack){
		Enchantment ench = Enchantment.getById(plugin.getEnchIdBlaster());
		int enchLevel = plugin.getEnchLvBlaster();
		Material item = Material.getMaterial(plugin.getIDBlaster());
		int data = plugin.getDataBlaster();
		if (stack.getEnchantments().containsKey(ench)){
			if(stack.getEnchantments().size() == 1){
				if(stack.getEnchantmentLevel(ench) == enchLevel){
					if(stack.getType() == item){
						if(stack.getData().getData() == data){
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	/**
	 * Returns true without taking anything when the amount or id is 0, or when the player has
	 * FreeUse. An unknown material returns false. Otherwise it takes fuel from slots in order;
	 * with needed 5 and stacks of 3 and 4, the first slot is emptied and the second left at 2.
	 * Contents are written back only when the full amount is found.
	 */
	public boolean consume(int needed, int id, Player p) {
		if(needed != 0 && id != 0){
			if(!p.hasPermission("SonicScrewdriver.Blaster.FreeUse")){
				PlayerInventory inven = p.getInventory();
				Material mat = Material.getMaterial(id);
				int taken = 0;
				if(mat == null){
					return false;
				}
				if(inven.contains(mat)){
					ItemStack[] contents = inven.getContents();
					for(int i = 0; taken <= needed && i < contents.length; i++){
						if(contents[i] != null){
							if(contents[i].getType() == mat){
								if(contents[i].getAmount() > (needed - taken)){
									contents[i].setAmount(contents[i].getAmount() - (needed - taken));
									taken = needed;
								}
								else if(contents[i].getAmount() <= (needed - taken)){
									taken +=contents[i].getAmount();
									contents[i] = null;
								}
							}
						}
					}
					if(taken == needed){
						inven.setContents(contents);
						p.updateInventory();
						return true;
					}
				}
			}else return true;
			return false;
		}else return true;
	}
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e){
		// Each click is offered to the menus in turn until one returns true to claim it.
		for(InventoryMenu menu : InventoryMenu.getAll()){
			if(menu.onMenuUse(e)){
				break;
			}
		}
	}
}
