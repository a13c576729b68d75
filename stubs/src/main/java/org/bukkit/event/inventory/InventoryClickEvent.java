// Stand-in for the Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

	private final HumanEntity who;
	private final Inventory inventory;
	private final Inventory own;
	private final int raw;
	private final String click;
	private boolean cancel;

	/** A click on a raw slot: the chest's, then the player's own slots 9 to 35 and 0 to 8. */
	public InventoryClickEvent(HumanEntity who, Inventory inventory, Inventory own, int raw, String click) {
		this.who = who;
		this.inventory = inventory;
		this.own = own;
		this.raw = raw;
		this.click = click;
	}

	public HumanEntity getWhoClicked() {
		return who;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public Inventory getClickedInventory() {
		// Every raw slot below the chest's size, negative ones too, counts as the chest, where
		// Bukkit gives null for a click outside the window.
		return raw < inventory.getSize() ? inventory : own;
	}

	public ItemStack getCurrentItem() {
		return getClickedInventory().getItem(getSlot());
	}

	public int getSlot() {
		return raw < inventory.getSize() ? raw : (raw - inventory.getSize() + 9) % 36;
	}

	public int getRawSlot() {
		return raw;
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
