// Stand-in for the Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

	private final HumanEntity who;
	private final Inventory inventory;
	private final int slot;
	private final String click;
	private boolean cancel;

	public InventoryClickEvent(HumanEntity who, Inventory inventory, int slot, String click) {
		this.who = who;
		this.inventory = inventory;
		this.slot = slot;
		this.click = click;
	}

	public HumanEntity getWhoClicked() {
		return who;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public ItemStack getCurrentItem() {
		return inventory.getItem(slot);
	}

	public int getSlot() {
		return slot;
	}

	public boolean isLeftClick() {
		return click.equals("left");
	}

	public boolean isRightClick() {
		return click.equals("right");
	}

	public boolean isCancelled() {
		return cancel;
	}

	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
