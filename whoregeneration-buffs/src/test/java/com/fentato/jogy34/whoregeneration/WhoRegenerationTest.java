/*
 * Tests the regeneration plugin with buffs on a test server with the op player Doctor. The regen
 * commands report and change the player's setting; a lethal hit is absorbed and starts a
 * regeneration in which the player flies, takes no damage and cannot walk. After 100 ticks it ends
 * with full health, flight off and the Buffs effects applied, and a lethal hit inside the
 * cooldown, or after regen off, kills.
 */
package com.fentato.jogy34.whoregeneration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffectType;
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
		player.setOp(true);
	}

	@AfterEach
	void stop() {
		server.disablePlugins();
	}

	/**
	 * Clearing first leaves only this command's replies, joined by newlines.
	 */
	private String run(String line) {
		player.getMessages().clear();
		server.dispatchCommand(player, line);
		return String.join("\n", player.getMessages());
	}

	@Test
	void commandsTurnRegenerationOffAndOnAndListThemselves() {
		assertTrue(run("regen off").contains("You will now stay dead upon death"));
		assertTrue(run("regen status").contains("You will stay dead upon death"));
		assertTrue(run("regen on").contains("You will now regenerate upon death"));
		assertTrue(run("regen sideways").contains("You must declare on, off, or status"));
		assertTrue(run("whoregenerate").contains("====Who Regenerate Commands===="));
		server.dispatchCommand(server.getConsoleSender(), "regen on");
		// The console is refused with a player-only message.
		assertTrue(server.getConsoleSender().getMessages().get(0).contains("You must be a player"));
	}

	@Test
	void regenerationEndsWithFullHealthAndTheConfiguredBuffs() {
		// The default Buffs are effect:200:1 entries, and both effects end up active for 200
		// ticks.
		assertEquals(Arrays.asList("Regeneration:200:1", "Increase_Damage:200:1"), plugin.getConfig().getStringList("Buffs"));
		assertTrue(plugin.getConfig().getBoolean("Explosion.Use"));
		player.setHealth(2);
		// A hit of 5 on 2 health would kill, so it is absorbed: health stays 2 and the player
		// flies.
		player.damage(5);
		assertEquals(2, player.getHealth());
		assertTrue(player.isFlying());
		server.tick(100);
		assertEquals(20, player.getHealth());
		assertFalse(player.getAllowFlight());
		// Both buffs last 200 ticks, so whichever effect the set yields first has that duration.
		assertEquals(200, player.getActivePotionEffects().iterator().next().getDuration());
		assertTrue(player.hasPotionEffect(PotionEffectType.REGENERATION));
		assertTrue(player.hasPotionEffect(PotionEffectType.INCREASE_DAMAGE));
	}

	@Test
	void noDamageOrMovingWhileRegenerating() {
		player.damage(25);
		// A second lethal hit during regeneration does no damage either.
		player.damage(25);
		assertEquals(20, player.getHealth());
		// Rising by 0.15 is allowed, while a step of 1 along z with velocity set is cancelled.
		PlayerMoveEvent rising = new PlayerMoveEvent(player, player.getLocation().add(0, .15, 0));
		server.getPluginManager().callEvent(rising);
		assertFalse(rising.isCancelled());
		player.setVelocity(new Vector(0, 0, 1));
		PlayerMoveEvent walking = new PlayerMoveEvent(player, player.getLocation().add(0, 0, 1));
		server.getPluginManager().callEvent(walking);
		assertTrue(walking.isCancelled());
	}

	@Test
	void cooldownAndOptOutLetTheHitKill() {
		player.damage(25);
		// Regeneration ends at tick 100 but the cooldown is still running, so the next lethal hit
		// kills.
		server.tick(100);
		player.damage(25);
		assertEquals(0, player.getHealth());
		CraftPlayer other = server.addPlayer("Amy");
		other.setOp(true);
		server.dispatchCommand(other, "regen off");
		other.damage(25);
		assertEquals(0, other.getHealth());
	}
}
