/*
 * Starts and stops a Bukkit plugin. On enable it takes the plugin logger, constructs
 * EventListeners with this plugin, then writes a default for each config key that is absent and
 * saves the config once. On disable it logs through the logger that was stored at enable.
 */
package com.fentato.jogy34.blotherathief.general;

import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class BlotheraThiefMain extends JavaPlugin {

	/**
	 * Set in onEnable and read in onDisable, so it stays null until onEnable has run.
	 */
	Logger log;

	@Override
	public void onEnable() {
		// Enable
		log = getLogger();
		log.info("Blothera Thief Enabled");

		// Register eventListeners
		new EventListeners(this);

		// ############### Config generation ################
		if (!getConfig().contains("VanishItem")) {
			// Items are stored as numeric ids, not names, and the same holds for LockPickItem and
			// StealItem below.
			getConfig().set("VanishItem", 347);
		}
		if (!getConfig().contains("VanishTime")) {
			getConfig().set("VanishTime", 15);
		}
		if (!getConfig().contains("CoolDownTime")) {
			getConfig().set("CoolDownTime", 30);
		}
		if (!getConfig().contains("VanishText")) { // The message sent once
													// vanish has activated
			getConfig().set("VanishText", "You've vanished!");
		}
		if (!getConfig().contains("VanishAlreadyText")) { // The message sent if
															// you're already
															// vanished
			getConfig().set("VanishAlreadyText", "You're already vanished!");
		}
		if (!getConfig().contains("VanishCoolDownText")) { // The message sent
															// if you're vanish
															// is on cooldown
			getConfig().set("VanishCoolDownText", "Your vanish is on cooldown");
		}
		if (!getConfig().contains("VanishStopText")) {
			getConfig().set("VanishStopText", "You are out of vanish!");
		}
		if (!getConfig().contains("VanishCoolDownDoneText")) {
			getConfig().set("VanishCoolDownDoneText",
					"Your Vanish has been recharged");
		}

		// Every lock-pick chance defaults to 50, and none of these values is range-checked here.
		if (!getConfig().contains("LockPickItem")) {
			getConfig().set("LockPickItem", 265);
		}
		if (!getConfig().contains("LockPickChestChance")) {
			getConfig().set("LockPickChestChance", 50);
		}
		if (!getConfig().contains("LockPickDoorChance")) {
			getConfig().set("LockPickDoorChance", 50);
		}
		if (!getConfig().contains("LockPickIronDoorChance")) {
			getConfig().set("LockPickIronDoorChance", 50);
		}
		if (!getConfig().contains("LockPickFurnaceChance")) {
			getConfig().set("LockPickFurnaceChance", 50);
		}
		if (!getConfig().contains("LockPickTrapDoorChance")) {
			getConfig().set("LockPickTrapDoorChance", 50);
		}
		if (!getConfig().contains("LockPickSuccesText")) {
			// Bracketed tokens such as [thing], [damage], [items] and [player] are written as
			// plain literal text within the message strings.
			getConfig().set("LockPickSuccesText",
					"You've successfully lockPicked this [thing]");
		}
		if (!getConfig().contains("LockPickFailText")) {
			getConfig()
					.set("LockPickFailText",
							"Your fingers got trapped in the lock and your lockpick broke! You got damaged for [damage] points!");
		}
		if (!getConfig().contains("LockPickFailUseDamage")) {
			// Both lock-pick fail flags default to true.
			getConfig().set("LockPickFailUseDamage", true);
		}
		if (!getConfig().contains("LockPickFailBreakItem")) {
			getConfig().set("LockPickFailBreakItem", true);
		}
		if (!getConfig().contains("LockPickFailDamage")) {
			getConfig().set("LockPickFailDamage", 5);
		}
		if (!getConfig().contains("StealItem")) {
			getConfig().set("StealItem", 76);
		}
		if (!getConfig().contains("StealChance")) {
			getConfig().set("StealChance", 50);
		}
		if (!getConfig().contains("StealAmount")) {
			getConfig().set("StealAmount", 5);
		}
		if (!getConfig().contains("StealSuccesText")) {
			getConfig().set("StealSuccesText", "You've stolen some [items]");
		}
		if (!getConfig().contains("StealEmptyText")) {
			getConfig().set("StealEmptyText",
					"This player doesn't have any items in his inventory!");
		}
		if (!getConfig().contains("StealFailText")) {
			getConfig().set("StealFailText",
					"You failed to steal! You get [damage] damage!");
		}
		if (!getConfig().contains("StealFailDamage")) {
			getConfig().set("StealFailDamage", 5);
		}
		if (!getConfig().contains("StealAlertText")) {
			getConfig().set("StealAlertText",
					"[player] just tryed to pickpocket you");
		}
		if (!getConfig().contains("StealInventoryFull")) {
			getConfig().set("StealInventoryFull",
					"Your Inventory is full, you cannot carry anything else");
		}
		if (!getConfig().contains("VanishSmokeSize")) {
			getConfig().set("VanishSmokeSize", 1);
		}

		// A single save after all the set calls writes every added default in one go. Without it
		// the defaults would exist only in memory and would not appear in the saved config.
		saveConfig();
	}

	@Override
	public void onDisable() {
		// Disable
		log.info("Blothera Thief Disabled");
	}
}
