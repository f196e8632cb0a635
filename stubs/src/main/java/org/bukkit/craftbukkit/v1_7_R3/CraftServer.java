// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.craftbukkit.v1_7_R3;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.minecraft.server.v1_7_R3.EntityPlayer;
import net.minecraft.server.v1_7_R3.MinecraftServer;
import net.minecraft.server.v1_7_R3.PlayerInteractManager;
import net.minecraft.util.com.mojang.authlib.GameProfile;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_7_R3.command.ColouredConsoleSender;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_7_R3.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_7_R3.scheduler.CraftScheduler;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

/**
 * The server: its worlds, online players, plugins with their commands, scheduler and recipes.
 * Built on a folder, where plugins keep their data under plugins/NAME/.
 */
public class CraftServer implements Server {
	private static final Logger LOG = Logger.getLogger("Minecraft");
	private final MinecraftServer console;
	private final SimplePluginManager pluginManager = new SimplePluginManager();
	private final CraftScheduler scheduler = new CraftScheduler();
	private final JavaPluginLoader loader;
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();
	private final Map<String, CraftWorld> worlds = new LinkedHashMap<String, CraftWorld>();
	private final List<CraftPlayer> players = new ArrayList<CraftPlayer>();
	private final List<Recipe> recipes = new ArrayList<Recipe>();
	private final ColouredConsoleSender consoleSender = new ColouredConsoleSender(this);

	/**
	 * A server with the world "world", set as Bukkit's server.
	 */
	public CraftServer(File folder) {
		this.loader = new JavaPluginLoader(this, new File(folder, "plugins"));
		this.console = new MinecraftServer();
		Bukkit.setServer(this);
		createWorld(new WorldCreator("world"));
	}

	public ColouredConsoleSender getConsoleSender() {
		return consoleSender;
	}

	public SimplePluginManager getPluginManager() {
		return pluginManager;
	}

	public CraftScheduler getScheduler() {
		return scheduler;
	}

	/**
	 * Loads and enables the plugin in a jar or classes folder, and registers the commands its
	 * plugin.yml names.
	 */
	@SuppressWarnings("unchecked")
	public Plugin loadPlugin(File file) {
		try {
			JavaPlugin plugin = loader.loadPlugin(file);
			for (Map.Entry<String, Map<String, Object>> e : plugin.getDescription().getCommands().entrySet()) {
				PluginCommand command = new PluginCommand(e.getKey(), plugin);
				Map<String, Object> props = e.getValue() == null ? new LinkedHashMap<String, Object>() : e.getValue();
				if (props.get("usage") != null) {
					command.setUsage(String.valueOf(props.get("usage")));
				}
				Object aliases = props.get("aliases");
				if (aliases instanceof List) {
					command.setAliases((List<String>) aliases);
				} else if (aliases != null) {
					command.setAliases(Arrays.asList(String.valueOf(aliases)));
				}
				commands.put(command.getName().toLowerCase(), command);
				for (String alias : command.getAliases()) {
					commands.putIfAbsent(alias.toLowerCase(), command);
				}
			}
			plugins.add(plugin);
			loader.enablePlugin(plugin);
			return plugin;
		} catch (Exception e) {
			throw new IllegalStateException("Could not load plugin " + file, e);
		}
	}

	/**
	 * Disables every plugin, last loaded first, and drops its listeners and tasks.
	 */
	public void disablePlugins() {
		for (int i = plugins.size() - 1; i >= 0; i--) {
			JavaPlugin plugin = plugins.get(i);
			try {
				loader.disablePlugin(plugin);
			} catch (Throwable t) {
				LOG.log(Level.SEVERE, "Error disabling " + plugin.getName(), t);
			}
			pluginManager.unregisterEvents(plugin);
			scheduler.cancelTasks(plugin);
		}
		plugins.clear();
		commands.clear();
	}

	/**
	 * Runs that many server ticks: the scheduler's tasks, then each world's entities.
	 */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			scheduler.mainThreadHeartbeat();
			for (CraftWorld world : new ArrayList<CraftWorld>(worlds.values())) {
				world.getHandle().tickEntities();
			}
		}
	}

	/**
	 * An online player at the world's spawn (0.5, 64, 0.5), joined through PlayerJoinEvent; the
	 * join message left by the listeners goes to every online player.
	 */
	public CraftPlayer addPlayer(String name) {
		CraftWorld world = worlds.get("world");
		// The id is hashed from the bare name. Offline-mode Minecraft hashes "OfflinePlayer:" plus
		// the name, so the ids differ.
		EntityPlayer handle = new EntityPlayer(console, world.getHandle(), new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()).toString(), name), new PlayerInteractManager(world.getHandle()));
		handle.setPositionRotation(0.5, 64, 0.5, 0, 0);
		CraftPlayer player = handle.getBukkitEntity();
		world.getHandle().addEntity(handle);
		players.add(player);
		PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game.");
		pluginManager.callEvent(event);
		broadcast(event.getJoinMessage());
		return player;
	}

	/**
	 * The player quits through PlayerQuitEvent and leaves the world.
	 */
	public void removePlayer(CraftPlayer player) {
		PlayerQuitEvent event = new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game.");
		pluginManager.callEvent(event);
		players.remove(player);
		player.getHandle().die();
		broadcast(event.getQuitMessage());
	}

	private void broadcast(String message) {
		if (message != null) {
			for (CraftPlayer p : players) {
				p.sendMessage(message);
			}
		}
	}

	/**
	 * Fires the chat event; unless cancelled, each recipient is sent the formatted line.
	 */
	public void chat(CraftPlayer player, String message) {
		PlayerChatEvent event = new PlayerChatEvent(player, message, new LinkedHashSet<Player>(players));
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			String line = String.format(event.getFormat(), player.getDisplayName(), event.getMessage());
			for (Player recipient : event.getRecipients()) {
				recipient.sendMessage(line);
			}
		}
	}

	public Player[] getOnlinePlayers() {
		return players.toArray(new Player[0]);
	}

	/**
	 * The online player whose name starts with this one, case-insensitive; of several, the one
	 * with the shortest name.
	 */
	public Player getPlayer(String name) {
		Player found = null;
		for (CraftPlayer p : players) {
			if (p.getName().toLowerCase().startsWith(name.toLowerCase()) && (found == null || p.getName().length() < found.getName().length())) {
				found = p;
			}
		}
		return found;
	}

	/**
	 * The online player of exactly this name, case-insensitive.
	 */
	public Player getPlayerExact(String name) {
		for (CraftPlayer p : players) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	public Player getPlayer(UUID id) {
		for (CraftPlayer p : players) {
			if (p.getUniqueId().equals(id)) {
				return p;
			}
		}
		return null;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public World createWorld(WorldCreator creator) {
		CraftWorld world = worlds.get(creator.name());
		if (world == null) {
			world = new CraftWorld(this, creator.name());
			worlds.put(creator.name(), world);
		}
		return world;
	}

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		// The owner is ignored and the size is not checked. Bukkit keeps the owner as the holder
		// and requires a multiple of 9.
		return new CraftInventory(InventoryType.CHEST, size, title);
	}

	public boolean addRecipe(Recipe recipe) {
		return recipes.add(recipe);
	}

	public List<Recipe> getRecipes() {
		return recipes;
	}

	/**
	 * Runs a command line: its first word names a command or alias of a plugin, case-insensitive.
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"help\" for help.");
			return false;
		}
		try {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (Throwable t) {
			LOG.log(Level.SEVERE, "Unhandled exception executing command '" + commandLine + "' in plugin " + command.getPlugin().getName(), t);
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
		}
		return true;
	}
}
