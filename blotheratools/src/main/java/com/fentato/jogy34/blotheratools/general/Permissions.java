/*
 * Maps an item's material to the permission node string that the event listeners pass to
 * hasPermission before letting a player wear armor or hold or use an item. The single static
 * method keeps no state. It compares the stack's type against a fixed chain of materials and
 * returns the node of the first match. Nodes take the shape BlotheraTools.Category.Material.Piece,
 * grouped as Armor, Tool or Weapon. Every unlisted material falls through to one shared node, so
 * that one node covers all ordinary items.
 */
package com.fentato.jogy34.blotheratools.general;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Holds only a static lookup, so no instance is needed.
 */
public class Permissions 
{
    /**
     * Get permission for an item
     * 
     * @param item an ItemStack
     * @return An ItemStack's permission
     */
    public static String getItemPermission(ItemStack item)
    {
        // The item must be non-null, since getType is called on it in each comparison until one
        // matches. Each material appears in only one branch, so the order of the chain changes how
        // many comparisons run but never the result.
        if(item.getType() == Material.LEATHER_BOOTS)
        {
            return "BlotheraTools.Armor.Leather.Boots";
        }
        else if(item.getType() == Material.LEATHER_CHESTPLATE)
        {
            return "BlotheraTools.Armor.Leather.Chestplate";
        }
        else if(item.getType() == Material.LEATHER_HELMET)
        {
            return "BlotheraTools.Armor.Leather.Helmet";
        }
        else if(item.getType() == Material.LEATHER_LEGGINGS)
        {
            return "BlotheraTools.Armor.Leather.Leggings";
        }
        else if(item.getType() == Material.WOOD_AXE)
        {
            return "BlotheraTools.Tool.Wood.Axe";
        }
        else if(item.getType() == Material.WOOD_HOE)
        {
            return "BlotheraTools.Tool.Wood.Hoe";
        }
        else if(item.getType() == Material.WOOD_PICKAXE)
        {
            return "BlotheraTools.Tool.Wood.Pickaxe";
        }
        else if(item.getType() == Material.WOOD_SPADE)
        {
            // The SPADE materials are named Shovel in the node, so WOOD_SPADE gives
            // BlotheraTools.Tool.Wood.Shovel.
            return "BlotheraTools.Tool.Wood.Shovel";
        }
        else if(item.getType() == Material.WOOD_SWORD)
        {   
            // Swords go under Weapon rather than Tool, so WOOD_SWORD gives
            // BlotheraTools.Weapon.Wood.Sword while WOOD_AXE gives BlotheraTools.Tool.Wood.Axe. A
            // node granted for a material's tools therefore does not cover its sword.
            return "BlotheraTools.Weapon.Wood.Sword";
        }
        else if(item.getType() == Material.STONE_AXE)
        {
            return "BlotheraTools.Tool.Stone.Axe";
        }
        else if(item.getType() == Material.STONE_HOE)
        {
            return "BlotheraTools.Tool.Stone.Hoe";
        }
        else if(item.getType() == Material.STONE_PICKAXE)
        {
            return "BlotheraTools.Tool.Stone.Pickaxe";
        }
        else if(item.getType() == Material.STONE_SPADE)
        {
            return "BlotheraTools.Tool.Stone.Shovel";
        }
        else if(item.getType() == Material.STONE_SWORD)
        {
            return "BlotheraTools.Weapon.Stone.Sword";
        }
        else if(item.getType() == Material.IRON_BOOTS)
        {
            return "BlotheraTools.Armor.Iron.Boots";
        }
        else if(item.getType() == Material.IRON_CHESTPLATE)
        {
            return "BlotheraTools.Armor.Iron.Chestplate";
        }
        else if(item.getType() == Material.IRON_HELMET)
        {
            return "BlotheraTools.Armor.Iron.Helmet";
        }
        else if(item.getType() == Material.IRON_LEGGINGS)
        {
            return "BlotheraTools.Armor.Iron.Leggings";
        }
        else if(item.getType() == Material.IRON_AXE)
        {
            return "BlotheraTools.Tool.Iron.Axe";
        }
        else if(item.getType() == Material.IRON_HOE)
        {
            return "BlotheraTools.Tool.Iron.Hoe";
        }
        else if(item.getType() == Material.IRON_PICKAXE)
        {
            return "BlotheraTools.Tool.Iron.Pickaxe";
        }
        else if(item.getType() == Material.IRON_SPADE)
        {
            return "BlotheraTools.Tool.Iron.Shovel";
        }
        else if(item.getType() == Material.IRON_SWORD)
        {
            return "BlotheraTools.Weapon.Iron.Sword";
        }
        else if(item.getType() == Material.GOLD_BOOTS)
        {
            // The GOLD_ materials appear as Gold in the node, so GOLD_HELMET gives
            // BlotheraTools.Armor.Gold.Helmet.
            return "BlotheraTools.Armor.Gold.Boots";
        }
        else if(item.getType() == Material.GOLD_CHESTPLATE)
        {
            return "BlotheraTools.Armor.Gold.Chestplate";
        }
        else if(item.getType() == Material.GOLD_HELMET)
        {
            return "BlotheraTools.Armor.Gold.Helmet";
        }
        else if(item.getType() == Material.GOLD_LEGGINGS)
        {
            return "BlotheraTools.Armor.Gold.Leggings";
        }
        else if(item.getType() == Material.GOLD_AXE)
        {
            return "BlotheraTools.Tool.Gold.Axe";
        }
        else if(item.getType() == Material.GOLD_HOE)
        {
            return "BlotheraTools.Tool.Gold.Hoe";
        }
        else if(item.getType() == Material.GOLD_PICKAXE)
        {
            return "BlotheraTools.Tool.Gold.Pickaxe";
        }
        else if(item.getType() == Material.GOLD_SPADE)
        {
            return "BlotheraTools.Tool.Gold.Shovel";
        }
        else if(item.getType() == Material.GOLD_SWORD)
        {
            return "BlotheraTools.Weapon.Gold.Sword";
        }
        else if(item.getType() == Material.DIAMOND_BOOTS)
        {
            return "BlotheraTools.Armor.Diamond.Boots";
        }
        else if(item.getType() == Material.DIAMOND_CHESTPLATE)
        {
            return "BlotheraTools.Armor.Diamond.Chestplate";
        }
        else if(item.getType() == Material.DIAMOND_HELMET)
        {
            return "BlotheraTools.Armor.Diamond.Helmet";
        }
        else if(item.getType() == Material.DIAMOND_LEGGINGS)
        {
            return "BlotheraTools.Armor.Diamond.Leggings";
        }
        else if(item.getType() == Material.DIAMOND_AXE)
        {
            return "BlotheraTools.Tool.Diamond.Axe";
        }
        else if(item.getType() == Material.DIAMOND_HOE)
        {
            return "BlotheraTools.Tool.Diamond.Hoe";
        }
        else if(item.getType() == Material.DIAMOND_PICKAXE)
        {
            return "BlotheraTools.Tool.Diamond.Pickaxe";
        }
        else if(item.getType() == Material.DIAMOND_SPADE)
        {
            return "BlotheraTools.Tool.Diamond.Shovel";
        }
        else if(item.getType() == Material.DIAMOND_SWORD)
        {
            return "BlotheraTools.Weapon.Diamond.Sword";
        }
        else if(item.getType() == Material.BOW)
        {
            // The bow node has no material part, unlike the sword nodes.
            return "BlotheraTools.Weapon.Bow";
        }
        else if(item.getType() == Material.FLINT_AND_STEEL)
        {
            // Flint and steel likewise has a single node with no material part.
            return "BlotheraTools.Tool.FlintAndSteel";
        }
        else if(item.getType() == Material.LAVA_BUCKET || item.getType() == Material.LAVA)
        {
            // The filled bucket and the lava material itself share one node, so a stack of either
            // type needs BlotheraTools.Tool.Lava.
            return "BlotheraTools.Tool.Lava";
        }
        else if(item.getType() == Material.WATER_BUCKET || item.getType() == Material.WATER)
        {
            // Water follows the same rule: the bucket and the block share
            // BlotheraTools.Tool.Water.
            return "BlotheraTools.Tool.Water";
        }   
        else if(item.getType() == Material.CHAINMAIL_BOOTS)
        {
            // Chainmail armor is checked after the buckets and the bow. Its place in the chain
            // makes no difference, because no earlier branch matches these types.
            return "BlotheraTools.Armor.Chainmail.Boots";
        }
        else if(item.getType() == Material.CHAINMAIL_CHESTPLATE)
        {
            return "BlotheraTools.Armor.Chainmail.Chestplate";
        }
        else if(item.getType() == Material.CHAINMAIL_HELMET)
        {
            return "BlotheraTools.Armor.Chainmail.Helmet";
        }
        else if(item.getType() == Material.CHAINMAIL_LEGGINGS)
        {
            return "BlotheraTools.Armor.Chainmail.Leggings";
        }
        else
        {
            // Fallback for any material not listed above, such as ordinary blocks or food. The
            // listeners then require this one node for every such item.
            return "BlotheraTools.OtherItems";
        }
    }

}
