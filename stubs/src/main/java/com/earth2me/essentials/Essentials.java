// Stand-in for the Essentials plug-in: jail, unjail.
package com.earth2me.essentials;

import java.util.*;

import org.bukkit.command.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Essentials extends JavaPlugin {

	private final Map<String, String> jailed = new HashMap<String, String>();

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Unlike Essentials, no permission check is made and any jail name is accepted.
		if (label.equals("jail") && args.length == 2) {
			jailed.put(args[0], args[1]);
			sender.sendMessage(args[0] + " is jailed in " + args[1]);
		} else if (label.equals("unjail") && args.length == 1 && jailed.remove(args[0]) != null) {
			sender.sendMessage(args[0] + " is unjailed");
		} else {
			return false;
		}
		return true;
	}
}
