// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerItemHeldEvent extends PlayerEvent implements Cancellable {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		this.cancelled = cancel;
	}
	private final int previous;
	private final int current;

	public PlayerItemHeldEvent(Player player, int previous, int current) {
		super(player);
		this.previous = previous;
		this.current = current;
	}

	public int getPreviousSlot() {
		return previous;
	}

	public int getNewSlot() {
		return current;
	}
}
