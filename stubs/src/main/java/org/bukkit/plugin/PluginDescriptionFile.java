// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.plugin;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What a plugin's plugin.yml says: its name, main class and commands.
 */
public class PluginDescriptionFile {
	private final String name;
	private final String main;
	private final Map<String, Map<String, Object>> commands;

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(Map<?, ?> yaml) {
		this.name = String.valueOf(yaml.get("name"));
		this.main = String.valueOf(yaml.get("main"));
		Object cmds = yaml.get("commands");
		this.commands = cmds instanceof Map ? (Map<String, Map<String, Object>>) cmds : new LinkedHashMap<String, Map<String, Object>>();
	}

	public String getName() {
		return name;
	}

	public String getMain() {
		return main;
	}

	public Map<String, Map<String, Object>> getCommands() {
		return commands;
	}
}
