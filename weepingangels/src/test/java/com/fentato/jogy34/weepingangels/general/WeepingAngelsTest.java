/*
 * Exercises the Weeping Angels plugin on a test server rooted in a temporary folder, driving it
 * with commands, ticks and fired events and reading back block ids, player state, messages and the
 * saved config. start makes the server and world, and load writes the config, loads the plugin and
 * adds Amy, so load must run before anything that uses plugin or player. Angels are stored as
 * colon-separated strings and arenas as backslash-separated key=value strings. The tests expect
 * the plugin's state on disk only after the plugins are disabled, which saved does before it reads
 * the file.
 */
package com.fentato.jogy34.weepingangels.general;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.minecraft.server.v1_7_R3.EntityZombie;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.craftbukkit.v1_7_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WeepingAngelsTest {
	/**
	 * A complete arena a1 in its stored form: each entry is key=value ending in a double backslash
	 * (four in the literal), locations are world:x:y:z with two decimals, and each location in a
	 * spawn list ends in ';;'. The sign tests expect joiners at LobbySpawn and leavers at
	 * QuitSpawn, and helperWritesAndReadsLocationStrings expects this exact string back after a
	 * load and save.
	 */
	private static final String ARENA = "ID=a1\\\\ArenaCorner1=world:10.00:60.00:10.00\\\\ArenaCorner2=world:30.00:70.00:30.00\\\\"
			+ "LobbyCorner1=world:-30.00:60.00:-30.00\\\\LobbyCorner2=world:-20.00:70.00:-20.00\\\\HumanSpawns=world:15.50:64.00:15.50;;\\\\"
			+ "AngelSpawns=world:25.50:64.00:25.50;;\\\\LobbySpawn=world:-25.50:64.00:-25.50\\\\QuitSpawn=world:0.50:64.00:5.50\\\\";
	/**
	 * The server and the plugin's config.yml live in a fresh folder per test, so saved angels and
	 * arenas never carry over between tests.
	 */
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
	}

	@AfterEach
	void stop() {
		// Disabling runs the plugin's shutdown, which writes angels to config and removes their
		// blocks, as angelsAreSavedOnStopAndBuiltAgainOnStart checks.
		server.disablePlugins();
	}

	// Starts the plugin on a config where angels step one block, always pick a target, never blind
	// anyone and every natural zombie may become one; a player joins at (0.5, 64, 0.5).
	private void load(String... lines) throws IOException {
		File config = new File(folder, "plugins/WeepingAngels/config.yml");
		config.getParentFile().mkdirs();
		// The lines passed in follow the fixed settings, one per line, so each must be a whole
		// top-level YAML entry; a nested one such as TP-Distance carries its own newline and
		// indent.
		Files.write(config.toPath(), ("Speed: 1\nAttack Chance: 1\nSpawn-Chance: 1\nBlind:\n  Chance: 0\n" + String.join("\n", lines)).getBytes());
		// The plugin is loaded only after the file is written so that it starts from this config;
		// start does not load it.
		plugin = server.loadPlugin(new File("target/classes"));
		player = server.addPlayer("Amy");
		// Clearing the messages Amy got on joining lets tests index replies from 0.
		player.getMessages().clear();
	}

	private List<String> saved(String key) {
		// Disabling first puts the plugin's angels and arenas on disk; the plugin is off
		// afterwards, so this must be the last step of a test.
		server.disablePlugins();
		return YamlConfiguration.loadConfiguration(new File(folder, "plugins/WeepingAngels/config.yml")).getStringList(key);
	}

	private String last(CraftPlayer p) {
		// Throws IndexOutOfBoundsException if the player has no messages.
		return p.getMessages().get(p.getMessages().size() - 1);
	}

	private int type(int x, int y, int z) {
		return world.getBlockAt(x, y, z).getTypeId();
	}

	private void stand(CraftPlayer p, double x, double z, float yaw) {
		// Feet are always at y 64 with pitch 0, so only yaw sets the look: in Bukkit yaw 0 faces
		// +z, 90 faces -x, 180 faces -z and -90 faces +x.
		p.teleport(new Location(world, x, 64, z, yaw, 0));
	}

	private boolean fire(Event event) {
		server.getPluginManager().callEvent(event);
		// Every event passed here is Cancellable; any other would fail the cast with
		// ClassCastException.
		return ((Cancellable) event).isCancelled();
	}

	private boolean breakDenied(CraftPlayer p, int x, int y, int z) {
		return fire(new BlockBreakEvent(world.getBlockAt(x, y, z), p));
	}

	private void click(CraftPlayer p, Block block) {
		// The cancel result is dropped and the face is always NORTH; callers check the effect on
		// the player instead.
		fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, p.getItemInHand(), block, BlockFace.NORTH));
	}

	// A player writes a sign; the server gives the sign the lines the listeners leave.
	private Block sign(CraftPlayer writer, int x, String... lines) {
		// Every sign sits at y 64, z 3, so a test placing several must give each its own x.
		Block block = world.getBlockAt(x, 64, 3);
		block.setType(Material.SIGN_POST);
		SignChangeEvent event = new SignChangeEvent(block, writer, lines);
		fire(event);
		Sign state = (Sign) block.getState();
		// The lines are copied back from the event because listeners may rewrite them, such as
		// coloring Join, and update must run for later getState calls to see them.
		for (int i = 0; i < 4; i++) {
			state.setLine(i, event.getLines()[i]);
		}
		state.update();
		return block;
	}

	/**
	 * Messages are not cleared between the two commands, so index 6 is counted after the help
	 * lines.
	 */
	@Test
	void helpAndThePointerToIt() throws IOException {
		load();
		server.dispatchCommand(player, "wa help");
		assertTrue(player.getMessages().get(4).contains(">>KillAngels [radius] - kills all Weeping Angels within [radius]"));
		server.dispatchCommand(player, "WeepingAngels");
		assertTrue(player.getMessages().get(6).contains("Use /WA help for help"));
	}

	@Test
	void newAngelStandsOnTheLookedAtBlockWithThreeAirAbove() throws IOException {
		load();
		player.setOp(true);
		// Pitch 45 looks down; from an eye about 1.62 above y 64 the look meets the ground top
		// near z 2.1, so the looked-at block is (0, 63, 2) and the angel needs (0, 64..66, 2)
		// free, of which the glass fills the third.
		player.teleport(new Location(world, 0.5, 64, 0.5, 0, 45));
		world.getBlockAt(0, 66, 2).setType(Material.GLASS);
		server.dispatchCommand(player, "wa NewAngel");
		assertTrue(player.getMessages().get(0).contains("You must have 3 blocks open above the block"));
		world.getBlockAt(0, 66, 2).setType(Material.AIR);
		server.dispatchCommand(player, "wa NewAngel");
		// The body block may be either id 98 or 112; the head at y 66 has id 91.
		assertTrue(Arrays.asList(98, 112).contains(type(0, 64, 2)));
		assertEquals(91, type(0, 66, 2));
	}

	@Test
	void killAngelsCountsThoseWithinTheRadius() throws IOException {
		// From Amy at (0.5, 64, 0.5): the world angel at z 5 is about 4.5 away and is killed, the
		// one at z 40 is about 39.5 away and the 'other' one is in another world, so both keep
		// body id 112.
		load("Angels: ['other:0:64:5:false:false:0:3', 'world:0:64:5:false:false:0:3', 'world:0:64:40:false:false:0:3']");
		player.setOp(true);
		server.dispatchCommand(player, "wa KillAngels 10");
		assertTrue(player.getMessages().get(0).endsWith("1 Weeping Angel killed"));
		assertEquals(0, type(0, 64, 5));
		assertEquals(112, server.getWorld("other").getBlockAt(0, 64, 5).getTypeId());
		assertEquals(112, type(0, 64, 40));
		server.dispatchCommand(player, "wa KillAngels");
		assertTrue(player.getMessages().get(1).contains("You must specify the radius"));
	}

	@Test
	void arenaAnswersComingSoon() throws IOException {
		load();
		server.dispatchCommand(player, "wa Arena");
		assertTrue(player.getMessages().get(0).contains("Arena Mini-Game Comming \"Soon\""));
	}

	@Test
	void angelsMoveEverySixTicksTowardTheirTargetOnlyWhileUnseen() throws IOException {
		load("Angels: ['world:0:64:0:false:false:0:3']");
		// At z 10.5 facing -z Amy looks straight at the angel, so the update at tick 6 leaves it
		// in place with head id 86.
		stand(player, 0.5, 10.5, 180);
		server.tick(6);
		assertEquals(86, type(0, 66, 0));
		// Facing +z puts the angel behind Amy; nothing moves at tick 11, and at tick 12 it steps
		// one block (Speed 1) toward her.
		stand(player, 0.5, 10.5, 0);
		server.tick(5);
		assertEquals(112, type(0, 64, 0));
		server.tick(1);
		assertEquals(0, type(0, 64, 0));
		assertEquals(91, type(0, 66, 1));
	}

	@Test
	void aFloatingAngelClimbsOnlyIntoTheSpaceItChecked() throws IOException {
		load("Angels: ['world:0:64:0:false:false:0:3']");
		stand(player, 0.5, 10.5, 180);
		server.tick(6);
		// After the first update the ground under the angel is dug out so it floats, a stone step
		// is put in its path at y 65 and glass at y 70 above that.
		world.getBlockAt(0, 63, 0).setType(Material.AIR);
		world.getBlockAt(0, 62, 0).setType(Material.AIR);
		world.getBlockAt(0, 65, 1).setType(Material.STONE);
		world.getBlockAt(0, 70, 1).setType(Material.GLASS);
		stand(player, 0.5, 10.5, 0);
		server.tick(6);
		// The body lands at y 66, on top of the step, while the glass above the space the angel
		// needed is left as it was.
		assertEquals(112, type(0, 66, 1));
		assertEquals(Material.GLASS, world.getBlockAt(0, 70, 1).getType());
	}

	@Test
	void angelsPickANonCreativeTargetWithin20() throws IOException {
		load("Angels: ['world:0:64:0:false:false:0:3']");
		// Amy faces -x from x 5.5 and the creative player faces -z from z 6.5; both look at the
		// angel.
		stand(player, 5.5, 0.5, 90);
		CraftPlayer creative = server.addPlayer("River");
		creative.setGameMode(GameMode.CREATIVE);
		stand(creative, 0.5, 6.5, 180);
		server.tick(6);
		// Once only the creative player still looks at it, the angel steps to x 1 toward Amy, so a
		// creative player's look does not hold it in place.
		stand(player, 5.5, 0.5, -90);
		server.tick(6);
		assertEquals(112, type(1, 64, 0));
	}

	@Test
	void floatingAngelsFall() throws IOException {
		load("Angels: ['world:0:67:0:false:false:0:3']");
		// Although watched, the angel has dropped from y 67 to the ground at y 64 by tick 6.
		stand(player, 0.5, 10.5, 180);
		server.tick(6);
		assertEquals(0, type(0, 67, 0));
		assertEquals(112, type(0, 64, 0));
	}

	@Test
	void aPlayerReachingAnAngelIsSentFarAwayAndHurt() throws IOException {
		load("Angels: ['world:0:64:0:false:false:0:3']");
		// Amy still stands at (0.5, 64, 0.5), in the angel's cell, while Rory watches it; the
		// update still sends Amy at least 10000 away in x and z and leaves her at health 5.
		stand(server.addPlayer("Rory"), 0.5, 10.5, 180);
		server.tick(6);
		assertTrue(Math.abs(player.getLocation().getX()) >= 10000 && Math.abs(player.getLocation().getZ()) >= 10000);
		assertEquals(5, player.getHealth());
	}

	@Test
	void aPlayerReachingAnAngelOverAVoidLandsAboveIt() throws IOException {
		// The 2×2 column at x and z -6 to -5 is emptied from y 0 to 63, leaving no ground;
		// assertTimeoutPreemptively fails the test, rather than hanging it, if the search for a
		// landing spot does not end.
		load("Angels: ['world:0:64:0:false:false:0:3']", "TP-Distance:\n  Max: 1\n  Min: 5");
		for (int x = -6; x <= -5; x++) {
			for (int z = -6; z <= -5; z++) {
				for (int y = 0; y < 64; y++) {
					world.getBlockAt(x, y, z).setType(Material.AIR);
				}
			}
		}
		stand(server.addPlayer("Rory"), 0.5, 10.5, 180);
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> server.tick(6));
		assertEquals(2, player.getLocation().getY());
		assertTrue(player.getLocation().getX() <= -5);
	}

	@Test
	void angelsAreSavedOnStopAndBuiltAgainOnStart() throws IOException {
		// The stored angel is built on load, body id 98 at the origin and id 85 at (2, 66, 1); its
		// string is written back unchanged and the blocks are gone once the plugin stops.
		load("Angels: ['world:0:64:0:true:true:2:3']");
		assertEquals(98, type(0, 64, 0));
		assertEquals(85, type(2, 66, 1));
		assertEquals(Arrays.asList("world:0:64:0:true:true:2:3"), saved("Angels"));
		assertEquals(0, type(0, 64, 0));
		assertEquals(0, type(2, 66, 1));
	}

	@Test
	void aNaturalZombieInAListedWorldBecomesAnAngelSavedAtItsBlock() throws IOException {
		// With Spawn-Chance 1 from load, the natural spawn is cancelled and an angel is built at
		// the zombie's floored block, (5, 64, 5).
		load();
		EntityZombie zombie = new EntityZombie(world.getHandle());
		zombie.setPosition(5.7, 64, 5.2);
		assertFalse(world.getHandle().addEntity(zombie, SpawnReason.NATURAL));
		assertTrue(Arrays.asList(98, 112).contains(type(5, 64, 5)));
		// A CUSTOM spawn goes through unchanged.
		assertTrue(world.getHandle().addEntity(new EntityZombie(world.getHandle()), SpawnReason.CUSTOM));
		// Worlds is read when each zombie spawns, so listing only nether lets the next natural
		// zombie in this world spawn.
		plugin.getConfig().set("Worlds", Arrays.asList("nether"));
		assertTrue(world.getHandle().addEntity(new EntityZombie(world.getHandle()), SpawnReason.NATURAL));
		List<String> angels = saved("Angels");
		assertEquals(1, angels.size());
		// Only the first zombie became an angel; its string holds the floored coordinates, random
		// middle fields and 3 as the last field.
		assertTrue(angels.get(0).matches("world:5:64:5:(true|false):(true|false):[0-3]:3"));
	}

	@Test
	void angelBlocksCannotBeBroken() throws IOException {
		load("Angels: ['world:0:64:0:false:false:0:3']");
		// A block of the angel at y 66 is protected; an ordinary ground block at (0, 63, 3) is
		// not.
		assertTrue(breakDenied(player, 0, 66, 0));
		assertFalse(breakDenied(player, 0, 63, 3));
	}

	@Test
	void wingsAreTheAngelsForEachFacingOnlyWhereItPlacedThem() throws IOException {
		// The glass is placed before the angels are built, so the facing-0 angel cannot put a wing
		// at (-1, 65, -1) and that cell must stay unprotected.
		world.getBlockAt(-1, 65, -1).setType(Material.GLASS);
		load("Angels: ['world:0:64:0:true:false:0:3', 'world:10:64:0:true:false:1:3', 'world:20:64:0:true:false:2:3', 'world:30:64:0:true:false:3:3']");
		// behind gives, for facings 0 to 3, the x and z step from a statue to its wing row; each
		// wings pair is a sideways offset and a height above y 64.
		int[][] behind = { { 0, -1 }, { 1, 0 }, { 0, 1 }, { -1, 0 } };
		int[][] wings = { { 0, 1 }, { -1, 1 }, { 1, 1 }, { -1, 2 }, { 1, 2 }, { -2, 2 }, { 2, 2 } };
		for (int dir = 0; dir < 4; dir++) {
			int bx = behind[dir][0], bz = behind[dir][1];
			for (int[] w : wings) {
				// For facing 1, the angel at x 10: bx 1, bz 0, so the wing with offset -2 and
				// height 2 is at x 11, z 2, y 66.
				int x = 10 * dir + bx - bz * w[0], z = bz - bx * w[0];
				assertEquals(dir != 0 || x != -1 || w[1] != 1, breakDenied(player, x, 64 + w[1], z), "facing " + dir + " wing " + x + "," + z);
			}
			// The cell in front of the statue at y 65, on the side away from the wings, stays
			// breakable.
			assertFalse(breakDenied(player, 10 * dir - bx, 65, -bz));
		}
	}

	@Test
	void anEyeOfEnderClickedOnAnAngelHurtsItAndSendsItAway() throws IOException {
		load("Angels: ['world:0:64:0:false:false:0:3']");
		player.setItemInHand(new ItemStack(Material.EYE_OF_ENDER, 2));
		// The click lands on the angel's middle block at y 65.
		PlayerInteractEvent click = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, player.getItemInHand(), world.getBlockAt(0, 65, 0), BlockFace.SOUTH);
		assertTrue(fire(click));
		assertEquals(1, player.getItemInHand().getAmount());
		assertEquals(0, type(0, 64, 0));
		String angel = saved("Angels").get(0);
		// The angel is saved away from the origin, with its last field down from 3 to 2.
		assertTrue(angel.endsWith(":false:false:0:2") && !angel.startsWith("world:0:64:0:"));
	}

	@Test
	void signsJoinAndExitTheLobbyAndThreePlayersStartTheCountdown() throws IOException {
		load("Arenas: ['" + ARENA + "']");
		CraftPlayer rory = server.addPlayer("Rory"), river = server.addPlayer("River");
		// Rory lacks WeepingAngels.ArenaModify, so the Join line is left as plain text.
		Block plain = sign(rory, 2, "WeepingAngels", "Join", "a1", "");
		assertEquals("Join", ((Sign) plain.getState()).getLines()[1]);
		player.addAttachment(plugin, "WeepingAngels.ArenaModify", true);
		// The first two lines and the arena id match regardless of case.
		Block join = sign(player, 3, "weepingangels", "join", "A1", "");
		Block exit = sign(player, 4, "WeepingAngels", "Exit", "a1", "");
		assertEquals(ChatColor.DARK_GREEN + "Join", ((Sign) join.getState()).getLines()[1]);
		player.getInventory().addItem(new ItemStack(Material.STONE));
		// With a stone in the inventory the join is refused.
		click(player, join);
		assertTrue(last(player).contains("Your inventory must be empty to join"));
		player.getInventory().clear();
		for (CraftPlayer p : Arrays.asList(player, rory, river)) {
			click(p, join);
			assertEquals(new Location(world, -25.5, 64, -25.5), p.getLocation());
		}
		// Three players in the lobby start the 60-second countdown, announced within three ticks.
		server.tick(3);
		assertTrue(river.getMessages().contains(ChatColor.DARK_GREEN + "[Weeping Angels] Game will start in 60 seconds"));
		// The exit sign sends River to a1's QuitSpawn.
		click(river, exit);
		assertEquals(new Location(world, 0.5, 64, 5.5), river.getLocation());
		assertTrue(last(river).contains("You are no longer in arena a1"));
	}

	// The countdown runs on the clock; it is cut short here.
	private void endCountdown() throws Exception {
		// Arena is loaded through the plugin's own class loader, so getFromId returns the instance
		// the running plugin holds.
		Object arena = plugin.getClass().getClassLoader().loadClass("com.fentato.jogy34.weepingangels.minigame.Arena").getMethod("getFromId", String.class).invoke(null, "a1");
		Field left = arena.getClass().getDeclaredField("timeLeftToStart");
		left.setAccessible(true);
		// Zeroing the private long timeLeftToStart ends the countdown, and the three ticks let the
		// plugin start the game.
		left.setLong(arena, 0);
		server.tick(3);
	}

	// Three players join a1 by its sign and the game is started.
	private List<CraftPlayer> startGame() throws Exception {
		// The permission makes the sign a join sign, and three joiners are needed to start the
		// countdown.
		player.addAttachment(plugin, "WeepingAngels.ArenaModify", true);
		Block join = sign(player, 3, "WeepingAngels", "Join", "a1", "");
		List<CraftPlayer> players = Arrays.asList(player, server.addPlayer("Rory"), server.addPlayer("River"));
		for (CraftPlayer p : players) {
			click(p, join);
		}
		server.tick(3);
		endCountdown();
		return players;
	}

	@Test
	void insideTheArenaNoOneBreaksOrPlacesAndAngelsNeitherPickUpNorDrop() throws Exception {
		// An arena with only its ID comes first; it is not complete.
		load("Arenas: ['ID=a0\\\\', '" + ARENA + "']");
		// Before the game a block inside a1's corners (x and z 10 to 30, y 60 to 70) is protected
		// even though the incomplete a0 comes first, while one outside is not.
		assertTrue(breakDenied(player, 20, 64, 20));
		assertFalse(breakDenied(player, 0, 63, 3));
		List<CraftPlayer> players = startGame();
		int angels = 0;
		for (CraftPlayer p : players) {
			// The single angel player is told apart by an iron chestplate.
			boolean angel = p.getInventory().getChestplate() != null && p.getInventory().getChestplate().getType() == Material.IRON_CHESTPLATE;
			angels += angel ? 1 : 0;
			// In a game every player is denied breaking, even outside the arena, and placing; only
			// the angel is denied dropping and picking up.
			assertTrue(breakDenied(p, 0, 63, 3));
			assertTrue(fire(new BlockPlaceEvent(world.getBlockAt(0, 64, 3), p)));
			assertEquals(angel, fire(new PlayerDropItemEvent(p)));
			assertEquals(angel, fire(new PlayerPickupItemEvent(p, world.dropItem(p.getLocation(), new ItemStack(Material.STONE)))));
		}
		assertEquals(1, angels);
	}

	@Test
	void anAngelWatchedForManyUpdatesCatchesAHumanOnceUnseen() throws Exception {
		load("Arenas: ['" + ARENA + "']");
		List<CraftPlayer> players = startGame();
		endCountdown();
		// The humans at their spawn face the angel at its spawn for five updates.
		server.tick(15);
		CraftPlayer angel = null, human = null;
		for (CraftPlayer p : players) {
			if (p.getInventory().getChestplate() != null) {
				angel = p;
			} else {
				human = p;
				// Facing -z from z 15.5, the humans turn their backs to the angel, which is then
				// put at z 16 behind them.
				stand(p, 15.5, 15.5, 180);
			}
		}
		angel.teleport(new Location(world, 15.5, 64, 16));
		server.tick(3);
		// The unseen angel's hit sends the human back to a1's LobbySpawn.
		fire(new EntityDamageByEntityEvent(angel, human, DamageCause.ENTITY_ATTACK, 1));
		assertEquals(new Location(world, -25.5, 64, -25.5), human.getLocation());
	}

	@Test
	void helperWritesAndReadsLocationStrings() throws IOException {
		Location spot = new Location(world, 12.5, 64, -3.25);
		Locale locale = Locale.getDefault();
		// A German default locale writes decimals with a comma under default formatting; the
		// string must still use a point.
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals("world:12.50:64.00:-3.25", Helper.locationToString(spot));
		} finally {
			Locale.setDefault(locale);
		}
		assertEquals(spot, Helper.stringToLocation("world:12.50:64.00:-3.25"));
		// "NULL" and a string with too few parts both give null.
		assertNull(Helper.stringToLocation("NULL"));
		assertNull(Helper.stringToLocation("world:1"));
		// Each entry ends in ';;', and a null entry is written as 'null'.
		assertEquals("world:12.50:64.00:-3.25;;null;;", Helper.locationListToString(Arrays.asList(spot, null)));
		assertEquals(Arrays.asList(spot, null), Helper.stirngToLocationList("world:12.50:64.00:-3.25;;null;;"));
		// 'ID=a=b' keeps only 'a', 'none' without '=' is dropped, and the location value stays
		// text in the map.
		assertEquals("{ID=a, At=world:1.00:2.00:3.00}", Helper.fromConfigString("ID=a=b\\\\none\\\\At=world:1.00:2.00:3.00\\\\").toString());
		load("Arenas: ['" + ARENA + "']");
		assertEquals(Arrays.asList(ARENA), saved("Arenas"));
	}

	@Test
	void watchedMeansWithinARadianOfTheLookWithOnlySeeThroughBlocksBetween() {
		// No config is loaded; only Helper is under test, with Amy at (0.5, 64, 0.5) looking along
		// +z.
		player = server.addPlayer("Amy");
		Location ahead = new Location(world, 0, 65, 6);
		assertTrue(Helper.canPlayerSeeLocation(player, ahead));
		world.getBlockAt(0, 65, 3).setType(Material.GLASS);
		assertTrue(Helper.canPlayerSeeLocation(player, ahead));
		world.getBlockAt(0, 65, 3).setType(Material.STONE);
		assertFalse(Helper.canPlayerSeeLocation(player, ahead));
		// (6, 65, 0.5) lies about 90 degrees to the side, beyond one radian, about 57 degrees.
		assertFalse(Helper.canPlayerSeeLocation(player, new Location(world, 6, 65, 0.5)));
	}
}
