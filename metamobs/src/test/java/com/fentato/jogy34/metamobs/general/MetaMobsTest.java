/*
 * Spawns the test mobs through the mm command as an op player, then reads the world's raw entity
 * list to check what was spawned, where, and how the parts act over later ticks. Entities are
 * found by simple class name, and the helpers skip those flagged dead, so every count covers live
 * entities only. Positions are checked as offsets from a base location within 1e-6. Tests that
 * follow movement, shared damage or delayed death advance the server with tick and check the
 * results after.
 */
package com.fentato.jogy34.metamobs.general;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.fentato.jogy34.metamobs.mobs.follower.FollowerCow;

import net.minecraft.server.v1_7_R3.Entity;
import net.minecraft.server.v1_7_R3.EntityArrow;
import net.minecraft.server.v1_7_R3.EntityFallingBlock;
import net.minecraft.server.v1_7_R3.EntityInsentient;
import net.minecraft.server.v1_7_R3.EntityTypes;
import net.minecraft.server.v1_7_R3.WorldServer;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.craftbukkit.v1_7_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_7_R3.inventory.CraftItemStack;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MetaMobsTest {
	@TempDir
	File folder;
	private CraftServer server;
	private Plugin plugin;
	private CraftPlayer steve;
	private WorldServer world;

	@BeforeEach
	void start() {
		server = new CraftServer(folder);
		plugin = server.loadPlugin(new File("target/classes"));
		steve = server.addPlayer("Steve");
		steve.setOp(true);
		// The handle exposes entityList, which every lookup helper scans.
		world = ((CraftWorld) steve.getWorld()).getHandle();
	}

	@AfterEach
	void stop() {
		server.disablePlugins();
	}

	private List<String> run(String line) {
		steve.getMessages().clear();
		server.dispatchCommand(steve, line);
		return steve.getMessages();
	}

	/**
	 * The live entities in the world whose class has the simple name.
	 */
	private List<Entity> all(String className) {
		List<Entity> found = new ArrayList<Entity>();
		for (Entity e : world.entityList) {
			// Dead-flagged entities can still sit in the list until the world drops them, so they
			// are skipped.
			if (!e.dead && e.getClass().getSimpleName().equals(className)) {
				found.add(e);
			}
		}
		return found;
	}

	private Entity one(String className) {
		List<Entity> found = all(className);
		// Fails with the class name as the message when there is not exactly one.
		assertEquals(1, found.size(), className);
		return found.get(0);
	}

	/**
	 * The live entity of the class at the offset from the location.
	 */
	private Entity at(String className, Location from, double x, double y, double z) {
		for (Entity e : all(className)) {
			// Each axis must match base plus offset, e.g. base x 0.5 with offset -0.8 needs locX
			// -0.3.
			if (Math.abs(e.locX - from.getX() - x) < 1e-6 && Math.abs(e.locY - from.getY() - y) < 1e-6 && Math.abs(e.locZ - from.getZ() - z) < 1e-6) {
				return e;
			}
		}
		throw new AssertionError("no " + className + " at " + x + ", " + y + ", " + z);
	}

	private static double health(Entity e) {
		// Fails with a cast error if the entity isn't living.
		return ((LivingEntity) e.getBukkitEntity()).getHealth();
	}

	@Test
	void startWritesTheDefaultAndRegistersTheFollowersTheirTypeAndTheListener() {
		// Startup writes a config with AllowTestMobs set to true.
		assertTrue(YamlConfiguration.loadConfiguration(new File(folder, "plugins/MetaMobs/config.yml")).getBoolean("AllowTestMobs"));
		// The names Creeper_F and Arrow_F must map to the follower classes in the entity type
		// registry.
		assertEquals("FollowerCreeper", EntityTypes.createEntityByName("Creeper_F", world).getClass().getSimpleName());
		assertEquals("FollowerArrow", EntityTypes.createEntityByName("Arrow_F", world).getClass().getSimpleName());
		run("mm B");
		Entity cow = one("EntityCow");
		EntityType type = EntityType.valueOf("FOLLOWER_ENTITY");
		assertEquals(type, all("FollowerBat").get(0).getBukkitEntity().getType());
		// Lookup by name and the values array must agree on the type's position.
		assertEquals(EntityType.values()[type.ordinal()], type);
		assertEquals("Follower Entity", type.getName());
		((LivingEntity) cow.getBukkitEntity()).damage(4, steve);
		// 4 damage leaves the main cow at 20, so the registered listener acts on damage to it.
		assertEquals(20, health(cow));
	}

	@Test
	void mmListsTheTestMobs() {
		String list = ChatColor.GOLD + "[Meta Mobs] G - Giant, D - Dalek, M - Minecart Tower, B - Blaze Tower, C - Massive Creeper";
		assertEquals(List.of(list), run("mm"));
		assertEquals(List.of(list), run("MetaMobs"));
	}

	@Test
	void gSpawnsAGiantAtTheOp() {
		// Moving away from the spawn point shows the giant spawns at the player, not at a fixed
		// spot.
		steve.teleport(new Location(steve.getWorld(), 4.5, 64, -3.5));
		run("mm g");
		Entity giant = one("EntityGiantZombie");
		assertEquals(EntityType.GIANT, giant.getBukkitEntity().getType());
		assertEquals(steve.getLocation(), giant.getBukkitEntity().getLocation());
	}

	@Test
	void dSpawnsADalekOfSilverfishAndGoldAroundAnArmedSkeleton() {
		run("mm D");
		EntityInsentient skeleton = (EntityInsentient) one("SkeletonDalek");
		assertEquals(steve.getLocation(), skeleton.getBukkitEntity().getLocation());
		// Equipment index 0 is the held item and index 4 the helmet.
		ItemStack bow = CraftItemStack.asBukkitCopy(skeleton.getEquipment()[0]);
		assertEquals(Material.BOW, bow.getType());
		assertEquals(3, bow.getEnchantmentLevel(Enchantment.ARROW_DAMAGE));
		assertEquals(15, bow.getEnchantmentLevel(Enchantment.ARROW_KNOCKBACK));
		assertEquals(Material.GOLD_HELMET, CraftItemStack.asBukkitCopy(skeleton.getEquipment()[4]).getType());
		assertEquals(90, all("FollowerSilverfish").size());
		List<Entity> gold = all("FollowerItem");
		assertEquals(70, gold.size());
		assertEquals(Material.GOLD_BLOCK, ((org.bukkit.entity.Item) gold.get(0).getBukkitEntity()).getItemStack().getType());
		assertEquals(48, all("FollowerBat").size());
	}

	@Test
	void mSpawnsAMinecartTower() {
		run("mm M");
		assertEquals(steve.getLocation(), one("EntityMinecartRideable").getBukkitEntity().getLocation());
		List<Entity> water = all("FollowerEntityBaseBlock");
		assertEquals(12, water.size());
		// The last of the 12 water blocks carries data 4.
		assertEquals(Material.WATER.getId(), ((EntityFallingBlock) water.get(11)).block.id);
		assertEquals(4, ((EntityFallingBlock) water.get(11)).data);
		assertEquals(9, all("FollowerCreeper").size());
		assertEquals(9, all("FollowerArrow").size());
	}

	@Test
	void cSpawnsAMassiveCreeperWithAHealthBar() {
		run("mm C");
		Entity creeper = one("EntityCreeper");
		assertEquals(steve.getLocation(), creeper.getBukkitEntity().getLocation());
		assertEquals(973, all("FollowerCreeper").size());
		assertEquals(10, all("FollowerCow").size());
		EntityInsentient bar = (EntityInsentient) one("FollowerWither");
		assertEquals(ChatColor.GREEN + "MASSIVE CREEPER", bar.getCustomName());
		assertEquals(10, health(bar));
		assertEquals(10, bar.getMaxHealth());
		// The bar stands at the block corner two east, three up and two south of the player's
		// block, not at the player's exact location.
		assertEquals(steve.getLocation().getBlock().getRelative(2, 3, 2).getLocation(), bar.getBukkitEntity().getLocation());
	}

	@Test
	void bSpawnsABlazeTower() {
		run("mm B");
		assertEquals(steve.getLocation(), one("EntityCow").getBukkitEntity().getLocation());
		assertEquals(8, all("FollowerBlaze").size());
		assertEquals(36, all("FollowerEntityBaseBlock").size());
		assertEquals(36, all("FollowerItem").size());
	}

	@Test
	void aNonOpTheConsoleAndDisallowedTestMobsAreAnswered() {
		steve.setOp(false);
		assertEquals(ChatColor.RED + "[Meta Mobs] You must be OP to use the test mobs", run("mm G").get(0));
		server.dispatchCommand(server.getConsoleSender(), "mm G");
		assertEquals(ChatColor.RED + "[Meta Mobs] You must be a player to do this", server.getConsoleSender().getMessages().get(0));
		// Only the in-memory config changes, and the next command already obeys it.
		plugin.getConfig().set("AllowTestMobs", false);
		steve.setOp(true);
		assertEquals(ChatColor.RED + "[Meta Mobs] Test mobs are not allowed on this server", run("mm G").get(0));
		assertTrue(all("EntityGiantZombie").isEmpty());
	}

	@Test
	void partsKeepTheirOffsetTurnedWithTheYawRidingInvisibleBatsAndDieWithTheMain() {
		run("mm B");
		Entity cow = one("EntityCow");
		Location was = steve.getLocation();
		// Offsets before any turn: a corner block at (-0.8, 0, -0.8) and a blaze straight up at
		// 6.4.
		Entity corner = at("FollowerEntityBaseBlock", was, -0.8, 0, -0.8);
		Entity top = at("FollowerBlaze", was, 0, 6.4, 0);
		Entity topCorner = at("FollowerEntityBaseBlock", was, -0.8, 6.4, -0.8);
		// The part rides an invisible bat, while the part itself stays visible.
		assertTrue(corner.vehicle.isInvisible());
		assertEquals("FollowerBat", corner.vehicle.getClass().getSimpleName());
		assertFalse(corner.isInvisible());
		Location to = new Location(steve.getWorld(), 10.5, 64, 20.5, 90, 0);
		cow.getBukkitEntity().teleport(to);
		server.tick(1);
		// Turning to yaw 90 maps offset (x, z) to (-z, x), so (-0.8, -0.8) becomes (0.8, -0.8);
		// heights and on-axis parts stay put.
		assertEquals(corner, at("FollowerEntityBaseBlock", to, 0.8, 0, -0.8));
		assertEquals(top, at("FollowerBlaze", to, 0, 6.4, 0));
		assertEquals(topCorner, at("FollowerEntityBaseBlock", to, 0.8, 6.4, -0.8));
		assertEquals(90, topCorner.yaw);
		// A part built directly while the main already faces 90 keeps its placed offset of (1, 0,
		// 0) after a tick.
		Entity placed = new FollowerCow(world, to.clone().add(1, 0, 0), cow);
		server.tick(1);
		assertEquals(placed, at("FollowerCow", to, 1, 0, 0));
		cow.die();
		server.tick(2);
		// Two ticks after the main dies, its parts are gone and one entity is left in the list.
		assertEquals(1, world.entityList.size());
	}

	@Test
	void damageToAnyPartOrTheBarGoesToTheSharedLifeWhichTheBarShows() {
		run("mm C");
		Entity bar = one("FollowerWither");
		Entity part = all("FollowerCow").get(0);
		((LivingEntity) part.getBukkitEntity()).damage(3, steve);
		// The part keeps its own 20 health; the 3 damage comes off the shared life, 10 to 7.
		assertEquals(20, health(part));
		assertEquals(7, health(bar));
		((LivingEntity) bar.getBukkitEntity()).damage(2, steve);
		assertEquals(5, health(bar));
		((LivingEntity) all("FollowerBat").get(0).getBukkitEntity()).damage(1);
		assertEquals(4, health(bar));
	}

	@Test
	void atNoLifeTheMobDiesOnce15TicksLaterAndItsPartsWithIt() {
		run("mm C");
		Entity creeper = one("EntityCreeper");
		Entity bar = one("FollowerWither");
		((LivingEntity) bar.getBukkitEntity()).damage(12, steve);
		// 12 damage against 10 life leaves the bar at 0.1 instead of killing it.
		assertEquals(0.1, health(bar), 1e-6);
		server.tick(10);
		((LivingEntity) bar.getBukkitEntity()).damage(5, steve);
		// Damage taken after the life ran out does not restart the wait: death comes 10 + 5 = 15
		// ticks after the first fatal hit.
		server.tick(4);
		assertTrue(creeper.isAlive());
		server.tick(1);
		assertFalse(creeper.isAlive());
		server.tick(2);
		assertTrue(all("FollowerCreeper").isEmpty());
		assertFalse(bar.isAlive());
	}

	@Test
	void theMainEntitysOwnArrowsDoNoHarmOthersHurtAndAreRemoved() {
		run("mm C");
		Entity bar = one("FollowerWither");
		Arrow own = ((LivingEntity) one("EntityCreeper").getBukkitEntity()).launchProjectile(Arrow.class);
		server.tick(2);
		assertTrue(own.isDead());
		// The main's own arrow is removed within two ticks and the shared life stays at 10.
		assertEquals(10, health(bar));
		Arrow shot = steve.launchProjectile(Arrow.class);
		server.tick(1);
		assertTrue(shot.isDead());
		// The player's arrow takes 4 off the shared life and is removed within one tick.
		assertEquals(6, health(bar));
	}

	@Test
	void theDaleksSkeletonShootsAtItsTargetEvery19TicksAndNeverBurns() {
		run("mm D");
		EntityInsentient skeleton = (EntityInsentient) one("SkeletonDalek");
		CraftPlayer alex = server.addPlayer("Alex");
		alex.teleport(new Location(alex.getWorld(), 0.5, 64, 20.5));
		server.tick(30);
		// With no goal target the skeleton fires nothing in 30 ticks.
		assertTrue(all("EntityArrow").isEmpty());
		skeleton.setGoalTarget(alex.getHandle());
		List<Entity> arrows = new ArrayList<Entity>();
		List<Integer> shots = new ArrayList<Integer>();
		for (int tick = 1; tick <= 38; tick++) {
			server.tick(1);
			for (Entity arrow : all("EntityArrow")) {
				// Only arrows first seen this tick and shot by the skeleton are recorded, with the
				// tick they appeared.
				if (!arrows.contains(arrow) && ((EntityArrow) arrow).shooter == skeleton) {
					arrows.add(arrow);
					shots.add(tick);
					// The target stands to the south, along +z, so the arrow's z speed outweighs
					// its x speed.
					assertTrue(arrow.motZ > Math.abs(arrow.motX));
					assertTrue(((EntityArrow) arrow).e() < 15);
				}
			}
		}
		assertEquals(List.of(19, 38), shots);
		skeleton.fireTicks = 100;
		server.tick(1);
		// Fire ticks are cleared within a single tick.
		assertEquals(0, skeleton.fireTicks);
	}

	@Test
	void blueprintRowsAreCopiedIntoAFullGridAroundTheMainCell() {
		run("mm M");
		Location was = steve.getLocation();
		assertTrue(all("FollowerCow").isEmpty());
		// A block two up rides a bat half a block below it.
		assertEquals(at("FollowerBat", was, 0, 1.5, 0), at("FollowerEntityBaseBlock", was, 0, 2, 0).vehicle);
		assertEquals(at("FollowerBat", was, -1, 4.5, 1), at("FollowerEntityBaseBlock", was, -1, 5, 1).vehicle);
		// A block straight above another block rides that block, not a bat.
		assertEquals(at("FollowerEntityBaseBlock", was, 0, 4, 0), at("FollowerEntityBaseBlock", was, 0, 5, 0).vehicle);
	}
}
