// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
	/**
	 * Bukkit defines more colours and formats than these eight.
	 */
	DARK_AQUA('3'), DARK_PURPLE('5'), DARK_GRAY('8'), BLUE('9'), GREEN('a'), RED('c'), WHITE('f'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
