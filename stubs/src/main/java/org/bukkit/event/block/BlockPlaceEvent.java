// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class BlockPlaceEvent extends BlockEvent implements Cancellable {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		this.cancelled = cancel;
	}
	private final Player player;

	public BlockPlaceEvent(Block placedBlock, Player thePlayer) {
		super(placedBlock);
		this.player = thePlayer;
	}

	public Player getPlayer() {
		return player;
	}
}
