/*
 * Tests the Wheeping Angels plugin on a test server: start loads it from the compiled classes,
 * sets Speed 1 on its running config and adds the op player Amy, then each test drives it with
 * commands, ticks and block break events and checks the block ids left in the world. Settings are
 * changed on the live config after load, so each test alters only what it sets itself.
 */
package com.fentato.jogy34.wheepingangels.general;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import net.minecraft.server.v1_7_R3.EntityZombie;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.craftbukkit.v1_7_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WheepingAngelsTest {
	@TempDir
	File folder;
	private CraftServer server;
	private CraftWorld world;
	private Plugin plugin;
	private CraftPlayer player;

	@BeforeEach
	void start() {
		server = new CraftServer(folder);
		world = (CraftWorld) server.getWorld("world");
		plugin = server.loadPlugin(new File("target/classes"));
		// Speed is set after loading, so the plugin must read it from config when angels move.
		plugin.getConfig().set("Speed", 1);
		player = server.addPlayer("Amy");
		player.setOp(true);
	}

	@AfterEach
	void stop() {
		server.disablePlugins();
	}

	private int type(int x, int y, int z) {
		return world.getBlockAt(x, y, z).getTypeId();
	}

	private boolean breakDenied(int x, int y, int z) {
		BlockBreakEvent event = new BlockBreakEvent(world.getBlockAt(x, y, z), player);
		server.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	// Builds an angel where the player stands, at (0.5, 64, 0.5), then steps 10 blocks along +z.
	private void newAngel() {
		// The command has no prefix; the angel is built where Amy stands, and she then moves 10
		// blocks away.
		server.dispatchCommand(player, "NewAngel");
		player.teleport(new Location(world, 0.5, 64, 10.5));
	}

	@Test
	void newAngelBuildsAStatueWhereAnOpStands() {
		player.teleport(new Location(world, 5.5, 64, 5.5));
		server.dispatchCommand(player, "NewAngel");
		// The body is at y 65 and the head at y 66; a non-op gets no angel at all.
		assertTrue(Arrays.asList(98, 112).contains(type(5, 65, 5)));
		assertEquals(91, type(5, 66, 5));
		player.setOp(false);
		player.teleport(new Location(world, 8.5, 64, 8.5));
		server.dispatchCommand(player, "newangel");
		assertEquals(0, type(8, 64, 8));
	}

	@Test
	void angelsMoveEverySixTicksOnlyWhileNoOneHasALineOfSight() {
		newAngel();
		server.tick(6);
		// Amy at z 10.5 faces +z, away from the angel, yet it counts as seen: here only a line of
		// sight matters.
		assertEquals(86, type(0, 66, 0));
		// Stone at (0, 65, 8) between them cuts the line, so the angel moves at the next update,
		// tick 12.
		world.getBlockAt(0, 65, 8).setType(Material.STONE);
		server.tick(5);
		assertEquals(86, type(0, 66, 0));
		server.tick(1);
		assertEquals(0, type(0, 64, 0));
		assertEquals(91, type(0, 66, 1));
	}

	@Test
	void aFloatingAngelClimbsOnlyIntoTheSpaceItChecked() {
		// The step is set before the angel is built, so that no wing of its random facing takes
		// the step's place.
		world.getBlockAt(0, 65, 1).setType(Material.STONE);
		world.getBlockAt(0, 70, 1).setType(Material.GLASS);
		newAngel();
		server.tick(6);
		world.getBlockAt(0, 63, 0).setType(Material.AIR);
		world.getBlockAt(0, 62, 0).setType(Material.AIR);
		// The stone cuts the line of sight so the now-floating angel may move.
		world.getBlockAt(0, 65, 8).setType(Material.STONE);
		server.tick(6);
		// The head at y 68 shows the angel climbed onto the step at y 65; the glass at y 70 stays.
		assertEquals(91, type(0, 68, 1));
		assertEquals(Material.GLASS, world.getBlockAt(0, 70, 1).getType());
	}

	@Test
	void aPlayerEnteringAnAngelOverAVoidLandsAboveIt() {
		plugin.getConfig().set("TP-Distance.Max", 1);
		plugin.getConfig().set("TP-Distance.Min", 5);
		for (int x = -6; x <= -5; x++) {
			for (int z = -6; z <= -5; z++) {
				for (int y = 0; y < 64; y++) {
					world.getBlockAt(x, y, z).setType(Material.AIR);
				}
			}
		}
		newAngel();
		// Rory joins at (0.5, 64, 0.5), inside the angel, and must land at y 3 with x below -4,
		// within ten seconds.
		CraftPlayer rory = server.addPlayer("Rory");
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> server.tick(6));
		assertEquals(3, rory.getLocation().getY());
		assertTrue(rory.getLocation().getX() < -4);
	}

	@Test
	void angelBodyBlocksCannotBeBroken() {
		newAngel();
		// All three body cells at the origin, y 64 to 66, are protected.
		for (int y = 64; y <= 66; y++) {
			assertTrue(breakDenied(0, y, 0));
		}
	}

	@Test
	void onlyTheBodyIsProtectedNotTheWings() {
		newAngel();
		int wings = 0;
		for (int x = -2; x <= 2; x++) {
			for (int z = -2; z <= 2; z++) {
				for (int y = 65; y <= 66; y++) {
					// Blocks of id 85 or 113 near the statue are its wings; at least four must
					// exist and none is protected.
					if (type(x, y, z) == 85 || type(x, y, z) == 113) {
						wings++;
						assertFalse(breakDenied(x, y, z));
					}
				}
			}
		}
		assertTrue(wings >= 4);
		assertFalse(breakDenied(0, 63, 0));
	}

	@Test
	void aNaturalZombieCanBecomeAnAngel() {
		// With chance 1 the natural spawn is cancelled and an angel built at its block, while the
		// custom spawn goes through.
		plugin.getConfig().set("Spawn-Chance", 1);
		EntityZombie zombie = new EntityZombie(world.getHandle());
		zombie.setPosition(5.5, 64, 5.5);
		assertFalse(world.getHandle().addEntity(zombie, SpawnReason.NATURAL));
		assertTrue(Arrays.asList(98, 112).contains(type(5, 64, 5)));
		assertTrue(world.getHandle().addEntity(new EntityZombie(world.getHandle()), SpawnReason.CUSTOM));
	}
}
