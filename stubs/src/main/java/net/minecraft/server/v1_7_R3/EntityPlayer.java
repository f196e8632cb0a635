// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

import net.minecraft.util.com.mojang.authlib.GameProfile;

import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;

/**
 * A player in the world, real or made by a plugin.
 */
public class EntityPlayer extends EntityHuman {
	public final PlayerInteractManager playerInteractManager;

	public EntityPlayer(MinecraftServer server, WorldServer world, GameProfile profile, PlayerInteractManager manager) {
		super(world, profile);
		this.playerInteractManager = manager;
		manager.player = this;
	}

	@Override
	public CraftPlayer getBukkitEntity() {
		return (CraftPlayer) super.getBukkitEntity();
	}

	public PlayerConnection playerConnection;
}
