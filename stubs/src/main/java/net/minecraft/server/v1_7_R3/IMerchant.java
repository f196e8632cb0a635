// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package net.minecraft.server.v1_7_R3;

/**
 * Anything a player can trade with, such as a villager.
 */
public interface IMerchant {
	/**
	 * The trades offered to the human.
	 */
	MerchantRecipeList getOffers(EntityHuman human);
}
