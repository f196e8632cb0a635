// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.EntityEffect;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.util.Vector;

public interface Entity {
	Location getLocation();

	World getWorld();

	Server getServer();

	Vector getVelocity();

	void setVelocity(Vector velocity);

	boolean teleport(Location location);

	boolean teleport(Location location, TeleportCause cause);

	boolean teleport(Entity destination);

	boolean teleport(Entity destination, TeleportCause cause);

	List<Entity> getNearbyEntities(double x, double y, double z);

	int getEntityId();

	UUID getUniqueId();

	EntityType getType();

	int getTicksLived();

	void playEffect(EntityEffect type);

	void remove();

	boolean isDead();
}
