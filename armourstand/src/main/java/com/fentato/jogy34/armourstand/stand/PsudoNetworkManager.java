/*
 * No-op network manager for the fake player's connection: every method shown either does nothing
 * or returns a fixed value, so no packets are read, written or encrypted through it.
 * PsudoPlayerConnection builds one of these for each stand.
 */
package com.fentato.jogy34.armourstand.stand;

import java.net.SocketAddress;

import javax.crypto.SecretKey;

import net.minecraft.server.v1_7_R3.EnumProtocol;
import net.minecraft.server.v1_7_R3.IChatBaseComponent;
import net.minecraft.server.v1_7_R3.NetworkManager;
import net.minecraft.server.v1_7_R3.Packet;
import net.minecraft.server.v1_7_R3.PacketListener;
import net.minecraft.util.io.netty.channel.ChannelHandlerContext;
import net.minecraft.util.io.netty.util.concurrent.GenericFutureListener;

public class PsudoNetworkManager extends NetworkManager
{
	public PsudoNetworkManager()
	{
		// The superclass is constructed with false.
		super(false);
	}
	
	/**
	 * The void a(...) overloads, g() and the protected a(...) all ignore their arguments and do
	 * nothing.
	 */
	public void a(){}
	public void a(EnumProtocol enumprotocol){}
	public void a(IChatBaseComponent ichatbasecomponent){}
	public void a(PacketListener packetlistener){}
	public void a(SecretKey secretkey){}
	/**
	 * Accepts every inbound message, but channelRead and channelRead0 discard them.
	 */
	public boolean acceptInboundMessage(Object object) throws Exception
	{
		return true;
	}
	/**
	 * c() and d() both return the fixed value true.
	 */
	public boolean c()
	{
		return true;
	}
	public boolean d()
	{
		return true;
	}
	/**
	 * f(), getPacketListener() and getSocketAddress() all return null, so any caller of these must
	 * handle null.
	 */
	public IChatBaseComponent f()
	{
		return null;
	}
	public void g(){}
	public PacketListener getPacketListener()
	{
		return null;
	}
	public SocketAddress getSocketAddress()
	{
		return null;
	}
	/**
	 * Drops every packet handed to it, and its listeners are never notified.
	 */
	public void handle(Packet packet, GenericFutureListener... agenericfuturelistener){}
	/**
	 * Returns false for isSharable.
	 */
	public boolean isSharable()
	{
		return false;
	}
	protected void a(ChannelHandlerContext channelhandlercontext, Packet packet){}
	protected void channelRead0(ChannelHandlerContext channelhandlercontext, Object object){}
	/**
	 * Every Netty channel callback below is empty, including exceptionCaught, so errors on this
	 * manager are swallowed.
	 */
	public void channelActive(ChannelHandlerContext channelhandlercontext) throws Exception{}
	public void channelInactive(ChannelHandlerContext channelhandlercontext){}
	public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception{}
	public void channelReadComplete(ChannelHandlerContext ctx) throws Exception{}
	public void channelRegistered(ChannelHandlerContext ctx) throws Exception{}
	public void channelUnregistered(ChannelHandlerContext ctx) throws Exception{}
	public void channelWritabilityChanged(ChannelHandlerContext ctx) throws Exception{}
	public void exceptionCaught(ChannelHandlerContext channelhandlercontext, Throwable throwable){}
	public void handlerAdded(ChannelHandlerContext ctx) throws Exception{}
	public void handlerRemoved(ChannelHandlerContext ctx) throws Exception{}
	public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception{}
}
