// Stand-in for Vault's economy.
package net.milkbowl.vault.economy;

public interface Economy {

	double getBalance(String playerName);

	EconomyResponse depositPlayer(String playerName, double amount);

	EconomyResponse withdrawPlayer(String playerName, double amount);
}
