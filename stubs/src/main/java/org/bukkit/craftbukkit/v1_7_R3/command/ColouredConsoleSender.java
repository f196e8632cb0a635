// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.craftbukkit.v1_7_R3.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;

/**
 * The server console: it may do everything, and what it is sent is printed and kept.
 */
public class ColouredConsoleSender implements CommandSender {
	private final Server server;
	private final List<String> messages = new ArrayList<String>();

	public ColouredConsoleSender(Server server) {
		this.server = server;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println(message.replaceAll("\u00A7.", ""));
	}

	public List<String> getMessages() {
		return messages;
	}

	public String getName() {
		return "CONSOLE";
	}

	public Server getServer() {
		return server;
	}

	public boolean isOp() {
		return true;
	}

	public void setOp(boolean value) {
		throw new UnsupportedOperationException("Cannot change operator status of server console");
	}

	public boolean hasPermission(String name) {
		return true;
	}

	public PermissionAttachment addAttachment(Plugin plugin, String name, boolean value) {
		// Throws here, while the real console adds the attachment as any permissible does.
		throw new UnsupportedOperationException("The console has every permission");
	}
}
