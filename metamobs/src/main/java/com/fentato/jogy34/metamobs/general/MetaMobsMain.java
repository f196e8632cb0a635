/*
 * Bukkit plugin entry point that, on enable, builds three fixed BluePrint layouts from
 * IMetaMobPiece grids, seeds a config default, registers Follower entity classes into the server's
 * EntityTypes maps and creates the listener. The MetaMobs (or mm) command then lets an operator
 * spawn a giant, a Dalek or a MetaMob built from one of the blueprints at their position, but only
 * while the AllowTestMobs config flag is true. Entity registration depends on four EntityTypes
 * fields resolved once in the static initializer, so addCustomEntity does nothing if that lookup
 * failed. addToEnum appends a constant to an existing enum at runtime through reflection and
 * Unsafe.
 */
package com.fentato.jogy34.metamobs.general;

import com.fentato.jogy34.metamobs.mobs.BluePrint;
import com.fentato.jogy34.metamobs.mobs.MetaMob;
import com.fentato.jogy34.metamobs.mobs.dalek.MetaDalek;
import com.fentato.jogy34.metamobs.mobs.follower.FollowerArrow;
import com.fentato.jogy34.metamobs.mobs.follower.FollowerBat;
import com.fentato.jogy34.metamobs.mobs.follower.FollowerBlaze;
import com.fentato.jogy34.metamobs.mobs.follower.FollowerCow;
import com.fentato.jogy34.metamobs.mobs.follower.FollowerCreeper;
import com.fentato.jogy34.metamobs.mobs.follower.FollowerDragon;
import com.fentato.jogy34.metamobs.mobs.follower.FollowerEnderman;
import com.fentato.jogy34.metamobs.mobs.follower.FollowerItem;
import com.fentato.jogy34.metamobs.mobs.follower.FollowerPig;
import com.fentato.jogy34.metamobs.mobs.follower.FollowerPigZombie;
import com.fentato.jogy34.metamobs.mobs.follower.FollowerSilverfish;
import com.fentato.jogy34.metamobs.mobs.follower.FollowerSkeleton;
import com.fentato.jogy34.metamobs.mobs.follower.FollowerSpider;
import com.fentato.jogy34.metamobs.mobs.follower.FollowerWither;
import com.fentato.jogy34.metamobs.mobs.follower.FollowerZombie;
import com.fentato.jogy34.metamobs.mobs.follower.base.FollowerEntityBaseBlock;
import com.fentato.jogy34.metamobs.mobs.metamobpiece.IMetaMobPiece;
import com.fentato.jogy34.metamobs.mobs.metamobpiece.MetaMobPieceBlockConstructor;
import com.fentato.jogy34.metamobs.mobs.metamobpiece.MetaMobPieceEnum;
import com.fentato.jogy34.metamobs.mobs.metamobpiece.MetaMobPieceItemConstructor;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_7_R3.EntityCow;
import net.minecraft.server.v1_7_R3.EntityMinecartRideable;
import net.minecraft.server.v1_7_R3.EntityTypes;
import net.minecraft.server.v1_7_R3.World;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_7_R3.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import sun.misc.Unsafe;

/**
 * Extends JavaPlugin, so Bukkit constructs it, calls onEnable and onDisable around its lifetime
 * and routes this plugin's commands to onCommand.
 */
public class MetaMobsMain extends JavaPlugin{

	/**
	 * Blueprints built in onEnable and read by onCommand; they stay null until onEnable has run.
	 */
	protected BluePrint minecartTownerPrint;
	protected BluePrint creeperOfCreepersPrint;
	protected BluePrint blazeTower;

	/**
	 * Set to this instance in onEnable and returned by getPlugin; null until the plugin is
	 * enabled.
	 */
	protected static MetaMobsMain plugin;
	
	/**
	 * Reflective handles to four private static fields of EntityTypes named c, d, f and g, which
	 * addCustomEntity reads as maps keyed by entity name or class; any of them stays null if its
	 * lookup below fails.
	 */
	protected static Field mapStringToClassField;
	protected static Field mapClassToStringField;
	protected static Field mapClassToIdField;
	protected static Field mapStringToIdField;
	static {
		// A failure is only printed; fields resolved before the failing one keep their values, but
		// addCustomEntity checks all four for null and then skips registration.
		try{
			mapStringToClassField = EntityTypes.class.getDeclaredField("c");
			mapClassToStringField = EntityTypes.class.getDeclaredField("d");
			mapClassToIdField = EntityTypes.class.getDeclaredField("f");
			mapStringToIdField = EntityTypes.class.getDeclaredField("g");
			// The fields are not public, so access checks must be lifted before get and set can be
			// used on them.
			mapStringToClassField.setAccessible(true);
			mapClassToStringField.setAccessible(true);
			mapClassToIdField.setAccessible(true);
			mapStringToIdField.setAccessible(true);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onEnable() {
		// Published first, so getPlugin already returns this instance while the rest of onEnable
		// runs.
		plugin = this;
		
		// Each layer grid is an array of rows of pieces, and an empty row (new IMetaMobPiece[0])
		// holds no pieces; the feet grid has twelve rows of eight CREEPER pieces with rows 4 to 7
		// empty, leaving two blocks of four filled rows.
		IMetaMobPiece[][] feet = {{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				new IMetaMobPiece[0],
				new IMetaMobPiece[0],
				new IMetaMobPiece[0],
				new IMetaMobPiece[0],
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER}};

		// Body: eight rows, the first four empty and the last four full of CREEPER pieces.
		IMetaMobPiece[][] body = {new IMetaMobPiece[0],
				new IMetaMobPiece[0],
				new IMetaMobPiece[0],
				new IMetaMobPiece[0],
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER}};

		// Head: two empty rows followed by full rows of eight CREEPER pieces.
		IMetaMobPiece[][] head = {new IMetaMobPiece[0],
				new IMetaMobPiece[0],
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER}};

		// The three mouth grids and the eyes grid differ from the head only in their last row,
		// where COW pieces replace some creepers: columns 2 and 5 here and in eyes, columns 2 to 5
		// in mouth2, columns 3 and 4 in mouth3.
		IMetaMobPiece[][] mouth1 = {new IMetaMobPiece[0],
				new IMetaMobPiece[0],
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.COW,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.COW,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER}};

		IMetaMobPiece[][] mouth2 = {new IMetaMobPiece[0],
				new IMetaMobPiece[0],
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.COW,MetaMobPieceEnum.COW,MetaMobPieceEnum.COW,MetaMobPieceEnum.COW,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER}};

		IMetaMobPiece[][] mouth3 = {new IMetaMobPiece[0],
				new IMetaMobPiece[0],
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.COW,MetaMobPieceEnum.COW,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER}};

		IMetaMobPiece[][] eyes = {new IMetaMobPiece[0],
				new IMetaMobPiece[0],
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},
				{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.COW,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.COW,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER}};

		// Twenty-one layers run from feet (0 to 5) through body (7 to 14) to head, mouths and eyes
		// (16 to 20); slots 6 and 15 are never assigned and stay null. Slots that use the same
		// grid share one array object, so editing the feet grid affects all six feet layers.
		IMetaMobPiece[][][] creeperOfCreepers = new IMetaMobPiece[21][][];
		creeperOfCreepers[0] = feet;
		creeperOfCreepers[1] = feet;
		creeperOfCreepers[2] = feet;
		creeperOfCreepers[3] = feet;
		creeperOfCreepers[4] = feet;
		creeperOfCreepers[5] = feet;
		creeperOfCreepers[7] = body;
		creeperOfCreepers[8] = body;
		creeperOfCreepers[9] = body;
		creeperOfCreepers[10] = body;
		creeperOfCreepers[11] = body;
		creeperOfCreepers[12] = body;
		creeperOfCreepers[13] = body;
		creeperOfCreepers[14] = body;
		creeperOfCreepers[16] = head;
		creeperOfCreepers[17] = mouth1;
		creeperOfCreepers[18] = mouth2;
		creeperOfCreepers[19] = mouth3;
		creeperOfCreepers[20] = eyes;

		// A single block piece instance fills every block cell of the minecart tower.
		IMetaMobPiece blockPiece = new MetaMobPieceBlockConstructor(Material.WATER, 4);
		// Eight layers: layers 0 and 2 to 4 have two rows with row 0 left null and one piece at
		// row 1, column 1; layer 1 holds one row with a single null cell; layers 5 to 7 are full
		// 3x3 grids of water, CREEPER and ARROW pieces.
		IMetaMobPiece[][][] minecartTower = new IMetaMobPiece[8][][];
		minecartTower[0] = new IMetaMobPiece[2][];
		minecartTower[0][1] = new IMetaMobPiece[2];
		// Layer 0 holds the COW piece; layers 2 to 4 hold a water block at the same row and
		// column.
		minecartTower[0][1][1] = MetaMobPieceEnum.COW;
		minecartTower[1] = new IMetaMobPiece[][] {new IMetaMobPiece[1]};

		minecartTower[2] = new IMetaMobPiece[2][];
		minecartTower[2][1] = new IMetaMobPiece[2];
		minecartTower[2][1][1] = blockPiece;

		minecartTower[3] = new IMetaMobPiece[2][];
		minecartTower[3][1] = new IMetaMobPiece[2];
		minecartTower[3][1][1] = blockPiece;

		minecartTower[4] = new IMetaMobPiece[2][];
		minecartTower[4][1] = new IMetaMobPiece[2];
		minecartTower[4][1][1] = blockPiece;

		minecartTower[5] = new IMetaMobPiece[][] {{blockPiece,blockPiece,blockPiece},{blockPiece,blockPiece,blockPiece},{blockPiece,blockPiece,blockPiece}};

		minecartTower[6] = new IMetaMobPiece[][] {{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER},{MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER,MetaMobPieceEnum.CREEPER}};
		
		minecartTower[7] = new IMetaMobPiece[][] {{MetaMobPieceEnum.ARROW,MetaMobPieceEnum.ARROW,MetaMobPieceEnum.ARROW},{MetaMobPieceEnum.ARROW,MetaMobPieceEnum.ARROW,MetaMobPieceEnum.ARROW},{MetaMobPieceEnum.ARROW,MetaMobPieceEnum.ARROW,MetaMobPieceEnum.ARROW}};

		// Blaze tower: nine references to one 3x3 layer with gold blocks at the corners, gold
		// ingots on the edges and a BLAZE in the centre.
		MetaMobPieceBlockConstructor goldBlock = new MetaMobPieceBlockConstructor(Material.GOLD_BLOCK,0);
		MetaMobPieceItemConstructor goldIngot = new MetaMobPieceItemConstructor(Material.GOLD_INGOT);
		IMetaMobPiece[][] layer = {{goldBlock,goldIngot,goldBlock},{goldIngot,MetaMobPieceEnum.BLAZE,goldIngot},{goldBlock,goldIngot,goldBlock}};
		IMetaMobPiece[][][] tower = {layer,layer,layer,layer,layer,layer,layer,layer,layer}; 
		
		// Built once per enable and reused by every later spawn command; the numeric arguments go
		// to BluePrint unchanged.
		blazeTower = new BluePrint(tower,1,1,0.8,0.8);
		minecartTownerPrint = new BluePrint(minecartTower,1,1,1.0,1.0);
		creeperOfCreepersPrint = new BluePrint(creeperOfCreepers,3,3,0.8,1.2);
		
		//Create config.yml
		if(!getConfig().contains("AllowTestMobs")){
			// A boxed true is stored here and read back by getBoolean in onCommand.
			getConfig().set("AllowTestMobs", Boolean.valueOf(true));

		}

		//Save the config file
		saveConfig();

		//Adding custom entities
		MetaMobsMain.addCustomEntity(FollowerPig.class, "Pig_F", 90);
		// Each call maps name to class and id, and class to name and id; for example this one puts
		// Enderman_F to FollowerEnderman, Enderman_F to 58, FollowerEnderman to Enderman_F and
		// FollowerEnderman to 58. A later call with the same name or class overwrites the earlier
		// entries.
		MetaMobsMain.addCustomEntity(FollowerEnderman.class, "Enderman_F", 58);
		MetaMobsMain.addCustomEntity(FollowerCreeper.class, "Creeper_F", 50);
		MetaMobsMain.addCustomEntity(FollowerBlaze.class, "Blaze_F", 61);
		MetaMobsMain.addCustomEntity(FollowerCow.class, "Cow_F", 92);
		MetaMobsMain.addCustomEntity(FollowerPigZombie.class, "PigZombie_F", 57);
		MetaMobsMain.addCustomEntity(FollowerSkeleton.class, "Skeleton_F", 51);
		MetaMobsMain.addCustomEntity(FollowerSpider.class, "Spider_F", 52);
		MetaMobsMain.addCustomEntity(FollowerZombie.class, "Zombie_F", 54);
		MetaMobsMain.addCustomEntity(FollowerBat.class, "Bat_F", 65);
		MetaMobsMain.addCustomEntity(FollowerWither.class, "Wither_F", 64);
		MetaMobsMain.addCustomEntity(FollowerDragon.class, "Dragon_F", 63);
		MetaMobsMain.addCustomEntity(FollowerSilverfish.class, "SilverFish_F", 60);
		MetaMobsMain.addCustomEntity(FollowerItem.class, "Item_F", 1);
		MetaMobsMain.addCustomEntity(FollowerEntityBaseBlock.class, "FallingBlock_F", 21);
		
		MetaMobsMain.addCustomEntity(FollowerArrow.class, "Arrow_F", 10);
		
		//registers listeners
		new MetaMobListener(this);
		
		// Logged after every registration step; failures inside addCustomEntity are printed but do
		// not stop enabling.
		this.getLogger().info("Meta Mobs Enabled");
	}

	@Override
	public void onDisable() {
		this.getLogger().info("Meta Mobs Disabled");
	}

	/**
	 * Returns the instance saved in onEnable, or null if onEnable has not run.
	 */
	public static MetaMobsMain getPlugin(){
		return plugin;
	}
	
	/**
	 * Test command for spawning the test mobs
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Both command names reach this handler; returning true below tells Bukkit the command was
		// handled so it prints no usage text, while any other command returns false.
		if(command.getName().equalsIgnoreCase("MetaMobs") || command.getName().equalsIgnoreCase("mm")) {
			// Guards are checked in order: config flag, at least one argument, sender is a player,
			// player is op; each failing guard sends its own message.
			if(getConfig().getBoolean("AllowTestMobs")) {
				if(args.length > 0){
					if(sender instanceof Player){
						if(((Player) sender).isOp()){
							// Only the first argument is read, case-insensitively; an unknown
							// letter spawns nothing and sends no message.
							if(args[0].equalsIgnoreCase("G")){
								((Player) sender).getWorld().spawnEntity(((Player) sender).getLocation(),EntityType.GIANT);
							}else if(args[0].equalsIgnoreCase("D")){//Create Dalek
								try {
									// Spawn failures for each letter are printed to the console
									// only; the player gets no feedback.
									new MetaDalek(((Player) sender).getLocation(), 20.0);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}else if(args[0].equalsIgnoreCase("M")){
								//Create minecart tower
								try {
									// Besides the blueprint, location and 10.0, this passes
									// EntityMinecartRideable, the parameter types {World.class}
									// and the server-side World taken from CraftWorld.getHandle,
									// which matches those types.
									new MetaMob(minecartTownerPrint, ((Player) sender).getLocation(), 10.0,EntityMinecartRideable.class,new Class[]{World.class},((CraftWorld)((Player) sender).getWorld()).getHandle());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}else if(args[0].equalsIgnoreCase("C")){
								//Create massive creeper
								try {
									// Uses the shorter MetaMob constructor without a class and
									// adds a green MASSIVE CREEPER health bar to the result.
									new MetaMob(creeperOfCreepersPrint, ((Player) sender).getLocation(), 10.0).addHealthBar(3, 3, 3, ChatColor.GREEN + "MASSIVE CREEPER");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}else if(args[0].equalsIgnoreCase("B")){
								//Create blaze tower
								try {
									// Same shape of call as the minecart tower, but with EntityCow
									// and 50.0.
									new MetaMob(blazeTower, ((Player) sender).getLocation(), 50.0,EntityCow.class,new Class[]{World.class},((CraftWorld)((Player) sender).getWorld()).getHandle());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}else{
							sender.sendMessage(ChatColor.RED + "[Meta Mobs] You must be OP to use the test mobs");
						}
					}else{
						sender.sendMessage(ChatColor.RED + "[Meta Mobs] You must be a player to do this");
					}
				}else{
					// Shown when no argument is given, listing the letters handled above.
					sender.sendMessage(ChatColor.GOLD + "[Meta Mobs] G - Giant, D - Dalek, M - Minecart Tower, B - Blaze Tower, C - Massive Creeper");
				}
			}else{
				sender.sendMessage(ChatColor.RED + "[Meta Mobs] Test mobs are not allowed on this server");
			}
			return true;
		}

		return false;
	}

	///// UTIL STUFF /////
	
	public static void addCustomEntity(Class entityClass, String name, int id) {
		// Every registration writes to all four maps, so if any handle is null the call returns
		// without registering anything.
		if(mapStringToClassField == null || mapStringToIdField == null || mapClassToStringField == null || mapClassToIdField == null){
			//This means something went wrong during field init
			return;
		}
		try {
			// The fields are static, so get and set take null as the instance.
			Map mapStringToClass = (Map) mapStringToClassField.get(null);
			Map mapStringToId = (Map) mapStringToIdField.get(null);
			Map mapClasstoString = (Map) mapClassToStringField.get(null);
			Map mapClassToId = (Map) mapClassToIdField.get(null);
			// The four puts keep the name and class lookups consistent with each other; id is
			// autoboxed to an Integer.
			mapStringToClass.put(name, entityClass);
			mapStringToId.put(name, id);
			mapClasstoString.put(entityClass, name);
			mapClassToId.put(entityClass, id);
			// Stores the map references back into the static fields.
			mapStringToClassField.set(null, mapStringToClass);
			mapStringToIdField.set(null, mapStringToId);
			mapClassToStringField.set(null, mapClasstoString);
			mapClassToIdField.set(null, mapClassToId);
		} catch (Exception e) {
			// Any failure is printed and the remaining steps are skipped, so the maps can be left
			// partly updated.
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds an EntityType constant whose constructor receives name, clazz, typeId and independent
	 * after the name and ordinal that addToEnum supplies; returns the existing constant if
	 * enumName is already present, or null if creation failed.
	 */
	public static EntityType addEntityType(String enumName, String name, Class<? extends Entity> clazz, int typeId, boolean independent) {
		return (EntityType) addToEnum(EntityType.class, enumName, new Class[] {String.class, Class.class, int.class, boolean.class}, new Object[] {name, clazz, typeId, independent});
	}
    
	/**
	 * Returns the constant of enumClass named enumName, creating and appending it if absent. Enum
	 * constructors take the name and ordinal first, so extraArgumentTypes and extraArguments
	 * describe only the parameters after those two and must be index-aligned, with
	 * extraArgumentTypes at least as long as extraArguments.
	 */
	@SuppressWarnings({"unchecked","rawtypes"})
	public static <T extends Enum<?>> Enum<?> addToEnum(Class<? extends Enum<?>> enumClass, String enumName, Class<?>[] extraArgumentTypes, Object[] extraArguments) {
		// An existing constant with that name is returned unchanged, so repeated calls create no
		// duplicates.
		for (Enum<?> e : enumClass.getEnumConstants()) if (e.name().equals(enumName)) return e;
		try {
			// Unsafe's singleton is read from its private theUnsafe field; it is needed to
			// overwrite the final values array below.
			Field unsafeField = Unsafe.class.getDeclaredField("theUnsafe");
			unsafeField.setAccessible(true);
			Unsafe unsafe = (Unsafe) unsafeField.get(null);
			Field valuesField = null;
			// Finds the static array holding the constants by its $VALUES name; if none matches,
			// valuesField stays null, setAccessible throws, and the catch below handles it.
			for (Field field : enumClass.getDeclaredFields()) if (field.getName().contains("$VALUES")) {
				valuesField = field;
				break;
			}
			valuesField.setAccessible(true);
			// Copies the current constants into a growable list.
			T[] previousValues = (T[]) valuesField.get(enumClass);
			List<T> values = new ArrayList<T>(Arrays.asList(previousValues));
			// Worked example from addEntityType: four extra arguments give six constructor
			// arguments (enumName, ordinal, name, clazz, typeId, independent) with types (String,
			// int, String, Class, int, boolean).
			Object[] args = new Object[extraArguments.length + 2];
			Class[] argTypes = new Class[extraArguments.length + 2];
			args[0] = enumName;
			argTypes[0] = String.class;
			// The ordinal is the current count, so an enum with 30 constants gets ordinal 30, one
			// past the last existing one.
			args[1] = values.size();
			argTypes[1] = int.class;
			for (int i = 0; i < extraArguments.length; i++) {
				args[2 + i] = extraArguments[i];
				argTypes[2 + i] = extraArgumentTypes[i];
			}
			// Reflective Constructor.newInstance refuses to create enum objects, so a private
			// lookup is used to obtain a method handle for the constructor with exactly argTypes
			// and invoke it.
			T newValue = (T) enumClass.cast(MethodHandles.privateLookupIn(enumClass, MethodHandles.lookup()).findConstructor(enumClass, MethodType.methodType(void.class, argTypes)).invokeWithArguments(args));
			values.add(newValue);
			// The values array field is static final, so the enlarged array is written back
			// through Unsafe.
			unsafe.putObject(unsafe.staticFieldBase(valuesField), unsafe.staticFieldOffset(valuesField), values.toArray((T[]) Array.newInstance(enumClass, 0)));
			// Class caches the constants array and the name-to-constant map; nulling those cached
			// fields on enumClass makes getEnumConstants and valueOf rebuild them from the
			// enlarged array.
			for (Field field : Class.class.getDeclaredFields()) if (field.getName().contains("enumConstantDirectory") || field.getName().contains("enumConstants")) {
				unsafe.putObject(enumClass, unsafe.objectFieldOffset(field), null);
			}
		}catch (Throwable e) {
			// Any failure, including errors thrown by the handle invocation, is only printed; the
			// method then falls through to the lookup below.
			e.printStackTrace();
		}
		// Re-reads the constants, so the result is the new constant on success and null if it was
		// never added.
		for (Enum<?> e : enumClass.getEnumConstants()) if (e.name().equals(enumName)) return e;
		return null;
	}
}
