// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.craftbukkit.v1_7_R3.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

public class CraftBlockState implements BlockState {
	protected final CraftBlock block;

	public CraftBlockState(CraftBlock block) {
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}

	public boolean update() {
		return true;
	}
}
