// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
	private final Plugin owner;

	public PluginCommand(String name, Plugin owner) {
		super(name);
		this.owner = owner;
	}

	public Plugin getPlugin() {
		return owner;
	}

	/**
	 * Runs the owner's onCommand; when it answers false the sender is sent the usage line, with
	 * "<command>" replaced by the label typed.
	 */
	public boolean execute(CommandSender sender, String label, String[] args) {
		// Calls the owner directly. Bukkit's PluginCommand first requires the plugin to be enabled
		// and the sender to pass the command's permission test.
		boolean handled = owner.onCommand(sender, this, label, args);
		if (!handled && getUsage().length() > 0) {
			for (String line : getUsage().replace("<command>", label).split("\n")) {
				sender.sendMessage(line);
			}
		}
		return handled;
	}
}
