// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

/**
 * A dropped item lying in the world.
 */
public class EntityItem extends Entity {
	private ItemStack itemStack;

	public EntityItem(World world) {
		super(world);
		this.width = 0.25F;
		this.length = 0.25F;
	}

	public EntityItem(World world, double x, double y, double z, ItemStack itemStack) {
		this(world);
		setPosition(x, y, z);
		this.itemStack = itemStack;
	}

	public ItemStack getItemStack() {
		return itemStack;
	}

	public void setItemStack(ItemStack itemStack) {
		this.itemStack = itemStack;
	}
}
