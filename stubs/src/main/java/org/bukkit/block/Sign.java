// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.block;

public interface Sign extends BlockState {
	String[] getLines();

	void setLine(int index, String line);
}
