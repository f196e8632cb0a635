/*
 * A piece that can also build its own follower entity in a world at a given location.
 */
package com.fentato.jogy34.metamobs.mobs.metamobpiece;

import net.minecraft.server.v1_7_R3.Entity;
import net.minecraft.server.v1_7_R3.World;

import org.bukkit.Location;

public interface IMetaMobPieceConstructor extends IMetaMobPiece {

	public Entity constructFollowerEntity(World world, Location loc, Entity following);
	
}
