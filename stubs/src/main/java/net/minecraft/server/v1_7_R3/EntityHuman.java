// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

import net.minecraft.util.com.mojang.authlib.GameProfile;

public abstract class EntityHuman extends EntityLiving {
	private final GameProfile profile;

	public EntityHuman(World world, GameProfile profile) {
		super(world);
		this.profile = profile;
	}

	public String getName() {
		return profile.getName();
	}

	public PlayerInventory inventory = new PlayerInventory();
}
