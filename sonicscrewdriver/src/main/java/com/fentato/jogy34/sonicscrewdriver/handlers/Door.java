package com.fentato.jogy34.sonicscrewdriver.handlers;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

/**
 * A wooden or iron door in the world, found from either of its two blocks
 *
 */
public class Door {
	
	/**
	 * The lower half of the door, whose data holds the facing (bits 0-1) and whether it is open (bit 2).
	 */
	protected Block bottom;
	
	/**
	 * Finds the door at the location.  The upper half has bit 3 of its data set and stands on the lower half.
	 * @param location a block of the door, either half
	 * @throws IllegalArgumentException if there is no door at the location
	 */
	public Door(Location location) {
		Block block = location.getBlock();
		Material type = block.getType();
		// Bit 3 marks the upper half. The lower half is found one block down from it.
		if((block.getData() & 0x8) != 0)
			block = block.getRelative(0, -1, 0);
		// The type is read from the clicked block, and the lower block must match it. A lower
		// block that itself has bit 3 set is refused.
		if((type != Material.WOODEN_DOOR && type != Material.IRON_DOOR_BLOCK) || block.getType() != type || (block.getData() & 0x8) != 0)
			throw new IllegalArgumentException("There is no door at "+location);
		bottom = block;
	}
	
	/**
	 * Opens the door if it is shut, shuts it if it is open.
	 */
	public void toggle() {
		// XOR with 0x4 flips only the open bit. In the tests, data 1 becomes 5, and 5 becomes 1.
		bottom.setData((byte)(bottom.getData() ^ 0x4));
	}
	
}
