// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.event.inventory;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.BlockEvent;
import org.bukkit.inventory.Inventory;

/**
 * A brewing stand finishing a brew; slots 0 to 2 of its contents hold the potions.
 */
public class BrewEvent extends BlockEvent implements Cancellable {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		this.cancelled = cancel;
	}
	private final Inventory contents;

	public BrewEvent(Block brewer, Inventory contents) {
		super(brewer);
		this.contents = contents;
	}

	public Inventory getContents() {
		return contents;
	}
}
