package nl.ValmeTec.GUIControl;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;

/**
 * Runs the buttons of the control menu, each as its item's name and lore in Main say.
 */
public class Methods {

	static int[] moneySlots = { 43, 44, 52, 53 };
	static double[] moneySteps = { 1, 100, 1000, 10000 };

	/**
	 * Mode 0 is a left click and mode 1 a right click. The info paper is refreshed after each
	 * action that leaves the target online.
	 */
	public static void runMethod(int slot, Player target, int mode, Player admin) {
		boolean left = mode == 0;
		if (slot == 0) {
			Main.openList(admin);
			return;
		} else if (slot == 9 && left) {
			target.setBanned(true);
			target.kickPlayer("You are banned from this server!");
			return;
		} else if (slot == 10 && left) {
			target.kickPlayer("You were kicked from this server!");
			return;
		} else if (slot == 9) {
			target.setBanned(false);
		} else if (slot == 16) {
			target.setOp(left);
		} else if (slot == 17 && left) {
			admin.teleport(target);
		} else if (slot == 17) {
			target.teleport(admin);
		} else if (slot == 18) {
			Funcs.setFrozen(target, left);
		} else if (slot == 19) {
			Funcs.setMuted(target, left);
		} else if (slot == 25) {
			target.setHealth(left ? target.getMaxHealth() : 0);
		} else if (slot == 26) {
			target.setAllowFlight(left);
		} else if (slot == 27 && left) {
			Bukkit.dispatchCommand(admin, "jail " + target.getName() + " " + Main.getJail());
		} else if (slot == 27) {
			Bukkit.dispatchCommand(admin, "unjail " + target.getName());
		} else if (slot == 39 && left) {
			target.setGameMode(GameMode.CREATIVE);
		} else if (slot == 40 && left) {
			target.setGameMode(GameMode.SURVIVAL);
		} else if (slot == 41 && left) {
			target.setGameMode(GameMode.ADVENTURE);
		}
		for (int i = 0; i < moneySlots.length; i++) {
			if (slot == moneySlots[i] && left)
				Main.giveMoney(target, moneySteps[i]);
			else if (slot == moneySlots[i])
				Main.takeMoney(target, moneySteps[i]);
		}
		Main.loadInfo();
	}
}
