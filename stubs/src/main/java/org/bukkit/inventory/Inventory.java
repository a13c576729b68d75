// Stand-in for the Bukkit API.
package org.bukkit.inventory;

public interface Inventory {

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);

	InventoryHolder getHolder();

	String getName();

	int getSize();
}
