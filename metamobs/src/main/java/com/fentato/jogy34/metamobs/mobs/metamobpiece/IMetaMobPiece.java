/*
 * Describes one piece: its server entity class and whether it is hidden.
 */
package com.fentato.jogy34.metamobs.mobs.metamobpiece;

import net.minecraft.server.v1_7_R3.Entity;

public interface IMetaMobPiece {

	public boolean isInvisible();
	
	public Class<? extends Entity> getEntityClass();
	
}
