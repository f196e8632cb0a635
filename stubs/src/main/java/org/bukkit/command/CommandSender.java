// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.command;

import org.bukkit.Server;
import org.bukkit.permissions.Permissible;

public interface CommandSender extends Permissible {
	void sendMessage(String message);

	String getName();

	Server getServer();
}
