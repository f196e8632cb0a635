/*
 * Tests the special-arrow plugin. Sneaking and left-clicking air with a bow steps through the
 * arrow types the archer has permission for. Each shot of a special type spends one configured
 * item and applies its effect instead of damage. Each test builds a fresh in-memory server in a
 * temporary folder, loads the plugin from the compiled classes and gives a sneaking player a bow.
 * Selection and shooting are driven by firing PlayerInteractEvent and EntityShootBowEvent at the
 * plugin manager, and the chosen type is read back from the chat replies.
 */
package com.fentato.jogy34.blotheraarcher.general;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlotheraArcherTest {
	@TempDir
	File folder;
	private CraftServer server;
	private Plugin plugin;
	private CraftPlayer archer;
	private ItemStack bow = new ItemStack(Material.BOW);

	@BeforeEach
	void start() {
		server = new CraftServer(folder);
		plugin = server.loadPlugin(new File("target/classes"));
		archer = server.addPlayer("Robin");
		archer.setItemInHand(bow);
		// Selection needs both a bow in hand and sneaking, so each test starts with both set.
		archer.setSneaking(true);
	}

	@AfterEach
	void stop() {
		server.disablePlugins();
	}

	private List<String> select(int clicks) {
		archer.getMessages().clear();
		for (int i = 0; i < clicks; i++) {
			// A click in the air has no block or face, hence the two nulls.
			server.getPluginManager().callEvent(new PlayerInteractEvent(archer, Action.LEFT_CLICK_AIR, archer.getItemInHand(), null, null));
		}
		List<String> types = new ArrayList<String>();
		for (String message : archer.getMessages()) {
			// Each reply is cut down to the word between "using " and " Arrows", so "...using
			// Smoke Arrows" gives "Smoke".
			types.add(message.replaceAll(".*using (\\w+) Arrows", "$1"));
		}
		return types;
	}

	private Arrow shoot() {
		// shootArrow puts the arrow in the world first, so the event carries a real arrow entity
		// for the plugin to act on.
		Arrow arrow = archer.shootArrow();
		server.getPluginManager().callEvent(new EntityShootBowEvent(archer, arrow));
		return arrow;
	}

	private long arrowsInWorld() {
		// This counts every arrow entity, including the shot one, so extra scatter arrows show up
		// as a higher count.
		return archer.getWorld().getEntities().stream().filter(e -> e instanceof Arrow).count();
	}

	@Test
	void sneakLeftClickWithABowCyclesTheArrowTypes() {
		archer.setOp(true);
		// An op passes every permission, so all five types appear in turn and the sixth click
		// wraps back to Smoke.
		assertEquals(List.of("Smoke", "Poison", "Weakness", "Scatter", "Normal", "Smoke"), select(6));
	}

	@Test
	void theCycleSkipsTypesWithoutPermissionAndNeedsSneakingAndABow() {
		// With no arrow nodes, every click lands on Normal.
		assertEquals(List.of("Normal", "Normal"), select(2));
		archer.addAttachment(plugin, "BlotheraArcher.PoisonArrow", true);
		archer.addAttachment(plugin, "BlotheraArcher.ScatterArrow", true);
		// Types without permission are skipped: from Normal the cycle goes to Poison, Scatter,
		// Normal and round again.
		assertEquals(List.of("Poison", "Scatter", "Normal", "Poison"), select(4));
		archer.setSneaking(false);
		// Not sneaking, or holding something other than a bow, gives no reply, so nothing is
		// selected.
		assertTrue(select(1).isEmpty());
		archer.setSneaking(true);
		archer.setItemInHand(new ItemStack(Material.STICK));
		assertTrue(select(1).isEmpty());
	}

	@Test
	void aSpecialShotUsesUpOneOfItsItemOrTellsItIsMissing() throws Exception {
		String config = new String(Files.readAllBytes(new File(folder, "plugins/BlotheraArcher/config.yml").toPath()));
		assertTrue(config.contains("Smoke:\n    Item: 263"));
		archer.setOp(true);
		select(1);
		// One click from Normal reaches Smoke; two coal pay for two shots, and the third shot
		// reports the missing item.
		archer.getInventory().addItem(new ItemStack(Material.COAL, 2));
		shoot();
		assertEquals(1, archer.getInventory().getItem(archer.getInventory().first(Material.COAL)).getAmount());
		shoot();
		assertFalse(archer.getInventory().contains(Material.COAL));
		archer.getMessages().clear();
		shoot();
		assertEquals(List.of("\u00A7c[Blothera Archer] You do not have the item needed to use Smoke Arrows"), archer.getMessages());
	}

	@Test
	void specialArrowsGiveTheirEffectForTheConfiguredSecondsAndNoDamage() {
		archer.setOp(true);
		// The 3 seconds set here reappear as 60 ticks on the Slowness effect below.
		plugin.getConfig().set("ArrowTypes.Weakening.Duration", 3);
		archer.getInventory().addItem(new ItemStack(Material.COAL), new ItemStack(Material.ROTTEN_FLESH), new ItemStack(Material.FEATHER));
		// The zombie stands four blocks along z, and the five ticks after each shot give the arrow
		// time to land.
		LivingEntity zombie = (LivingEntity) archer.getWorld().spawnEntity(new Location(archer.getWorld(), 0.5, 64, 4.5), EntityType.ZOMBIE);
		// Each pass selects the next type, Smoke, then Poison, then Weakness, and shoots once.
		for (int i = 0; i < 3; i++) {
			select(1);
			shoot();
			server.tick(5);
		}
		// Special arrows leave the zombie at its full 20 health.
		assertEquals(20, zombie.getHealth());
		List<String> effects = new ArrayList<String>();
		for (PotionEffect effect : zombie.getActivePotionEffects()) {
			effects.add(effect.getType().getName() + " " + effect.getDuration() + " " + effect.getAmplifier());
		}
		// All three effects have amplifier 2; two last 1200 ticks, and Slowness lasts 60, which is
		// 3 seconds at 20 ticks a second.
		assertEquals(List.of(PotionEffectType.BLINDNESS.getName() + " 1200 2", PotionEffectType.CONFUSION.getName() + " 1200 2", PotionEffectType.SLOW.getName() + " 60 2"), effects);
		// Two clicks go from Weakness past Scatter to Normal, whose arrow does damage.
		select(2);
		shoot();
		server.tick(5);
		assertTrue(zombie.getHealth() < 20);
	}

	@Test
	void scatterNeedsThreeArrowsAndFiresTwoMore() {
		archer.setOp(true);
		// Four clicks from Normal reach Scatter.
		select(4);
		archer.getInventory().addItem(new ItemStack(Material.IRON_INGOT, 2), new ItemStack(Material.ARROW, 3));
		shoot();
		// One shot leaves three arrows in the world, the shot plus two extras, and takes two
		// arrows and one ingot from the inventory.
		assertEquals(3, arrowsInWorld());
		assertEquals(1, archer.getInventory().getItem(archer.getInventory().first(Material.ARROW)).getAmount());
		assertEquals(1, archer.getInventory().getItem(archer.getInventory().first(Material.IRON_INGOT)).getAmount());
		archer.getMessages().clear();
		// With one arrow left the extras cannot be paid for: only the shot arrow is added, the
		// ingot is kept and the archer is told why.
		shoot();
		assertEquals(4, arrowsInWorld());
		assertTrue(archer.getInventory().contains(Material.IRON_INGOT));
		assertEquals(List.of("\u00A7c[Blothera Archer] You do not have enough arrows to do that"), archer.getMessages());
	}
}
