/*
 * Implements three player abilities triggered by right-click interactions: a timed vanish, a
 * chance-based lock pick on chests, doors, furnaces and trap doors, and pickpocketing another
 * player. Every setting, from trigger item ids to chances and message texts, is read from the
 * plugin config when an event fires, so a reloaded config applies to the next click. Vanish state
 * lives in two lists shared by the event handler and the scheduler tasks it creates. A player
 * moves from vanished to coolDown when the first delay ends, and leaves coolDown when the second
 * delay ends. The constructor registers the instance with the server's plugin manager, so
 * constructing it is all the wiring the handlers need.
 */
package com.fentato.jogy34.blotherathief.general;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * One instance holds the vanish and cooldown state for all players; a second instance would
 * register its handlers again with its own, separate lists.
 */
public class EventListeners implements Listener{

	/**
	 * Players currently hidden. A player is added when vanish starts and removed by the first
	 * scheduled task; while listed, a further vanish attempt only gets the already-vanished
	 * message.
	 */
	public ArrayList<Player> vanished = new ArrayList<Player>();
	/**
	 * Players whose vanish has ended but not yet recharged. It is checked only after vanished, and
	 * a player enters it just after leaving vanished, so this class never puts a player in both
	 * lists.
	 */
	public ArrayList<Player> coolDown = new ArrayList<Player>();
	BlotheraThiefMain plugin;
	/**
	 * Shared source for every random roll here: lock pick and steal chances, the stolen stack and
	 * the smoke data values.
	 */
	private Random rnd = new Random();
	
	public EventListeners(BlotheraThiefMain instance){
		instance.getServer().getPluginManager().registerEvents(this, instance);
		plugin = instance;
	}
	
	@EventHandler
	public void playerTurnInvisable(PlayerInteractEvent event){
		// Only a right click into the air counts, so clicking a block with the vanish item does
		// nothing here.
		if(event.getAction() == Action.RIGHT_CLICK_AIR){
			// The held item is compared by numeric type id against VanishItem (default 347), and
			// the player must also be sneaking.
			if(event.getPlayer().getItemInHand().getTypeId() == this.plugin.getConfig().getInt("VanishItem", 347) && event.getPlayer().isSneaking()){
				// Either the specific node or the wildcard node grants the ability; every ability
				// below checks the same kind of pair.
				if(!event.getPlayer().hasPermission("BlotheraThief.Vanish") && !event.getPlayer().hasPermission("BlotheraThief.*")){
					event.getPlayer().sendMessage(ChatColor.RED + "[Blothera Thief] You don have permission to do that");
				}else{
					if(vanished.contains(event.getPlayer())){
						event.getPlayer().sendMessage(ChatColor.RED + "[Blothera Thief] " + plugin.getConfig().getString("VanishAlreadyText", "You're already vanished!"));
					}else{
						// A player still on cooldown gets the cooldown message instead of
						// vanishing.
						if(!coolDown.contains(event.getPlayer())){
							vanished.add(event.getPlayer());
							// Only players online at this moment hide the vanisher; the matching
							// showPlayer loop runs when the delay ends.
							for(Player online : event.getPlayer().getServer().getOnlinePlayers()){
								online.hidePlayer(event.getPlayer());
							}
							event.getPlayer().sendMessage(ChatColor.GOLD + "[Blothera Thief] " + plugin.getConfig().getString("VanishText", "You've vanished!"));
							// The smoke size comes from an int setting and is widened to float;
							// with the default 1, addSmokeCloud plays 9 smoke effects.
							this.addSmokeCloud(event.getPlayer().getLocation(), this.plugin.getConfig().getInt("VanishSmokeSize", 1));
							int vanishTime = this.plugin.getConfig().getInt("VanishTime", 15);
							// Scheduler delays are in server ticks, so VanishTime 15 gives a delay
							// of 150 ticks before the player reappears. The task keeps the event
							// and reaches the player through it when it runs.
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
								public void run(){
									// Removing from vanished before adding to coolDown keeps the
									// player in one list at a time.
									vanished.remove(event.getPlayer());
									for(Player online : event.getPlayer().getServer().getOnlinePlayers()){
										online.showPlayer(event.getPlayer());
									}
									event.getPlayer().sendMessage(ChatColor.GRAY + "[Blothera Thief] " + EventListeners.this.plugin.getConfig().getString("VanishStopText", "You are out of vanish!"));
									// The cooldown starts only when the vanish ends, so the wait
									// from one vanish to the next is the vanish delay plus the
									// cooldown delay.
									coolDown.add(event.getPlayer());
									int coolDownTime = EventListeners.this.plugin.getConfig().getInt("CoolDownTime", 30);
									// Same tick scaling as above: CoolDownTime 30 gives 300 ticks
									// before the player can vanish again.
									plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
										public void run(){
											// Leaving coolDown is the step that makes the player
											// able to vanish again.
											coolDown.remove(event.getPlayer());
											String coolDownDoneMsg = EventListeners.this.plugin.getConfig().getString("VanishCoolDownDoneText", "Your Vanish has been recharged");
											event.getPlayer().sendMessage(ChatColor.GOLD + "[Blothera Thief] " + coolDownDoneMsg);
										}
									}, coolDownTime*10);
								}
							}, vanishTime*10);
						}else{
							String inCooldown = plugin.getConfig().getString("VanishCoolDownText", "Your vanish is on cooldown ([cooldown] second(s) left)");
							event.getPlayer().sendMessage(ChatColor.RED + "[Blothera Thief] " + inCooldown);
						}
					}
				}
			}
		}
	}
	
	/**
	 * HIGHEST priority makes this handler run after lower-priority listeners, so its choice about
	 * cancelling and block use comes later than theirs.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void lockPick(PlayerInteractEvent event){
		// Creative players skip lock picking entirely, so their clicks reach the block untouched.
		if(event.getPlayer().getGameMode() == GameMode.CREATIVE){
			return;
		}
		// Five branches follow, one per block type. They share LockPickItem (default 265) and
		// differ in the material, the chance setting and the name put into the success text.
		if(event.getAction() == Action.RIGHT_CLICK_BLOCK){
			// The item test comes first, so a click with any other item leaves the event untouched
			// whatever block was hit.
			if(event.getPlayer().getItemInHand().getTypeId() == this.plugin.getConfig().getInt("LockPickItem", 265) && event.getClickedBlock().getType() == Material.CHEST){
				// Without permission the event is not cancelled, so the chest behaves as it would
				// without this plugin.
				if(!event.getPlayer().hasPermission("BlotheraThief.LockPick") && !event.getPlayer().hasPermission("BlotheraThief.*")){
					event.getPlayer().sendMessage(ChatColor.RED + "[Blothera Thief] You don have permission to do that");
				}else{
					// Cancelling first means every failure path leaves the chest shut; only the
					// success path below undoes it.
					event.setCancelled(true);
					// nextInt(n) == 0 succeeds with chance 1 in n, so the default 50 gives 2
					// percent. The setting must be positive, since nextInt throws for zero or
					// less.
					if(rnd.nextInt(this.plugin.getConfig().getInt("LockPickChestChance", 50)) == 0){
						//Success
						String successMsg = this.plugin.getConfig().getString("LockPickSuccesText", "You successfully lockpicked this [thing]");
						if(successMsg.contains("[thing]")){
							successMsg = successMsg.replace("[thing]", "Chest");
						}
						event.getPlayer().sendMessage(ChatColor.GOLD + "[Blothera Thief] " + successMsg);
						// Uncancelling returns block use to default handling, and setting ALLOW
						// then explicitly lets the clicked block be used.
						event.setCancelled(false);
						event.setUseInteractedBlock(Event.Result.ALLOW);
					}else{
						//Failure
						String failureMsg = (this.plugin.getConfig().getString("LockPickFailText"));
						// The same value fills the [damage] placeholder and is the damage dealt,
						// so when damage is on the message shows the amount applied.
						int damage = this.plugin.getConfig().getInt("LockPickFailDamage", 1);
						if(failureMsg.contains("[damage]")){
							failureMsg = failureMsg.replace("[damage]", damage+"");
						}
						event.getPlayer().sendMessage(ChatColor.GOLD + "[Blothera Thief] " + failureMsg);
						// Unset booleans read as false, so with neither key present a failed pick
						// costs only the message.
						boolean useDamage = this.plugin.getConfig().getBoolean("LockPickFailUseDamage");
						boolean breakPick = this.plugin.getConfig().getBoolean("LockPickFailBreakItem");
						if(useDamage){
							event.getPlayer().damage(damage);
						}
						if(breakPick){
							ItemStack inHand = event.getPlayer().getItemInHand();
							// A single pick is removed by clearing the hand; a larger stack loses
							// one, so a stack of 4 becomes 3.
							if(inHand.getAmount() == 1){
								event.getPlayer().setItemInHand(null);
							}else{
								inHand.setAmount(inHand.getAmount()-1);
								event.getPlayer().setItemInHand(inHand);
							}
						}
					}
				}
			}else if(event.getPlayer().getItemInHand().getTypeId() == plugin.getConfig().getInt("LockPickItem", 265) && event.getClickedBlock().getType() == Material.WOODEN_DOOR){
				// Same permission check, roll and outcome handling as the chest branch, using
				// LockPickDoorChance and the name Wooden Door.
				if(!event.getPlayer().hasPermission("BlotheraThief.LockPick") && !event.getPlayer().hasPermission("BlotheraThief.*")){
					event.getPlayer().sendMessage(ChatColor.RED + "[Blothera Thief] You don have permission to do that");
				}else{
					event.setCancelled(true);
					if(rnd.nextInt(this.plugin.getConfig().getInt("LockPickDoorChance", 50)) == 0){
						// Success
						String successMsg = this.plugin.getConfig().getString("LockPickSuccesText", "You successfully lockpicked this [thing]");
						if(successMsg.contains("[thing]")){
							successMsg = successMsg.replace("[thing]", "Wooden Door");
						}
						event.getPlayer().sendMessage(ChatColor.GOLD + "[Blothera Thief] " + successMsg);
						event.setCancelled(false);
						event.setUseInteractedBlock(Event.Result.ALLOW);
					}else{
						// failure
						String failureMsg = this.plugin.getConfig().getString("LockPickFailText", "Your fingers got trapped in the lock! You got damaged for [damage] points!");
						int damage = this.plugin.getConfig().getInt("LockPickFailDamage", 1);
						if(failureMsg.contains("[damage]")){
							failureMsg = failureMsg.replace("[damage]", damage+"");
						}
						event.getPlayer().sendMessage(ChatColor.GOLD + "[Blothera Thief] " + failureMsg);
						boolean useDamage = this.plugin.getConfig().getBoolean("LockPickFailUseDamage");
						boolean breakPick = this.plugin.getConfig().getBoolean("LockPickFailBreakItem");
						if(useDamage){
							event.getPlayer().damage(damage);
						}
						if(breakPick){
							ItemStack inHand = event.getPlayer().getItemInHand();
							if(inHand.getAmount() == 1){
								event.getPlayer().setItemInHand(null);
							}else{
								inHand.setAmount(inHand.getAmount()-1);
								event.getPlayer().setItemInHand(inHand);
							}
						}
					}
				}
			}else if(event.getPlayer().getItemInHand().getTypeId() == plugin.getConfig().getInt("LockPickItem", 265) && event.getClickedBlock().getType() == Material.IRON_DOOR_BLOCK){
				// Same handling again for iron doors, using LockPickIronDoorChance and the name
				// Iron Door.
				if(!event.getPlayer().hasPermission("BlotheraThief.LockPick") && !event.getPlayer().hasPermission("BlotheraThief.*")){
					event.getPlayer().sendMessage(ChatColor.RED + "[Blothera Thief] You don have permission to do that");
				}else{
					event.setCancelled(true);
					if(rnd.nextInt(this.plugin.getConfig().getInt("LockPickIronDoorChance", 50)) == 0){
						// Success
						String successMsg = this.plugin.getConfig().getString("LockPickSuccesText", "You successfully lockpicked this [thing]");
						if(successMsg.contains("[thing]")){
							successMsg = successMsg.replace("[thing]", "Iron Door");
						}
						event.getPlayer().sendMessage(ChatColor.GOLD + "[Blothera Thief] " + successMsg);
						event.setCancelled(false);
						event.setUseInteractedBlock(Event.Result.ALLOW);
					}else{
						// failure
						String failureMsg = this.plugin.getConfig().getString("LockPickFailText", "Your fingers got trapped in the lock! You got damaged for [damage] points!");
						int damage = this.plugin.getConfig().getInt("LockPickFailDamage", 1);
						if(failureMsg.contains("[damage]")){
							failureMsg = failureMsg.replace("[damage]", damage+"");
						}
						event.getPlayer().sendMessage(ChatColor.GOLD + "[Blothera Thief] " + failureMsg);
						boolean useDamage = this.plugin.getConfig().getBoolean("LockPickFailUseDamage");
						boolean breakPick = this.plugin.getConfig().getBoolean("LockPickFailBreakItem");
						if(useDamage){
							event.getPlayer().damage(damage);
						}
						if(breakPick){
							ItemStack inHand = event.getPlayer().getItemInHand();
							if(inHand.getAmount() == 1){
								event.getPlayer().setItemInHand(null);
							}else{
								inHand.setAmount(inHand.getAmount()-1);
								event.getPlayer().setItemInHand(inHand);
							}
						}
					}
				}
			}else if(event.getPlayer().getItemInHand().getTypeId() == plugin.getConfig().getInt("LockPickItem", 265) && event.getClickedBlock().getType() == Material.FURNACE){
				// Same handling for furnaces, using LockPickFurnaceChance and the name Furnace.
				if(!event.getPlayer().hasPermission("BlotheraThief.LockPick") && !event.getPlayer().hasPermission("BlotheraThief.*")){
					event.getPlayer().sendMessage(ChatColor.RED + "[Blothera Thief] You don have permission to do that");
				}else{
					event.setCancelled(true);
					if(rnd.nextInt(this.plugin.getConfig().getInt("LockPickFurnaceChance", 50)) == 0){
						// Success
						String successMsg = this.plugin.getConfig().getString("LockPickSuccesText", "You successfully lockpicked this [thing]");
						if(successMsg.contains("[thing]")){
							successMsg = successMsg.replace("[thing]", "Furnace");
						}
						event.getPlayer().sendMessage(ChatColor.GOLD + "[Blothera Thief] " + successMsg);
						event.setCancelled(false);
						event.setUseInteractedBlock(Event.Result.ALLOW);
					}else{
						// failure
						String failureMsg = this.plugin.getConfig().getString("LockPickFailText", "Your fingers got trapped in the lock! You got damaged for [damage] points!");
						int damage = this.plugin.getConfig().getInt("LockPickFailDamage", 1);
						if(failureMsg.contains("[damage]")){
							failureMsg = failureMsg.replace("[damage]", damage+"");
						}
						event.getPlayer().sendMessage(ChatColor.GOLD + "[Blothera Thief] " + failureMsg);
						boolean useDamage = this.plugin.getConfig().getBoolean("LockPickFailUseDamage");
						boolean breakPick = this.plugin.getConfig().getBoolean("LockPickFailBreakItem");
						if(useDamage){
							event.getPlayer().damage(damage);
						}
						if(breakPick){
							ItemStack inHand = event.getPlayer().getItemInHand();
							if(inHand.getAmount() == 1){
								event.getPlayer().setItemInHand(null);
							}else{
								inHand.setAmount(inHand.getAmount()-1);
								event.getPlayer().setItemInHand(inHand);
							}
						}
					}
				}
			}else if(event.getPlayer().getItemInHand().getTypeId() == this.plugin.getConfig().getInt("LockPickItem", 265) && event.getClickedBlock().getType() == Material.TRAP_DOOR){
				// Last branch, for trap doors with LockPickTrapDoorChance; any other block or item
				// falls through with the event unchanged.
				if(!event.getPlayer().hasPermission("BlotheraThief.LockPick") && !event.getPlayer().hasPermission("BlotheraThief.*")){
					event.getPlayer().sendMessage(ChatColor.RED + "[Blothera Thief] You don have permission to do that");
				}else{
					event.setCancelled(true);
					if(rnd.nextInt(this.plugin.getConfig().getInt("LockPickTrapDoorChance", 50)) == 0){
						// Success
						String successMsg = this.plugin.getConfig().getString("LockPickSuccesText", "You successfully lockpicked this [thing]");
						if(successMsg.contains("[thing]")){
							successMsg = successMsg.replace("[thing]", "Trap Door");
						}
						event.getPlayer().sendMessage(ChatColor.GOLD + "[Blothera Thief] " + successMsg);
						event.setCancelled(false);
						event.setUseInteractedBlock(Event.Result.ALLOW);
					}else{
						// failure
						String failureMsg = this.plugin.getConfig().getString("LockPickFailText", "Your fingers got trapped in the lock! You got damaged for [damage] points!");
						int damage = this.plugin.getConfig().getInt("LockPickFailDamage", 1);
						if(failureMsg.contains("[damage]")){
							failureMsg = failureMsg.replace("[damage]", damage+"");
						}
						event.getPlayer().sendMessage(ChatColor.GOLD + "[Blothera Thief] " + failureMsg);
						boolean useDamage = this.plugin.getConfig().getBoolean("LockPickFailUseDamage");
						boolean breakPick = this.plugin.getConfig().getBoolean("LockPickFailBreakItem");
						if(useDamage){
							event.getPlayer().damage(damage);
						}
						if(breakPick){
							ItemStack inHand = event.getPlayer().getItemInHand();
							if(inHand.getAmount() == 1){
								event.getPlayer().setItemInHand(null);
							}else{
								inHand.setAmount(inHand.getAmount()-1);
								event.getPlayer().setItemInHand(inHand);
							}
						}
					}
				}
			}
		}	
	}

	@EventHandler
	public void playerPickPocketPlayer(PlayerInteractEntityEvent event){
        // As with lock picks, creative players cannot pickpocket.
        if(event.getPlayer().getGameMode() == GameMode.CREATIVE){
            return;
        }
        // Only right-clicking another player starts a theft; other entities are ignored.
        if(event.getRightClicked() instanceof Player){
            Player picker = event.getPlayer();
            Player victim = (Player)(event.getRightClicked());
            // Sneaking and holding StealItem (default id 76) are both required; otherwise nothing
            // happens and no message is sent.
            if(picker.isSneaking()){
                if(picker.getItemInHand().getTypeId() == plugin.getConfig().getInt("StealItem", 76)){
                    // The thief needs PickPocket or the wildcard. A victim can then be robbed only
                    // without PreventPickPocket and without the wildcard, so a victim holding the
                    // wildcard is protected.
                    if(!picker.hasPermission("BlotheraThief.PickPocket") && !picker.hasPermission("BlotheraThief.*")){
                        picker.sendMessage(ChatColor.RED + "[Blothera Thief] " + "You don have permission to do that");
                    }else if(!victim.hasPermission("BlotheraThief.PreventPickPocket") && !victim.hasPermission("BlotheraThief.*")){
                        // Same 1-in-n roll as lock picking, with StealChance defaulting to 50.
                        if(rnd.nextInt(plugin.getConfig().getInt("StealChance", 50)) == 0){
                            // firstEmpty returns -1 when no slot is free; checking before touching
                            // the victim means a full thief takes nothing.
                            if(picker.getInventory().firstEmpty() != -1){
                                Inventory inven = victim.getInventory();
                                ItemStack[] stuff = inven.getContents();
                                // Only stacks whose durability value is 0 are candidates, so used
                                // tools are skipped; empty slots come back as null and are skipped
                                // too.
                                ArrayList<ItemStack> undamaged = new ArrayList<ItemStack>();
                                for(int i = 0; i < stuff.length; i++){
                                    if(stuff[i] != null){
                                        if(stuff[i].getDurability() == 0){
                                        	undamaged.add(stuff[i]);
                                        }
                                    }
                                }
                                // Copies the list to an array so a single random index can pick a
                                // candidate; the elements are the same stack objects held in
                                // stuff.
                                ItemStack[] contents = new ItemStack[undamaged.size()];
                                for(int i = 0; i < undamaged.size(); i++){
                                	contents[i] = undamaged.get(i);
                                }
                                // Reached when the victim holds nothing or only items with
                                // non-zero durability; the same empty-inventory message covers
                                // both cases.
                                if(contents.length == 0){
                                    event.getPlayer().sendMessage(ChatColor.DARK_RED + "[Blothera Thief] " + plugin.getConfig().getString("StealEmptyText", "This player doesn't have any items in his inventory!"));
                                    return;
                                }
                                // The victim's open inventory view is closed before any stack is
                                // changed.
                                victim.closeInventory();
                                // Each candidate stack is equally likely whatever its size; with 4
                                // candidates each has a 1 in 4 chance.
                                int stealing = rnd.nextInt(contents.length);
                                int amtToSteal = plugin.getConfig().getInt("StealAmount", 5);
                                // The stolen stack takes the item type only and at most StealAmount
                                // items. With StealAmount 5, a stack of 3 yields 3 and a stack of 12
                                // yields 5.
                                ItemStack stolen = new ItemStack(contents[stealing].getType(), contents[stealing].getAmount() >= amtToSteal ? amtToSteal : contents[stealing].getAmount());
                                // Negative when the stack holds fewer than StealAmount, so it is
                                // clamped to zero on the next line. With StealAmount 5, a stack of 12
                                // leaves 7 and a stack of 3 leaves 0.
                                int newStackSize = contents[stealing].getAmount() - amtToSteal;
                                // A stack brought down to zero stays in the victim's slot with
                                // amount 0 rather than being replaced by null.
                                contents[stealing].setAmount(newStackSize > 0 ? newStackSize: 0);
                                // The victim's slot is the one that held the picked stack, and
                                // it is overwritten with the reduced candidate.
                                for(int slot = 0; slot < stuff.length; slot++){
                                    if(stuff[slot] == contents[stealing]){
                                        inven.setItem(slot, contents[stealing]);
                                    }
                                }
                                // The stolen stack goes into the thief's first free slot, looked
                                // up again here; nothing has filled a slot since the check above.
                                picker.getInventory().setItem(event.getPlayer().getInventory().firstEmpty(), stolen);
                                String successMsg = plugin.getConfig().getString("StealSuccesText", "You've stolen some [items]");
                                if(successMsg.contains("[items]")){
                                    successMsg = successMsg.replace("[items]", stolen.getAmount() + " " + stolen.getType().toString());
                                }
                                picker.sendMessage(ChatColor.GOLD + "[Blothera Thief] " + successMsg);
                                // updateInventory sends the changed inventory to the thief's
                                // client.
                                picker.updateInventory();
                            }else{
                                String invenFullMsg = plugin.getConfig().getString("StealInventoryFull", "Your Inventory is full, you cannot carry anything else");
                                picker.sendMessage(ChatColor.RED + "[Blothera Thief] " + invenFullMsg);
                            }
                        }else{
                            //Failed
                            if(victim.hasPermission("BlotheraThief.PickPocketAlert") || victim.hasPermission("BlotheraThief.*")){
                                // On a failed roll the victim is told only if they hold
                                // PickPocketAlert or the wildcard; [player] becomes the thief's
                                // display name.
                                String alertMsg = plugin.getConfig().getString("StealAlertText", "[player] just tryed to pickpocket you");
                                if(alertMsg.contains("[player]")){
                                    alertMsg = alertMsg.replace("[player]", picker.getDisplayName());
                                }
                                victim.sendMessage(ChatColor.RED + "[Blothera Thief] " + alertMsg);
                            }
                            String failureMsg = plugin.getConfig().getString("StealFailText", "You failed to steal! You get [damage] damage!");
                            int damage = plugin.getConfig().getInt("StealFailDamage", 1);
                            if(failureMsg.contains("[damage]")){
                                failureMsg = failureMsg.replace("[damage]", damage+"");
                            }
                            picker.sendMessage(ChatColor.GOLD + "[Blothera Thief] " + failureMsg);
                            // Unlike lock picking, failed-theft damage has no on-off setting: it
                            // is always dealt, 1 point by default.
                            picker.damage(damage);
                        }
                    }else{
                        //Victim is protected from pickpocketing
                        picker.sendMessage(ChatColor.RED + "[Blothera Thief] " + victim.getDisplayName() + " prevented you from doing that");
                        // A protected victim always gets the alert, whether or not they hold
                        // PickPocketAlert, while the thief is told the victim's display name.
                        String alertMsg = plugin.getConfig().getString("StealAlertText", "[player] just tryed to pickpocket you");
                        if(alertMsg.contains("[player]")){
                            alertMsg = alertMsg.replace("[player]", picker.getDisplayName());
                        }
                        victim.sendMessage(ChatColor.RED + "[Blothera Thief] " + alertMsg);
                    }
                }
            }
        }
	}
	
	/**
	 * Plays floor(size * 9) smoke effects at one location: size 1 gives 9, size 2 gives 18, and
	 * any size below 1/9 gives none.
	 */
	private void addSmokeCloud(Location loc, float size){
		int singles = (int) Math.floor(size*9);
		for(int i = 0; i < singles; i++){
			// Each puff gets a random data value from 0 to 8, which for smoke picks the direction
			// it drifts.
			loc.getWorld().playEffect(loc, Effect.SMOKE, rnd.nextInt(9));
		}
	}
}
