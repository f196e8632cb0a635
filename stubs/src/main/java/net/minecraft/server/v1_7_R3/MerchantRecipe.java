// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

/**
 * One trade: the item, and the optional second item, a merchant wants for it.
 */
public class MerchantRecipe {
	private final ItemStack buyItem1;
	private final ItemStack buyItem2;

	public MerchantRecipe(ItemStack buyItem1, ItemStack buyItem2) {
		this.buyItem1 = buyItem1;
		this.buyItem2 = buyItem2;
	}

	public ItemStack getBuyItem1() {
		return buyItem1;
	}

	public ItemStack getBuyItem2() {
		return buyItem2;
	}
}
