// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

import java.util.HashMap;
import java.util.Map;

/**
 * The registry of entity classes by name and id, which the server builds entities from.
 */
public class EntityTypes {
	private static Map<String, Class<?>> c = new HashMap<String, Class<?>>();
	private static Map<Class<?>, String> d = new HashMap<Class<?>, String>();
	private static Map<Class<?>, Integer> f = new HashMap<Class<?>, Integer>();
	private static Map<String, Integer> g = new HashMap<String, Integer>();

	static {
		a(EntityItem.class, "Item", 1);
		a(EntityArrow.class, "Arrow", 10);
		a(EntityEnderPearl.class, "ThrownEnderpearl", 14);
		a(EntityTNTPrimed.class, "PrimedTnt", 20);
		a(EntityZombie.class, "Zombie", 54);
		a(EntityChicken.class, "Chicken", 93);
	}

	private static void a(Class<?> entityClass, String name, int id) {
		c.put(name, entityClass);
		d.put(entityClass, name);
		f.put(entityClass, id);
		g.put(name, id);
	}

	/**
	 * A new entity of the class registered under the name, or null.
	 */
	public static Entity createEntityByName(String name, World world) {
		Class<?> entityClass = c.get(name);
		try {
			return entityClass == null ? null : (Entity) entityClass.getConstructor(World.class).newInstance(world);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The name registered for the entity's class, or for the nearest superclass that has one.
	 */
	public static String b(Entity entity) {
		for (Class<?> cl = entity.getClass(); cl != null; cl = cl.getSuperclass()) {
			if (d.containsKey(cl)) {
				return d.get(cl);
			}
		}
		return null;
	}
}
