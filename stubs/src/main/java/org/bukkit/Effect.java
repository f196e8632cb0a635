// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit;

/**
 * Visual and sound effects; the stand-in shows none of them.
 */
public enum Effect {
	SMOKE, POTION_BREAK, MOBSPAWNER_FLAMES
}
