// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer {

	boolean getAllowFlight();

	void setAllowFlight(boolean flight);

	GameMode getGameMode();

	void setGameMode(GameMode mode);

	void setHealth(double health);

	double getMaxHealth();

	void kickPlayer(String message);
}
