// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender {
	String getDisplayName();

	void setDisplayName(String name);

	boolean isSneaking();

	void setSneaking(boolean sneak);

	void chat(String msg);

	void hidePlayer(Player player);

	void showPlayer(Player player);

	boolean canSee(Player player);

	boolean getAllowFlight();

	void setAllowFlight(boolean flight);

	boolean isFlying();

	void setFlying(boolean value);

	void updateInventory();
}
