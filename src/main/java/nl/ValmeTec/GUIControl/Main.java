/*
 * Runs a Bukkit plugin that gives staff a chest-based control panel for online players, and also
 * enforces freeze and mute by cancelling move and chat events for players listed in Funcs. The /g
 * command opens a chest of player heads. Clicking a head builds a 54-slot panel for that player,
 * with an info paper in slot 4 and action items at fixed slots. Clicking an item in the panel
 * sends its raw slot, a click code and both players to Methods.runMethod. Shared static state
 * comes from onEnable: the config values, the economy provider and the Vault and Essentials flags;
 * the last built panel is kept in iscreen.
 */
package nl.ValmeTec.GUIControl;

import com.earth2me.essentials.Essentials;

import java.util.ArrayList;
import java.util.logging.Logger;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	/**
	 * Read from the "jail" config key in onEnable and handed out unchanged by getJail.
	 */
	public static String jailString;
	/**
	 * Assigned in onEnable from the registered Economy provider; before that, or without a
	 * registration, it stays null.
	 */
	public static Economy econ = null;
	/**
	 * One panel for the whole server: each head click replaces it, so a panel opened by one viewer
	 * overwrites another's. loadInfo and the panel click read the target's name back from its slot
	 * 4.
	 */
	public static Inventory iscreen;
	public static Logger log = Bukkit.getLogger();
	/**
	 * Set in onEnable; these two flags decide whether money, jail and balance items appear in the
	 * panel.
	 */
	public static boolean vault = false;
	public static boolean essentials = false;
	/**
	 * Chest size for the player list, in slots: config rows times 9, so 3 rows give 27 slots.
	 */
	static int listSize;

	/**
	 * All log lines share the "[GUI Control]" prefix so they can be told apart in the server log.
	 */
	public static void out(String message) {
		log.info("[GUI Control] " + message);
	}

	/**
	 * Cancelling stops every move event for a frozen player, and a warning is sent on each
	 * attempt.
	 */
	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		Player player = e.getPlayer();
		if (Funcs.isFrozen(player)) {
			e.setCancelled(true);
			player.sendMessage(ChatColor.RED + "You are frozen, you can't move!");
		}
	}

	/**
	 * Muted players' messages are cancelled before they are broadcast, and only the sender sees
	 * the warning.
	 */
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		Player player = e.getPlayer();
		if (Funcs.isMuted(player)) {
			e.setCancelled(true);
			player.sendMessage(ChatColor.RED + "You are muted, you can't talk!");
		}
	}

	/**
	 * Opens a chest listing the online players that fit as named heads. The chest is owned by the viewer,
	 * because onInvClick ignores clicks from anyone else.
	 */
	public static void openList(Player p) {
		// The counter is both the head count and the slot index, so heads fill slots 0, 1, 2 and
		// so on in the order of the online list.
		int counter = 0;
		Inventory i = Bukkit.getServer().createInventory(p, listSize, ChatColor.DARK_PURPLE + "Choose a player");
		for (Player ps : Bukkit.getOnlinePlayers()) {
			// Stops when the chest is full; with 9 slots and 12 players online, only the first 9
			// players get a head.
			if (counter == i.getSize())
				break;
			// Data value 3 picks the player-head variant of the skull item.
			ItemStack is = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
			ItemMeta ism = is.getItemMeta();
			// The green prefix is stripped again in onInvClick to get the player name back from
			// the head.
			ism.setDisplayName(ChatColor.GREEN + ps.getName());
			is.setItemMeta(ism);
			i.setItem(counter, is);
			counter++;
		}
		p.openInventory(i);
	}

	/**
	 * Rebuilds the info paper in slot 4 of iscreen from the name already stored there, with the
	 * same lore lines that onInvClick writes. iscreen must already have been built by a head
	 * click. The cast to Player assumes the named player is online.
	 */
	public static void loadInfo() {
		Player p = (Player) Bukkit.getOfflinePlayer(iscreen.getItem(4).getItemMeta().getDisplayName().replace(ChatColor.RESET + "", ""));
		ItemStack is = new ItemStack(Material.PAPER, 1);
		ItemMeta ism = is.getItemMeta();
		ism.setDisplayName(ChatColor.RESET + p.getName());
		ArrayList<String> ar = new ArrayList<String>();
		ar.add(ChatColor.BLUE + "Is OP: " + ChatColor.WHITE + yesOrNo(p.isOp()));
		ar.add(ChatColor.BLUE + "Is muted: " + ChatColor.WHITE + yesOrNo(Funcs.isMuted(p)));
		ar.add(ChatColor.BLUE + "Is frozen: " + ChatColor.WHITE + yesOrNo(Funcs.isFrozen(p)));
		ar.add(ChatColor.BLUE + "Can fly: " + ChatColor.WHITE + yesOrNo(p.getAllowFlight()));
		ar.add(ChatColor.BLUE + "Gamemode: " + ChatColor.WHITE + p.getGameMode());
		// The balance line appears only when Vault was found at enable time.
		if (vault) {
			ar.add(ChatColor.BLUE + "Money: " + ChatColor.WHITE + econ.getBalance(p.getName()));
		}
		ism.setLore(ar);
		is.setItemMeta(ism);
		iscreen.setItem(4, is);

	}

	public static String getJail() {
		return jailString;
	}

	/**
	 * Turns a flag into the Yes/No text used in the info lore.
	 */
	public static String yesOrNo(boolean value) {
		if (value)
			return "Yes";
		return "No";
	}

	/**
	 * Passes the player's name to the economy provider. It should only be called when vault is
	 * true, because econ is assigned only when an Economy registration exists.
	 */
	public static void giveMoney(Player player, double money) {
		econ.depositPlayer(player.getName(), money);
	}

	public static void takeMoney(Player player, double money) {
		econ.withdrawPlayer(player.getName(), money);
	}

	/**
	 * Events are registered first. Defaults are copied and saved before anything is read, so the
	 * jail and player-list-rows keys exist when they are looked up.
	 */
	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
		// add default config if not already existing
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
		out("GUI Control enabled!");
		jailString = this.getConfig().getString("jail");
		// A config value of 6 rows gives 54 slots, the largest standard chest.
		listSize = this.getConfig().getInt("player-list-rows") * 9;
		PluginManager pm = getServer().getPluginManager();
		// The instanceof test is false when the plugin is absent, because getPlugin gives null and
		// null is never an instance.
		if (pm.getPlugin("Vault") instanceof Vault) {
			RegisteredServiceProvider<Economy> service = getServer().getServicesManager().getRegistration(Economy.class);
			if (service != null) {
				econ = service.getProvider();
				if (econ != null) {
					out("Vault detected! Economy is enabled.");
				}
				// vault becomes true whenever a registration is found, even if the provider check
				// above did not log a message.
				vault = true;
			}
		} else {
			out("No Vault detected! Economy features are disabled.");
			vault = false;
		}
		// This flag only controls whether the Jail item is placed in the panel.
		if (pm.getPlugin("Essentials") instanceof Essentials) {
			out("Essentials detected! Jail function is enabled.");
			essentials = true;
		} else {
			out("No Essentials detected! Jail function is disabled.");
			essentials = false;
		}
	}

	public void onDisable() {
		out("GUI Control disabled!");
	}

	/**
	 * Senders that are not players are ignored without a message. The method returns true in every
	 * case, so Bukkit never prints the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (!(sender instanceof Player))
			return true;
		Player p = (Player) sender;
		if (commandLabel.equalsIgnoreCase("g")) {
			// Either permission is enough to open the list.
			if (p.hasPermission("guicontrol.use") || p.hasPermission("guicontrol.use.command")) {
				openList(p);
			} else {
				sender.sendMessage(ChatColor.RED + "You don't have the permission to do that!");
			}
		}
		return true;
	}

	@EventHandler
	public void onInvClick(InventoryClickEvent e) {
		// Both chests are created with the viewer as holder, so clicks by anyone other than the
		// holder are ignored.
		if (!e.getWhoClicked().equals(e.getInventory().getHolder()))
			return;
		// The list is recognised by its title, matched case-insensitively here; the panel title
		// below is matched exactly.
		if (e.getInventory().getName().equalsIgnoreCase(ChatColor.DARK_PURPLE + "Choose a player")) {
			ItemStack item = e.getCurrentItem();
			// Empty slots and clicks in the viewer's own inventory, whose raw slots are at or past
			// the chest size, return before cancelling, so those clicks behave normally.
			if (item == null || item.getType() == Material.AIR || e.getRawSlot() >= e.getInventory().getSize())
				return;
			// The name comes from the head's display name with the green prefix removed. The
			// result is null if that player has left since the list was opened.
			Player p = Bukkit.getPlayer(e.getInventory().getItem(e.getSlot()).getItemMeta().getDisplayName().replace(ChatColor.GREEN + "", ""));
			// The click is cancelled before the null check, so the head cannot be taken out even
			// when its player is gone.
			e.setCancelled(true);
			if (p == null)
				return;
			// The panel has 6 rows of 9 slots. The panel click handler passes the raw slot of each
			// item below to Methods.runMethod, so these positions are the values it receives.
			iscreen = Bukkit.getServer().createInventory(e.getWhoClicked(), 54, ChatColor.DARK_PURPLE + "* GUI Control *");
			ItemStack is = new ItemStack(Material.PAPER, 1);
			ItemMeta ism = is.getItemMeta();
			ism.setDisplayName(ChatColor.RESET + p.getName());
			ArrayList<String> ar = new ArrayList<String>();
			ar.add(ChatColor.BLUE + "Is OP: " + ChatColor.WHITE + yesOrNo(p.isOp()));
			ar.add(ChatColor.BLUE + "Is muted: " + ChatColor.WHITE + yesOrNo(Funcs.isMuted(p)));
			ar.add(ChatColor.BLUE + "Is frozen: " + ChatColor.WHITE + yesOrNo(Funcs.isFrozen(p)));
			ar.add(ChatColor.BLUE + "Can fly: " + ChatColor.WHITE + yesOrNo(p.getAllowFlight()));
			ar.add(ChatColor.BLUE + "Gamemode: " + ChatColor.WHITE + p.getGameMode());
			if (vault) {
				ar.add(ChatColor.BLUE + "Money: " + ChatColor.WHITE + econ.getBalance(p.getName()));
			}
			ism.setLore(ar);
			is.setItemMeta(ism);
			// Slot 4 holds the target's name behind a RESET prefix; loadInfo and the panel click
			// read it back from here.
			iscreen.setItem(4, is);

			ItemStack is2 = new ItemStack(Material.PISTON_BASE, 1);
			ItemMeta ism2 = is2.getItemMeta();
			ism2.setDisplayName(ChatColor.DARK_AQUA + "Back");
			is2.setItemMeta(ism2);
			iscreen.setItem(0, is2);

			ItemStack is3 = new ItemStack(Material.LAVA, 1);
			ItemMeta ism3 = is3.getItemMeta();
			ism3.setDisplayName(ChatColor.DARK_AQUA + "Ban");
			ArrayList<String> ar3 = new ArrayList<String>();
			ar3.add(ChatColor.RED + "Left Click" + ChatColor.DARK_GRAY + " = " + ChatColor.RED + "Ban");
			ar3.add(ChatColor.RED + "Right Click" + ChatColor.DARK_GRAY + " = " + ChatColor.RED + "Unban");
			ism3.setLore(ar3);
			is3.setItemMeta(ism3);
			iscreen.setItem(9, is3);

			ItemStack is4 = new ItemStack(Material.WATER, 1);
			ItemMeta ism4 = is4.getItemMeta();
			ism4.setDisplayName(ChatColor.DARK_AQUA + "Kick");
			ArrayList<String> ar4 = new ArrayList<String>();
			ar4.add(ChatColor.RED + "Left Click" + ChatColor.DARK_GRAY + " = " + ChatColor.RED + "Kick");
			ism4.setLore(ar4);
			is4.setItemMeta(ism4);
			iscreen.setItem(10, is4);

			ItemStack is5 = new ItemStack(Material.ICE, 1);
			ItemMeta ism5 = is5.getItemMeta();
			ism5.setDisplayName(ChatColor.DARK_AQUA + "Freeze");
			ArrayList<String> ar5 = new ArrayList<String>();
			ar5.add(ChatColor.RED + "Left Click" + ChatColor.DARK_GRAY + " = " + ChatColor.RED + "Freeze");
			ar5.add(ChatColor.RED + "Right Click" + ChatColor.DARK_GRAY + " = " + ChatColor.RED + "Unfreeze");
			ism5.setLore(ar5);
			is5.setItemMeta(ism5);
			iscreen.setItem(18, is5);

			ItemStack is6 = new ItemStack(Material.NOTE_BLOCK, 1);
			ItemMeta ism6 = is6.getItemMeta();
			ism6.setDisplayName(ChatColor.DARK_AQUA + "Mute");
			ArrayList<String> ar6 = new ArrayList<String>();
			ar6.add(ChatColor.RED + "Left Click" + ChatColor.DARK_GRAY + " = " + ChatColor.RED + "Mute");
			ar6.add(ChatColor.RED + "Right Click" + ChatColor.DARK_GRAY + " = " + ChatColor.RED + "Unmute");
			ism6.setLore(ar6);
			is6.setItemMeta(ism6);
			iscreen.setItem(19, is6);

			// The Jail item is added only when Essentials was detected at enable time.
			if (essentials) {
				ItemStack is7 = new ItemStack(Material.IRON_FENCE, 1);
				ItemMeta ism7 = is7.getItemMeta();
				ism7.setDisplayName(ChatColor.DARK_AQUA + "Jail");
				ArrayList<String> ar7 = new ArrayList<String>();
				ar7.add(ChatColor.RED + "Left Click" + ChatColor.DARK_GRAY + " = " + ChatColor.RED + "Jail");
				ar7.add(ChatColor.RED + "Right Click" + ChatColor.DARK_GRAY + " = " + ChatColor.RED + "Unjail");
				ism7.setLore(ar7);
				is7.setItemMeta(ism7);
				iscreen.setItem(27, is7);
			}

			ItemStack is8 = new ItemStack(Material.ENDER_PEARL, 1);
			ItemMeta ism8 = is8.getItemMeta();
			ism8.setDisplayName(ChatColor.DARK_AQUA + "Teleport");
			ArrayList<String> ar8 = new ArrayList<String>();
			ar8.add(ChatColor.RED + "Left Click" + ChatColor.DARK_GRAY + " = " + ChatColor.RED + "TP");
			ar8.add(ChatColor.RED + "Right Click" + ChatColor.DARK_GRAY + " = " + ChatColor.RED + "TP here");
			ism8.setLore(ar8);
			is8.setItemMeta(ism8);
			iscreen.setItem(17, is8);

			ItemStack is9 = new ItemStack(Material.BEDROCK, 1);
			ItemMeta ism9 = is9.getItemMeta();
			ism9.setDisplayName(ChatColor.DARK_AQUA + "OP");
			ArrayList<String> ar9 = new ArrayList<String>();
			ar9.add(ChatColor.RED + "Left Click" + ChatColor.DARK_GRAY + " = " + ChatColor.RED + "OP");
			ar9.add(ChatColor.RED + "Right Click" + ChatColor.DARK_GRAY + " = " + ChatColor.RED + "DeOP");
			ism9.setLore(ar9);
			is9.setItemMeta(ism9);
			iscreen.setItem(16, is9);

			ItemStack is10 = new ItemStack(Material.WEB, 1);
			ItemMeta ism10 = is10.getItemMeta();
			ism10.setDisplayName(ChatColor.DARK_AQUA + "Fly mode");
			ArrayList<String> ar10 = new ArrayList<String>();
			ar10.add(ChatColor.RED + "Left Click" + ChatColor.DARK_GRAY + " = " + ChatColor.RED + "Enable fly");
			ar10.add(ChatColor.RED + "Right Click" + ChatColor.DARK_GRAY + " = " + ChatColor.RED + "Disable Fly");
			ism10.setLore(ar10);
			is10.setItemMeta(ism10);
			iscreen.setItem(26, is10);

			ItemStack is11 = new ItemStack(Material.POTION, 1);
			ItemMeta ism11 = is11.getItemMeta();
			ism11.setDisplayName(ChatColor.DARK_AQUA + "Heal/Kill");
			ArrayList<String> ar11 = new ArrayList<String>();
			ar11.add(ChatColor.RED + "Left Click" + ChatColor.DARK_GRAY + " = " + ChatColor.RED + "Heal");
			ar11.add(ChatColor.RED + "Right Click" + ChatColor.DARK_GRAY + " = " + ChatColor.RED + "Kill");
			ism11.setLore(ar11);
			is11.setItemMeta(ism11);
			iscreen.setItem(25, is11);

			ItemStack is12 = new ItemStack(Material.POWERED_RAIL, 1);
			ItemMeta ism12 = is12.getItemMeta();
			ism12.setDisplayName(ChatColor.DARK_AQUA + "Creative");
			ArrayList<String> ar12 = new ArrayList<String>();
			ar12.add(ChatColor.RED + "Left Click" + ChatColor.DARK_GRAY + " = " + ChatColor.RED + "Set gamemode");
			ism12.setLore(ar12);
			is12.setItemMeta(ism12);
			iscreen.setItem(39, is12);

			ItemStack is13 = new ItemStack(Material.POWERED_RAIL, 1);
			ItemMeta ism13 = is13.getItemMeta();
			ism13.setDisplayName(ChatColor.DARK_AQUA + "Survival");
			ArrayList<String> ar13 = new ArrayList<String>();
			ar13.add(ChatColor.RED + "Left Click" + ChatColor.DARK_GRAY + " = " + ChatColor.RED + "Set gamemode");
			ism13.setLore(ar13);
			is13.setItemMeta(ism13);
			iscreen.setItem(40, is13);

			ItemStack is14 = new ItemStack(Material.POWERED_RAIL, 1);
			ItemMeta ism14 = is14.getItemMeta();
			ism14.setDisplayName(ChatColor.DARK_AQUA + "Adventure");
			ArrayList<String> ar14 = new ArrayList<String>();
			ar14.add(ChatColor.RED + "Left Click" + ChatColor.DARK_GRAY + " = " + ChatColor.RED + "Set gamemode");
			ism14.setLore(ar14);
			is14.setItemMeta(ism14);
			iscreen.setItem(41, is14);

			// The four money items, in slots 43, 44, 52 and 53, are added only when Vault was
			// detected.
			if (vault) {
				ItemStack is15 = new ItemStack(Material.GOLD_NUGGET, 1);
				ItemMeta ism15 = is15.getItemMeta();
				ism15.setDisplayName(ChatColor.DARK_AQUA + "Change money");
				ArrayList<String> ar15 = new ArrayList<String>();
				ar15.add(ChatColor.RED + "Left Click" + ChatColor.DARK_GRAY + " = " + ChatColor.RED + "Add 1$");
				ar15.add(ChatColor.RED + "Right Click" + ChatColor.DARK_GRAY + " = " + ChatColor.RED + "Take 1$");
				ism15.setLore(ar15);
				is15.setItemMeta(ism15);
				iscreen.setItem(43, is15);

				ItemStack is16 = new ItemStack(Material.GOLD_NUGGET, 1);
				ItemMeta ism16 = is16.getItemMeta();
				ism16.setDisplayName(ChatColor.DARK_AQUA + "Change money");
				ArrayList<String> ar16 = new ArrayList<String>();
				ar16.add(ChatColor.RED + "Left Click" + ChatColor.DARK_GRAY + " = " + ChatColor.RED + "Add 100$");
				ar16.add(ChatColor.RED + "Right Click" + ChatColor.DARK_GRAY + " = " + ChatColor.RED + "Take 100$");
				ism16.setLore(ar16);
				is16.setItemMeta(ism16);
				iscreen.setItem(44, is16);

				ItemStack is17 = new ItemStack(Material.GOLD_NUGGET, 1);
				ItemMeta ism17 = is17.getItemMeta();
				ism17.setDisplayName(ChatColor.DARK_AQUA + "Change money");
				ArrayList<String> ar17 = new ArrayList<String>();
				ar17.add(ChatColor.RED + "Left Click" + ChatColor.DARK_GRAY + " = " + ChatColor.RED + "Add 1000$");
				ar17.add(ChatColor.RED + "Right Click" + ChatColor.DARK_GRAY + " = " + ChatColor.RED + "Take 1000$");
				ism17.setLore(ar17);
				is17.setItemMeta(ism17);
				iscreen.setItem(52, is17);

				ItemStack is18 = new ItemStack(Material.GOLD_NUGGET, 1);
				ItemMeta ism18 = is18.getItemMeta();
				ism18.setDisplayName(ChatColor.DARK_AQUA + "Change money");
				ArrayList<String> ar18 = new ArrayList<String>();
				ar18.add(ChatColor.RED + "Left Click" + ChatColor.DARK_GRAY + " = " + ChatColor.RED + "Add 10000$");
				ar18.add(ChatColor.RED + "Right Click" + ChatColor.DARK_GRAY + " = " + ChatColor.RED + "Take 10000$");
				ism18.setLore(ar18);
				is18.setItemMeta(ism18);
				iscreen.setItem(53, is18);
			}
			e.getWhoClicked().openInventory(iscreen);
		} else if (e.getInventory().getName().equals(ChatColor.DARK_PURPLE + "* GUI Control *")) {
			ItemStack item = e.getCurrentItem();
			if (item == null || item.getType() == Material.AIR)
				return;
			// The target is looked up by the name stored in slot 4, with the RESET prefix
			// stripped.
			OfflinePlayer op = Bukkit.getOfflinePlayer(e.getInventory().getItem(4).getItemMeta().getDisplayName().replace(ChatColor.RESET + "", ""));
			// If the target is offline, the click is neither cancelled nor acted on.
			if (op.isOnline()) {
				e.setCancelled(true);
				Player opp = (Player) op;
				// Left clicks send code 0 and right clicks send code 1. Other click kinds are
				// still cancelled, but no action is run.
				if (e.isLeftClick()) {
					// Item clicks in the viewer's own inventory also reach here, with raw slots of
					// 54 and above.
					Methods.runMethod(e.getRawSlot(), opp, 0, (Player) e.getWhoClicked());
				} else if (e.isRightClick()) {
					Methods.runMethod(e.getRawSlot(), opp, 1, (Player) e.getWhoClicked());
				}
			}
		}
	}
}
