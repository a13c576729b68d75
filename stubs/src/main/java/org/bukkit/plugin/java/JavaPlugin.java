// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.IOException;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

import standin.*;

public abstract class JavaPlugin implements Plugin {

	private final Server server = Bukkit.getServer();
	/**
	 * Taken from the server's static field at construction, where Bukkit reads config.yml on first
	 * use.
	 */
	private final Config config = StandInServer.loading;

	public Server getServer() {
		return server;
	}

	public FileConfiguration getConfig() {
		return config;
	}

	public void saveConfig() {
		try {
			config.save(config.file);
		} catch (IOException e) {
			server.getLogger().severe(e.toString());
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
