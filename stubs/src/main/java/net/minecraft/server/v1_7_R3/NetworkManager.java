// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

import java.net.SocketAddress;

import javax.crypto.SecretKey;

import net.minecraft.util.io.netty.channel.ChannelHandlerContext;
import net.minecraft.util.io.netty.util.concurrent.GenericFutureListener;

/**
 * A client's network connection. The stand-in has no network: nothing is sent or received and
 * these members, the ones a plugin's own connection overrides, change nothing.
 */
public class NetworkManager {
	public NetworkManager(boolean client) {
	}

	public void a() {
	}

	public void a(EnumProtocol protocol) {
	}

	public void a(IChatBaseComponent reason) {
	}

	public void a(PacketListener listener) {
	}

	public void a(SecretKey key) {
	}

	public boolean acceptInboundMessage(Object message) throws Exception {
		return false;
	}

	public boolean c() {
		return false;
	}

	public boolean d() {
		return false;
	}

	public IChatBaseComponent f() {
		return null;
	}

	public void g() {
	}

	public PacketListener getPacketListener() {
		return null;
	}

	public SocketAddress getSocketAddress() {
		return null;
	}

	public void handle(Packet packet, GenericFutureListener... listeners) {
	}

	public boolean isSharable() {
		return false;
	}

	protected void a(ChannelHandlerContext context, Packet packet) {
	}

	protected void channelRead0(ChannelHandlerContext context, Object message) {
	}

	public void channelActive(ChannelHandlerContext context) throws Exception {
	}

	public void channelInactive(ChannelHandlerContext context) {
	}

	public void channelRead(ChannelHandlerContext context, Object message) throws Exception {
	}

	public void channelReadComplete(ChannelHandlerContext context) throws Exception {
	}

	public void channelRegistered(ChannelHandlerContext context) throws Exception {
	}

	public void channelUnregistered(ChannelHandlerContext context) throws Exception {
	}

	public void channelWritabilityChanged(ChannelHandlerContext context) throws Exception {
	}

	public void exceptionCaught(ChannelHandlerContext context, Throwable cause) {
	}

	public void handlerAdded(ChannelHandlerContext context) throws Exception {
	}

	public void handlerRemoved(ChannelHandlerContext context) throws Exception {
	}

	public void userEventTriggered(ChannelHandlerContext context, Object event) throws Exception {
	}
}
