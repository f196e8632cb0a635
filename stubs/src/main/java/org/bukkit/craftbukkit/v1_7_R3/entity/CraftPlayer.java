// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.craftbukkit.v1_7_R3.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.server.v1_7_R3.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;

/**
 * A player: what it was sent, and what it does.
 */
public class CraftPlayer extends CraftHumanEntity implements Player {
	private final List<String> messages = new ArrayList<String>();
	private final Set<Player> hidden = new HashSet<Player>();
	private String displayName;
	private boolean sneaking;
	private boolean allowFlight;
	private boolean flying;

	public CraftPlayer(CraftServer server, EntityPlayer entity) {
		super(server, entity);
	}

	@Override
	public EntityPlayer getHandle() {
		return (EntityPlayer) entity;
	}

	/**
	 * The message is only recorded and reaches no client, unlike CraftBukkit, which sends it to
	 * the player.
	 */
	public void sendMessage(String message) {
		messages.add(message);
	}

	/**
	 * Every message the player was sent, in order.
	 */
	public List<String> getMessages() {
		return messages;
	}

	public String getDisplayName() {
		return displayName == null ? getName() : displayName;
	}

	public void setDisplayName(String name) {
		this.displayName = name;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneak) {
		this.sneaking = sneak;
	}

	/**
	 * A line starting with / runs as a command, anything else is said in chat.
	 */
	public void chat(String msg) {
		if (msg.startsWith("/")) {
			server.dispatchCommand(this, msg.substring(1));
		} else {
			server.chat(this, msg);
		}
	}

	public void hidePlayer(Player player) {
		hidden.add(player);
	}

	public void showPlayer(Player player) {
		hidden.remove(player);
	}

	public boolean canSee(Player player) {
		return !hidden.contains(player);
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	/**
	 * Taking flight away also ends flying.
	 */
	public void setAllowFlight(boolean flight) {
		this.allowFlight = flight;
		if (!flight) {
			flying = false;
		}
	}

	public boolean isFlying() {
		return flying;
	}

	public void setFlying(boolean value) {
		if (value && !allowFlight) {
			throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
		}
		this.flying = value;
	}

	/**
	 * Does nothing here; CraftBukkit sends the inventory to the client again.
	 */
	public void updateInventory() {
	}

	/**
	 * Fires PlayerTeleportEvent; the player goes where the listeners leave it, unless they
	 * cancel.
	 */
	@Override
	public boolean teleport(Location location, TeleportCause cause) {
		PlayerTeleportEvent event = new PlayerTeleportEvent(this, location);
		server.getPluginManager().callEvent(event);
		return !event.isCancelled() && super.teleport(event.getTo(), cause);
	}
}
