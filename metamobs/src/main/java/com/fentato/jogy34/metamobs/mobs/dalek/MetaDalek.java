/*
 * Describes a six-layer grid of silverfish, gold blocks and one skeleton, and hands it to a
 * BluePrint. Each MetaDalek passes that shared print to MetaMob together with the SkeletonDalek
 * class. Registering SkeletonDalek happens once, when the class is first initialised, so it is
 * always done before any instance is constructed.
 */
package com.fentato.jogy34.metamobs.mobs.dalek;

import com.fentato.jogy34.metamobs.general.MetaMobsMain;
import com.fentato.jogy34.metamobs.mobs.BluePrint;
import com.fentato.jogy34.metamobs.mobs.MetaMob;
import com.fentato.jogy34.metamobs.mobs.metamobpiece.IMetaMobPiece;
import com.fentato.jogy34.metamobs.mobs.metamobpiece.MetaMobPieceEnum;
import com.fentato.jogy34.metamobs.mobs.metamobpiece.MetaMobPieceItemConstructor;

import org.bukkit.Location;
import org.bukkit.Material;

public class MetaDalek extends MetaMob
{	
	/**
	 * One piece instance shared by every row array below.
	 */
	protected static final IMetaMobPiece goldBlock = new MetaMobPieceItemConstructor(Material.GOLD_BLOCK);
	/**
	 * Rows alternate silverfish and gold blocks. The Mid variants leave index 3 null, and
	 * silverFishSkelSeven puts the single skeleton at index 3. Leading nulls in the five- and
	 * three-wide rows keep their centre at index 3 as well.
	 */
	protected static final IMetaMobPiece[] silverFishSeven = {MetaMobPieceEnum.SILVERFISH, goldBlock, MetaMobPieceEnum.SILVERFISH, goldBlock, MetaMobPieceEnum.SILVERFISH, goldBlock, MetaMobPieceEnum.SILVERFISH};
	protected static final IMetaMobPiece[] silverFishSevenMid = {goldBlock, MetaMobPieceEnum.SILVERFISH, goldBlock, null, goldBlock, MetaMobPieceEnum.SILVERFISH, goldBlock};
	protected static final IMetaMobPiece[] silverFishSkelSeven = {MetaMobPieceEnum.SILVERFISH, goldBlock, MetaMobPieceEnum.SILVERFISH, MetaMobPieceEnum.SKELETON, MetaMobPieceEnum.SILVERFISH, goldBlock, MetaMobPieceEnum.SILVERFISH};
	protected static final IMetaMobPiece[] silverFishFive = {null, goldBlock, MetaMobPieceEnum.SILVERFISH, goldBlock, MetaMobPieceEnum.SILVERFISH, goldBlock};
	protected static final IMetaMobPiece[] silverFishFiveMid = {null, MetaMobPieceEnum.SILVERFISH, goldBlock, null, goldBlock, MetaMobPieceEnum.SILVERFISH};
	protected static final IMetaMobPiece[] silverFishThree = {null, null, MetaMobPieceEnum.SILVERFISH, MetaMobPieceEnum.SILVERFISH, MetaMobPieceEnum.SILVERFISH};
	protected static final IMetaMobPiece[] silverFishThreeMid = {null,null,MetaMobPieceEnum.SILVERFISH,null,MetaMobPieceEnum.SILVERFISH};
	
	/**
	 * Six layers: two full 7 by 7 layers, two with one empty row and then five rows, and two with
	 * two empty rows and then three. Every layer's middle row is therefore index 3, and only the
	 * first layer holds a piece at its centre cell.
	 */
	protected static final IMetaMobPiece[][][] dalek = 
	{
		{silverFishSeven,silverFishSeven,silverFishSeven,silverFishSkelSeven,silverFishSeven,silverFishSeven,silverFishSeven},
		{silverFishSeven,silverFishSeven,silverFishSeven,silverFishSevenMid,silverFishSeven,silverFishSeven,silverFishSeven},
		{{},silverFishFive,silverFishFive,silverFishFiveMid,silverFishFive,silverFishFive},
		{{},silverFishFive,silverFishFive,silverFishFiveMid,silverFishFive,silverFishFive},
		{{},{},silverFishThree,silverFishThreeMid,silverFishThree},
		{{},{},silverFishThree,silverFishThreeMid,silverFishThree},
	};
	
	protected static final BluePrint print = new BluePrint( dalek, 3,3,  0.25, 0.3);
	
	/**
	 * Runs once at class initialisation, after the static fields above and before any MetaDalek is
	 * built. It registers SkeletonDalek under the given name and number.
	 */
	static
	{
		MetaMobsMain.addCustomEntity(SkeletonDalek.class, "SkeletonDalek", 51);
	}
	
	public MetaDalek( Location loc, double life ) throws Exception
	{
		// The Class array {Location.class} and the trailing loc line up with the
		// SkeletonDalek(Location) constructor.
		super(print, loc, life, SkeletonDalek.class, new Class[]{Location.class}, loc);
	}
}
