/*
 * Plugin entry point that registers the stand entity with the server, restores saved stands from
 * the config on enable, and saves and then removes them on disable. Registration goes through
 * reflection: the static block fetches four private EntityTypes maps once at class load, and
 * addCustomEntity writes the name, class and numeric id into them. The command handler creates a
 * stand at a player's position or removes a nearby one, gated by the Basic and Advanced
 * permissions. addToEnum and addEntityType can append a constant to an enum at runtime.
 */
package com.fentato.jogy34.armourstand.general;

import com.fentato.jogy34.armourstand.stand.ArmourStand;
import com.fentato.jogy34.armourstand.stand.ArmourStandEntity;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_7_R3.EntityTypes;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

import sun.misc.Unsafe;

public class ArmourStandMain extends JavaPlugin
{

	public static ArmourStandMain plugin;

	/**
	 * Reflective handles to the EntityTypes maps; if the static block fails they may stay null,
	 * and addCustomEntity then returns without registering.
	 */
	protected static Field mapStringToClassField;
	protected static Field mapClassToStringField;
	protected static Field mapClassToIdField;
	protected static Field mapStringToIdField;

	// Private entity registration maps inside the server's EntityTypes class
	static {
		try
		{
			mapStringToClassField = EntityTypes.class.getDeclaredField("c");
			mapClassToStringField = EntityTypes.class.getDeclaredField("d");
			mapClassToIdField = EntityTypes.class.getDeclaredField("f");
			mapStringToIdField = EntityTypes.class.getDeclaredField("g");

			mapStringToClassField.setAccessible(true);
			mapClassToStringField.setAccessible(true);
			mapClassToIdField.setAccessible(true);
			mapStringToIdField.setAccessible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onEnable()
	{
		plugin = this;
		// Registration comes before the config loop because each restored stand is spawned as the
		// custom entity class; 49 is the id written into both id maps.
		addCustomEntity(ArmourStand.class, "Armour Stand",49);
		new ArmourStandListeners(this);

		// Each entry of the IDs list is a key prefix; for a prefix s, a stand's data is read from
		// s.World, s.X, s.Y, s.Z, s.Yaw, s.Carried, s.Feet, s.Legs, s.Chest, s.Head and s.Owner.
		List<String> ids = getConfig().getStringList("IDs");
		for(String s:ids)
		{
			// createWorld loads the named world if it is not loaded yet, so stands in worlds that
			// are not open still get a World.
			World w = Bukkit.createWorld(new WorldCreator(getConfig().getString(s+".World")));
			double x = getConfig().getDouble(s+".X");
			double y = getConfig().getDouble(s+".Y");
			double z = getConfig().getDouble(s+".Z");
			double yaw = getConfig().getDouble(s+".Yaw");
			ItemStack carried = getConfig().getItemStack(s+".Carried");
			ItemStack feet = getConfig().getItemStack(s+".Feet");
			ItemStack legs = getConfig().getItemStack(s+".Legs");
			ItemStack chest = getConfig().getItemStack(s+".Chest");
			ItemStack head = getConfig().getItemStack(s+".Head");
			String owner = getConfig().getString(s+".Owner");
			// Pitch is fixed at 0; only yaw is restored.
			new ArmourStand(new Location(w,x,y,z,(float)yaw,0),carried,feet,legs,chest,head,owner);
		}
		getLogger().info("Armour Stand enabled");
	}

	@Override
	public void onDisable()
	{
		// Stands are saved first, so their data is written before removeAll is called.
		ArmourStand.saveAll(this);
		ArmourStand.removeAll();
		getLogger().info("Armour Stand disabled");
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		// Any other command name returns false, which makes Bukkit show the command's usage
		// message.
		if(command.getName().equalsIgnoreCase("ArmourStand") || command.getName().equalsIgnoreCase("as"))
		{
			if(args.length == 0)
				sender.sendMessage(ChatColor.RED + "[ArmourStand] Use /ArmourStand help for help");
			else if(args[0].equalsIgnoreCase("help"))
			{
				sender.sendMessage(ChatColor.GOLD + "_____Armour Stand Help_____");
				sender.sendMessage(ChatColor.GOLD + "*Commands start with /ArmourStand or /AS");
				sender.sendMessage(ChatColor.GOLD + ">>Help - Shows this screen");
				sender.sendMessage(ChatColor.GOLD + ">>Create - Creates an armour stand where you are");
				sender.sendMessage(ChatColor.GOLD+ ">>Remove - Removes the closest armour stand within 5 blocks of you");
			}
			else if(args[0].equalsIgnoreCase("Create"))
			{
				if(!(sender instanceof Player))
				{
					sender.sendMessage(ChatColor.RED + "You must be a player to do that");
					return true;
				}
				Player p = (Player)sender;
				if(p.hasPermission("ArmourStand.Basic") || p.hasPermission("ArmourStand.Advanced"))
				{
					new ArmourStand(p.getLocation(),p.getName());
					p.sendMessage(ChatColor.GOLD + "[ArmourStand] An Armour Stand has been created at your position");
				}
				else
				{
					p.sendMessage(ChatColor.RED + "[ArmourStand] You do not have permission to do that");
				}
			}
			else if(args[0].equalsIgnoreCase("Remove"))
			{
				if(!(sender instanceof Player))
				{
					sender.sendMessage(ChatColor.RED + "You must be a player to do that");
					return true;
				}
				Player p = (Player)sender;
				if(p.hasPermission("ArmourStand.Basic") || p.hasPermission("ArmourStand.Advanced"))
				{
					boolean advanced = p.hasPermission("ArmourStand.Advanced");
					// Searches a box reaching 5 blocks out on each axis and takes the first stand
					// in the list the player may remove: any stand with Advanced, otherwise only
					// one whose owner equals the player's name.
					List<Entity> around = p.getNearbyEntities(5, 5, 5);
					Entity toRemove = null;
					for(Entity e:around)
					{
						if(e.getType() == ArmourStandEntity.ARMOUR_STAND_TYPE)
							if(advanced || ((ArmourStandEntity)e).getOwner().equals(p.getName()))
							{
								toRemove = e;
								break;
							}
					}
					if(toRemove != null)
					{
						ArmourStand.remove(toRemove);
						p.sendMessage(ChatColor.GOLD + "[ArmourStand] An Armour Stand has been removed");
					}
					else
					{
						p.sendMessage(ChatColor.RED+"[ArmourStand] Could not find a viable Armour Stand within 5 blocks");
					}
				}
				else
				{
					p.sendMessage(ChatColor.RED + "[ArmourStand] You do not have permission to do that");
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Builds an EntityType constant through addToEnum, passing name, class, type id and the
	 * independent flag as the constructor's declared arguments.
	 */
	public static EntityType addEntityType(String enumName, String name, Class<? extends Entity> clazz, int typeId, boolean independent)
	{
		return (EntityType) addToEnum(EntityType.class, enumName, new Class[]{ String.class, Class.class, int.class, boolean.class }, new Object[]{ name, clazz, typeId, independent });
	}

	/**
	 * Returns the existing constant if one already has enumName; otherwise it builds a new one
	 * whose ordinal is the current count (30 existing constants give ordinal 30) and swaps an
	 * enlarged array into the enum's values field.
	 */
	public static <T extends Enum<?>> Enum<?> addToEnum(Class<? extends Enum<?>> enumClass, String enumName, Class<?>[] extraArgumentTypes, Object[] extraArguments)
	{
		for(Enum<?> e:enumClass.getEnumConstants())
		{
			if(e.name().equals(enumName))
			{
				return e;
			}
		}

		try
		{
			Field unsafeField = Unsafe.class.getDeclaredField("theUnsafe");
			unsafeField.setAccessible(true);
			Unsafe unsafe = (Unsafe) unsafeField.get(null);
			Field valuesField = null;
			for (Field field : enumClass.getDeclaredFields())
			{
				if (field.getName().contains("$VALUES"))
				{
					valuesField = field;
					break;
				}
			}
			valuesField.setAccessible(true);

			T[] previousValues = (T[]) valuesField.get(enumClass);
			List<T> values = new ArrayList<T>(Arrays.asList(previousValues));
			// Enum constructors take the name and ordinal before their declared parameters, hence
			// two extra slots; four extra arguments give six in total.
			Object[] args = new Object[extraArguments.length + 2];
			Class[] argTypes = new Class[extraArguments.length + 2];
			args[0] = enumName;
			argTypes[0] = String.class;
			args[1] = values.size();
			argTypes[1] = int.class;

			for(int i = 0; i < extraArguments.length; i++)
			{
				args[i + 2] = extraArguments[i];
				argTypes[i + 2] = extraArgumentTypes[i];
			}

			// A method handle is used because Constructor.newInstance refuses to instantiate enum
			// types.
			T newValue = (T) enumClass.cast(MethodHandles.privateLookupIn(enumClass, MethodHandles.lookup()).findConstructor(enumClass, MethodType.methodType(void.class, argTypes)).invokeWithArguments(args));
			values.add(newValue);

			// The static final array is replaced through Unsafe, which reflection cannot do. An
			// array cannot grow in place.
			unsafe.putObject(unsafe.staticFieldBase(valuesField), unsafe.staticFieldOffset(valuesField), values.toArray((T[]) Array.newInstance(enumClass, 0)));

			// Clear the cached enum constants so the new value becomes visible
			for (Field field : Class.class.getDeclaredFields())
			{
				// Class caches the constants array and a name-to-constant map; nulling them makes
				// getEnumConstants and valueOf rebuild from the new array.
				if (field.getName().contains("enumConstantDirectory") || field.getName().contains("enumConstants"))
				{
					unsafe.putObject(enumClass, unsafe.objectFieldOffset(field), null);
				}
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
		// If any step above threw, the error is only printed, so this second lookup returns the
		// new constant when it was added and null otherwise.
		for(Enum<?> e:enumClass.getEnumConstants())
		{
			if(e.name().equals(enumName))
			{
				return e;
			}
		}
		return null;
	}

	/**
	 * Puts the name and id into all four maps so the server can look up the class by name and the
	 * name and id by class.
	 */
	protected static void addCustomEntity(Class entityClass, String name, int id)
	{
		if(mapStringToClassField == null ||
				mapStringToIdField == null ||
				mapClassToStringField == null ||
				mapClassToIdField == null)
		{
			return;
		}
		try {
			Map mapStringToClass = (Map)mapStringToClassField.get(null);
			Map mapStringToId = (Map)mapStringToIdField.get(null);
			Map mapClasstoString = (Map)mapClassToStringField.get(null);
			Map mapClassToId = (Map)mapClassToIdField.get(null);

			mapStringToClass.put(name, entityClass);
			mapStringToId.put(name, id);

			mapClasstoString.put(entityClass, name);
			mapClassToId.put(entityClass, id);

			// Writes the same map objects back into their fields.
			mapStringToClassField.set(null, mapStringToClass);
			mapStringToIdField.set(null, mapStringToId);

			mapClassToStringField.set(null, mapClasstoString);
			mapClassToIdField.set(null, mapClassToId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
