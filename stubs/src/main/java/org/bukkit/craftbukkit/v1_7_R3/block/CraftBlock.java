// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.craftbukkit.v1_7_R3.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_7_R3.CraftWorld;

/**
 * One position of a world with its type id and data; the world keeps one object per position.
 */
public class CraftBlock implements Block {
	private final CraftWorld world;
	private final int x;
	private final int y;
	private final int z;
	private int type;
	private byte data;
	private String[] lines;

	public CraftBlock(CraftWorld world, int x, int y, int z, int type) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.type = type;
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Block getRelative(int modX, int modY, int modZ) {
		return world.getBlockAt(x + modX, y + modY, z + modZ);
	}

	public Block getRelative(BlockFace face) {
		return getRelative(face.getModX(), face.getModY(), face.getModZ());
	}

	public Material getType() {
		return Material.getMaterial(type);
	}

	public int getTypeId() {
		return type;
	}

	public byte getData() {
		return data;
	}

	public void setType(Material type) {
		setTypeId(type.getId());
	}

	/**
	 * Changes the type and keeps the data.
	 */
	public boolean setTypeId(int type) {
		return setTypeIdAndData(type, data, true);
	}

	public void setData(byte data) {
		this.data = data;
	}

	/**
	 * applyPhysics is ignored here. In Bukkit, true makes neighbouring blocks update.
	 */
	public boolean setTypeIdAndData(int type, byte data, boolean applyPhysics) {
		boolean changed = this.type != type || this.data != data;
		if (this.type != type) {
			lines = null;
		}
		this.type = type;
		this.data = data;
		return changed;
	}

	/**
	 * A snapshot of the block; a sign's keeps its four lines.
	 */
	public BlockState getState() {
		if (type == Material.SIGN_POST.getId() || type == Material.WALL_SIGN.getId()) {
			return new CraftSign(this);
		}
		return new CraftBlockState(this);
	}

	public String[] getLines() {
		if (lines == null) {
			lines = new String[] { "", "", "", "" };
		}
		return lines;
	}

	@Override
	public String toString() {
		return "CraftBlock{" + world.getName() + "," + x + "," + y + "," + z + "," + getType() + ":" + data + "}";
	}
}
