// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import standin.Meta;

public class ItemStack {

	private final Material type;
	private ItemMeta meta;

	/**
	 * Amount and damage are dropped here, while Bukkit's ItemStack keeps both.
	 */
	public ItemStack(Material type, int amount) {
		this.type = type;
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	public ItemMeta getItemMeta() {
		return new Meta(meta);
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = new Meta(itemMeta);
		return true;
	}
}
