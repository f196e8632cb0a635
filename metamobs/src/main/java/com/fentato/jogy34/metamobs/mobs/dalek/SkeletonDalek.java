/*
 * Defines a skeleton entity that clears any fire on itself and, while it has a goal target, fires
 * its own arrows on a tick counter. The Location constructor places it in that world, adds it
 * there and equips the shared enchanted bow and gold armour. a() builds each arrow from the bow's
 * enchant levels and then speeds it up, and each call to h() clears fire and advances the counter.
 */
package com.fentato.jogy34.metamobs.mobs.dalek;

import net.minecraft.server.v1_7_R3.EnchantmentManager;
import net.minecraft.server.v1_7_R3.EntityArrow;
import net.minecraft.server.v1_7_R3.EntityLiving;
import net.minecraft.server.v1_7_R3.EntitySkeleton;
import net.minecraft.server.v1_7_R3.World;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R3.inventory.CraftItemStack;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class SkeletonDalek extends EntitySkeleton
{
	/**
	 * Number of h() calls with a target needed between shots. The counter reaches 18 on the 19th
	 * such call, which fires and resets it to 0.
	 */
	protected static final int FIRE_TICKS = 18;
	protected int lastFireTick = 0;
	
	public SkeletonDalek(World world)
	{
		super(world);
		// This is set only on this path, because the Location constructor calls EntitySkeleton's
		// constructor directly rather than this one.
		fireProof = true;
		((LivingEntity)this.getBukkitEntity()).addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, Integer.MAX_VALUE, 10));
	}

	/**
	 * A single bow shared by every instance, built once as a double-brace subclass whose
	 * initializer adds the enchants. The annotation silences the serial-version warning that this
	 * subclass raises.
	 */
	@SuppressWarnings("serial")
	protected static final ItemStack bow = 
			new ItemStack(Material.BOW)
			{{
				ItemMeta meta = this.getItemMeta();
				meta.addEnchant(Enchantment.ARROW_DAMAGE, 3, false);
				// Knockback 15 is well beyond the normal enchant range; the true flag turns the
				// level check off so addEnchant accepts it.
				meta.addEnchant(Enchantment.ARROW_KNOCKBACK, 15, true);
				this.setItemMeta(meta);
			}};
	
	public SkeletonDalek( Location loc )
	{
		super(((CraftWorld) loc.getWorld()).getHandle());
		this.setPosition(loc.getX(), loc.getY(), loc.getZ());
		((CraftWorld) loc.getWorld()).getHandle().addEntity(this);
		// Slot 0 holds the bow that a() reads its enchant levels from, and slots 1 to 4 take
		// boots, leggings, chestplate and helmet.
		this.setEquipment(0, CraftItemStack.asNMSCopy(bow));
		this.setEquipment(1, CraftItemStack.asNMSCopy(new ItemStack(Material.GOLD_BOOTS)));
		this.setEquipment(2, CraftItemStack.asNMSCopy(new ItemStack(Material.GOLD_LEGGINGS)));
		this.setEquipment(3, CraftItemStack.asNMSCopy(new ItemStack(Material.GOLD_CHESTPLATE)));
		this.setEquipment(4, CraftItemStack.asNMSCopy(new ItemStack(Material.GOLD_HELMET)));
	}

	public void a(EntityLiving target, float power)
	{
		// The last argument falls as difficulty's a() grows, for example 14 - 2*4 = 6 when a()
		// returns 2.
		EntityArrow arrow = new EntityArrow(world, this, target, 1.6F, 14 - this.world.difficulty.a() * 4);
		int damageLevel = EnchantmentManager.getEnchantmentLevel(net.minecraft.server.v1_7_R3.Enchantment.ARROW_DAMAGE.id, this.getEquipment()[0]);
		int knockbackLevel= EnchantmentManager.getEnchantmentLevel(net.minecraft.server.v1_7_R3.Enchantment.ARROW_KNOCKBACK.id, this.getEquipment()[0]);
		// h() passes power 3, so this value starts at 6, plus Gaussian noise with standard
		// deviation 0.25, plus 0.11 per unit of difficulty's a().
		arrow.b(power * 2.0F + this.random.nextGaussian() * 0.25D + this.world.difficulty.a() * 0.11F);

		if (damageLevel > 0)
		{
			// With the shared bow's level 3, this adds 3*0.5+0.5 = 2.0 to the value read back from
			// e().
			arrow.b(arrow.e() + damageLevel * 0.5D + 0.5D);
		}

		if (knockbackLevel > 0)
		{
			arrow.a(knockbackLevel);
		}

		// The shared bow has no ARROW_FIRE enchant, so while it is equipped only a skeleton type
		// of 1 sets the arrow alight.
		if (EnchantmentManager.getEnchantmentLevel(net.minecraft.server.v1_7_R3.Enchantment.ARROW_FIRE.id, this.getEquipment()[0]) > 0 || this.getSkeletonType() == 1)
		{
			arrow.setOnFire(100);
		}

		this.makeSound("random.bow", 1.0F, 1.0F / (this.aH().nextFloat() * 0.4F + 0.8F));
		// Horizontal speed is quadrupled but vertical speed only doubled, which halves the ratio
		// of vertical to horizontal speed.
		arrow.motX *= 4;
		arrow.motZ *= 4;
		arrow.motY *= 2;
		// The start point moves forward by a fifth of the scaled horizontal speed. For example,
		// motX 0.5 becomes 2.0 and shifts the arrow 0.4 along x, while y stays unchanged.
		double xAdd = 0.2 * arrow.motX;
		double zAdd = 0.2 * arrow.motZ;
		arrow.setPosition(arrow.locX + xAdd, arrow.locY, arrow.locZ + zAdd);
		this.world.addEntity(arrow);
	}
	
	@Override
	public void h()
	{
		// Fire is cleared before the inherited update runs, so a burning state never reaches
		// super.h().
		if( this.isBurning() )
		{
			this.setOnFire(0);
			this.fireTicks = 0;
		}
		super.h();
		
		// The counter only moves while a target exists and is not reset when the target is lost,
		// so a later target can be shot sooner than FIRE_TICKS calls.
		if( this.getGoalTarget() != null)
		{			
		
			if( lastFireTick >= FIRE_TICKS )
			{
				this.a( this.getGoalTarget(), 3 );
				lastFireTick = 0;
			}
			else
			{
				lastFireTick++;
			}
		}
	}
	
	public String getName()
	{
		return "Dalek";
	}
	
}
