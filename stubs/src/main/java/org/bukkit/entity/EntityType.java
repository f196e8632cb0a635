// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.entity;

/**
 * The kinds of entity, with the name and numeric id the server gives each.
 */
public enum EntityType {
	DROPPED_ITEM("Item", Item.class, 1, false),
	ARROW("Arrow", Arrow.class, 10, true),
	ENDER_PEARL("ThrownEnderpearl", EnderPearl.class, 14, true),
	PRIMED_TNT("PrimedTnt", TNTPrimed.class, 20, true),
	/**
	 * Plain Entity here and for the minecart; Bukkit gives more specific interfaces.
	 */
	FALLING_BLOCK("FallingSand", Entity.class, 21, false),
	MINECART("MinecartRideable", Entity.class, 42, true),
	/**
	 * Mobs but the chicken give LivingEntity here; Bukkit gives each its own interface, such as
	 * Creeper.
	 */
	CREEPER("Creeper", LivingEntity.class, 50, true),
	SKELETON("Skeleton", LivingEntity.class, 51, true),
	SPIDER("Spider", LivingEntity.class, 52, true),
	GIANT("Giant", LivingEntity.class, 53, true),
	ZOMBIE("Zombie", LivingEntity.class, 54, true),
	PIG_ZOMBIE("PigZombie", LivingEntity.class, 57, true),
	ENDERMAN("Enderman", LivingEntity.class, 58, true),
	SILVERFISH("Silverfish", LivingEntity.class, 60, true),
	BLAZE("Blaze", LivingEntity.class, 61, true),
	ENDER_DRAGON("EnderDragon", LivingEntity.class, 63, true),
	WITHER("WitherBoss", LivingEntity.class, 64, true),
	BAT("Bat", LivingEntity.class, 65, true),
	PIG("Pig", LivingEntity.class, 90, true),
	COW("Cow", LivingEntity.class, 92, true),
	CHICKEN("Chicken", Chicken.class, 93, true),
	SQUID("Squid", LivingEntity.class, 94, true),
	PLAYER(null, Player.class, -1, false);

	private final String name;
	private final Class<? extends Entity> clazz;
	private final short typeId;
	private final boolean independent;

	EntityType(String name, Class<? extends Entity> clazz, int typeId, boolean independent) {
		this.name = name;
		this.clazz = clazz;
		this.typeId = (short) typeId;
		this.independent = independent;
	}

	public String getName() {
		return name;
	}

	public Class<? extends Entity> getEntityClass() {
		return clazz;
	}

	public short getTypeId() {
		return typeId;
	}

	public boolean isIndependent() {
		return independent;
	}
}
