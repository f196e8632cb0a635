// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

import org.bukkit.craftbukkit.v1_7_R3.CraftWorld;

public class WorldServer extends World {
	public WorldServer(CraftWorld world) {
		super(world);
	}

	private final EntityTracker tracker = new EntityTracker();

	public EntityTracker getTracker() {
		return tracker;
	}
}
