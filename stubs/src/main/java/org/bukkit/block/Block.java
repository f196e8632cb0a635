// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
	World getWorld();

	int getX();

	int getY();

	int getZ();

	Location getLocation();

	Block getRelative(int modX, int modY, int modZ);

	Block getRelative(BlockFace face);

	Material getType();

	int getTypeId();

	byte getData();

	void setType(Material type);

	boolean setTypeId(int type);

	void setData(byte data);

	boolean setTypeIdAndData(int type, byte data, boolean applyPhysics);

	BlockState getState();
}
