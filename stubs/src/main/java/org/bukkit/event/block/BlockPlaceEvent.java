// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends BlockEvent implements Cancellable {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		this.cancelled = cancel;
	}
	private final Block placedAgainst;
	private final ItemStack itemInHand;
	private final Player player;

	public BlockPlaceEvent(Block placedBlock, Block placedAgainst, ItemStack itemInHand, Player thePlayer) {
		super(placedBlock);
		this.placedAgainst = placedAgainst;
		this.itemInHand = itemInHand;
		this.player = thePlayer;
	}

	public Player getPlayer() {
		return player;
	}

	public Block getBlockAgainst() {
		return placedAgainst;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}
}
