/*
 * Drives the thief plugin by firing block-click and entity-click events as the sneaking player
 * Garrett against the player Guard. It then checks messages, visibility, health, cancellation and
 * inventory contents. Chance settings are forced in the config: in these tests a chance of 1
 * always succeeds and Integer.MAX_VALUE always fails. server.tick advances time for the vanish
 * duration and cooldown.
 */
package com.fentato.jogy34.blotherathief.general;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.event.Event.Result;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlotheraThiefTest {
	/**
	 * Each test gets a new folder, so the plugin writes a fresh default config.yml under
	 * plugins/BlotheraThief.
	 */
	@TempDir
	File folder;
	private CraftServer server;
	private Plugin plugin;
	private CraftPlayer thief;
	private CraftPlayer victim;

	@BeforeEach
	void start() {
		server = new CraftServer(folder);
		plugin = server.loadPlugin(new File("target/classes"));
		thief = server.addPlayer("Garrett");
		victim = server.addPlayer("Guard");
		// Every test below runs with the thief sneaking.
		thief.setSneaking(true);
	}

	@AfterEach
	void stop() {
		server.disablePlugins();
	}

	/**
	 * Returns null on an empty log, so a missing reply fails the assertEquals instead of throwing
	 * an index error.
	 */
	private String last(CraftPlayer player) {
		return player.getMessages().isEmpty() ? null : player.getMessages().get(player.getMessages().size() - 1);
	}

	/**
	 * Clears the thief's log, then fires the click with whatever he holds. A block face is given
	 * only when a block is clicked; an air click passes null for both. The event is returned so
	 * callers can check cancellation and useInteractedBlock.
	 */
	private PlayerInteractEvent click(Action action, Block block) {
		thief.getMessages().clear();
		PlayerInteractEvent event = new PlayerInteractEvent(thief, action, thief.getItemInHand(), block, block == null ? null : BlockFace.UP);
		server.getPluginManager().callEvent(event);
		return event;
	}

	/**
	 * Fires the thief right-clicking the victim, the entity interaction that triggers a theft.
	 */
	private void pickpocket() {
		thief.getMessages().clear();
		server.getPluginManager().callEvent(new PlayerInteractEntityEvent(thief, victim));
	}

	/**
	 * Adds up the amounts of every stack of the material and skips empty slots. For example,
	 * stacks of 5 and 12 cobblestone give 17.
	 */
	private int count(CraftPlayer player, Material material) {
		int found = 0;
		for (ItemStack item : player.getInventory().getContents()) {
			found += item != null && item.getType() == material ? item.getAmount() : 0;
		}
		return found;
	}

	/**
	 * The z coordinate is the material's id, so each block type has its own spot at x 3, y 64.
	 * Asking for the same type again reuses that block.
	 */
	private Block block(Material type) {
		Block block = thief.getWorld().getBlockAt(3, 64, type.getId());
		block.setType(type);
		return block;
	}

	/**
	 * Grants the pickpocket permission, puts a redstone torch in the thief's hand and makes every
	 * theft attempt succeed.
	 */
	private void readyToSteal() {
		thief.addAttachment(plugin, "BlotheraThief.PickPocket", true);
		thief.setItemInHand(new ItemStack(Material.REDSTONE_TORCH_ON));
		plugin.getConfig().set("StealChance", 1);
	}

	@Test
	void vanishHidesFromEveryoneThenShowsAgainThenCoolsDown() throws Exception {
		String config = new String(Files.readAllBytes(new File(folder, "plugins/BlotheraThief/config.yml").toPath()));
		assertTrue(config.contains("VanishItem: 347") && config.contains("StealAmount: 5"));
		thief.addAttachment(plugin, "BlotheraThief.Vanish", true);
		thief.setItemInHand(new ItemStack(Material.WATCH));
		click(Action.RIGHT_CLICK_AIR, null);
		assertEquals("\u00A76[Blothera Thief] You've vanished!", last(thief));
		assertFalse(victim.canSee(thief));
		// Vanish lasts exactly 150 ticks: the thief is still hidden after 149 and visible after
		// one more, with the "out of vanish" message. The recharge message comes after a further
		// 300 ticks.
		server.tick(149);
		assertFalse(victim.canSee(thief));
		server.tick(1);
		assertTrue(victim.canSee(thief));
		assertEquals("\u00A77[Blothera Thief] You are out of vanish!", last(thief));
		server.tick(300);
		assertEquals("\u00A76[Blothera Thief] Your Vanish has been recharged", last(thief));
	}

	@Test
	void vanishAnswersPermissionThenAlreadyVanishedThenCooldown() {
		// Without permission the click only gets the refusal, and the thief stays visible.
		thief.setItemInHand(new ItemStack(Material.WATCH));
		click(Action.RIGHT_CLICK_AIR, null);
		assertEquals("\u00A7c[Blothera Thief] You don have permission to do that", last(thief));
		assertTrue(victim.canSee(thief));
		// The wildcard permission covers vanish. A second click while hidden is answered with
		// "already vanished", and click's clearing leaves that as the only line.
		thief.addAttachment(plugin, "BlotheraThief.*", true);
		click(Action.RIGHT_CLICK_AIR, null);
		click(Action.RIGHT_CLICK_AIR, null);
		assertEquals(List.of("\u00A7c[Blothera Thief] You're already vanished!"), thief.getMessages());
		// Once visible again, the vanish item is refused during the 300-tick cooldown, then works
		// on the next click.
		server.tick(150);
		click(Action.RIGHT_CLICK_AIR, null);
		assertEquals(List.of("\u00A7c[Blothera Thief] Your vanish is on cooldown"), thief.getMessages());
		assertTrue(victim.canSee(thief));
		server.tick(300);
		click(Action.RIGHT_CLICK_AIR, null);
		assertFalse(victim.canSee(thief));
	}

	@Test
	void lockPickingOpensChestsDoorsFurnacesAndTrapDoors() {
		thief.addAttachment(plugin, "BlotheraThief.LockPick", true);
		thief.setItemInHand(new ItemStack(Material.IRON_INGOT));
		// The three arrays run in parallel: config key part, the name used in the success message,
		// and the block type.
		String[] keys = { "Chest", "Door", "IronDoor", "Furnace", "TrapDoor" };
		String[] things = { "Chest", "Wooden Door", "Iron Door", "Furnace", "Trap Door" };
		Material[] types = { Material.CHEST, Material.WOODEN_DOOR, Material.IRON_DOOR_BLOCK, Material.FURNACE, Material.TRAP_DOOR };
		for (int i = 0; i < keys.length; i++) {
			plugin.getConfig().set("LockPick" + keys[i] + "Chance", 1);
			PlayerInteractEvent event = click(Action.RIGHT_CLICK_BLOCK, block(types[i]));
			assertEquals("\u00A76[Blothera Thief] You've successfully lockPicked this " + things[i], last(thief));
			// A successful pick leaves the event uncancelled and explicitly allows use of the
			// block.
			assertFalse(event.isCancelled());
			assertEquals(Result.ALLOW, event.useInteractedBlock());
		}
	}

	@Test
	void aFailedLockPickKeepsItShutHurtsAndBreaksThePick() {
		thief.addAttachment(plugin, "BlotheraThief.LockPick", true);
		thief.setItemInHand(new ItemStack(Material.IRON_INGOT, 2));
		// This chance makes the pick fail, which cancels the event.
		plugin.getConfig().set("LockPickFurnaceChance", Integer.MAX_VALUE);
		assertTrue(click(Action.RIGHT_CLICK_BLOCK, block(Material.FURNACE)).isCancelled());
		assertEquals("\u00A76[Blothera Thief] Your fingers got trapped in the lock and your lockpick broke! You got damaged for 5 points!", last(thief));
		// The failure deals 5 damage, taking 20 health to 15, and uses up one of the two ingots. A
		// second failure uses the last one, leaving the hand empty.
		assertEquals(15, thief.getHealth());
		assertEquals(1, thief.getItemInHand().getAmount());
		click(Action.RIGHT_CLICK_BLOCK, block(Material.FURNACE));
		assertEquals(Material.AIR, thief.getItemInHand().getType());
	}

	@Test
	void creativePlayersAndPlayersWithoutPermissionAreNotStopped() {
		thief.setItemInHand(new ItemStack(Material.IRON_INGOT));
		plugin.getConfig().set("LockPickChestChance", Integer.MAX_VALUE);
		// Without permission the thief is told so, but the event is not cancelled, even though
		// this chance would make a pick fail.
		assertFalse(click(Action.RIGHT_CLICK_BLOCK, block(Material.CHEST)).isCancelled());
		assertEquals("\u00A7c[Blothera Thief] You don have permission to do that", last(thief));
		thief.addAttachment(plugin, "BlotheraThief.*", true);
		// A creative player with every permission is not stopped at the chest either.
		thief.setGameMode(GameMode.CREATIVE);
		assertFalse(click(Action.RIGHT_CLICK_BLOCK, block(Material.CHEST)).isCancelled());
		readyToSteal();
		victim.getInventory().addItem(new ItemStack(Material.DIRT, 4));
		// In creative mode a theft set to succeed gives no message and no damage, and moves none
		// of the 4 dirt.
		pickpocket();
		assertTrue(thief.getMessages().isEmpty());
		assertEquals(20, thief.getHealth());
		assertEquals(4, count(victim, Material.DIRT));
	}

	@Test
	void pickpocketingMovesUpToStealAmountOfAStackToTheThief() {
		readyToSteal();
		// With StealAmount at its default 5, a stack of 12 loses 5 and leaves 7.
		victim.getInventory().setItem(5, new ItemStack(Material.COBBLESTONE, 12));
		pickpocket();
		assertEquals("\u00A76[Blothera Thief] You've stolen some 5 COBBLESTONE", last(thief));
		assertEquals(5, count(thief, Material.COBBLESTONE));
		assertEquals(7, count(victim, Material.COBBLESTONE));
		// Both stacks are 5 or more, so whichever one is picked loses exactly 5, and the victim is
		// always left with 17 - 5 = 12.
		for (int i = 0; i < 20; i++) {
			victim.getInventory().setItem(0, new ItemStack(Material.COBBLESTONE, 5));
			victim.getInventory().setItem(5, new ItemStack(Material.COBBLESTONE, 12));
			pickpocket();
			assertEquals(12, count(victim, Material.COBBLESTONE));
		}
	}

	@Test
	void stealAmountFromConfigCapsTheTheft() {
		readyToSteal();
		// The config is changed after loading and takes effect on the next theft: 12 becomes 10. A
		// single item is less than the cap of 2, so all of it goes: the thief holds 2 + 1 = 3 and
		// the victim 0.
		plugin.getConfig().set("StealAmount", 2);
		victim.getInventory().setItem(5, new ItemStack(Material.COBBLESTONE, 12));
		pickpocket();
		assertEquals(10, count(victim, Material.COBBLESTONE));
		victim.getInventory().setItem(5, new ItemStack(Material.COBBLESTONE, 1));
		pickpocket();
		assertEquals(3, count(thief, Material.COBBLESTONE));
		assertEquals(0, count(victim, Material.COBBLESTONE));
	}

	@Test
	void onlyAnUndamagedStackIsStolen() {
		readyToSteal();
		// The sword has damage 30. The first theft takes all 4 dirt, as 4 is under the cap of 5.
		// The second finds only the damaged sword, gets the empty-inventory message and leaves the
		// sword in place.
		victim.getInventory().addItem(new ItemStack(Material.IRON_SWORD, 1, (short) 30), new ItemStack(Material.DIRT, 4));
		pickpocket();
		pickpocket();
		assertEquals("\u00A74[Blothera Thief] This player doesn't have any items in his inventory!", last(thief));
		assertEquals(4, count(thief, Material.DIRT));
		assertEquals(1, count(victim, Material.IRON_SWORD));
	}

	@Test
	void aFailedTheftHurtsTheThiefAndAlertsAVictimWithTheAlertPermission() {
		readyToSteal();
		plugin.getConfig().set("StealChance", Integer.MAX_VALUE);
		victim.getInventory().addItem(new ItemStack(Material.DIRT, 4));
		victim.getMessages().clear();
		pickpocket();
		// A failed theft deals 5 damage and says nothing to a victim without the alert permission.
		assertEquals("\u00A76[Blothera Thief] You failed to steal! You get 5 damage!", last(thief));
		assertEquals(15, thief.getHealth());
		assertTrue(victim.getMessages().isEmpty());
		victim.addAttachment(plugin, "BlotheraThief.PickPocketAlert", true);
		pickpocket();
		// With the alert permission the victim is told of the attempt, and the failed theft still
		// takes nothing.
		assertEquals(List.of("\u00A7c[Blothera Thief] Garrett just tryed to pickpocket you"), victim.getMessages());
		assertEquals(4, count(victim, Material.DIRT));
	}

	@Test
	void aFullInventoryAndAProtectedVictimAreAnswered() {
		readyToSteal();
		victim.getInventory().addItem(new ItemStack(Material.DIRT, 4));
		// Slot 0 holds the torch, so filling slots 1 to 35 leaves the 36-slot main inventory with
		// no free space.
		for (int slot = 1; slot < 36; slot++) {
			thief.getInventory().setItem(slot, new ItemStack(Material.STONE));
		}
		pickpocket();
		assertEquals("\u00A7c[Blothera Thief] Your Inventory is full, you cannot carry anything else", last(thief));
		thief.getInventory().setItem(1, null);
		// Slot 1 is freed so fullness no longer blocks the theft. The victim's protection
		// permission then refuses it and alerts the victim.
		victim.addAttachment(plugin, "BlotheraThief.PreventPickPocket", true);
		pickpocket();
		assertEquals("\u00A7c[Blothera Thief] Guard prevented you from doing that", last(thief));
		assertEquals("\u00A7c[Blothera Thief] Garrett just tryed to pickpocket you", last(victim));
		assertEquals(4, count(victim, Material.DIRT));
	}
}
