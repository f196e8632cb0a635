// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

/**
 * The trade slots of a player's window on a merchant: the merchant and the index e of the trade
 * the player selected among its offers.
 */
public class InventoryMerchant implements IInventory {
	private final IMerchant merchant;
	private int e;

	public InventoryMerchant(IMerchant merchant) {
		this.merchant = merchant;
	}

	/**
	 * The player selects the trade at this index of the offers.
	 */
	public void selectRecipe(int index) {
		this.e = index;
	}
}
