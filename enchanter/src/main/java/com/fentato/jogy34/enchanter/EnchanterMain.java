/*
 * Registers a Bukkit plugin whose single command handler reads the /enchanter arguments and
 * chooses a branch first by how many arguments there are, then by the first one. The branch either
 * sends chat text or adds or removes enchantments on the item the sending player holds. The enable
 * and disable hooks only log, and they share the logger field set in onEnable, so onDisable relies
 * on the server having enabled the plugin first. Every branch that changes an item checks the same
 * things first: the sender is a Player, holds the matching permission node, the wildcard node or
 * operator status, and holds a stack whose amount is not zero.
 */
package com.fentato.jogy34.enchanter;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class EnchanterMain extends JavaPlugin {

	/**
	 * Set in onEnable and read in onDisable; it stays null until the server enables the plugin.
	 */
	private Logger log;

	@Override
	public void onEnable() {
		// Fetched here rather than in a field initializer, so the field is only usable after
		// enabling; onDisable calls it without a null check.
		log = getLogger();
		log.info("Enchanter has been enabled");
	}

	@Override
	public void onDisable() {
		log.info("Enchanter has been disabled");
	}

	/**
	 * Handles every command the server routes to this plugin. Branches are picked by args.length
	 * (0 to 3) and then by args[0], compared case-insensitively, so 'ENCHANT' and 'enchant' behave
	 * the same. Each branch repeats the command-name test, so a command with any other name skips
	 * all of them and only the return value at the end applies.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		// With no arguments only a pointer to the help page is sent.
		if (cmd.getName().equalsIgnoreCase("enchanter") && args.length == 0) {
			sender.sendMessage(ChatColor.RED + "[Enchanter] type"
					+ ChatColor.BLUE + " /enchanter help" + ChatColor.RED
					+ " for help");
		} else if (cmd.getName().equalsIgnoreCase("enchanter")
				&& args.length == 1) {
			// One-argument forms are help, enchantments and RemoveAll. Any other word, including
			// enchant, enchantall or remove given without their extra arguments, gets the help
			// hint from the final else.
			if (args[0].equalsIgnoreCase("help")) {
				// The help text goes out one chat message per line. The same page is repeated
				// under the two-argument branch, so any change to it has to be made in both
				// places.
				sender.sendMessage(ChatColor.GOLD
						+ "=====Enchanter help (index 1/1)=====");
				sender.sendMessage(ChatColor.GOLD
						+ "/enchanter must be before all commands");
				sender.sendMessage(ChatColor.GOLD + "» help - shows this page");
				sender.sendMessage(ChatColor.GOLD
						+ "» enchantments - shows a list of enchantments");
				sender.sendMessage(ChatColor.GOLD
						+ "» enchant [enchantment] [level] - enchants your held item");
				sender.sendMessage(ChatColor.GOLD
						+ "» enchantAll [level] - gives your held item all enchantments");
				sender.sendMessage(ChatColor.GOLD
						+ "» Remove [Enchantment] - removes enchantment on held item");
				sender.sendMessage(ChatColor.GOLD
						+ "» RemoveAll - removes all enchantments on help item");
			} else if (args[0].equalsIgnoreCase("enchantments")) {
				// Lists each enchantment with the number that the enchant and remove branches
				// accept for it. These numbers are only positions in this list and are matched
				// there as literal strings, so '4' selects DAMAGE_ALL but '04' matches nothing.
				sender.sendMessage(ChatColor.GOLD
						+ "===== Enchanter Enchantments =====");
				sender.sendMessage(ChatColor.GOLD + "You can use the "
						+ ChatColor.DARK_GREEN + "name " + ChatColor.GOLD
						+ " or " + ChatColor.BLUE + " #" + ChatColor.GOLD
						+ " to apply the enchantment");
				// The names and numbers printed here must stay in step with the if-else chains
				// under remove and enchant, which map each name and number by hand.
				sender.sendMessage(ChatColor.DARK_GREEN + "ARROW_DAMAGE:"
						+ ChatColor.BLUE + " 0" + ChatColor.DARK_GREEN
						+ ", ARROW_FIRE:" + ChatColor.BLUE + " 1"
						+ ChatColor.DARK_GREEN + ", ARROW_INFINITE:"
						+ ChatColor.BLUE + " 2");
				sender.sendMessage(ChatColor.DARK_GREEN + "ARROW_KNOCKBACK:"
						+ ChatColor.BLUE + " 3" + ChatColor.DARK_GREEN
						+ ", DAMAGE_ALL:" + ChatColor.BLUE + " 4"
						+ ChatColor.DARK_GREEN + ", DAMAGE_ARTHROPODS:"
						+ ChatColor.BLUE + " 5");
				sender.sendMessage(ChatColor.DARK_GREEN + "DAMAGE_UNDEAD:"
						+ ChatColor.BLUE + " 6" + ChatColor.DARK_GREEN
						+ ", DIG_SPEED:" + ChatColor.BLUE + " 7"
						+ ChatColor.DARK_GREEN + ", DURABILITY:"
						+ ChatColor.BLUE + " 8");
				sender.sendMessage(ChatColor.DARK_GREEN + "FIRE_ASPECT:"
						+ ChatColor.BLUE + " 9" + ChatColor.DARK_GREEN
						+ ", KNOCKBACK:" + ChatColor.BLUE + " 10"
						+ ChatColor.DARK_GREEN + ", LOOT_BONUS_BLOCKS:"
						+ ChatColor.BLUE + " 11");
				sender.sendMessage(ChatColor.DARK_GREEN + "LOOT_BONUS_MOBS:"
						+ ChatColor.BLUE + " 12" + ChatColor.DARK_GREEN
						+ ", OXYGEN:" + ChatColor.BLUE + " 13");
				sender.sendMessage(ChatColor.DARK_GREEN
						+ "PROTECTION_ENVIRONMENTAL:" + ChatColor.BLUE + " 14"
						+ ChatColor.DARK_GREEN + ", PROTECTION_EXPLOSIONS:"
						+ ChatColor.BLUE + " 15");
				sender.sendMessage(ChatColor.DARK_GREEN + "PROTECTION_FALL:"
						+ ChatColor.BLUE + " 16" + ChatColor.DARK_GREEN
						+ ", PROTECTION_FIRE:" + ChatColor.BLUE + " 17");
				sender.sendMessage(ChatColor.DARK_GREEN
						+ "PROTECTION_PROJECTILE:" + ChatColor.BLUE + " 18"
						+ ChatColor.DARK_GREEN + ", SILK_TOUCH:"
						+ ChatColor.BLUE + " 19" + ChatColor.DARK_GREEN
						+ ", WATER_WORKER:" + ChatColor.BLUE + " 20");
			} else if (args[0].equalsIgnoreCase("RemoveAll")) {
				// Only a Player has a held item, so senders such as the console are turned away
				// before any item is touched.
				if (sender instanceof Player) {
					Player player = (Player) sender;
					// Removing needs the remove node; the wildcard node or operator status also
					// pass.
					if (player.hasPermission("Enchanter.remove")
							|| player.hasPermission("Enchanter.*")
							|| player.isOp()) {
						// A stack amount of zero is read as an empty hand; in that case the player
						// gets a message and nothing else happens.
						if ((player.getItemInHand().getAmount() != 0)) {
							ItemStack inHand = player.getItemInHand();
							// Clears each of the 21 enchantments named in the enchantments list,
							// one call per constant; an enchantment not named here stays on the
							// item. No message is sent when this succeeds.
							inHand.removeEnchantment(Enchantment.ARROW_DAMAGE);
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
						} else
							sender.sendMessage(ChatColor.RED
									+ "[Enchanter] You must be holding something to dis-enchant it");
					} else
						sender.sendMessage(ChatColor.RED
								+ "[Enchanter] You don't have permission to do that");
				} else
					sender.sendMessage(ChatColor.RED
							+ "[Enchanter] You must be a player to use this command");
			} else
				sender.sendMessage(ChatColor.RED + "[Enchanter] type"
						+ ChatColor.BLUE + " /enchanter help" + ChatColor.RED
						+ " for help");
		} else if (cmd.getName().equalsIgnoreCase("enchanter")
				&& args.length == 2) {
			// With two arguments, help still prints the help page, so an extra word after help is
			// ignored.
			if (args[0].equalsIgnoreCase("help")) {
				sender.sendMessage(ChatColor.GOLD
						+ "=====Enchanter help (index 1/1)=====");
				sender.sendMessage(ChatColor.GOLD
						+ "/Enchanter must be before all commands");
				sender.sendMessage(ChatColor.GOLD + "» Help - shows this page");
				sender.sendMessage(ChatColor.GOLD
						+ "» Enchantments - shows a list of enchantments");
				sender.sendMessage(ChatColor.GOLD
						+ "» Enchant [enchantment] [level] - enchants your held item");
				sender.sendMessage(ChatColor.GOLD
						+ "» EnchantAll [level] - gives your held item all enchantments");
				sender.sendMessage(ChatColor.GOLD
						+ "» Remove [Enchantment] - removes enchantment on held item");
				sender.sendMessage(ChatColor.GOLD
						+ "» RemoveAll - removes all enchantments on help item");
			} else if (args[0].equalsIgnoreCase("enchantall")) {
				// Only a Player has a held item, so other senders get the player-only message.
				if (sender instanceof Player) {
					Player player = (Player) sender;
					// Adding enchantments needs the enchant node, not the remove node; the
					// wildcard node and operator status pass for both.
					if (player.hasPermission("Enchanter.enchant")
							|| player.hasPermission("Enchanter.*")
							|| player.isOp()) {
						// An empty hand, read as amount zero, stops here before the level is
						// parsed.
						if ((player.getItemInHand().getAmount() != 0)) {
							ItemStack inHand = player.getItemInHand();
							// The try covers both the level parse and all 21 additions below.
							// Because the catch takes any Exception, any failure inside this block
							// is reported as a bad level.
							try {
								// Integer.parseInt accepts a sign, so '-3' gives -3 and is passed
								// on unchanged. Inputs such as '3.5', 'ten' or '2147483648', which
								// is past the int range, throw NumberFormatException and reach the
								// catch before any enchantment is added.
								int level = Integer.parseInt(args[1]);
								// addUnsafeEnchantment skips Bukkit's checks on the level range
								// and on whether the enchantment suits the item. Every enchantment
								// in the list therefore lands at the same level even on items that
								// could not normally carry it; with level 10, a sword also gets
								// PROTECTION_FALL 10.
								inHand.addUnsafeEnchantment(
										Enchantment.ARROW_DAMAGE,
										level);
								inHand.addUnsafeEnchantment(
										Enchantment.ARROW_FIRE,
										level);
								inHand.addUnsafeEnchantment(
										Enchantment.ARROW_INFINITE,
										level);
								inHand.addUnsafeEnchantment(
										Enchantment.ARROW_KNOCKBACK,
										level);
								inHand.addUnsafeEnchantment(
										Enchantment.DAMAGE_ALL,
										level);
								inHand.addUnsafeEnchantment(
										Enchantment.DAMAGE_ARTHROPODS,
										level);
								inHand.addUnsafeEnchantment(
										Enchantment.DAMAGE_UNDEAD,
										level);
								inHand.addUnsafeEnchantment(
										Enchantment.DIG_SPEED,
										level);
								inHand.addUnsafeEnchantment(
										Enchantment.DURABILITY,
										level);
								inHand.addUnsafeEnchantment(
										Enchantment.FIRE_ASPECT,
										level);
								inHand.addUnsafeEnchantment(
										Enchantment.KNOCKBACK,
										level);
								inHand.addUnsafeEnchantment(
										Enchantment.LOOT_BONUS_BLOCKS,
										level);
								inHand.addUnsafeEnchantment(
										Enchantment.LOOT_BONUS_MOBS,
										level);
								inHand.addUnsafeEnchantment(Enchantment.OXYGEN,
										level);
								inHand.addUnsafeEnchantment(
										Enchantment.PROTECTION_ENVIRONMENTAL,
										level);
								inHand.addUnsafeEnchantment(
										Enchantment.PROTECTION_EXPLOSIONS,
										level);
								inHand.addUnsafeEnchantment(
										Enchantment.PROTECTION_FALL,
										level);
								inHand.addUnsafeEnchantment(
										Enchantment.PROTECTION_FIRE,
										level);
								inHand.addUnsafeEnchantment(
										Enchantment.PROTECTION_PROJECTILE,
										level);
								inHand.addUnsafeEnchantment(
										Enchantment.SILK_TOUCH,
										level);
								inHand.addUnsafeEnchantment(
										Enchantment.WATER_WORKER,
										level);
							} catch (Exception e) {
								// Reached on a parse failure or on any exception from the
								// additions. In the second case the additions made before the
								// exception stay on the item.
								sender.sendMessage(ChatColor.RED
										+ "[Enchanter] You must use a viable integer for the level");
							}

						} else
							sender.sendMessage(ChatColor.RED
									+ "[Enchanter] You must have something in your hand");
					} else
						sender.sendMessage(ChatColor.RED
								+ "[Enchanter] You don't have permission to do that");
				} else
					sender.sendMessage(ChatColor.RED
							+ "[Enchanter] You must be a player to use this command");
			} else if (args[0].equalsIgnoreCase("remove")) {
				// Removes one enchantment, chosen by its name or by its number from the
				// enchantments list.
				if (sender instanceof Player) {
					Player player = (Player) sender;
					// Uses the same remove node test as RemoveAll.
					if (player.hasPermission("Enchanter.remove")
							|| player.hasPermission("Enchanter.*")
							|| player.isOp()) {
						// An empty hand is caught here, before args[1] is looked at, so a bad
						// enchantment name given with an empty hand still gets the empty-hand
						// message.
						if ((player.getItemInHand().getAmount() != 0)) {
							ItemStack inHand = player.getItemInHand();
							// args[1] is tried against each name and its number in list order,
							// case-insensitively, and only the first match is removed. For
							// example, 'remove fire_aspect' and 'remove 9' both remove
							// FIRE_ASPECT, while a word that matches nothing, such as 'SHARPNESS',
							// falls to the final else.
							if (args[1].equalsIgnoreCase("ARROW_DAMAGE")
									|| args[1].equalsIgnoreCase("0")) {
								inHand.removeEnchantment(Enchantment.ARROW_DAMAGE);
							} else if (args[1].equalsIgnoreCase("ARROW_FIRE")
									|| args[1].equalsIgnoreCase("1")) {
								inHand.removeEnchantment(Enchantment.ARROW_FIRE);
							} else if (args[1].equalsIgnoreCase("ARROW_INFINITE")
									|| args[1].equalsIgnoreCase("2")) {
								inHand.removeEnchantment(Enchantment.ARROW_INFINITE);
							} else if (args[1].equalsIgnoreCase("ARROW_KNOCKBACK")
									|| args[1].equalsIgnoreCase("3")) {
								inHand.removeEnchantment(Enchantment.ARROW_KNOCKBACK);
							} else if (args[1].equalsIgnoreCase("DAMAGE_ALL")
									|| args[1].equalsIgnoreCase("4")) {
								inHand.removeEnchantment(Enchantment.DAMAGE_ALL);
							} else if (args[1].equalsIgnoreCase("DAMAGE_ARTHROPODS")
									|| args[1].equalsIgnoreCase("5")) {
								inHand.removeEnchantment(Enchantment.DAMAGE_ARTHROPODS);
							} else if (args[1].equalsIgnoreCase("DAMAGE_UNDEAD")
									|| args[1].equalsIgnoreCase("6")) {
								inHand.removeEnchantment(Enchantment.DAMAGE_UNDEAD);
							} else if (args[1].equalsIgnoreCase("DIG_SPEED")
									|| args[1].equalsIgnoreCase("7")) {
								inHand.removeEnchantment(Enchantment.DIG_SPEED);
							} else if (args[1].equalsIgnoreCase("DURABILITY")
									|| args[1].equalsIgnoreCase("8")) {
								inHand.removeEnchantment(Enchantment.DURABILITY);
							} else if (args[1].equalsIgnoreCase("FIRE_ASPECT")
									|| args[1].equalsIgnoreCase("9")) {
								inHand.removeEnchantment(Enchantment.FIRE_ASPECT);
							} else if (args[1].equalsIgnoreCase("KNOCKBACK")
									|| args[1].equalsIgnoreCase("10")) {
								inHand.removeEnchantment(Enchantment.KNOCKBACK);
							} else if (args[1].equalsIgnoreCase("LOOT_BONUS_BLOCKS")
									|| args[1].equalsIgnoreCase("11")) {
								inHand.removeEnchantment(Enchantment.LOOT_BONUS_BLOCKS);
							} else if (args[1].equalsIgnoreCase("LOOT_BONUS_MOBS")
									|| args[1].equalsIgnoreCase("12")) {
								inHand.removeEnchantment(Enchantment.LOOT_BONUS_MOBS);
							} else if (args[1].equalsIgnoreCase("OXYGEN")
									|| args[1].equalsIgnoreCase("13")) {
								inHand.removeEnchantment(Enchantment.OXYGEN);
							} else if (args[1].equalsIgnoreCase("PROTECTION_ENVIRONMENTAL")
									|| args[1].equalsIgnoreCase("14")) {
								inHand.removeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL);
							} else if (args[1].equalsIgnoreCase("PROTECTION_EXPLOSIONS")
									|| args[1].equalsIgnoreCase("15")) {
								inHand.removeEnchantment(Enchantment.PROTECTION_EXPLOSIONS);
							} else if (args[1].equalsIgnoreCase("PROTECTION_FALL")
									|| args[1].equalsIgnoreCase("16")) {
								inHand.removeEnchantment(Enchantment.PROTECTION_FALL);
							} else if (args[1].equalsIgnoreCase("PROTECTION_FIRE")
									|| args[1].equalsIgnoreCase("17")) {
								inHand.removeEnchantment(Enchantment.PROTECTION_FIRE);
							} else if (args[1].equalsIgnoreCase("PROTECTION_PROJECTILE")
									|| args[1].equalsIgnoreCase("18")) {
								inHand.removeEnchantment(Enchantment.PROTECTION_PROJECTILE);
							} else if (args[1].equalsIgnoreCase("SILK_TOUCH")
									|| args[1].equalsIgnoreCase("19")) {
								inHand.removeEnchantment(Enchantment.SILK_TOUCH);
							} else if (args[1].equalsIgnoreCase("WATER_WORKER")
									|| args[1].equalsIgnoreCase("20")) {
								inHand.removeEnchantment(Enchantment.WATER_WORKER);
							} else
								sender.sendMessage(ChatColor.RED
										+ "[Enchanter] You must use a correct enchantment");
						} else
							player.sendMessage(ChatColor.RED
									+ "[Enchanter] You must be holding something to dis-enchant it");
					} else
						sender.sendMessage(ChatColor.RED
								+ "[Enchanter] You don't have permission to do that");
				} else
					sender.sendMessage(ChatColor.RED
							+ "[Enchanter] You must be a player to use this command");
			} else
				sender.sendMessage(ChatColor.RED + "[Enchanter] Type"
						+ ChatColor.BLUE + " /enchanter help" + ChatColor.RED
						+ " for help");
		} else if (cmd.getName().equalsIgnoreCase("enchanter")
				&& args.length == 3) {
			// Three arguments only make sense for enchant followed by a name or number and a
			// level; any other first word gets the help hint.
			if (args[0].equalsIgnoreCase("enchant")) {
				if (sender instanceof Player) {
					Player player = (Player) sender;
					// Same enchant node test as enchantall.
					if (player.hasPermission("Enchanter.enchant")
							|| player.hasPermission("Enchanter.*")
							|| player.isOp()) {
						// An amount of zero is read as an empty hand, so nothing is parsed or
						// added.
						if ((player.getItemInHand().getAmount() != 0)) {
							ItemStack inHand = player.getItemInHand();
							try {
								// The level is parsed before the enchantment is looked up, so
								// 'enchant foo x' reports a bad level rather than a bad
								// enchantment.
								int level = Integer.parseInt(args[2]);
								// Picks the enchantment the same way remove does, by name or list
								// number, case-insensitively, with the first match winning. For
								// example, 'enchant dig_speed 5' and 'enchant 7 5' both add
								// DIG_SPEED at level 5.
								if (args[1].equalsIgnoreCase("ARROW_DAMAGE")
										|| args[1].equalsIgnoreCase("0")) {
									// As in enchantall, addUnsafeEnchantment takes any int level,
									// including 0 or a negative one, and any item type, without
									// Bukkit's usual checks.
									inHand.addUnsafeEnchantment(
											Enchantment.ARROW_DAMAGE,
											level);
								} else if (args[1].equalsIgnoreCase("ARROW_FIRE")
										|| args[1].equalsIgnoreCase("1")) {
									inHand.addUnsafeEnchantment(
											Enchantment.ARROW_FIRE,
											level);
								} else if (args[1].equalsIgnoreCase("ARROW_INFINITE")
										|| args[1].equalsIgnoreCase("2")) {
									inHand.addUnsafeEnchantment(
											Enchantment.ARROW_INFINITE,
											level);
								} else if (args[1].equalsIgnoreCase("ARROW_KNOCKBACK")
										|| args[1].equalsIgnoreCase("3")) {
									inHand.addUnsafeEnchantment(
											Enchantment.ARROW_KNOCKBACK,
											level);
								} else if (args[1].equalsIgnoreCase("DAMAGE_ALL")
										|| args[1].equalsIgnoreCase("4")) {
									inHand.addUnsafeEnchantment(
											Enchantment.DAMAGE_ALL,
											level);
								} else if (args[1].equalsIgnoreCase("DAMAGE_ARTHROPODS")
										|| args[1].equalsIgnoreCase("5")) {
									inHand.addUnsafeEnchantment(
											Enchantment.DAMAGE_ARTHROPODS,
											level);
								} else if (args[1].equalsIgnoreCase("DAMAGE_UNDEAD")
										|| args[1].equalsIgnoreCase("6")) {
									inHand.addUnsafeEnchantment(
											Enchantment.DAMAGE_UNDEAD,
											level);
								} else if (args[1].equalsIgnoreCase("DIG_SPEED")
										|| args[1].equalsIgnoreCase("7")) {
									inHand.addUnsafeEnchantment(
											Enchantment.DIG_SPEED,
											level);
								} else if (args[1].equalsIgnoreCase("DURABILITY")
										|| args[1].equalsIgnoreCase("8")) {
									inHand.addUnsafeEnchantment(
											Enchantment.DURABILITY,
											level);
								} else if (args[1].equalsIgnoreCase("FIRE_ASPECT")
										|| args[1].equalsIgnoreCase("9")) {
									inHand.addUnsafeEnchantment(
											Enchantment.FIRE_ASPECT,
											level);
								} else if (args[1].equalsIgnoreCase("KNOCKBACK")
										|| args[1].equalsIgnoreCase("10")) {
									inHand.addUnsafeEnchantment(
											Enchantment.KNOCKBACK,
											level);
								} else if (args[1].equalsIgnoreCase("LOOT_BONUS_BLOCKS")
										|| args[1].equalsIgnoreCase("11")) {
									inHand.addUnsafeEnchantment(
											Enchantment.LOOT_BONUS_BLOCKS,
											level);
								} else if (args[1].equalsIgnoreCase("LOOT_BONUS_MOBS")
										|| args[1].equalsIgnoreCase("12")) {
									inHand.addUnsafeEnchantment(
											Enchantment.LOOT_BONUS_MOBS,
											level);
								} else if (args[1].equalsIgnoreCase("OXYGEN")
										|| args[1].equalsIgnoreCase("13")) {
									inHand.addUnsafeEnchantment(
											Enchantment.OXYGEN,
											level);
								} else if (args[1].equalsIgnoreCase("PROTECTION_ENVIRONMENTAL")
										|| args[1].equalsIgnoreCase("14")) {
									inHand.addUnsafeEnchantment(
											Enchantment.PROTECTION_ENVIRONMENTAL,
											level);
								} else if (args[1].equalsIgnoreCase("PROTECTION_EXPLOSIONS")
										|| args[1].equalsIgnoreCase("15")) {
									inHand.addUnsafeEnchantment(
											Enchantment.PROTECTION_EXPLOSIONS,
											level);
								} else if (args[1].equalsIgnoreCase("PROTECTION_FALL")
										|| args[1].equalsIgnoreCase("16")) {
									inHand.addUnsafeEnchantment(
											Enchantment.PROTECTION_FALL,
											level);
								} else if (args[1].equalsIgnoreCase("PROTECTION_FIRE")
										|| args[1].equalsIgnoreCase("17")) {
									inHand.addUnsafeEnchantment(
											Enchantment.PROTECTION_FIRE,
											level);
								} else if (args[1].equalsIgnoreCase("PROTECTION_PROJECTILE")
										|| args[1].equalsIgnoreCase("18")) {
									inHand.addUnsafeEnchantment(
											Enchantment.PROTECTION_PROJECTILE,
											level);
								} else if (args[1].equalsIgnoreCase("SILK_TOUCH")
										|| args[1].equalsIgnoreCase("19")) {
									inHand.addUnsafeEnchantment(
											Enchantment.SILK_TOUCH,
											level);
								} else if (args[1].equalsIgnoreCase("WATER_WORKER")
										|| args[1].equalsIgnoreCase("20")) {
									inHand.addUnsafeEnchantment(
											Enchantment.WATER_WORKER,
											level);
								} else {
									// Sent when the level parsed but args[1] matched no name or
									// number in the list; the item is left unchanged.
									sender.sendMessage(ChatColor.RED
											+ "[Enchanter] You must use a correct enchantment");
								}
							} catch (Exception e) {
								// Reached when args[2] is not an int, or when the single addition
								// throws. In the parse case nothing was added, because parsing
								// comes before the lookup.
								sender.sendMessage(ChatColor.RED
										+ "[Enchanter] You must use a viable integer for the level");

							}
						} else
							player.sendMessage(ChatColor.RED
									+ "[Enchanter] You must be holding something to enchant it");
					} else
						sender.sendMessage(ChatColor.RED
								+ "[Enchanter] You don't have permission to do that");
				} else
					sender.sendMessage(ChatColor.RED
							+ "[Enchanter] You must be a player to use this command");
			} else
				sender.sendMessage(ChatColor.RED + "[Enchanter] type"
						+ ChatColor.BLUE + " /enchanter help" + ChatColor.RED
						+ " for help");
		}

		// Each path for up to three arguments sent its own reply; only for more does Bukkit take
		// the command as failed and send the usage text from plugin.yml.
		return args.length <= 3;
	}
}
