/*
 * Handles chat, join and quit events for the plugin. A chat message starting with '@' becomes a
 * private message to the first online player whose name or display name starts with the text after
 * '@'. Other chat from a player who is in a channel and has not toggled local chat gets a coloured
 * channel tag, and its recipients are cut to members of that channel. Join and quit messages are
 * replaced by configured text, chosen by the lowest-index BlotheraChat.Login.Message permission
 * the player holds, with DefaultLogin or DefaultLogout as the fallback; [Player] and &-codes are
 * then substituted.
 */
package com.fentato.jogy34.blotherachat.general;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class EventListeners implements Listener{
	
	private BlotheraChatMain plugin;
	
	public EventListeners(BlotheraChatMain plugin){
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.plugin = plugin;
	}
	
	/**
	 * HIGHEST priority runs after lower-priority listeners, so the recipient and format changes
	 * here build on what those listeners set.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void playerChatEvent(PlayerChatEvent event){
		
		if(event.getMessage().charAt(0) == '@'){
			String sendTo = "";
			String message = event.getMessage();
			
			// Only the leading '@' is removed, so the target name and the text stay together in
			// message.
			message = message.replaceFirst("@", "");
			
			// The target ends at the first space: "@jo hi" gives sendTo "jo", while message is
			// still "jo hi".
			for(char c : message.toCharArray()){
				if(c == ' ') break;
				sendTo += c;
				
			}
			
			Player reciever = null;
			
			// Matching is by prefix and the first online player in iteration order wins, so "jo"
			// picks whichever matching player comes first.
			for(Player p : event.getPlayer().getServer().getOnlinePlayers()){
				if(p.getName().toLowerCase().startsWith(sendTo.toLowerCase()) || p.getDisplayName().toLowerCase().startsWith(sendTo.toLowerCase())){
					reciever = p;
					break;
				}
			}
			
			if(reciever == null){
				event.getPlayer().sendMessage(ChatColor.RED + "[Blothera Chat] Player " + sendTo + " Cannot be found");
				event.setCancelled(true);
				return;
			}
			
			// The recipients are cut down to the sender and the matched player, so nobody else
			// sees the private message.
			event.getRecipients().clear();
			
			
			event.getRecipients().add(event.getPlayer());
			event.getRecipients().add(reciever);
			
			// sendTo is quoted, so replaceFirst takes it as literal text.
			String finalMessage = message.replaceFirst(Pattern.quote(sendTo), "");
			
			// The format string is passed to String.format, so '%' in the message must be escaped
			event.setFormat(ChatColor.GOLD + "[" + event.getPlayer().getName() + " -> " + reciever.getName() +  "]" + ChatColor.WHITE + finalMessage.replace("%", "%%"));
		}
		
		else{
		
			HashMap<Player, String> playersInChannels = plugin.getPlayersInChatChannels();
			ArrayList<Player> toggledLocal = plugin.getToggledLocal();
			
			// Chat from players with no channel, or with local chat toggled on, is left as the
			// server formats it.
			if(playersInChannels.containsKey(event.getPlayer()) && !toggledLocal.contains(event.getPlayer())){
				
				int toUse = -1;
				
				for(int i = 0; i < plugin.getConfig().getInt("Number_Of_Chat_Channels", 3); i++){
					// Looks up the index of the player's channel by its name, since the colour is
					// stored under the index.
					if(plugin.getConfig().getString("ChatChannels.Channel" + i + ".Name").equalsIgnoreCase(playersInChannels.get(event.getPlayer()))){
						toUse = i;
						break;
					}
				}
				
				String colour = plugin.getConfig().getString("ChatChannels.Channel" + toUse + ".Color", "&c"); 
				// Removes the '&' so that "&c" becomes "c", and getByChar reads that character as
				// a colour code.
				colour = colour.replace("&", "");
				ChatColor color = ChatColor.getByChar(colour);
				
				// The channel tag is put in front of the existing format, so formatting set by
				// earlier listeners is kept.
				event.setFormat(color + "[" + playersInChannels.get(event.getPlayer()) + "] " + ChatColor.WHITE + event.getFormat());
				
				// Iterates over an array copy so that removing players from the live recipient set
				// does not disturb the loop.
				for(Player p : event.getRecipients().toArray(new Player[0])){
					if(!playersInChannels.containsKey(p) || !playersInChannels.get(p).equalsIgnoreCase(playersInChannels.get(event.getPlayer()))){
						event.getRecipients().remove(p);
					}
				}
				
				
				
			}
		}
	}
	
	
	
	@EventHandler
	public void chengeLoginMessage(PlayerJoinEvent event){
		
		boolean found = false;
		
		// The lowest index wins: a player holding message permissions 1 and 2 gets Login1.
		for(int i = 0; i < plugin.getConfig().getInt("Number_Of_Messages", 3); i++){
			if(event.getPlayer().hasPermission("BlotheraChat.Login.Message." + i)){
				found = true;
				
				String message = plugin.getConfig().getString("Login" + i, "&9 [Player] &ahas joined the game");
				
				if(message.contains("[Player]")) message = message.replace("[Player]", event.getPlayer().getName());
				
				// Each "&x" pair is replaced by the matching ChatColor, one at a time from the
				// left, so "&9 Bob" becomes the blue code followed by " Bob".
				while(message.contains("&")){
					int toGet = message.indexOf("&") + 1;
					char code = message.charAt(toGet);
					
					ChatColor toUse = ChatColor.getByChar(code);
					
					message = message.replaceFirst("&" + code, "" + toUse);
				}
				
				event.setJoinMessage(message);
				
				break;
			}
		}
		
		if(!found){
			
		String message = plugin.getConfig().getString("DefaultLogin", "&9 [Player] &ahas joined the game");
		
		if(message.contains("[Player]")) message = message.replace("[Player]", event.getPlayer().getName());
		
		while(message.contains("&")){
			int toGet = message.indexOf("&") + 1;
			char code = message.charAt(toGet);
			
			ChatColor toUse = ChatColor.getByChar(code);
			
			message = message.replaceFirst("&" + code, "" + toUse);
		}
		
		event.setJoinMessage(message);
		}
	}
	
	@EventHandler
	public void chengeLogoutMessage(PlayerQuitEvent event){
		
		boolean found = false;
		
		for(int i = 0; i < plugin.getConfig().getInt("Number_Of_Messages", 3); i++){
			// Quit messages use the same Login.Message permission as joins, so index i pairs Login
			// i with Logout i.
			if(event.getPlayer().hasPermission("BlotheraChat.Login.Message." + i)){
				found = true;
				
				String message = plugin.getConfig().getString("Logout" + i, "&9 [Player] &ahas left the game");
				
				if(message.contains("[Player]")) message = message.replace("[Player]", event.getPlayer().getName());
				
				while(message.contains("&")){
					int toGet = message.indexOf("&") + 1;
					char code = message.charAt(toGet);
					
					ChatColor toUse = ChatColor.getByChar(code);
					
					message = message.replaceFirst("&" + code, "" + toUse);
				}
				
				event.setQuitMessage(message);
				
				// Returning here skips the log line at the end, so the log only records the
				// fallback case.
				return;
			}
		}
		
		if(!found){
			
			String message = plugin.getConfig().getString("DefaultLogout", "&9 [Player] &ahas left the game");
			
			if(message.contains("[Player]")) message = message.replace("[Player]", event.getPlayer().getName());
			
			while(message.contains("&")){
				int toGet = message.indexOf("&") + 1;
				char code = message.charAt(toGet);
				
				ChatColor toUse = ChatColor.getByChar(code);
				
				message = message.replaceFirst("&" + code, "" + toUse);
			}
			
			event.setQuitMessage(message);
		}
		// Reached only when no message permission matched, so this always logs "Found: false".
		plugin.getLogger().info("Found: " + found);
	}
	
}
