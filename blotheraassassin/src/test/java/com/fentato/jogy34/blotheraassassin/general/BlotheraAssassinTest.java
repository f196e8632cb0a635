/*
 * Checks the sneak-attack plugin: damage from a sneaking attacker is doubled, and the attacker is
 * told the size of the hit. Each test builds a fresh in-memory server in a temporary folder with
 * two players, the attacker already sneaking. Damage is dealt through LivingEntity.damage with the
 * attacker or its arrow as the source, and health starts at 20, so a doubled hit removes twice the
 * given amount.
 */
package com.fentato.jogy34.blotheraassassin.general;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlotheraAssassinTest {
	@TempDir
	File folder;
	private CraftServer server;
	private Plugin plugin;
	private CraftPlayer assassin;
	private CraftPlayer victim;

	@BeforeEach
	void start() {
		server = new CraftServer(folder);
		plugin = server.loadPlugin(new File("target/classes"));
		assassin = server.addPlayer("Ezio");
		victim = server.addPlayer("Guard");
		assassin.setSneaking(true);
		assassin.getMessages().clear();
	}

	@AfterEach
	void stop() {
		server.disablePlugins();
	}

	@Test
	void sneakingMeleeHitDoesDoubleDamage() {
		assassin.addAttachment(plugin, "BlotheraAssassin.SneakAttack", true);
		victim.damage(3, assassin);
		// 3 doubled is 6, taking 20 to 14; the message gives the unscaled 3.
		assertEquals(14, victim.getHealth());
		assertTrue(assassin.getMessages().contains("\u00A76[Blothera Assassin] You hit Guard for a x2 hit of 3 Hearts"));
		LivingEntity zombie = (LivingEntity) assassin.getWorld().spawnEntity(assassin.getLocation(), EntityType.ZOMBIE);
		zombie.damage(1, assassin);
		assertEquals(18, zombie.getHealth());
		// A mob victim is named by its type, 1 doubled takes it from 20 to 18, and a single point
		// is worded in the singular.
		assertTrue(assassin.getMessages().contains("\u00A76[Blothera Assassin] You hit a Zombie for a x2 hit of 1 Heart"));
	}

	@Test
	void sneakingArcherDoesDoubleDamageWithoutPermission() {
		victim.damage(2, assassin.shootArrow());
		// An arrow from a sneaking shooter is doubled even without the permission: 2 becomes 4,
		// leaving 16.
		assertEquals(16, victim.getHealth());
	}

	@Test
	void meleeNeedsPermissionAndSneaking() {
		victim.damage(2, assassin);
		// Without the permission, a sneaking melee hit does its plain 2.
		assertEquals(18, victim.getHealth());
		assassin.addAttachment(plugin, "BlotheraAssassin.SneakAttack", true);
		assassin.setSneaking(false);
		victim.damage(2, assassin);
		// With the permission but not sneaking, the hit is plain again (18 to 16) and no message
		// is sent.
		assertEquals(16, victim.getHealth());
		assertTrue(assassin.getMessages().isEmpty());
	}

	@Test
	void stopPermissionSparesTheVictimUnlessTheAttackerHasTheWildcard() {
		assassin.addAttachment(plugin, "BlotheraAssassin.SneakAttack", true);
		victim.addAttachment(plugin, "BlotherAssassin.SneakAttack.Stop", true);
		victim.damage(2, assassin);
		victim.damage(2, assassin.shootArrow());
		// Both hits stay plain, 2 plus 2 taking 20 to 16, so the victim's node blocks melee and
		// arrow doubling alike.
		assertEquals(16, victim.getHealth());
		assassin.addAttachment(plugin, "BlotheraAssassin.*", true);
		victim.damage(2, assassin);
		// The attacker's wildcard overrides the victim's node: 2 doubled takes 16 to 12.
		assertEquals(12, victim.getHealth());
	}
}
