/*
 * Tests the regeneration plugin on a test server where Doctor holds the Who.Regenerate permission
 * instead of op: the regen commands and command list, a lethal hit absorbed by a 100-tick
 * regeneration, the cooldown taken from the config in minutes, and that players who opted out or
 * lack the permission die.
 */
package com.fentato.jogy34.whoregeneration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WhoRegenerationTest {
	@TempDir
	File folder;
	private CraftServer server;
	private Plugin plugin;
	private CraftPlayer player;

	@BeforeEach
	void start() {
		server = new CraftServer(folder);
		plugin = server.loadPlugin(new File("target/classes"));
		player = server.addPlayer("Doctor");
		// Without this permission, as Rose shows below, a player neither regenerates nor may use
		// regen.
		player.addAttachment(plugin, "Who.Regenerate", true);
	}

	@AfterEach
	void stop() {
		server.disablePlugins();
	}

	private String run(String line) {
		player.getMessages().clear();
		server.dispatchCommand(player, line);
		return String.join("\n", player.getMessages());
	}

	@Test
	void regenOnOffAndStatus() {
		assertTrue(run("regen status").contains("You will regenerate upon death"));
		assertTrue(run("regen off").contains("You will now stay dead upon death"));
		assertTrue(run("regen status").contains("You will stay dead upon death"));
		assertTrue(run("regen on").contains("You will now regenerate upon death"));
		assertTrue(run("regen").contains("You must declare on, off, or status"));
	}

	@Test
	void whoRegenerateListsTheCommands() {
		assertTrue(run("whoregenerate").contains(">>Regen Status - Displays if you have regeneration on or off"));
	}

	@Test
	void lethalDamageRegeneratesThePlayer() throws Exception {
		String config = new String(Files.readAllBytes(new File(folder, "plugins/WhoRegeneration/config.yml").toPath()));
		// The plugin writes its default config on enable, with a cooldown of 2.5.
		assertTrue(config.contains("Regeneration CoolDown: 2.5"));
		player.setHealth(4);
		// 6 damage on 4 health is lethal, so it is absorbed: health stays 4 and the player flies
		// with upward velocity 0.15.
		player.damage(6);
		assertEquals(4, player.getHealth());
		assertTrue(player.isFlying());
		assertEquals(new Vector(0, .15, 0), player.getVelocity());
		// Regeneration lasts exactly 100 ticks: still flying at 99, ended at 100 with full health
		// and zero velocity.
		server.tick(99);
		assertTrue(player.isFlying());
		server.tick(1);
		assertEquals(20, player.getHealth());
		assertFalse(player.isFlying());
		assertEquals(new Vector(0, 0, 0), player.getVelocity());
	}

	@Test
	void noDamageOrMovingWhileRegenerating() {
		player.damage(30);
		player.damage(3);
		assertEquals(20, player.getHealth());
		player.setVelocity(new Vector(1, 0, 0));
		PlayerMoveEvent move = new PlayerMoveEvent(player, player.getLocation().add(1, 0, 0));
		server.getPluginManager().callEvent(move);
		assertTrue(move.isCancelled());
	}

	@Test
	void cooldownFromConfigMinutes() {
		player.damage(30);
		server.tick(100);
		// At tick 100 the cooldown is still running, so this hit kills.
		player.damage(30);
		assertEquals(0, player.getHealth());
		player.setHealth(20);
		// The first hit came 100 + 2900 = 3000 ticks earlier, 150 seconds at 20 ticks a second,
		// the 2.5 minutes set in config, so this hit regenerates again.
		server.tick(2900);
		player.damage(30);
		assertEquals(20, player.getHealth());
	}

	@Test
	void optedOutOrUnpermittedPlayersStayDead() {
		run("regen off");
		player.damage(30);
		assertEquals(0, player.getHealth());
		CraftPlayer other = server.addPlayer("Rose");
		other.damage(30);
		assertEquals(0, other.getHealth());
		server.dispatchCommand(other, "regen status");
		// Rose lacks Who.Regenerate, so even regen status is refused.
		assertTrue(other.getMessages().get(other.getMessages().size() - 1).contains("You do not have permission"));
	}
}
