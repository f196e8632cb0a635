/*
 * Tests the sonic screwdriver plugin on a test server as an op player: default config and recipes,
 * the commands that hand out items, the per-screwdriver settings menu, right-click effects on
 * wire, lamps, doors and TNT, entity scanning, and the blaster's fuel and timed restoring. Most
 * tests build events and fire them through the plugin manager, then read the event or the world to
 * see what the listeners changed. Items come from the New commands through give, which takes the
 * dropped item back out of the world.
 */
package com.fentato.jogy34.sonicscrewdriver.general;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SonicScrewdriverTest {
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

	private String run(String line) {
		player.getMessages().clear();
		server.dispatchCommand(player, line);
		// Joined into one string so contains can match text on any reply line.
		return String.join("\n", player.getMessages());
	}

	/** Runs /ss New<what> and takes the item it dropped out of the world. */
	private ItemStack give(String what) {
		run("ss New" + what);
		for (Entity e : player.getWorld().getEntities()) {
			if (e instanceof Item) {
				// Removing the item keeps later entity lists free of it; if no item was dropped
				// the result is null.
				e.remove();
				return ((Item) e).getItemStack();
			}
		}
		return null;
	}

	private Block block(int x, int y, int z, Material type, int data) {
		Block b = player.getWorld().getBlockAt(x, y, z);
		// Passing false skips physics, so wire and door halves placed by a test are not updated
		// before the click.
		b.setTypeIdAndData(type.getId(), (byte) data, false);
		return b;
	}

	private void click(Block b, BlockFace face) {
		// The clicked face matters: the blaster clears the slice lying on that face.
		server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, player.getItemInHand(), b, face));
	}

	/** Holds a blaster, as a player who may use it but is no op, so fuel counts. */
	private void holdBlaster() {
		player.setItemInHand(give("Blaster"));
		player.setOp(false);
		player.addAttachment(plugin, "SonicScrewdriver.Blaster.Use", true);
	}

	/** A redstone update at the block as the server fires it; the current the block ends with. */
	private int redstone(Block b, int newCurrent) {
		BlockRedstoneEvent event = new BlockRedstoneEvent(b, newCurrent);
		server.getPluginManager().callEvent(event);
		// Listeners may overwrite the current; e.g. a wire held on by the screwdriver ends at 15
		// even when 0 is requested.
		return event.getNewCurrent();
	}

	private InventoryClickEvent clickSlot(int rawSlot) {
		// Raw slots count the open top inventory first and then the player's own, so 37 falls
		// below a 9-slot menu.
		InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory(), SlotType.CONTAINER, rawSlot);
		server.getPluginManager().callEvent(event);
		return event;
	}

	private String lastLore(ItemStack item) {
		List<String> lore = item.getItemMeta().getLore();
		// The tests use the last lore line as the screwdriver's own id.
		return lore.get(lore.size() - 1);
	}

	@Test
	void startWritesDefaultsAndRegistersBothRecipes() throws Exception {
		String config = new String(Files.readAllBytes(new File(folder, "plugins/SonicScrewdriver/config.yml").toPath()));
		assertTrue(config.contains("ID: 369") && config.contains("RemovalTime: 50") && config.contains("- '&dScanner'"));
		List<Recipe> recipes = server.getRecipes();
		// The tests depend on this order: index 0 is the screwdriver recipe and index 1 the
		// blaster.
		assertEquals(2, recipes.size());
		ItemStack screwdriver = recipes.get(0).getResult();
		assertEquals(Material.BLAZE_ROD, screwdriver.getType());
		assertEquals("\u00A77Sonic Screwdriver", screwdriver.getItemMeta().getDisplayName());
		assertEquals("\u00A7dScanner", lastLore(screwdriver));
		// The screwdriver carries DURABILITY at level 10, which the identity check below also
		// requires.
		assertEquals(10, screwdriver.getEnchantmentLevel(Enchantment.DURABILITY));
		assertArrayEquals(new String[] {"XIG", "IAI", "TWX"}, ((ShapedRecipe) recipes.get(0)).getShape());
		ItemStack blaster = recipes.get(1).getResult();
		assertEquals(Material.SPIDER_EYE, blaster.getType());
		assertEquals("\u00A78Sonic Blaster", blaster.getItemMeta().getDisplayName());
		assertEquals(Material.DIAMOND, ((ShapedRecipe) recipes.get(1)).getIngredientMap().get('D').getType());
	}

	@Test
	void helpAndThePointerToIt() {
		assertTrue(run("ss help").contains(">>Settings - Changes the settings on the Sonic Screwdriver you are holding"));
		assertTrue(run("SonicScrewdriver").contains("Type /SonicScrewdriver for help"));
	}

	@Test
	void newScrewdriversCarryTheirOwnIdAndBlastersDropAtTheFeet() {
		ItemStack first = give("Screwdriver");
		ItemStack second = give("Screwdriver");
		assertEquals(Material.BLAZE_ROD, first.getType());
		// Each new screwdriver gets a 36-character id that differs from the last one's.
		assertEquals(36, lastLore(first).length());
		assertNotEquals(lastLore(first), lastLore(second));
		run("ss NewBlaster");
		// The dropped blaster is the second entity in the world, placed at the player's exact
		// location.
		Item blaster = (Item) player.getWorld().getEntities().get(1);
		assertEquals(Material.SPIDER_EYE, blaster.getItemStack().getType());
		assertEquals(player.getLocation(), blaster.getLocation());
	}

	@Test
	void newItemsNeedPermissionAndAPlayer() {
		player.setOp(false);
		assertTrue(run("ss NewScrewdriver").contains("You do not have permission to do that"));
		assertTrue(run("ss NewBlaster").contains("You do not have permission to do that"));
		assertTrue(run("ss Settings").contains("You do not have permission to do that"));
		server.dispatchCommand(server.getConsoleSender(), "ss NewScrewdriver");
		assertTrue(server.getConsoleSender().getMessages().get(0).contains("You must be a player to do that"));
		// Refused commands drop nothing, so the world still holds one entity.
		assertEquals(1, player.getWorld().getEntities().size());
	}

	@Test
	void settingsOpensTheMenuOfTheHeldScrewdriver() {
		assertTrue(run("ss settings").contains("You must be holding a sonic screwriver to do that"));
		ItemStack screwdriver = give("Screwdriver");
		player.setItemInHand(screwdriver);
		// With no menu open a slot click is left alone; only clicks in the plugin's menu are
		// cancelled.
		assertFalse(clickSlot(9).isCancelled());
		run("ss settings");
		assertTrue(clickSlot(6).isCancelled());
		// An empty menu slot is cancelled without a message.
		assertTrue(player.getMessages().isEmpty());
		Inventory menu = player.getOpenInventory().getTopInventory();
		assertEquals("\u00A76Sonic Screwdriver Options", menu.getTitle());
		assertEquals(9, menu.getSize());
		assertEquals("\u00A7r\u00A74Change Redstone Wire", menu.getItem(0).getItemMeta().getDisplayName());
		// Slot 4 shows the current value of its setting; slot 8 shows the held screwdriver's id.
		assertEquals("\u00A75Current: \u00A76true", menu.getItem(4).getItemMeta().getLore().get(0));
		assertNull(menu.getItem(5));
		assertEquals("\u00A7r\u00A75" + lastLore(screwdriver), menu.getItem(8).getItemMeta().getDisplayName());
	}

	@Test
	void isScrewdriverNeedsExactlyTheOneEnchantmentTypeAndData() {
		ItemStack screwdriver = give("Screwdriver");
		ItemStack extra = screwdriver.clone();
		extra.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 1);
		ItemStack level = screwdriver.clone();
		level.addUnsafeEnchantment(Enchantment.DURABILITY, 9);
		ItemStack type = screwdriver.clone();
		type.setType(Material.STICK);
		ItemStack data = new ItemStack(screwdriver.getType(), 1, (short) 1);
		data.setItemMeta(screwdriver.getItemMeta());
		// An extra enchantment, a different DURABILITY level, a different material or a different
		// data value each make the item no screwdriver.
		for (ItemStack notOne : new ItemStack[] {extra, level, type, data}) {
			player.setItemInHand(notOne);
			assertTrue(run("ss settings").contains("You must be holding a sonic screwriver"));
		}
		ItemMeta plain = screwdriver.getItemMeta();
		plain.setDisplayName("Stick");
		plain.setLore(new ArrayList<String>());
		screwdriver.setItemMeta(plain);
		player.setItemInHand(screwdriver);
		// Name and lore are not checked: a stripped screwdriver still opens the menu, with no
		// reply.
		assertEquals("", run("ss settings"));
		assertEquals(9, player.getOpenInventory().getTopInventory().getSize());
	}

	@Test
	void redstoneWireIsPoweredWithItsNeighboursAndHeldThere() {
		player.setItemInHand(give("Screwdriver"));
		Block wire = block(5, 64, 5, Material.REDSTONE_WIRE, 0);
		Block east = block(6, 64, 5, Material.REDSTONE_WIRE, 0);
		Block north = block(5, 64, 4, Material.REDSTONE_WIRE, 0);
		Block above = block(5, 65, 5, Material.REDSTONE_WIRE, 0);
		click(wire, BlockFace.UP);
		assertEquals(15, wire.getData());
		assertEquals(13, east.getData());
		assertEquals(13, north.getData());
		// The wire clicked goes to 15 and connected wires beside it to 13; the wire straight above
		// stays at 0.
		assertEquals(0, above.getData());
		// While switched on, the wire stays at 15 even when the server asks for 0.
		assertEquals(15, redstone(wire, 0));
		click(wire, BlockFace.UP);
		assertEquals(0, east.getData());
		assertEquals(0, north.getData());
		// A second click releases the neighbours and the wire follows the requested current again.
		assertEquals(0, redstone(wire, 0));
	}

	@Test
	void redstoneLampIsSwitchedAndKeptSo() {
		player.setItemInHand(give("Screwdriver"));
		Block lamp = block(5, 64, 5, Material.REDSTONE_LAMP_OFF, 0);
		click(lamp, BlockFace.UP);
		assertEquals(Material.REDSTONE_LAMP_ON, lamp.getType());
		// A lamp switched on is held at 5 against a requested 0.
		assertEquals(5, redstone(lamp, 0));
		click(lamp, BlockFace.UP);
		assertEquals(Material.REDSTONE_LAMP_OFF, lamp.getType());
		assertEquals(0, redstone(lamp, 0));
		Block powered = block(7, 64, 5, Material.REDSTONE_LAMP_ON, 0);
		click(powered, BlockFace.UP);
		assertEquals(Material.REDSTONE_LAMP_OFF, powered.getType());
		// A powered lamp switched off is held at 0 even when 15 is requested; switching it back
		// lets 15 through.
		assertEquals(0, redstone(powered, 15));
		click(powered, BlockFace.UP);
		assertEquals(Material.REDSTONE_LAMP_ON, powered.getType());
		assertEquals(15, redstone(powered, 15));
	}

	@Test
	void ironDoorIsToggledFromEitherHalf() {
		player.setItemInHand(give("Screwdriver"));
		Block bottom = block(5, 64, 5, Material.IRON_DOOR_BLOCK, 1);
		Block top = block(5, 65, 5, Material.IRON_DOOR_BLOCK, 8);
		click(top, BlockFace.WEST);
		// Clicking the top half flips bit 2 on the bottom, 1 ^ 4 = 5, and leaves the top's 8
		// alone.
		assertEquals(5, bottom.getData());
		assertEquals(8, top.getData());
		click(bottom, BlockFace.WEST);
		assertEquals(1, bottom.getData());
	}

	@Test
	void tntIsPrimed() {
		player.setItemInHand(give("Screwdriver"));
		Block tnt = block(5, 64, 5, Material.TNT, 0);
		click(tnt, BlockFace.UP);
		assertEquals(Material.AIR, tnt.getType());
		TNTPrimed primed = (TNTPrimed) player.getWorld().getEntities().get(1);
		assertEquals(EntityType.PRIMED_TNT, primed.getType());
		assertEquals(5.5, primed.getLocation().getX());
		// The TNT block becomes air and the primed entity appears at the block's centre, 5.5 and
		// 64.5.
		assertEquals(64.5, primed.getLocation().getY());
	}

	@Test
	void rightClickInTheAirWorksOnTheBlockLookedAtAndTogglesWoodenDoors() {
		player.setItemInHand(give("Screwdriver"));
		Block bottom = block(0, 64, 5, Material.WOODEN_DOOR, 2);
		block(0, 65, 5, Material.WOODEN_DOOR, 9);
		PlayerInteractEvent air = new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.getItemInHand(), null, null);
		server.getPluginManager().callEvent(air);
		// A click in the air acts on the block looked at: the wooden door's bottom goes from 2 to
		// 6.
		assertEquals(6, bottom.getData());
		block(0, 64, 5, Material.AIR, 0);
		Block lamp = block(0, 65, 5, Material.REDSTONE_LAMP_OFF, 0);
		server.getPluginManager().callEvent(air);
		assertEquals(Material.REDSTONE_LAMP_ON, lamp.getType());
		lamp.setType(Material.AIR);
		Block far = block(0, 65, 30, Material.REDSTONE_LAMP_OFF, 0);
		server.getPluginManager().callEvent(air);
		// A lamp 25 blocks further off is out of reach and stays off.
		assertEquals(Material.REDSTONE_LAMP_OFF, far.getType());
	}

	@Test
	void eachAbilityNeedsItsPermission() {
		player.setItemInHand(give("Screwdriver"));
		player.setOp(false);
		Block wire = block(5, 64, 5, Material.REDSTONE_WIRE, 0);
		Block lamp = block(6, 64, 5, Material.REDSTONE_LAMP_OFF, 0);
		Block door = block(7, 64, 5, Material.IRON_DOOR_BLOCK, 0);
		Block tnt = block(8, 64, 5, Material.TNT, 0);
		for (Block b : new Block[] {wire, lamp, door, tnt}) {
			click(b, BlockFace.UP);
		}
		assertEquals(0, wire.getData());
		assertEquals(Material.REDSTONE_LAMP_OFF, lamp.getType());
		assertEquals(0, door.getData());
		// Without the matching permissions none of the four abilities act for a non-op.
		assertEquals(Material.TNT, tnt.getType());
		player.addAttachment(plugin, "SonicScrewdriver.TNT", true);
		click(tnt, BlockFace.UP);
		// The TNT permission alone enables TNT and nothing else.
		assertEquals(Material.AIR, tnt.getType());
	}

	@Test
	void scanningShowsTheEntity() {
		player.setItemInHand(give("Screwdriver"));
		LivingEntity zombie = (LivingEntity) player.getWorld().spawnEntity(player.getLocation(), EntityType.ZOMBIE);
		zombie.setHealth(15);
		zombie.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100, 1));
		server.tick(3);
		player.getMessages().clear();
		server.getPluginManager().callEvent(new PlayerInteractEntityEvent(player, zombie));
		assertEquals(List.of("\u00A79[Sonic Screwdriver] Entity Info:", "\u00A79Type: ZOMBIE", "\u00A79Ticks Lived: 3",
				"\u00A79ID: " + zombie.getEntityId(), "\u00A79Health: 7.5 Hearts", "\u00A79Potion Effects: [ SPEED |]"), player.getMessages());
		CraftPlayer other = server.addPlayer("Rose");
		server.getPluginManager().callEvent(new PlayerInteractEntityEvent(player, other));
		// Players also get a Name line.
		assertTrue(player.getMessages().contains("\u00A79Name: Rose"));
		assertTrue(player.getMessages().contains("\u00A79Type: PLAYER"));
	}

	@Test
	void clickingAnOptionFlipsThatScrewdriversSettingAndTheAbilityFollows() throws Exception {
		ItemStack screwdriver = give("Screwdriver");
		ItemStack other = give("Screwdriver");
		player.setItemInHand(screwdriver);
		run("ss settings");
		player.getMessages().clear();
		// The same option's item in the player's own hotbar, below the menu, selects nothing.
		player.getInventory().setItem(1, player.getOpenInventory().getTopInventory().getItem(4).clone());
		assertTrue(clickSlot(37).isCancelled());
		assertTrue(player.getMessages().isEmpty());
		// Only a click inside the menu selects an option, and choosing one closes the menu.
		assertTrue(clickSlot(4).isCancelled());
		assertEquals("\u00A76[Sonic Screwdriver] Your Sonic Screwdriver will no longer Ignite TNT", player.getMessages().get(0));
		assertEquals("container.crafting", player.getOpenInventory().getTitle());
		String saved = new String(Files.readAllBytes(new File(folder, "plugins/SonicScrewdriver/Screwdrivers.yml").toPath()));
		// Only the changed setting is saved, under the screwdriver's id.
		assertEquals(lastLore(screwdriver) + ":\n  TNT: false\n", saved);
		Block tnt = block(5, 64, 5, Material.TNT, 0);
		click(tnt, BlockFace.UP);
		assertEquals(Material.TNT, tnt.getType());
		run("ss settings");
		assertEquals("\u00A75Current: \u00A76false", player.getOpenInventory().getTopInventory().getItem(4).getItemMeta().getLore().get(0));
		player.setItemInHand(other);
		click(tnt, BlockFace.UP);
		// Settings belong to one screwdriver; the other one still ignites TNT.
		assertEquals(Material.AIR, tnt.getType());
	}

	@Test
	void settingsDefaultToOnFlipBackAndNeedAHeldScrewdriver() {
		player.setItemInHand(give("Screwdriver"));
		Block lamp = block(5, 64, 5, Material.REDSTONE_LAMP_OFF, 0);
		String[] abilities = {"change Redstone Wire", "change Redstone Lamps", "toggle Iron Doors", "Scan Mobs", "Ignite TNT"};
		// Slots 0 to 4 map in order to the five abilities, each switched off on the first click.
		for (int slot = 0; slot < 5; slot++) {
			run("ss settings");
			clickSlot(slot);
			assertTrue(player.getMessages().get(0).endsWith("will no longer " + abilities[slot]));
		}
		click(lamp, BlockFace.UP);
		assertEquals(Material.REDSTONE_LAMP_OFF, lamp.getType());
		run("ss settings");
		clickSlot(1);
		// Clicking an option again switches it back on.
		assertTrue(player.getMessages().get(0).endsWith("will now change Redstone Lamps"));
		click(lamp, BlockFace.UP);
		assertEquals(Material.REDSTONE_LAMP_ON, lamp.getType());
		run("ss settings");
		player.setItemInHand(null);
		clickSlot(1);
		// The menu needs a screwdriver in hand when the option is clicked, not only when it
		// opened.
		assertTrue(player.getMessages().get(0).contains("You must be holding a Sonic Screwdriver in your hand"));
	}

	@Test
	void blasterTakesOutTheSliceOnTheClickedFaceAndPutsItBack() {
		holdBlaster();
		player.getInventory().addItem(new ItemStack(Material.REDSTONE, 6));
		click(player.getWorld().getBlockAt(10, 63, 10), BlockFace.UP);
		for (int x = 9; x <= 11; x++) {
			for (int z = 9; z <= 11; z++) {
				assertEquals(Material.AIR, player.getWorld().getBlockAt(x, 63, z).getType());
			}
		}
		// Only the 3 by 3 slice at the clicked height is cleared; the layer below stays.
		assertEquals(Material.STONE, player.getWorld().getBlockAt(10, 62, 10).getType());
		// Six redstone go in beside the blaster and one is left, so a blast costs 5.
		assertEquals(1, player.getInventory().getItem(1).getAmount());
		server.tick(49);
		assertEquals(Material.AIR, player.getWorld().getBlockAt(10, 63, 10).getType());
		server.tick(1);
		// Blocks come back after 50 ticks, matching the RemovalTime default: still air at 49,
		// stone at 50.
		assertEquals(Material.STONE, player.getWorld().getBlockAt(10, 63, 10).getType());
	}

	@Test
	void blasterSparesDontTakeAndRestoresOnlyOverGoOver() {
		holdBlaster();
		player.addAttachment(plugin, "SonicScrewdriver.Blaster.FreeUse", true);
		Block bedrock = block(10, 63, 10, Material.BEDROCK, 0);
		Block ore = block(9, 63, 9, Material.GOLD_ORE, 0);
		click(bedrock, BlockFace.UP);
		assertEquals(Material.BEDROCK, bedrock.getType());
		// Bedrock is spared while the ore next to it is taken.
		assertEquals(Material.AIR, ore.getType());
		block(11, 63, 11, Material.DIRT, 0);
		block(9, 63, 11, Material.WATER, 0);
		server.tick(5);
		Block wall = block(10, 70, 20, Material.STONE, 0);
		Block side = block(10, 71, 21, Material.STONE, 0);
		click(wall, BlockFace.EAST);
		// An east face clears a slice across y and z, reaching the block one up and one south.
		assertEquals(Material.AIR, side.getType());
		server.tick(50);
		assertEquals(Material.GOLD_ORE, ore.getType());
		assertEquals(Material.DIRT, player.getWorld().getBlockAt(11, 63, 11).getType());
		// The dirt placed into a cleared spot stays, while the water is replaced by the stone that
		// was there.
		assertEquals(Material.STONE, player.getWorld().getBlockAt(9, 63, 11).getType());
		assertEquals(Material.STONE, side.getType());
	}

	@Test
	void fuelIsTakenAcrossStacksAndWithoutEnoughNothingIsBlasted() {
		holdBlaster();
		player.getInventory().setItem(3, new ItemStack(Material.REDSTONE, 3));
		player.getInventory().setItem(5, new ItemStack(Material.REDSTONE, 1));
		Block stone = player.getWorld().getBlockAt(10, 63, 10);
		click(stone, BlockFace.UP);
		// 3 + 1 = 4 redstone is short of 5, so nothing is blasted and nothing is taken.
		assertEquals(Material.STONE, stone.getType());
		assertEquals(3, player.getInventory().getItem(3).getAmount());
		player.getInventory().setItem(6, new ItemStack(Material.REDSTONE, 3));
		click(stone, BlockFace.UP);
		assertEquals(Material.AIR, stone.getType());
		assertNull(player.getInventory().getItem(3));
		assertNull(player.getInventory().getItem(5));
		// With 7 in all, 3 come from slot 3, 1 from slot 5 and 1 from slot 6, leaving 2.
		assertEquals(2, player.getInventory().getItem(6).getAmount());
	}

	@Test
	void craftingNeedsPermissionAndGivesTheScrewdriverAnId() {
		List<Recipe> recipes = server.getRecipes();
		Inventory grid = player.getOpenInventory().getTopInventory();
		grid.setItem(0, recipes.get(0).getResult());
		CraftItemEvent screwdriver = new CraftItemEvent(recipes.get(0), player.getOpenInventory(), SlotType.RESULT, 0);
		server.getPluginManager().callEvent(screwdriver);
		assertFalse(screwdriver.isCancelled());
		// A crafted screwdriver gets its 36-character id written into the result slot.
		assertEquals(36, lastLore(grid.getItem(0)).length());
		player.setOp(false);
		server.getPluginManager().callEvent(screwdriver);
		// The same event fired for a non-op is cancelled.
		assertTrue(screwdriver.isCancelled());
		CraftItemEvent blaster = new CraftItemEvent(recipes.get(1), player.getOpenInventory(), SlotType.RESULT, 0);
		server.getPluginManager().callEvent(blaster);
		assertTrue(blaster.isCancelled());
		player.addAttachment(plugin, "SonicScrewdriver.Blaster.Craft", true);
		// A fresh event is needed because the earlier one stays cancelled.
		blaster = new CraftItemEvent(recipes.get(1), player.getOpenInventory(), SlotType.RESULT, 0);
		server.getPluginManager().callEvent(blaster);
		assertFalse(blaster.isCancelled());
	}

	@Test
	void aHeldScrewdriverIsNeverPlaced() {
		Block at = player.getWorld().getBlockAt(3, 64, 3);
		BlockPlaceEvent stone = new BlockPlaceEvent(at, player);
		player.setItemInHand(new ItemStack(Material.STONE));
		server.getPluginManager().callEvent(stone);
		assertFalse(stone.isCancelled());
		player.setItemInHand(give("Screwdriver"));
		BlockPlaceEvent screwdriver = new BlockPlaceEvent(at, player);
		server.getPluginManager().callEvent(screwdriver);
		// Stone is placed normally, but placing with a held screwdriver is cancelled.
		assertTrue(screwdriver.isCancelled());
	}
}
