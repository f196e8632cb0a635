/*
 * Sets up and runs a Bukkit chat plugin. On enable it fills in any missing config entries for
 * channel count, message count, each channel's name and colour, and the login and logout messages.
 * It registers one permission per channel index and per message index, then saves the config. Two
 * per-player collections are shared with EventListeners through getters: the channel each player
 * has joined, and the players who switched back to local chat. The /BlotheraChat or /BC
 * subcommands Help, Chat, Channels and q read and change those collections.
 */
package com.fentato.jogy34.blotherachat.general;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class BlotheraChatMain extends JavaPlugin{
	
	
	/**
	 * Assigned in onEnable; onDisable uses it, so it depends on onEnable having run first.
	 */
	private Logger log;
	
	/**
	 * Maps a player to the channel name as written in the config, not to its index, and
	 * EventListeners compares these names ignoring case to pick chat recipients.
	 */
	private HashMap<Player, String> playerChannels = new HashMap<Player, String>();
	/**
	 * Holds players who have a channel but are speaking in local chat for now; q adds a player
	 * only when they already have an entry in playerChannels.
	 */
	private ArrayList<Player> toggledLocalChat = new ArrayList<Player>();
	
	public void onEnable(){
		log = getLogger();
		
		// The constructor registers the listener with the plugin manager, so chat, join and quit
		// handling is live from this point.
		new EventListeners(this);
		
		log.info("Blothera Chat Enabled");
		
		// Each default is written only when its key is absent, so values an admin has edited
		// survive a restart.
		if(!getConfig().contains("Number_Of_Chat_Channels")){
			getConfig().set("Number_Of_Chat_Channels", 3);
		}
		
		if(!getConfig().contains("Number_Of_Messages")){
			getConfig().set("Number_Of_Messages", 3);
		}
		
		int numChatChannels = getConfig().getInt("Number_Of_Chat_Channels", 3);
		// With a count of 3 this checks Channel0 to Channel2, giving missing names "Channel0" and
		// so on and the colour "&c".
		for(int i = 0; i < numChatChannels; i++){
			if(!getConfig().contains("ChatChannels.Channel" + i + ".Name")){
				getConfig().set("ChatChannels.Channel" + i + ".Name", "Channel" + i);
			}
			
			if(!getConfig().contains("ChatChannels.Channel" + i + ".Color")){
				getConfig().set("ChatChannels.Channel" + i + ".Color", "&c");
			}
		}
		
		int numMessages = getConfig().getInt("Number_Of_Messages", 3);
		if(!getConfig().contains("DefaultLogin")){
			getConfig().set("DefaultLogin", "&9 [Player] &ahas joined the game");
		}
		if(!getConfig().contains("DefaultLogout")){
			getConfig().set("DefaultLogout", "&4 [Player] &0has left the game");
		}
		// Creates Login0 and Logout0 up to one below Number_Of_Messages, matching the permission
		// indexes registered below.
		for(int i =0; i < numMessages; i++){
			if(!getConfig().contains("Login" + i)){
				getConfig().set("Login" + i, "&9 [Player] &ahas joined the game");
			}
			if(!getConfig().contains("Logout" + i)){
				getConfig().set("Logout" + i, "&4 [Player] &0has Left the game");
			}
		}
		
		// Permissions are tied to the channel index, not its name, so BlotheraChat.Channel1 grants
		// whatever channel is configured at index 1.
		for(int i = 0; i < getConfig().getInt("Number_Of_Chat_Channels"); i++){
			getServer().getPluginManager().addPermission(new Permission("BlotheraChat.Channel" + i));
		}
		for(int i = 0; i < getConfig().getInt("Number_Of_Messages"); i++){
			getServer().getPluginManager().addPermission(new Permission("BlotheraChat.Login.Message." + i));
		}
		
		// Persists any defaults added above to the config file.
		saveConfig();
		
	}
	
	public void onDisable(){
		log.info("Blothera Chat Disabled");
	}
	
	public HashMap<Player, String> getPlayersInChatChannels(){return playerChannels;}
	public ArrayList<Player> getToggledLocal(){return toggledLocalChat;}
	
	/**
	 * Returns true for any BlotheraChat or BC call, including unknown subcommands, so Bukkit shows
	 * no usage text, and returns false for any other command.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args){
		
		if(cmd.getName().equalsIgnoreCase("BlotheraChat") || cmd.getName().equalsIgnoreCase("BC")){
			if(args.length == 0){
				sender.sendMessage(ChatColor.RED + "[Blothera Chat] Use /BC Help for help");
			}
			
			//Help command
			else if(args[0].equalsIgnoreCase("Help")){
				sender.sendMessage(ChatColor.GREEN + "===== Blothera Chat Help 1/1 =====");
				sender.sendMessage(ChatColor.GREEN + "You must put /BlotheraChat or /BC before every command");
				sender.sendMessage(ChatColor.GREEN + ">> Help - Shows this screen");
				sender.sendMessage(ChatColor.GREEN + ">> Chat [Channel/Local] - Changes the channel you are talking on");
				sender.sendMessage(ChatColor.GREEN + ">> Channels - list all avaliable channels");
				sender.sendMessage(ChatColor.GREEN + ">> q - Sends toggle between local chat and channel chat");
			}
			
			else if(args[0].equalsIgnoreCase("Chat")){
				if(sender instanceof Player){
					if(args.length < 2){
						sender.sendMessage(ChatColor.RED + "[Blothera Chat] You must specify a chat channel to connect to");
					}
					
					else{
						if(args[1].equalsIgnoreCase("Local")){
							if(playerChannels.containsKey(sender)){
								
							}
							// Switching to local drops the map entry and any local toggle.
							// Removing a player who is not in them changes nothing.
							playerChannels.remove(sender);
							toggledLocalChat.remove(sender);
							sender.sendMessage(ChatColor.GOLD + "[Blothera Chat] You are now in local chat");
						}
						
						else{
							// Compares args[1] with each configured name ignoring case and stops
							// at the first match the sender has permission for.
							int numChatChannels = getConfig().getInt("Number_Of_Chat_Channels", 3);
							boolean foundChannel = false;
							
							for (int i = 0; i < numChatChannels; i++){
								if(args[1].equalsIgnoreCase(getConfig().getString("ChatChannels.Channel" + i + ".Name", "Channel" + i))){
									
									if(sender.hasPermission("BlotheraChat.Channel" + i)){
										// Stores the configured name rather than the typed text,
										// so typing "channel0" records "Channel0".
										playerChannels.put(((Player)sender), getConfig().getString("ChatChannels.Channel" + i + ".Name", "Channel" + i));
										foundChannel = true;
										sender.sendMessage(ChatColor.GOLD + "[Blothera Chat] You have joined chat channel: " + getConfig().getString("ChatChannels.Channel" + i + ".Name", "Channel" + i));
										break;
									}
									else{
										sender.sendMessage(ChatColor.RED + "[Blothera Chat] You do not have permission to use this chat channel");
										// Marking the channel as found here suppresses the "not
										// found" message, but the loop goes on, so a later index
										// with the same name and a granted permission can still be
										// joined.
										foundChannel = true;
									}
									
								}
							}
							if(!foundChannel){
								sender.sendMessage(ChatColor.RED + "[Blothera Chat] That chat channel was not found");
							}
						}
					}
				}
				else{
					sender.sendMessage("You must be a player to do that");
				}
				
				return true;
			}
			
			else if(args[0].equalsIgnoreCase("Channels")){
				int numChatChannels = getConfig().getInt("Number_Of_Chat_Channels", 3);
				
				// Lists up to four channels per line. With 6 channels, i=0 covers indexes 0 to 3
				// and i=4 covers 4 to 7, where 6 and 7 have no config section and are skipped.
				for(int i = 0; i < numChatChannels; i+=4){
					String sendingMessage = "";
					
					// The check is on the channel's config section, so an index with no section
					// adds nothing to the line.
					if (getConfig().contains("ChatChannels.Channel" + i)){
						sendingMessage += getConfig().getString("ChatChannels.Channel" + i + ".Name", "Channel" + i);
					}
					if (getConfig().contains("ChatChannels.Channel" + (i+1))){
						sendingMessage += "| ";
						sendingMessage += getConfig().getString("ChatChannels.Channel" + (i+1) + ".Name", "Channel" + (i+1));
					}
					if (getConfig().contains("ChatChannels.Channel" + (i+2))){
						sendingMessage += "| ";
						sendingMessage += getConfig().getString("ChatChannels.Channel" + (i+2) + ".Name", "Channel" + (i+2));
					}
					if (getConfig().contains("ChatChannels.Channel" + (i+3))){
						sendingMessage += "| ";
						sendingMessage += getConfig().getString("ChatChannels.Channel" + (i+3) + ".Name", "Channel" + (i+3));
					}
					sender.sendMessage(ChatColor.GOLD + "[Blothera Chat] " + sendingMessage);
					
				}
				
				return true;
			}
			
			else if(args[0].equalsIgnoreCase("q")){
				
				if(sender instanceof Player){
					
					// q works as a toggle: a toggled player returns to their channel, and a player
					// in a channel switches to local chat.
					if(toggledLocalChat.contains(sender)){
						toggledLocalChat.remove(sender);
						sender.sendMessage(ChatColor.GOLD + "[Blothera Chat] You are no longer in local chat");
					}
					
					else if(playerChannels.containsKey(sender)){
						toggledLocalChat.add((Player)sender);
						sender.sendMessage(ChatColor.GOLD + "[Blothera Chat] You are now in local chat");
					}
					
					else{
						sender.sendMessage(ChatColor.RED + "[Blothera Chat] You must be in a chat channel to do that");
					}
				}
				else{
					sender.sendMessage("You must be a player to do that");
				}
			}
			return true;
		}
		
		return false;
	}
}
