/*
 * Describes a falling-block piece and builds it on request. It reports the falling block class and
 * is never invisible. Each constructFollowerEntity call creates a new FollowerEntityBaseBlock from
 * the stored material and data value.
 */
package com.fentato.jogy34.metamobs.mobs.metamobpiece;

import com.fentato.jogy34.metamobs.mobs.follower.base.FollowerEntityBaseBlock;

import net.minecraft.server.v1_7_R3.Entity;
import net.minecraft.server.v1_7_R3.EntityFallingBlock;
import net.minecraft.server.v1_7_R3.World;

import org.bukkit.Location;
import org.bukkit.Material;

public class MetaMobPieceBlockConstructor implements IMetaMobPieceConstructor {

	protected Material blockMat;
	/**
	 * Passed unchanged to each built follower along with blockMat; no range check is made here.
	 */
	protected int data; 
	
	public MetaMobPieceBlockConstructor(Material blockMat,int data) {
		this.blockMat = blockMat;
		this.data = data;
	}

	@Override
	public Class<? extends Entity> getEntityClass() {
		return EntityFallingBlock.class;
	}

	@Override
	public boolean isInvisible() {
		return false;
	}

	/**
	 * The following entity is handed straight to the new follower.
	 */
	@Override
	public Entity constructFollowerEntity(World world, Location loc, Entity following) {
		return new FollowerEntityBaseBlock(world,loc,following,blockMat,data);
	}
	
}
