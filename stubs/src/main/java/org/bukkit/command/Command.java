// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/**
 * A command named in a plugin's plugin.yml, with its aliases and usage line.
 */
public class Command {
	private final String name;
	private List<String> aliases = new ArrayList<String>();
	private String usage = "";

	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<String> getAliases() {
		return aliases;
	}

	public Command setAliases(List<String> aliases) {
		this.aliases = aliases;
		return this;
	}

	public String getUsage() {
		return usage;
	}

	public Command setUsage(String usage) {
		this.usage = usage;
		return this;
	}
}
