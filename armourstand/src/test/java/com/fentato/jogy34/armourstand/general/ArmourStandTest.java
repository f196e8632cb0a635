/*
 * Exercises the armour stand plugin on an in-memory CraftBukkit server that each test builds fresh
 * in a temporary folder, with the plugin loaded from the compiled classes. Commands go through
 * dispatchCommand. Clicks and mob targeting are fired through the plugin manager's callEvent, so
 * only the plugin's listeners react to them. Stands are found by scanning the world for the entity
 * type the plugin adds at runtime, and their equipment is read through the NMS handle. A stand is
 * inspected only after twenty ticks, and the persistence tests disable the plugins and start a
 * second server on the same folder so the saved config is read back.
 */
package com.fentato.jogy34.armourstand.general;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.server.v1_7_R3.EntityPlayer;
import net.minecraft.server.v1_7_R3.EntityTypes;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.craftbukkit.v1_7_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_7_R3.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArmourStandTest {
	/**
	 * JUnit gives each test its own empty directory, so stands saved by one test never reach
	 * another; the persistence tests reuse it for both servers within one test.
	 */
	@TempDir
	File folder;
	private CraftServer server;
	private Plugin plugin;
	private CraftPlayer steve;

	@BeforeEach
	void start() {
		server = new CraftServer(folder);
		plugin = server.loadPlugin(new File("target/classes"));
		steve = server.addPlayer("Steve");
		// The owner starts with only the Basic node; Advanced is granted to other players where a
		// test needs it.
		steve.addAttachment(plugin, "ArmourStand.Basic", true);
	}

	@AfterEach
	void stop() {
		// Disabling the plugins is the step that saves the stands and takes them out of the world,
		// as the persistence tests show.
		server.disablePlugins();
	}

	private List<String> run(CraftPlayer player, String line) {
		// Clearing first leaves only this command's replies, so callers can index them from 0.
		player.getMessages().clear();
		server.dispatchCommand(player, line);
		return player.getMessages();
	}

	private List<CraftPlayer> stands() {
		List<CraftPlayer> stands = new ArrayList<CraftPlayer>();
		for (Entity e : server.getWorld("world").getEntities()) {
			// ARMOUR_STAND is not a constant of the stock enum; valueOf finds it only because the
			// plugin adds the type when it starts.
			if (e.getType() == EntityType.valueOf("ARMOUR_STAND")) {
				// Stands are player-based entities, so this cast lets tests reach their NMS
				// inventory through getHandle.
				stands.add((CraftPlayer) e);
			}
		}
		return stands;
	}

	/**
	 * A stand made by Steve where he stands, once its delayed equipment and turns are done.
	 */
	private CraftPlayer create() {
		run(steve, "as create");
		// Twenty ticks let the plugin's delayed equipment and turning steps finish before a test
		// reads the stand.
		server.tick(20);
		// Takes the last stand listed, which the tests treat as the one just made; with no stands
		// this throws.
		return stands().get(stands().size() - 1);
	}

	/**
	 * What the stand holds (0) or wears (1 the feet to 4 the head).
	 */
	private static Material slot(CraftPlayer stand, int slot) {
		EntityPlayer handle = stand.getHandle();
		// Slot 0 reads the first item slot and slots 1 to 4 read armor[0] to armor[3], so slot 4
		// reads armor[3], the head.
		return CraftItemStack.asBukkitCopy(slot == 0 ? handle.inventory.items[0] : handle.inventory.armor[slot - 1]).getType();
	}

	private void rightClick(CraftPlayer player, CraftPlayer stand, Material held) {
		player.setItemInHand(new ItemStack(held));
		// Firing the event straight at the plugin manager skips any vanilla interaction, so only
		// the plugin decides what the click does.
		server.getPluginManager().callEvent(new PlayerInteractEntityEvent(player, stand));
	}

	@Test
	void startRegistersTheEntityAndAStandHasTheAddedType() {
		// Building by name through NMS EntityTypes shows the custom class is registered under
		// "Armour Stand", and b maps the instance back to that name.
		net.minecraft.server.v1_7_R3.Entity built = EntityTypes.createEntityByName("Armour Stand", ((CraftWorld) steve.getWorld()).getHandle());
		assertEquals("ArmourStand", built.getClass().getSimpleName());
		assertEquals("Armour Stand", EntityTypes.b(built));
		EntityType type = create().getType();
		assertEquals(type, EntityType.valueOf("ARMOUR_STAND"));
		// The added constant must sit in values() at its own ordinal, so lookups by index find it.
		assertEquals(EntityType.values()[type.ordinal()], type);
		assertEquals("Armour Stand", type.getName());
		// The added type carries id -1 and is not independent.
		assertEquals(-1, type.getTypeId());
		assertFalse(type.isIndependent());
	}

	@Test
	void helpListsTheCommands() {
		List<String> help = run(steve, "as help");
		assertTrue(help.get(0).contains("_____Armour Stand Help_____"));
		assertTrue(help.get(4).contains(">>Remove"));
		// The bare command with no arguments only points the player to the help.
		assertTrue(run(steve, "ArmourStand").get(0).contains("Use /ArmourStand help"));
	}

	@Test
	void createPutsAStandAtThePlayerWithBasicOrAdvanced() {
		// Yaw 90 with pitch 30 lets the check below show that the stand keeps the yaw but gets
		// pitch 0.
		steve.teleport(new Location(steve.getWorld(), 3.5, 64, 7.5, 90, 30));
		assertTrue(run(steve, "as create").get(0).contains("An Armour Stand has been created at your position"));
		server.tick(20);
		CraftPlayer stand = stands().get(0);
		assertEquals(new Location(steve.getWorld(), 3.5, 64, 7.5, 90, 0), stand.getLocation());
		// Although stands are CraftPlayer objects, they must not be listed among online players.
		assertFalse(Arrays.asList(server.getOnlinePlayers()).contains(stand));
		CraftPlayer alex = server.addPlayer("Alex");
		// A player with neither node is refused; Advanced alone is enough to create, which is why
		// two stands exist afterwards.
		assertTrue(run(alex, "as create").get(0).contains("You do not have permission"));
		alex.addAttachment(plugin, "ArmourStand.Advanced", true);
		run(alex, "as create");
		assertEquals(2, stands().size());
		server.dispatchCommand(server.getConsoleSender(), "as create");
		// A non-player sender is refused, and the reply lands in the console's own message list.
		assertTrue(server.getConsoleSender().getMessages().get(0).contains("You must be a player"));
	}

	@Test
	void removeTakesTheFirstOwnStandWithinFiveBlocksOrAnyWithAdvanced() {
		CraftPlayer stand = create();
		CraftPlayer alex = server.addPlayer("Alex");
		alex.addAttachment(plugin, "ArmourStand.Basic", true);
		// The second player holds Basic but does not own the stand, so it is not viable for them.
		assertTrue(run(alex, "as remove").get(0).contains("Could not find a viable Armour Stand within 5 blocks"));
		// The stand was made at x 0.5, so x 6 is 5.5 blocks away and out of range, while x 5 is
		// 4.5 blocks away and in range.
		steve.teleport(new Location(steve.getWorld(), 6, 64, 0.5));
		assertTrue(run(steve, "as remove").get(0).contains("Could not find"));
		steve.teleport(new Location(steve.getWorld(), 5, 64, 0.5));
		assertTrue(run(steve, "as remove").get(0).contains("An Armour Stand has been removed"));
		assertTrue(stand.isDead());
		create();
		alex.addAttachment(plugin, "ArmourStand.Advanced", true);
		// With Advanced, ownership no longer matters, so the other player's remove takes the
		// owner's new stand.
		run(alex, "as remove");
		assertTrue(stands().isEmpty());
	}

	@Test
	void eachMaterialGoesToItsSlot() {
		CraftPlayer stand = create();
		// The row index equals the number passed to slot(): row 0 holds hand items and rows 1 to 4
		// go from feet to head.
		Material[][] slots = {
				{ Material.BREAD, Material.DIAMOND_SWORD },
				{ Material.LEATHER_BOOTS, Material.CHAINMAIL_BOOTS, Material.IRON_BOOTS, Material.GOLD_BOOTS, Material.DIAMOND_BOOTS },
				{ Material.LEATHER_LEGGINGS, Material.CHAINMAIL_LEGGINGS, Material.IRON_LEGGINGS, Material.GOLD_LEGGINGS, Material.DIAMOND_LEGGINGS },
				{ Material.LEATHER_CHESTPLATE, Material.CHAINMAIL_CHESTPLATE, Material.IRON_CHESTPLATE, Material.GOLD_CHESTPLATE, Material.DIAMOND_CHESTPLATE },
				{ Material.LEATHER_HELMET, Material.CHAINMAIL_HELMET, Material.IRON_HELMET, Material.GOLD_HELMET, Material.DIAMOND_HELMET, Material.PUMPKIN, Material.SKULL_ITEM } };
		for (int slot = 0; slot < slots.length; slot++) {
			for (Material material : slots[slot]) {
				// Each click replaces what the slot held, so the check compares against the
				// material just clicked.
				rightClick(steve, stand, material);
				assertEquals(material, slot(stand, slot));
			}
		}
		// A click with an empty hand strips all five slots back to AIR.
		rightClick(steve, stand, Material.AIR);
		for (int slot = 0; slot < slots.length; slot++) {
			assertEquals(Material.AIR, slot(stand, slot));
		}
	}

	@Test
	void aNonOwnerIsToldWhoseItIsUnlessAdvanced() {
		CraftPlayer stand = create();
		CraftPlayer alex = server.addPlayer("Alex");
		// Without Advanced, a non-owner's click leaves the head slot empty and only tells them
		// whose stand it is, in red.
		rightClick(alex, stand, Material.IRON_HELMET);
		assertEquals(Material.AIR, slot(stand, 4));
		assertTrue(alex.getMessages().contains("\u00A7c[ArmourStand] That is Steve's Armour Stand"));
		alex.addAttachment(plugin, "ArmourStand.Advanced", true);
		rightClick(alex, stand, Material.IRON_HELMET);
		assertEquals(Material.IRON_HELMET, slot(stand, 4));
	}

	@Test
	void mobsNeverTargetAStandAndItCannotBeTeleported() {
		CraftPlayer stand = create();
		Entity zombie = steve.getWorld().spawnEntity(steve.getLocation(), EntityType.ZOMBIE);
		// Three events cover a stand target, a player target and a null target; only the first is
		// to be cancelled.
		EntityTargetEvent atStand = new EntityTargetEvent(zombie, stand);
		EntityTargetEvent atSteve = new EntityTargetEvent(zombie, steve);
		EntityTargetEvent atNothing = new EntityTargetEvent(zombie, null);
		for (EntityTargetEvent event : Arrays.asList(atStand, atSteve, atNothing)) {
			server.getPluginManager().callEvent(event);
		}
		assertTrue(atStand.isCancelled());
		assertFalse(atSteve.isCancelled() || atNothing.isCancelled());
		// Both forms of teleport return false, and the stand stays at the x 0.5 where it was made.
		assertFalse(stand.teleport(new Location(steve.getWorld(), 50, 64, 50)));
		assertFalse(stand.teleport(steve));
		assertEquals(0.5, stand.getLocation().getX());
	}

	@Test
	void stopSavesEveryStandAndTheNextStartBringsThemBack() {
		steve.teleport(new Location(steve.getWorld(), 2.5, 64, 3.5, 45, 0));
		CraftPlayer stand = create();
		ItemStack helmet = new ItemStack(Material.GOLD_HELMET);
		ItemMeta meta = helmet.getItemMeta();
		meta.setDisplayName("Crown");
		helmet.setItemMeta(meta);
		steve.setItemInHand(helmet);
		// The event is fired directly here because rightClick would put a fresh, unnamed stack in
		// the hand.
		server.getPluginManager().callEvent(new PlayerInteractEntityEvent(steve, stand));
		rightClick(steve, stand, Material.BOW);
		server.disablePlugins();
		// Disabling removes the live stand from the world, so the stand checked below can only
		// come from the saved file.
		assertTrue(stand.isDead());

		// The new server starts with no players or attachments, so the owner and the Basic node
		// are set up again below.
		server = new CraftServer(folder);
		plugin = server.loadPlugin(new File("target/classes"));
		server.tick(20);
		CraftPlayer back = stands().get(0);
		assertEquals(new Location(server.getWorld("world"), 2.5, 64, 3.5, 45, 0), back.getLocation());
		// The whole stack is compared, so the display name must survive saving, not just the
		// material.
		assertEquals(helmet, CraftItemStack.asBukkitCopy(back.getHandle().inventory.armor[3]));
		assertEquals(Material.BOW, slot(back, 0));
		steve = server.addPlayer("Steve");
		steve.addAttachment(plugin, "ArmourStand.Basic", true);
		steve.teleport(back.getLocation());
		// Removal still succeeds for the new player of the same name because the owner was saved
		// with the stand.
		assertTrue(run(steve, "as remove").get(0).contains("has been removed"));
	}

	@Test
	void standsAreSavedUnderTheirIndexAndStaleSectionsGo() {
		// Stands at x 0, 10 and 20 sit 10 blocks apart, so a remove within 5 blocks reaches
		// exactly one of them.
		for (int x = 0; x < 30; x += 10) {
			steve.teleport(new Location(steve.getWorld(), x, 64, 0));
			create();
		}
		server.disablePlugins();
		File file = new File(folder, "plugins/ArmourStand/config.yml");
		// Each stand is saved under its index, and the IDs list names those sections.
		assertEquals(Arrays.asList("0", "1", "2"), YamlConfiguration.loadConfiguration(file).getStringList("IDs"));

		server = new CraftServer(folder);
		plugin = server.loadPlugin(new File("target/classes"));
		steve = server.addPlayer("Steve");
		steve.addAttachment(plugin, "ArmourStand.Basic", true);
		steve.teleport(new Location(steve.getWorld(), 10, 64, 0));
		run(steve, "as remove");
		server.disablePlugins();
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		// Survivors are renumbered: the stand from x 20 is now section 1, and the stale section 2
		// is deleted rather than left behind.
		assertEquals(Arrays.asList("0", "1"), config.getStringList("IDs"));
		assertEquals(0, config.getDouble("0.X"));
		assertEquals(20, config.getDouble("1.X"));
		assertEquals("Steve", config.getString("1.Owner"));
		assertNull(config.get("2"));
	}
}
