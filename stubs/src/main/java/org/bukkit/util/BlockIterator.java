// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;

/**
 * The blocks a ray passes through, in order, each sharing a face with the one before, up to
 * maxDistance blocks from its start (0: no limit).
 */
public class BlockIterator implements Iterator<Block> {
	private final World world;
	private final int maxDistance;
	private final int[] block = new int[3];
	private final int[] step = new int[3];
	private final double[] tMax = new double[3];
	private final double[] tDelta = new double[3];
	private double travelled;

	public BlockIterator(World world, Vector start, Vector direction, double yOffset, int maxDistance) {
		this.world = world;
		this.maxDistance = maxDistance;
		double[] from = { start.getX(), start.getY() + yOffset, start.getZ() };
		Vector dir = direction.clone().normalize();
		double[] d = { dir.getX(), dir.getY(), dir.getZ() };
		for (int i = 0; i < 3; i++) {
			block[i] = (int) Math.floor(from[i]);
			step[i] = d[i] > 0 ? 1 : (d[i] < 0 ? -1 : 0);
			tDelta[i] = d[i] == 0 ? Double.POSITIVE_INFINITY : 1 / Math.abs(d[i]);
			tMax[i] = d[i] == 0 ? Double.POSITIVE_INFINITY : (d[i] > 0 ? block[i] + 1 - from[i] : from[i] - block[i]) * tDelta[i];
		}
	}

	public BlockIterator(LivingEntity entity, int maxDistance) {
		this(entity.getWorld(), entity.getLocation().toVector(), entity.getLocation().getDirection(), entity.getEyeHeight(), maxDistance);
	}

	public boolean hasNext() {
		return maxDistance == 0 || travelled <= maxDistance;
	}

	public Block next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		Block current = world.getBlockAt(block[0], block[1], block[2]);
		int axis = tMax[0] <= tMax[1] && tMax[0] <= tMax[2] ? 0 : (tMax[1] <= tMax[2] ? 1 : 2);
		travelled = tMax[axis];
		block[axis] += step[axis];
		tMax[axis] += tDelta[axis];
		return current;
	}
}
