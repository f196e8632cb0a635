/*
 * A Bukkit plugin that lets players add and strip enchantments on the item they hold, with a
 * configurable level cap. onEnable stores the logger and makes sure the config holds
 * MaxEnchantLevel, writing it to disk. onCommand re-reads that cap every time it parses a level.
 * onCommand routes first by argument count (0 to 3), then by the first argument compared without
 * case, so help answers with one or two arguments while enchant is only recognised with exactly
 * three. Player actions check sender type, held stack and permission node in turn, and a failed
 * check sends a red message and stops. Enchantments are picked by name or by the index 0–21 shown
 * in the enchantments listing.
 */
package com.fentato.jogy34.enchanter;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * As a JavaPlugin subclass it receives enable, disable and command callbacks from the server; the
 * only state kept between calls is the logger, while the level cap lives in the plugin config.
 */
public class EnchanterMain extends JavaPlugin {
	/**
	 * Set in onEnable and read in onDisable, so onDisable relies on onEnable having run first;
	 * onCommand does not log.
	 */
	private Logger log;
	
	/**
	 * Runs before any command can arrive, so the cap that onCommand reads is already present in
	 * the config by then.
	 */
	@Override
	public void onEnable() {
		log = getLogger();
		
		//set the default max enchantment level
		if(!getConfig().contains("MaxEnchantLevel")) {
			// Only written when the key is absent, so a value an admin put in the config survives
			// a restart; 10000 also matches the fallback passed to getInt in onCommand, so the cap
			// is the same even if the key cannot be read.
			getConfig().set("MaxEnchantLevel", 10000);
		}
		// Saved on every enable, even when nothing was added, which puts the default key on disk
		// after the first start so it can be edited there.
		saveConfig();
		log.info("Enchanter has been enabled");
	}
	/**
	 * Only logs; the plugin holds no other state that needs releasing.
	 */
	@Override
	public void onDisable() {
		log.info("Enchanter has been disabled");
	}
	/**
	 * Returns true for up to three arguments whatever happened, unknown subcommands and failed
	 * checks included; the command name is tested inside each branch, so a different command name
	 * runs no branch but still gets the same return value.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// No arguments only prints the hint to use help, for players and console alike.
		if(cmd.getName().equalsIgnoreCase("enchanter") && args.length == 0) {
			//send out message telling player how to get help
			sender.sendMessage(ChatColor.RED + "[Enchanter] type" + ChatColor.BLUE + " /enchanter help" + ChatColor.RED + " for help");
		}else if(cmd.getName().equalsIgnoreCase("enchanter") && args.length == 1) {
			//check for commands that use only one argument
			if(args[0].equalsIgnoreCase("help")) {
				// Help has no permission check; the same page, differing only in capitals, is
				// shown again for a two-argument help, so a trailing word after help is ignored.
				sender.sendMessage(ChatColor.GOLD + "=====Enchanter help (index 1/1)=====");
				sender.sendMessage(ChatColor.GOLD + "/enchanter must be before all commands");
				sender.sendMessage(ChatColor.GOLD + "» help - shows this page");
				sender.sendMessage(ChatColor.GOLD + "» enchantments - shows a list of enchantments");
				sender.sendMessage(ChatColor.GOLD + "» enchant [enchantment] [level] - enchants your held item");
				sender.sendMessage(ChatColor.GOLD + "» enchantAll [level] - gives your held item all enchantments");
				sender.sendMessage(ChatColor.GOLD + "» Remove [Enchantment] - removes enchantment on held item");
				sender.sendMessage(ChatColor.GOLD + "» RemoveAll - removes all enchantments on help item");
				
			}else if(args[0].equalsIgnoreCase("enchantments")) {
				sender.sendMessage(ChatColor.GOLD + "===== Enchanter Enchantments =====");
				// The numbers listed here are the second-argument aliases accepted by the remove
				// and enchant chains below, in the same order as their branches, so changing one
				// side means changing the other.
				sender.sendMessage(ChatColor.GOLD + "You can use the " + ChatColor.DARK_GREEN + "name " + ChatColor.GOLD + " or " + ChatColor.BLUE + " #" + ChatColor.GOLD + " to apply the enchantment");
				sender.sendMessage(ChatColor.DARK_GREEN + "ARROW_DAMAGE:" + ChatColor.BLUE + " 0" + ChatColor.DARK_GREEN + ", ARROW_FIRE:" + ChatColor.BLUE + " 1" + ChatColor.DARK_GREEN + ", ARROW_INFINITE:" + ChatColor.BLUE + " 2");
				sender.sendMessage(ChatColor.DARK_GREEN + "ARROW_KNOCKBACK:" + ChatColor.BLUE + " 3" + ChatColor.DARK_GREEN + ", DAMAGE_ALL:" + ChatColor.BLUE + " 4" + ChatColor.DARK_GREEN + ", DAMAGE_ARTHROPODS:" + ChatColor.BLUE + " 5");
				sender.sendMessage(ChatColor.DARK_GREEN + "DAMAGE_UNDEAD:" + ChatColor.BLUE + " 6" + ChatColor.DARK_GREEN + ", DIG_SPEED:" + ChatColor.BLUE + " 7" + ChatColor.DARK_GREEN + ", DURABILITY:" + ChatColor.BLUE + " 8");
				sender.sendMessage(ChatColor.DARK_GREEN + "FIRE_ASPECT:" + ChatColor.BLUE + " 9" + ChatColor.DARK_GREEN + ", KNOCKBACK:" + ChatColor.BLUE + " 10" + ChatColor.DARK_GREEN + ", LOOT_BONUS_BLOCKS:" + ChatColor.BLUE + " 11");
				sender.sendMessage(ChatColor.DARK_GREEN + "LOOT_BONUS_MOBS:" + ChatColor.BLUE + " 12" + ChatColor.DARK_GREEN + ", OXYGEN:" + ChatColor.BLUE +  " 13");
				sender.sendMessage(ChatColor.DARK_GREEN + "PROTECTION_ENVIRONMENTAL:" + ChatColor.BLUE + " 14" + ChatColor.DARK_GREEN + ", PROTECTION_EXPLOSIONS:" + ChatColor.BLUE + " 15");
				sender.sendMessage(ChatColor.DARK_GREEN + "PROTECTION_FALL:" + ChatColor.BLUE + " 16" + ChatColor.DARK_GREEN + ", PROTECTION_FIRE:" + ChatColor.BLUE + " 17");
				sender.sendMessage(ChatColor.DARK_GREEN + "PROTECTION_PROJECTILE:" + ChatColor.BLUE + " 18" + ChatColor.DARK_GREEN + ", SILK_TOUCH:" + ChatColor.BLUE + " 19" + ChatColor.DARK_GREEN + ", WATER_WORKER:"  + ChatColor.BLUE + " 20");
				sender.sendMessage(ChatColor.DARK_GREEN + "THORNS:" + ChatColor.BLUE + "21");
				
			}else if(args[0].equalsIgnoreCase("RemoveAll")) {
				//check for the correct entity and permission to do this action
				if(sender instanceof Player) {
					// The cast is only reached after the instanceof check, so a console sender
					// gets the must-be-a-player reply instead of a ClassCastException.
					Player player = (Player) sender;
					// Stripping everything reuses the Enchanter.EnchantAll node, so one grant
					// covers both bulk commands; the per-enchantment nodes are not consulted here.
					if(player.hasPermission("Enchanter.EnchantAll")) {
						//check to see if the player has an item in their hand
						if(player.getItemInHand().getAmount() != 0) {
							// A stack amount of zero is taken as an empty hand; the check comes
							// first so the removals below only run on a held item.
							ItemStack inHand = player.getItemInHand();
							//remove all enchantments
							inHand.removeEnchantment(Enchantment.ARROW_DAMAGE);
							// Removal works on the ItemStack itself, so no ItemMeta has to be
							// written back; only these 22 constants are cleared, so any
							// enchantment outside this list stays on the item.
							inHand.removeEnchantment(Enchantment.ARROW_FIRE);
							inHand.removeEnchantment(Enchantment.ARROW_INFINITE);
							inHand.removeEnchantment(Enchantment.ARROW_KNOCKBACK);
							inHand.removeEnchantment(Enchantment.DAMAGE_ALL);
							inHand.removeEnchantment(Enchantment.DAMAGE_ARTHROPODS);
							inHand.removeEnchantment(Enchantment.DAMAGE_UNDEAD);
							inHand.removeEnchantment(Enchantment.DIG_SPEED);
							inHand.removeEnchantment(Enchantment.DURABILITY);
							inHand.removeEnchantment(Enchantment.FIRE_ASPECT);
							inHand.removeEnchantment(Enchantment.KNOCKBACK);
							inHand.removeEnchantment(Enchantment.LOOT_BONUS_BLOCKS);
							inHand.removeEnchantment(Enchantment.LOOT_BONUS_MOBS);
							inHand.removeEnchantment(Enchantment.OXYGEN);
							inHand.removeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL);
							inHand.removeEnchantment(Enchantment.PROTECTION_EXPLOSIONS);
							inHand.removeEnchantment(Enchantment.PROTECTION_FALL);
							inHand.removeEnchantment(Enchantment.PROTECTION_FIRE);
							inHand.removeEnchantment(Enchantment.PROTECTION_PROJECTILE);
							inHand.removeEnchantment(Enchantment.SILK_TOUCH);
							inHand.removeEnchantment(Enchantment.WATER_WORKER);
							inHand.removeEnchantment(Enchantment.THORNS);
						}else{
							// No reply is sent on success, so this message is the only feedback
							// the command gives when the hand is empty.
							sender.sendMessage(ChatColor.RED + "[Enchanter] You must be holding something to dis-enchant it");
						}
					}else {
						sender.sendMessage(ChatColor.RED + "[Enchanter] You don't have permission to do that");
					}
				}else {
					// Any sender that is not a Player, such as the console, ends here.
					sender.sendMessage(ChatColor.RED + "[Enchanter] You must be a player to use this command");
				}
			}else{
				// Any other single argument lands here, including enchant, enchantall or remove
				// given without their values.
				sender.sendMessage(ChatColor.RED + "[Enchanter] type" + ChatColor.BLUE + " /enchanter help" + ChatColor.RED + " for help");
			}
		}else if(cmd.getName().equalsIgnoreCase("enchanter") && args.length == 2) {
			//check for commands that use two arguments
			if(args[0].equalsIgnoreCase("help")) {
				sender.sendMessage(ChatColor.GOLD + "=====Enchanter help (index 1/1)=====");
				sender.sendMessage(ChatColor.GOLD + "/Enchanter must be before all commands");
				sender.sendMessage(ChatColor.GOLD + "» Help - shows this page");
				sender.sendMessage(ChatColor.GOLD + "» Enchantments - shows a list of enchantments");
				sender.sendMessage(ChatColor.GOLD + "» Enchant [enchantment] [level] - enchants your held item");
				sender.sendMessage(ChatColor.GOLD + "» EnchantAll [level] - gives your held item all enchantments");
				sender.sendMessage(ChatColor.GOLD + "» Remove [Enchantment] - removes enchantment on held item");
				sender.sendMessage(ChatColor.GOLD + "» RemoveAll - removes all enchantments on help item");
				
			}else if(args[0].equalsIgnoreCase("enchantall")) {
				//check for the correct entity and what permission node they have
				if(sender instanceof Player) {
					Player player = (Player) sender;
					// Needs Enchanter.EnchantAll only; the per-enchantment nodes used by enchant
					// and remove are not checked, so this one node grants all 22.
					if(player.hasPermission("Enchanter.EnchantAll")) {
						//check to see if the player has an item in their hand
						if(player.getItemInHand().getAmount() != 0) {
							ItemStack inHand = player.getItemInHand();
							try {
								// Parsed inside the try, so a non-number such as ten, or a value
								// beyond int range, throws NumberFormatException and jumps to the
								// catch before any enchantment is added.
								int level = Integer.parseInt(args[1]);
								//cap the level at the configured maximum, as for enchant
								if(level > getConfig().getInt("MaxEnchantLevel", 10000)) {
									// Only an upper bound is applied: with MaxEnchantLevel 50, an
									// argument of 75 becomes 50 while 20 stays 20, and values at
									// or below the cap, zero or negative included, pass unchanged.
									// The config is read again rather than kept in a field, so a
									// reloaded value applies to the next command.
									level = getConfig().getInt("MaxEnchantLevel", 10000);
								}
								// In Bukkit getItemMeta hands back a copy, so the enchantments
								// added to it do not reach the item until setItemMeta below.
								ItemMeta im = inHand.getItemMeta();
								
								//enchant all with argument level
								im.addEnchant(Enchantment.ARROW_DAMAGE, level, true);
								// The third argument true tells Bukkit to ignore each
								// enchantment's usual level limit, which is what lets large capped
								// levels such as 10000 be stored.
								im.addEnchant(Enchantment.ARROW_FIRE, level, true);
								im.addEnchant(Enchantment.ARROW_INFINITE, level, true);
								im.addEnchant(Enchantment.ARROW_KNOCKBACK, level, true);
								im.addEnchant(Enchantment.DAMAGE_ALL, level, true);
								im.addEnchant(Enchantment.DAMAGE_ARTHROPODS, level, true);
								im.addEnchant(Enchantment.DAMAGE_UNDEAD, level, true);
								im.addEnchant(Enchantment.DIG_SPEED, level, true);
								im.addEnchant(Enchantment.DURABILITY, level, true);
								im.addEnchant(Enchantment.FIRE_ASPECT, level, true);
								im.addEnchant(Enchantment.KNOCKBACK, level, true);
								im.addEnchant(Enchantment.LOOT_BONUS_BLOCKS, level, true);
								im.addEnchant(Enchantment.LOOT_BONUS_MOBS, level, true);
								im.addEnchant(Enchantment.OXYGEN, level, true);
								im.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, level, true);
								im.addEnchant(Enchantment.PROTECTION_EXPLOSIONS, level, true);
								im.addEnchant(Enchantment.PROTECTION_FALL, level, true);
								im.addEnchant(Enchantment.PROTECTION_FIRE, level, true);
								im.addEnchant(Enchantment.PROTECTION_PROJECTILE, level, true);
								im.addEnchant(Enchantment.SILK_TOUCH, level, true);
								im.addEnchant(Enchantment.WATER_WORKER, level, true);
								im.addEnchant(Enchantment.THORNS, level, true);
								
								// Writing the meta back makes all 22 enchantments appear together;
								// if anything above threw, this line is skipped and the item keeps
								// its old meta.
								inHand.setItemMeta(im);
							}catch(Exception e) {
								// Catches any Exception, not only a bad number, so every failure
								// inside the try gets this same integer message.
								sender.sendMessage(ChatColor.RED + "[Enchanter] You must use a viable integer for the level");
							}
						}else{
							// The hand is checked before the level is parsed, so an empty hand
							// gets this reply even when the level is also invalid.
							sender.sendMessage(ChatColor.RED + "[Enchanter] You must have something in your hand");
						}
					}else {
						sender.sendMessage(ChatColor.RED + "[Enchanter] You don't have permission to do that");
					}
				}else {
					sender.sendMessage(ChatColor.RED + "[Enchanter] You must be a player to use this command");
				}
			}else if(args[0].equalsIgnoreCase("remove")) {
				//check for the correct entity
				if(sender instanceof Player) {
					// Unlike enchantall, no general node is checked first; each enchantment has
					// its own node, tested inside its branch.
					Player player = (Player) sender;
					//check to see if the player has an item in his hand
					if(player.getItemInHand().getAmount() != 0) {
						// Removal works on the ItemStack directly, so unlike enchant no meta is
						// fetched or written back.
						ItemStack inHand = player.getItemInHand();
						//get enchantment and check for permission
						if((args[1].equalsIgnoreCase("ARROW_DAMAGE") || args[1].equalsIgnoreCase("0")) && player.hasPermission("Enchanter.ArrowDamage")) {
							// Each branch matches the name without case or the exact index, then
							// needs its node; a matching name with a missing node makes the test
							// false and the chain moves on, and since no later branch shares that
							// name or index it ends in the else. For example remove 10 without
							// Enchanter.KnockBack skips that branch, matches nothing after it and
							// gets the error; 1 and 10 never collide because whole strings are
							// compared.
							inHand.removeEnchantment(Enchantment.ARROW_DAMAGE);
						}else if((args[1].equalsIgnoreCase("ARROW_FIRE") || args[1].equalsIgnoreCase("1")) && player.hasPermission("Enchanter.ArrowFire")) {
							inHand.removeEnchantment(Enchantment.ARROW_FIRE);
						}else if((args[1].equalsIgnoreCase("ARROW_INFINITE") || args[1].equalsIgnoreCase("2")) && player.hasPermission("Enchanter.ArrowInfinite")) {
							inHand.removeEnchantment(Enchantment.ARROW_INFINITE);
						}else if((args[1].equalsIgnoreCase("ARROW_KNOCKBACK") || args[1].equalsIgnoreCase("3")) && player.hasPermission("Enchanter.ArrowKnockBack")) {
							inHand.removeEnchantment(Enchantment.ARROW_KNOCKBACK);
						}else if((args[1].equalsIgnoreCase("DAMAGE_ALL") || args[1].equalsIgnoreCase("4")) && player.hasPermission("Enchanter.DamageAll")) {
							inHand.removeEnchantment(Enchantment.DAMAGE_ALL);
						}else if((args[1].equalsIgnoreCase("DAMAGE_ARTHROPODS") || args[1].equalsIgnoreCase("5")) && player.hasPermission("Enchanter.DamageArthropods")) {
							inHand.removeEnchantment(Enchantment.DAMAGE_ARTHROPODS);
						}else if((args[1].equalsIgnoreCase("DAMAGE_UNDEAD") || args[1].equalsIgnoreCase("6")) && player.hasPermission("Enchanter.DamageUndead")) {
							inHand.removeEnchantment(Enchantment.DAMAGE_UNDEAD);
						}else if((args[1].equalsIgnoreCase("DIG_SPEED") || args[1].equalsIgnoreCase("7")) && player.hasPermission("Enchanter.DigSpeed")) {
							inHand.removeEnchantment(Enchantment.DIG_SPEED);
						}else if((args[1].equalsIgnoreCase("DURABILITY") || args[1].equalsIgnoreCase("8")) && player.hasPermission("Enchanter.Durability")) {
							inHand.removeEnchantment(Enchantment.DURABILITY);
						}else if((args[1].equalsIgnoreCase("FIRE_ASPECT") || args[1].equalsIgnoreCase("9")) && player.hasPermission("Enchanter.FireAspect")) {
							inHand.removeEnchantment(Enchantment.FIRE_ASPECT);
						}else if((args[1].equalsIgnoreCase("KNOCKBACK") || args[1].equalsIgnoreCase("10")) && player.hasPermission("Enchanter.KnockBack")) {
							inHand.removeEnchantment(Enchantment.KNOCKBACK);
						}else if((args[1].equalsIgnoreCase("LOOT_BONUS_BLOCKS") || args[1].equalsIgnoreCase("11")) && player.hasPermission("Enchanter.LootBonusBlocks")) {
							inHand.removeEnchantment(Enchantment.LOOT_BONUS_BLOCKS);
						}else if((args[1].equalsIgnoreCase("LOOT_BONUS_MOBS") || args[1].equalsIgnoreCase("12")) && player.hasPermission("Enchanter.LootBonusMobs")) {
							inHand.removeEnchantment(Enchantment.LOOT_BONUS_MOBS);
						}else if((args[1].equalsIgnoreCase("OXYGEN") || args[1].equalsIgnoreCase("13")) && player.hasPermission("Enchanter.Oxygen")) {
							inHand.removeEnchantment(Enchantment.OXYGEN);
						}else if((args[1].equalsIgnoreCase("PROTECTION_ENVIRONMENTAL") || args[1].equalsIgnoreCase("14")) && player.hasPermission("Enchanter.ProtectionEnviromental")) {
							// The node checked here is spelled Enchanter.ProtectionEnviromental,
							// as in the enchant chain, and a permission setup has to use that
							// exact spelling to grant it.
							inHand.removeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL);
						}else if((args[1].equalsIgnoreCase("PROTECTION_EXPLOSIONS") || args[1].equalsIgnoreCase("15")) && player.hasPermission("Enchanter.ProtectionExplosions")) {
							inHand.removeEnchantment(Enchantment.PROTECTION_EXPLOSIONS);
						}else if((args[1].equalsIgnoreCase("PROTECTION_FALL") || args[1].equalsIgnoreCase("16")) && player.hasPermission("Enchanter.ProtectionFall")) {
							inHand.removeEnchantment(Enchantment.PROTECTION_FALL);
						}else if((args[1].equalsIgnoreCase("PROTECTION_FIRE") || args[1].equalsIgnoreCase("17")) && player.hasPermission("Enchanter.ProtectionFire")) {
							inHand.removeEnchantment(Enchantment.PROTECTION_FIRE);
						}else if((args[1].equalsIgnoreCase("PROTECTION_PROJECTILE") || args[1].equalsIgnoreCase("18")) && player.hasPermission("Enchanter.ProtectionProjectile")) {
							inHand.removeEnchantment(Enchantment.PROTECTION_PROJECTILE);
						}else if((args[1].equalsIgnoreCase("SILK_TOUCH") || args[1].equalsIgnoreCase("19")) && player.hasPermission("Enchanter.SilkTouch")) {
							inHand.removeEnchantment(Enchantment.SILK_TOUCH);
						}else if((args[1].equalsIgnoreCase("WATER_WORKER") || args[1].equalsIgnoreCase("20")) && player.hasPermission("Enchanter.WaterWorker")) {
							inHand.removeEnchantment(Enchantment.WATER_WORKER);
						}else if((args[1].equalsIgnoreCase("THORNS") || args[1].equalsIgnoreCase("21")) && player.hasPermission("Enchanter.Thorns")) {
							// Index 21 is the last alias; anything else, such as 22 or a misspelt
							// name, reaches the else branch.
							inHand.removeEnchantment(Enchantment.THORNS);
						}else {
							//unknown enchantment or missing permission
							sender.sendMessage(ChatColor.RED + "[Enchanter] You must use a correct enchantment or you don't have the propor permission to do that");
						}
					}else {
						// Sent through player rather than sender, which is the same object after
						// the cast.
						player.sendMessage(ChatColor.RED + "[Enchanter] You must be holding something to dis-enchant it");
					}
				}else {
					sender.sendMessage(ChatColor.RED + "[Enchanter] You must be a player to use this command");
				}
			}else{
				// Two-argument forms other than help, enchantall and remove, such as enchant
				// followed only by a name, get this hint.
				sender.sendMessage(ChatColor.RED + "[Enchanter] Type" + ChatColor.BLUE + " /enchanter help" + ChatColor.RED + " for help");
			}
		}else if(cmd.getName().equalsIgnoreCase("enchanter") && args.length == 3) {
			//check for enchant
			if(args[0].equalsIgnoreCase("enchant")) {
				//check for entity
				if(sender instanceof Player) {
					// Only reachable with exactly three arguments; checks run sender type, then
					// held item, then level, then the per-enchantment node.
					Player player = (Player) sender;
					//check to see if the player has an item in their hand
					if(player.getItemInHand().getAmount() != 0) {
						ItemStack inHand = player.getItemInHand();
						try{
							// The meta copy is taken before parsing; if parseInt throws, the copy
							// is dropped and the item stays untouched.
							ItemMeta im = inHand.getItemMeta();
							// The level in args[2] is parsed before the name in args[1] is looked
							// at, so enchant foo x reports a bad integer rather than a bad
							// enchantment.
							int level = Integer.parseInt(args[2]);
							//cap the level at the configured maximum
							if(level > getConfig().getInt("MaxEnchantLevel", 10000)) {
								//set the level to max level
								level = getConfig().getInt("MaxEnchantLevel", 10000);
							}
							//get the enchantment and check for permissions
							if((args[1].equalsIgnoreCase("ARROW_DAMAGE") || args[1].equalsIgnoreCase("0")) && player.hasPermission("Enchanter.ArrowDamage")) {
								// Only one branch runs, adding a single enchantment to the meta at
								// the capped level, with true again lifting that enchantment's
								// usual level limit.
								im.addEnchant(Enchantment.ARROW_DAMAGE, level, true);
							}else if((args[1].equalsIgnoreCase("ARROW_FIRE") || args[1].equalsIgnoreCase("1")) && player.hasPermission("Enchanter.ArrowFire")) {
								im.addEnchant(Enchantment.ARROW_FIRE, level, true);
							}else if((args[1].equalsIgnoreCase("ARROW_INFINITE") || args[1].equalsIgnoreCase("2")) && player.hasPermission("Enchanter.ArrowInfinite")) {
								im.addEnchant(Enchantment.ARROW_INFINITE, level, true);
							}else if((args[1].equalsIgnoreCase("ARROW_KNOCKBACK") || args[1].equalsIgnoreCase("3")) && player.hasPermission("Enchanter.ArrowKnockBack")) {
								im.addEnchant(Enchantment.ARROW_KNOCKBACK, level, true);
							}else if((args[1].equalsIgnoreCase("DAMAGE_ALL") || args[1].equalsIgnoreCase("4")) && player.hasPermission("Enchanter.DamageAll")) {
								im.addEnchant(Enchantment.DAMAGE_ALL, level, true);
							}else if((args[1].equalsIgnoreCase("DAMAGE_ARTHROPODS") || args[1].equalsIgnoreCase("5")) && player.hasPermission("Enchanter.DamageArthropods")) {
								im.addEnchant(Enchantment.DAMAGE_ARTHROPODS, level, true);
							}else if((args[1].equalsIgnoreCase("DAMAGE_UNDEAD") || args[1].equalsIgnoreCase("6")) && player.hasPermission("Enchanter.DamageUndead")) {
								im.addEnchant(Enchantment.DAMAGE_UNDEAD, level, true);
							}else if((args[1].equalsIgnoreCase("DIG_SPEED") || args[1].equalsIgnoreCase("7")) && player.hasPermission("Enchanter.DigSpeed")) {
								im.addEnchant(Enchantment.DIG_SPEED, level, true);
							}else if((args[1].equalsIgnoreCase("DURABILITY") || args[1].equalsIgnoreCase("8")) && player.hasPermission("Enchanter.Durability")) {
								im.addEnchant(Enchantment.DURABILITY, level, true);
							}else if((args[1].equalsIgnoreCase("FIRE_ASPECT") || args[1].equalsIgnoreCase("9")) && player.hasPermission("Enchanter.FireAspect")) {
								im.addEnchant(Enchantment.FIRE_ASPECT, level, true);
							}else if((args[1].equalsIgnoreCase("KNOCKBACK") || args[1].equalsIgnoreCase("10")) && player.hasPermission("Enchanter.KnockBack")) {
								im.addEnchant(Enchantment.KNOCKBACK, level, true);
							}else if((args[1].equalsIgnoreCase("LOOT_BONUS_BLOCKS") || args[1].equalsIgnoreCase("11")) && player.hasPermission("Enchanter.LootBonusBlocks")) {
								im.addEnchant(Enchantment.LOOT_BONUS_BLOCKS, level, true);
							}else if((args[1].equalsIgnoreCase("LOOT_BONUS_MOBS") || args[1].equalsIgnoreCase("12")) && player.hasPermission("Enchanter.LootBonusMobs")) {
								im.addEnchant(Enchantment.LOOT_BONUS_MOBS, level, true);
							}else if((args[1].equalsIgnoreCase("OXYGEN") || args[1].equalsIgnoreCase("13")) && player.hasPermission("Enchanter.Oxygen")) {
								im.addEnchant(Enchantment.OXYGEN, level, true);
							}else if((args[1].equalsIgnoreCase("PROTECTION_ENVIRONMENTAL") || args[1].equalsIgnoreCase("14")) && player.hasPermission("Enchanter.ProtectionEnviromental")) {
								im.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, level, true);
							}else if((args[1].equalsIgnoreCase("PROTECTION_EXPLOSIONS") || args[1].equalsIgnoreCase("15")) && player.hasPermission("Enchanter.ProtectionExplosions")) {
								im.addEnchant(Enchantment.PROTECTION_EXPLOSIONS, level, true);
							}else if((args[1].equalsIgnoreCase("PROTECTION_FALL") || args[1].equalsIgnoreCase("16")) && player.hasPermission("Enchanter.ProtectionFall")) {
								im.addEnchant(Enchantment.PROTECTION_FALL, level, true);
							}else if((args[1].equalsIgnoreCase("PROTECTION_FIRE") || args[1].equalsIgnoreCase("17")) && player.hasPermission("Enchanter.ProtectionFire")) {
								im.addEnchant(Enchantment.PROTECTION_FIRE, level, true);
							}else if((args[1].equalsIgnoreCase("PROTECTION_PROJECTILE") || args[1].equalsIgnoreCase("18")) && player.hasPermission("Enchanter.ProtectionProjectile")) {
								im.addEnchant(Enchantment.PROTECTION_PROJECTILE, level, true);
							}else if((args[1].equalsIgnoreCase("SILK_TOUCH") || args[1].equalsIgnoreCase("19")) && player.hasPermission("Enchanter.SilkTouch")) {
								im.addEnchant(Enchantment.SILK_TOUCH, level, true);
							}else if((args[1].equalsIgnoreCase("WATER_WORKER") || args[1].equalsIgnoreCase("20")) && player.hasPermission("Enchanter.WaterWorker")) {
								im.addEnchant(Enchantment.WATER_WORKER, level, true);
							}else if((args[1].equalsIgnoreCase("THORNS") || args[1].equalsIgnoreCase("21")) && player.hasPermission("Enchanter.Thorns")) {
								// The else after this last branch catches both an unknown name or
								// index and a known one whose node the player lacks.
								im.addEnchant(Enchantment.THORNS, level, true);
							}else {
								//unknown enchantment or missing permission
								sender.sendMessage(ChatColor.RED + "[Enchanter] You must use a correct enchantment");
							}
							// Runs after every branch, the error branch included, where it writes
							// back an unchanged copy; the item only changes when a branch added an
							// enchantment.
							inHand.setItemMeta(im);
						}catch(Exception e) {
							// As in enchantall, any exception in the try block, not only a bad
							// number, gets this reply.
							sender.sendMessage(ChatColor.RED + "[Enchanter] You must use a viable integer for the level");
						}
					}else {
						player.sendMessage(ChatColor.RED + "[Enchanter] You must be holding something to enchant it");
					}
				}else {
					sender.sendMessage(ChatColor.RED + "[Enchanter] You must be a player to use this command");
				}
			}else{
				// Three arguments with any first word other than enchant land here, remove
				// included, since remove is only matched with two arguments.
				sender.sendMessage(ChatColor.RED + "[Enchanter] type" + ChatColor.BLUE + " /enchanter help" + ChatColor.RED + " for help");
			}
		}
		// Every path ends here. Each path for up to three arguments sent its own reply; only for
		// more does Bukkit send the command's usage text from plugin.yml.
		return args.length <= 3;
	}
}
