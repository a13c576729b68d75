// Stand-in for the Vault plug-in, with an economy.
package net.milkbowl.vault;

import java.util.*;

import net.milkbowl.vault.economy.*;

import org.bukkit.plugin.java.JavaPlugin;

import standin.StandInServer;

public class Vault extends JavaPlugin {

	@Override
	public void onEnable() {
		final Map<String, Double> balances = new HashMap<String, Double>();
		((StandInServer) getServer()).register(Economy.class, new Economy() {

			public double getBalance(String playerName) {
				Double balance = balances.get(playerName);
				return balance == null ? 0 : balance;
			}

			public EconomyResponse depositPlayer(String playerName, double amount) {
				balances.put(playerName, getBalance(playerName) + amount);
				return new EconomyResponse();
			}

			public EconomyResponse withdrawPlayer(String playerName, double amount) {
				// Too large a withdrawal changes nothing yet returns the same empty response,
				// while Vault's response reports the failure.
				if (getBalance(playerName) < amount)
					return new EconomyResponse();
				return depositPlayer(playerName, -amount);
			}
		});
	}
}
