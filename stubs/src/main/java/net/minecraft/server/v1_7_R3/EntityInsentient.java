// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

/**
 * A mob: it can have a target, equipment and a name of its own.
 */
public abstract class EntityInsentient extends EntityLiving {
	private EntityLiving goalTarget;
	private final ItemStack[] equipment = new ItemStack[5];
	private String customName = "";

	public EntityInsentient(World world) {
		super(world);
	}

	/**
	 * The entity it is after; the stand-in has no mob AI, so only setGoalTarget gives it one.
	 */
	public EntityLiving getGoalTarget() {
		return goalTarget;
	}

	public void setGoalTarget(EntityLiving target) {
		this.goalTarget = target;
	}

	/**
	 * What it holds (slot 0) and wears (slots 1, the feet, to 4, the head).
	 */
	public ItemStack[] getEquipment() {
		return equipment;
	}

	public void setEquipment(int slot, ItemStack item) {
		equipment[slot] = item;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String name) {
		this.customName = name;
	}

	/**
	 * Names are not shown in the stand-in.
	 */
	public void setCustomNameVisible(boolean visible) {
	}
}
