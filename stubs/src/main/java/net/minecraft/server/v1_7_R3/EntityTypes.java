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
		a(EntityFallingBlock.class, "FallingSand", 21);
		a(EntityMinecartRideable.class, "MinecartRideable", 42);
		a(EntityCreeper.class, "Creeper", 50);
		a(EntitySkeleton.class, "Skeleton", 51);
		a(EntitySpider.class, "Spider", 52);
		a(EntityGiantZombie.class, "Giant", 53);
		a(EntityZombie.class, "Zombie", 54);
		a(EntityPigZombie.class, "PigZombie", 57);
		a(EntityEnderman.class, "Enderman", 58);
		a(EntitySilverfish.class, "Silverfish", 60);
		a(EntityBlaze.class, "Blaze", 61);
		a(EntityEnderDragon.class, "EnderDragon", 63);
		a(EntityBat.class, "Bat", 65);
		a(EntityPig.class, "Pig", 90);
		a(EntityCow.class, "Cow", 92);
		a(EntityChicken.class, "Chicken", 93);
		a(EntitySquid.class, "Squid", 94);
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
