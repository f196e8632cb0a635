// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerTeleportEvent extends PlayerMoveEvent {
	public PlayerTeleportEvent(Player player, Location to) {
		super(player, to);
	}

	public enum TeleportCause {
		ENDER_PEARL, COMMAND, PLUGIN, UNKNOWN
	}
}
