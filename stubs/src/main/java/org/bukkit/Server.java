// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;

public interface Server {

	Logger getLogger();

	Collection<? extends Player> getOnlinePlayers();

	OfflinePlayer getOfflinePlayer(String name);

	Player getPlayer(String name);

	boolean dispatchCommand(CommandSender sender, String commandLine);

	Inventory createInventory(InventoryHolder owner, int size, String title);

	PluginManager getPluginManager();

	ServicesManager getServicesManager();
}
