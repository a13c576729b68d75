// Stand-in server: a player, online or offline.
package standin;

import java.util.Arrays;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;

public class StandInPlayer implements Player {

	private final StandInServer server;
	private final String name;
	private boolean op;
	private final List<String> permissions;
	private boolean flight;
	private GameMode mode = GameMode.SURVIVAL;
	Inventory open;
	final Inventory own;

	/** A player with the permissions named, or every one for op. */
	StandInPlayer(StandInServer server, String name, String... permissions) {
		this.server = server;
		this.name = name;
		this.permissions = Arrays.asList(permissions);
		op = this.permissions.contains("op");
		own = server.createInventory(this, 36, "Inventory");
	}

	public String getName() {
		return name;
	}

	public boolean isOnline() {
		return server.getPlayer(name) == this;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean value) {
		op = value;
	}

	public void setBanned(boolean banned) {
		server.ban(name, banned);
	}

	public void sendMessage(String message) {
		server.print("to " + name + ": " + message);
	}

	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission);
	}

	public boolean teleport(Entity destination) {
		server.print(name + " teleports to " + ((Player) destination).getName());
		return true;
	}

	public InventoryView openInventory(Inventory inventory) {
		open = inventory;
		server.print(name + " opens " + server.show(inventory));
		return new InventoryView() {
		};
	}

	public boolean getAllowFlight() {
		return flight;
	}

	public void setAllowFlight(boolean flight) {
		this.flight = flight;
	}

	public GameMode getGameMode() {
		return mode;
	}

	public void setGameMode(GameMode mode) {
		this.mode = mode;
	}

	/**
	 * Health is only printed and never kept or range-checked, where Bukkit throws for values
	 * outside zero to the maximum.
	 */
	public void setHealth(double health) {
		server.print(name + "'s health: " + health);
		if (health <= 0)
			server.print(name + " died");
	}

	/**
	 * Always 20 here, while Bukkit's maximum starts at 20 but can change.
	 */
	public double getMaxHealth() {
		return 20;
	}

	public void kickPlayer(String message) {
		server.print(name + " is kicked: " + message);
		server.quit(this);
	}
}
