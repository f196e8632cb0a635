// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

import org.bukkit.block.Block;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

/**
 * How a player acts on the world it is in.
 */
public class PlayerInteractManager {
	public World world;

	public PlayerInteractManager(World world) {
		this.world = world;
	}

	public EntityPlayer player;

	/**
	 * The player breaks the block at x, y, z: BlockBreakEvent is fired and, unless it is
	 * cancelled, the block becomes air and drops its own item.
	 */
	public boolean breakBlock(int x, int y, int z) {
		Block block = world.getWorld().getBlockAt(x, y, z);
		BlockBreakEvent event = new BlockBreakEvent(block, player.getBukkitEntity());
		world.getWorld().getServer().getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			return false;
		}
		ItemStack drop = new ItemStack(block.getTypeId(), 1, block.getData());
		block.setTypeId(0);
		world.getWorld().dropItemNaturally(block.getLocation(), drop);
		return true;
	}
}
