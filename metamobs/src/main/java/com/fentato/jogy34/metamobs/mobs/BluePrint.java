/*
 * Holds a piece layout indexed [y][z][x], copied into a rectangular array sized to its widest
 * layer and row, along with the grid cell of the main piece and optional spacing values that
 * MetaMob reads when it builds a mob.
 */
package com.fentato.jogy34.metamobs.mobs;

import com.fentato.jogy34.metamobs.mobs.metamobpiece.IMetaMobPiece;

public class BluePrint
{
	public final IMetaMobPiece[][][] base;
	public final int mainX, mainZ;
	public final double widthOffset, heightOffset;
	
	/**
	 * The constructor arguments come in the order mainZ then mainX. An offset of -1 means unset,
	 * and MetaMob derives any offset at or below zero from the main entity's size.
	 */
	public BluePrint(IMetaMobPiece[][][] base, int mainZ, int mainX)
	{
		this(base, mainZ, mainX, -1, -1);
	}
	
	public BluePrint(IMetaMobPiece[][][] base, int mainZ, int mainX, double widthOffset)
	{
		this(base, mainZ, mainX, widthOffset, -1);
	}
	
	public BluePrint(IMetaMobPiece[][][] base, int mainZ, int mainX, double widthOffset, double heightOffset)
	{
		// highZ and highX start at 1, so all-null layers still give 1x1 layers. For example, rows
		// of lengths 2 and 3 give a width of 3, and the short row's extra cell stays null.
		int highX = 1, highZ = 1, highY = base.length;
	
		for(IMetaMobPiece[][] layer : base) if(layer != null) 
		{
			if(layer.length > highZ) highZ = layer.length;
			
			for(IMetaMobPiece[] row : layer) if(row != null) if(row.length > highX) highX = row.length;
		}
		
		this.widthOffset = widthOffset;
		this.heightOffset = heightOffset;
		
		this.base = new IMetaMobPiece[highY][highZ][highX];
		
		for(int y = 0; y < highY && y < base.length; ++y) if(base[y] != null) for(int z = 0; z < highZ && z < base[y].length; ++z) if(base[y][z] != null) for(int x = 0; x < highX && x < base[y][z].length; ++x) this.base[y][z][x] = base[y][z][x];
		
		this.mainX = mainX;
		this.mainZ = mainZ;
	}
}
