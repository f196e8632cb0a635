/*
 * Runs the chat plugin on a fresh server for each test and checks the lines each player receives.
 * Commands go through server.dispatchCommand and chat goes through player.chat. Each player's
 * recorded message list is cleared just before the step under test, so assertions see only that
 * step's output. The tests cover help output, channel listing, channel membership and colour tags,
 * the local-chat toggle, @name whispers, configured join and quit lines, and the permissions and
 * config file the plugin writes when it starts.
 */
package com.fentato.jogy34.blotherachat.general;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlotheraChatTest {
	/**
	 * JUnit gives each test a new empty folder, so the config.yml the plugin writes starts from
	 * its defaults every time; the last test reads it back under plugins/BlotheraChat.
	 */
	@TempDir
	File folder;
	private CraftServer server;
	private Plugin plugin;
	private CraftPlayer alex;

	@BeforeEach
	void start() {
		server = new CraftServer(folder);
		plugin = server.loadPlugin(new File("target/classes"));
		alex = server.addPlayer("Alex");
	}

	@AfterEach
	void stop() {
		server.disablePlugins();
	}

	/**
	 * The player's messages are cleared before dispatching, so the list returned holds only this
	 * command's replies, not earlier join or chat lines.
	 */
	private List<String> run(CraftPlayer player, String line) {
		player.getMessages().clear();
		server.dispatchCommand(player, line);
		return player.getMessages();
	}

	/**
	 * "Alex" reuses the existing player rather than adding a second one with the same name. The
	 * Channel1 permission is attached first because joining a channel without it is refused. The
	 * lower-case "channel1" still joins Channel1, which shows channel names are matched without
	 * regard to case.
	 */
	private CraftPlayer inChannel1(String name) {
		CraftPlayer player = name.equals("Alex") ? alex : server.addPlayer(name);
		player.addAttachment(plugin, "BlotheraChat.Channel1", true);
		run(player, "bc chat channel1");
		return player;
	}

	/**
	 * Clears every online player's log, so a chat sent next can be checked for who did and did not
	 * receive it.
	 */
	private void clearAll() {
		for (org.bukkit.entity.Player p : server.getOnlinePlayers()) {
			((CraftPlayer) p).getMessages().clear();
		}
	}

	@Test
	void helpAndThePointerToIt() {
		// The full help runs to 6 lines, and the bare "bc" command answers only with the pointer
		// to help.
		assertEquals("\u00A7a===== Blothera Chat Help 1/1 =====", run(alex, "BlotheraChat help").get(0));
		assertEquals(6, alex.getMessages().size());
		assertEquals(List.of("\u00A7c[Blothera Chat] Use /BC Help for help"), run(alex, "bc"));
	}

	@Test
	void channelsListsFourNamesALine() {
		// With 5 channels, Channel3 and Channel4 take their configured names and the rest fall
		// back to ChannelN. Names are joined with "| " four to a line, so the fifth name, Guild,
		// starts a second line.
		plugin.getConfig().set("Number_Of_Chat_Channels", 5);
		plugin.getConfig().set("ChatChannels.Channel3.Name", "Trade");
		plugin.getConfig().set("ChatChannels.Channel4.Name", "Guild");
		assertEquals(List.of("\u00A76[Blothera Chat] Channel0| Channel1| Channel2| Trade", "\u00A76[Blothera Chat] Guild"), run(alex, "bc channels"));
	}

	@Test
	void chatInAChannelReachesOnlyItsMembersTaggedInItsColour() {
		// "&a" in the config becomes the colour code before the tag, and a white code separates
		// the tag from the usual "<name> message" text.
		plugin.getConfig().set("ChatChannels.Channel1.Color", "&a");
		inChannel1("Alex");
		assertEquals(List.of("\u00A76[Blothera Chat] You have joined chat channel: Channel1"), alex.getMessages());
		CraftPlayer steve = inChannel1("Steve");
		// Carl never joins a channel, so Alex's channel chat must not reach him.
		CraftPlayer carl = server.addPlayer("Carl");
		clearAll();
		alex.chat("hello");
		assertEquals(List.of("\u00A7a[Channel1] \u00A7f<Alex> hello"), alex.getMessages());
		assertEquals(alex.getMessages(), steve.getMessages());
		assertTrue(carl.getMessages().isEmpty());
	}

	@Test
	void localChatAndTheQToggle() {
		inChannel1("Alex");
		CraftPlayer carl = server.addPlayer("Carl");
		// "bc q" from inside a channel switches to local chat, where Carl sees the plain "<Alex>
		// hi" line. A second "bc q" returns to Channel1, and Carl stops receiving.
		assertEquals(List.of("\u00A76[Blothera Chat] You are now in local chat"), run(alex, "bc q"));
		carl.getMessages().clear();
		alex.chat("hi");
		assertEquals(List.of("<Alex> hi"), carl.getMessages());
		assertEquals(List.of("\u00A76[Blothera Chat] You are no longer in local chat"), run(alex, "bc q"));
		carl.getMessages().clear();
		alex.chat("hi");
		assertTrue(carl.getMessages().isEmpty());
		// "bc chat local" also enters local chat, but it leaves the channel entirely: the
		// following "bc q" is refused because no channel is remembered.
		assertEquals(List.of("\u00A76[Blothera Chat] You are now in local chat"), run(alex, "bc chat local"));
		alex.chat("hi");
		assertEquals(List.of("<Alex> hi"), carl.getMessages());
		assertEquals(List.of("\u00A7c[Blothera Chat] You must be in a chat channel to do that"), run(alex, "bc q"));
		// Joins Channel1, toggles to local and enters local again, then joins Channel1 once more.
		// Carl receiving nothing shows that the last channel join overrides both earlier switches
		// to local.
		inChannel1("Alex");
		run(alex, "bc q");
		run(alex, "bc chat local");
		inChannel1("Alex");
		carl.getMessages().clear();
		alex.chat("hi");
		assertTrue(carl.getMessages().isEmpty());
	}

	@Test
	void aChannelNeedsItsPermissionAndAnExistingNameFromAPlayer() {
		// An unknown name, a channel without its permission and a missing argument each get their
		// own error. Carl still receiving the plain line afterwards shows a failed join leaves
		// Alex in public chat.
		assertEquals(List.of("\u00A7c[Blothera Chat] That chat channel was not found"), run(alex, "bc chat nowhere"));
		assertEquals(List.of("\u00A7c[Blothera Chat] You do not have permission to use this chat channel"), run(alex, "bc chat Channel0"));
		assertEquals(List.of("\u00A7c[Blothera Chat] You must specify a chat channel to connect to"), run(alex, "bc chat"));
		CraftPlayer carl = server.addPlayer("Carl");
		carl.getMessages().clear();
		alex.chat("still public");
		assertEquals(List.of("<Alex> still public"), carl.getMessages());
		// The console is refused with a line that has no plugin prefix or colour.
		server.dispatchCommand(server.getConsoleSender(), "bc chat Channel0");
		assertEquals(List.of("You must be a player to do that"), server.getConsoleSender().getMessages());
	}

	@Test
	void atNameReachesOnlyTheSenderAndTheFirstPlayerWhoseNameStartsSo() {
		// Stella is added before Steve, so "@STE" goes to Stella: the prefix is matched without
		// regard to case, and the first matching player wins. Carl's display name "Zed" is also
		// matched by the lower-case "@zed", yet the whisper header shows his account name. The
		// "100%" message checks that a literal percent sign arrives unchanged.
		CraftPlayer stella = server.addPlayer("Stella");
		CraftPlayer steve = server.addPlayer("Steve");
		CraftPlayer carl = server.addPlayer("Carl");
		carl.setDisplayName("Zed");
		clearAll();
		alex.chat("@STE psst");
		assertEquals(List.of("\u00A76[Alex -> Stella]\u00A7f psst"), alex.getMessages());
		assertEquals(alex.getMessages(), stella.getMessages());
		assertTrue(steve.getMessages().isEmpty() && carl.getMessages().isEmpty());
		alex.chat("@zed 100%");
		assertEquals(List.of("\u00A76[Alex -> Carl]\u00A7f 100%"), carl.getMessages());
		clearAll();
		// An unknown name echoes the typed text back to the sender and sends nothing to anyone
		// else.
		alex.chat("@nobody hi");
		assertEquals(List.of("\u00A7c[Blothera Chat] Player nobody Cannot be found"), alex.getMessages());
		assertTrue(carl.getMessages().isEmpty());
	}

	@Test
	void joinAndQuitMessagesFromConfigByPermissionElseTheDefaults() {
		// "[Player]" in the configured lines is replaced by the joining player's name.
		plugin.getConfig().set("Login1", "&e[Player] arrives");
		plugin.getConfig().set("Logout1", "&e[Player] leaves");
		server.getPluginManager().registerEvents(new Listener() {
			// LOWEST priority runs this listener before the plugin's own join handler, so Steve
			// already holds Login.Message.1 when his join is handled. That same permission also
			// selects his configured logout line.
			@EventHandler(priority = EventPriority.LOWEST)
			public void grant(PlayerJoinEvent event) {
				if (event.getPlayer().getName().equals("Steve")) {
					event.getPlayer().addAttachment(plugin, "BlotheraChat.Login.Message.1", true);
				}
			}
		}, plugin);
		alex.getMessages().clear();
		server.removePlayer(server.addPlayer("Steve"));
		server.removePlayer(server.addPlayer("Carl"));
		assertEquals("\u00A7eSteve arrives", alex.getMessages().get(0));
		assertEquals("\u00A7eSteve leaves", alex.getMessages().get(1));
		// Carl has no login-message permission, so he gets the built-in coloured join and leave
		// lines.
		assertEquals("\u00A79 Carl \u00A7ahas joined the game", alex.getMessages().get(2));
		assertEquals("\u00A74 Carl \u00A70has left the game", alex.getMessages().get(3));
	}

	@Test
	void startRegistersThePermissionsAndWritesTheDefaults() throws Exception {
		// With the default of 3 channels, permissions exist for Channel0 to Channel2 but not
		// Channel3. Login.Message.2 is registered as well.
		assertNotNull(server.getPluginManager().getPermission("BlotheraChat.Channel2"));
		assertNotNull(server.getPluginManager().getPermission("BlotheraChat.Login.Message.2"));
		assertNull(server.getPluginManager().getPermission("BlotheraChat.Channel3"));
		String config = new String(Files.readAllBytes(new File(folder, "plugins/BlotheraChat/config.yml").toPath()));
		// The written defaults include the channel count and each channel's Name nested under its
		// own key, indented four spaces.
		assertTrue(config.contains("Number_Of_Chat_Channels: 3") && config.contains("Channel2:\n    Name: Channel2"));
	}
}
