package com.fentato.jogy34.sonicscrewdriver.general;

import org.bukkit.Location;
import org.bukkit.block.Block;

/**
 * Helper class used for the Blaster
 *
 */

public class TakenSection {

	/**
	 * Nine slots are indexed in row-major order (i*3 + j). Constructor and reset walk them in the
	 * same i/j order so the indices line up.
	 */
	private int[] blockMat = new int[9];
	private int[] blockData = new int[9];
	private Location corrner;
	private int dir;
	private int time;
	private SonicScrewdriverMain plugin;

	/**
	 * Creates a new TakenSection used to remove a 3x3 section of blocks in the world
	 * @param corrner The corner of the section from which the 3x3 area extends in the positive directions
	 * @param dir The orientation of the section. 0 for an X/Z layer, 1 for an X/Y wall, anything else for a Y/Z wall
	 * @param time The number of updates to wait until the section of blocks is placed back into the world.
	 * @param plugin Reference to the plugin. Used to check the SonicScrewdriver config
	 */
	public TakenSection(Location corrner, int dir, int time, SonicScrewdriverMain plugin){
		this.corrner = corrner;
		this.dir = dir;
		this.time = time;
		this.plugin = plugin;
		Block block = corrner.getBlock();
		int slot = 0;
		// The slice extends from the corner in the positive directions only, +0..2 along each of
		// the two axes chosen by dir.
		for(int i=0; i<3; i++)
			for(int j=0; j<3; j++){
				if(dir == 0)
					if(plugin.getConfig().getIntegerList("SonicBlaster.DontTake").contains(block.getRelative(i, 0, j).getTypeId()))//Prevents protected blocks from getting taken/deleted
					{
						//Do nothing
					}
					else{
						blockMat[slot] = block.getRelative(i, 0, j).getTypeId();
						blockData[slot] = block.getRelative(i, 0, j).getData();
						block.getRelative(i, 0, j).setTypeId(0);
					}
				else if(dir == 1)
					if(plugin.getConfig().getIntegerList("SonicBlaster.DontTake").contains(block.getRelative(i, j, 0).getTypeId()))//Prevents protected blocks from getting taken/deleted
					{
						//Do nothing
					}
					else{
						blockMat[slot] = block.getRelative(i, j, 0).getTypeId();
						blockData[slot] = block.getRelative(i, j, 0).getData();
						block.getRelative(i, j, 0).setTypeId(0);
					}
				else
					if(plugin.getConfig().getIntegerList("SonicBlaster.DontTake").contains(block.getRelative(0, i, j).getTypeId()))//Prevents protected blocks from getting taken/deleted
					{
						//Do nothing
					}
					else{
						blockMat[slot] = block.getRelative(0, i, j).getTypeId();
						blockData[slot] = block.getRelative(0, i, j).getData();
						block.getRelative(0, i, j).setTypeId(0);
					}
				// The index advances even for skipped blocks, which keeps slots aligned with their
				// positions.
				slot++;
			}

	}//Ends the constructor

	/**
	 * Decreases the time by 1. If time has reached 0, then true is returned. Otherwise, false is returned.
	 * @return True if it is time to reset the destroyed blocks, false otherwise
	 */
	public boolean update(){
		time--;
		// Using <= instead of == means a time of 0 or below is also due at the first update.
		if(time <= 0) return true;
		else return false;
	}//Ends update()
	
	/**
	 * Resets the destroyed blocks.
	 */
	public void reset(){
		Block block = corrner.getBlock();
		int slot = 0;
		for(int i=0; i<3; i++)
			for(int j=0; j<3; j++){
				if(dir == 0){
					// A cell is restored only if it is now a GoOver type, such as air or liquid,
					// and not DontTake. Anything placed there in the meantime is kept and its
					// stored block is dropped.
					if(plugin.getConfig().getIntegerList("SonicBlaster.GoOver").contains(block.getRelative(i, 0, j).getTypeId()) && !plugin.getConfig().getIntegerList("SonicBlaster.DontTake").contains(block.getRelative(i, 0, j).getTypeId()))
						block.getRelative(i, 0, j).setTypeIdAndData(blockMat[slot], (byte)blockData[slot], false);
				}
				else if(dir == 1){
					if(plugin.getConfig().getIntegerList("SonicBlaster.GoOver").contains(block.getRelative(i, j, 0).getTypeId()) && !plugin.getConfig().getIntegerList("SonicBlaster.DontTake").contains(block.getRelative(i, j, 0).getTypeId()))
						block.getRelative(i, j, 0).setTypeIdAndData(blockMat[slot], (byte)blockData[slot], false);
				}
				else
					if(plugin.getConfig().getIntegerList("SonicBlaster.GoOver").contains(block.getRelative(0, i, j).getTypeId()) && !plugin.getConfig().getIntegerList("SonicBlaster.DontTake").contains(block.getRelative(0, i, j).getTypeId()))
						block.getRelative(0, i, j).setTypeIdAndData(blockMat[slot], (byte)blockData[slot], false);
				slot++;
			}
	}

}//Ends class
