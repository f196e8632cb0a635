/*
 * Lists the fixed mob pieces, each pairing a server entity class with a visibility flag. Every mob
 * except ARROW has two entries: a visible one and an _INVIS one sharing the same class. Unlike the
 * constructor classes, these entries only describe a piece and build no entity themselves, so
 * whatever spawns them must use getEntityClass and isInvisible.
 */
package com.fentato.jogy34.metamobs.mobs.metamobpiece;

import net.minecraft.server.v1_7_R3.Entity;
import net.minecraft.server.v1_7_R3.EntityArrow;
import net.minecraft.server.v1_7_R3.EntityBat;
import net.minecraft.server.v1_7_R3.EntityBlaze;
import net.minecraft.server.v1_7_R3.EntityCow;
import net.minecraft.server.v1_7_R3.EntityCreeper;
import net.minecraft.server.v1_7_R3.EntityEnderDragon;
import net.minecraft.server.v1_7_R3.EntityEnderman;
import net.minecraft.server.v1_7_R3.EntityPig;
import net.minecraft.server.v1_7_R3.EntityPigZombie;
import net.minecraft.server.v1_7_R3.EntitySilverfish;
import net.minecraft.server.v1_7_R3.EntitySkeleton;
import net.minecraft.server.v1_7_R3.EntitySpider;
import net.minecraft.server.v1_7_R3.EntityZombie;

public enum MetaMobPieceEnum implements IMetaMobPiece{
	PIG(EntityPig.class),
	PIG_INVIS(EntityPig.class,true),
	ENDERMAN(EntityEnderman.class),
	ENDERMAN_INVIS(EntityEnderman.class,true),
	CREEPER(EntityCreeper.class),
	CREEPER_INVIS(EntityCreeper.class,true),
	BLAZE(EntityBlaze.class),
	BLAZE_INVIS(EntityBlaze.class,true),
	COW(EntityCow.class),
	COW_INVIS(EntityCow.class,true),
	PIGZOMBIE(EntityPigZombie.class),
	PIGZOMBIE_INVIS(EntityPigZombie.class,true),
	SKELETON(EntitySkeleton.class),
	SKELETON_INVIS(EntitySkeleton.class,true),
	SPIDER(EntitySpider.class),
	SPIDER_INVIS(EntitySpider.class,true),
	ZOMBIE(EntityZombie.class),
	ZOMBIE_INVIS(EntityZombie.class,true),
	BAT(EntityBat.class),
	BAT_INVIS(EntityBat.class,true),
	SILVERFISH(EntitySilverfish.class),
	SILVERFISH_INVIS(EntitySilverfish.class,true),
	DRAGON(EntityEnderDragon.class),
	DRAGON_INVIS(EntityEnderDragon.class,true),
	/**
	 * ARROW has no invisible twin; it uses the one-argument constructor, so it is always visible.
	 */
	ARROW(EntityArrow.class);
	
	/**
	 * Fixed per constant when the enum loads and returned by isInvisible().
	 */
	protected final boolean isInvisible;
	protected final Class<? extends Entity> entityClass;

	/**
	 * Defaults to visible by passing false on to the two-argument constructor.
	 */
	private MetaMobPieceEnum(Class<? extends Entity> entityClass) {
		this(entityClass,false);
	}
	
	private MetaMobPieceEnum(Class<? extends Entity> entityClass,boolean invis) {
		this.isInvisible = invis;
		this.entityClass = entityClass;
	}
		
	@Override
	public Class<? extends Entity> getEntityClass() {
		return entityClass;
	}
	
	public boolean isInvisible() {
		return isInvisible;
	}

}
