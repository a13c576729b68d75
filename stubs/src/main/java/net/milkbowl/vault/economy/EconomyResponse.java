// Stand-in for Vault's economy.
package net.milkbowl.vault.economy;

public class EconomyResponse {

	/** Why it was refused, or null when it went through. */
	public final String errorMessage;

	public EconomyResponse(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
