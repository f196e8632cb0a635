/*
 * Player connection for a fake player, backed by a PsudoNetworkManager: outgoing packets,
 * disconnects and both a(...) overloads are ignored.
 */
package com.fentato.jogy34.armourstand.stand;

import net.minecraft.server.v1_7_R3.EntityPlayer;
import net.minecraft.server.v1_7_R3.EnumProtocol;
import net.minecraft.server.v1_7_R3.MinecraftServer;
import net.minecraft.server.v1_7_R3.Packet;
import net.minecraft.server.v1_7_R3.PlayerConnection;

import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;

public class PsudoPlayerConnection extends PlayerConnection
{
	public PsudoPlayerConnection(EntityPlayer entityplayer)
	{
		super(MinecraftServer.getServer(), new PsudoNetworkManager(), entityplayer);
	}
	
	public void a(double x, double y, double z, float yaw, float pitch){}
	public void disconnect(String s){}
	public void sendPacket(Packet packet){}
	public void a(EnumProtocol enumprotocol, EnumProtocol enumprotocol1){}
	public CraftPlayer getPlayer()
	{
		// Returns null when the player field is unset instead of dereferencing it.
		return (player == null) ? null : player.getBukkitEntity();
	}
}
