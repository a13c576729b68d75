// Stand-in for a Minecraft server, run from the console (README).
package standin;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;
import java.util.logging.*;

import com.earth2me.essentials.Essentials;

import net.milkbowl.vault.Vault;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server, PluginManager, ServicesManager {

	/** The settings of the plug-in being created, which its JavaPlugin takes. */
	public static Config loading;

	/** Prints to the current server, as plug-ins keep it in static fields. */
	private static final Logger LOG = new Logger("Minecraft", null) {
		@Override
		public void log(LogRecord record) {
			((StandInServer) Bukkit.getServer()).print("[" + record.getLevel() + "] " + record.getMessage());
		}
	};

	private final File root;
	private final PrintStream out;
	private final Map<String, StandInPlayer> online = new LinkedHashMap<String, StandInPlayer>();
	private final Set<String> banned = new HashSet<String>();
	private final Map<String, JavaPlugin> plugins = new HashMap<String, JavaPlugin>();
	private final Map<String, JavaPlugin> commands = new HashMap<String, JavaPlugin>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

	public StandInServer(File root, PrintStream out) {
		this.root = root;
		this.out = out;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("."), System.out);
		server.start(args);
		for (File jar : new File("plugins").listFiles()) {
			if (jar.getName().endsWith(".jar"))
				server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }));
		}
		server.run(new BufferedReader(new InputStreamReader(System.in)));
	}

	/** Enables the stand-in plug-ins named: Vault, Essentials. */
	public void start(String... names) throws Exception {
		for (String name : names) {
			loading = new Config(new File(root, "plugins/" + name + "/config.yml"), null);
			if (name.equals("Vault"))
				enable(name, new Vault());
			if (name.equals("Essentials"))
				enable(name, new Essentials(), "jail", "unjail");
		}
	}

	/** Enables the plug-in whose plugin.yml and classes the loader holds. */
	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> description = Config.read(loader.getResource("plugin.yml"));
		String name = (String) description.get("name");
		loading = new Config(new File(root, "plugins/" + name + "/config.yml"), loader.getResource("config.yml"));
		Object plugin = loader.loadClass((String) description.get("main")).newInstance();
		Map<?, ?> labels = (Map<?, ?>) description.get("commands");
		enable(name, (JavaPlugin) plugin, labels.keySet().toArray(new String[0]));
	}

	private void enable(String name, JavaPlugin plugin, String... labels) {
		plugins.put(name, plugin);
		for (String label : labels)
			commands.put(label, plugin);
		print("[INFO] Enabling " + name);
		plugin.onEnable();
	}

	/** Runs the console lines until stop or the end of input, then disables the plug-ins. */
	public void run(BufferedReader in) throws Exception {
		String line;
		while ((line = in.readLine()) != null && !line.equals("stop")) {
			try {
				if (!line.isEmpty())
					step(line.split(" +", 3));
			} catch (RuntimeException e) {
				print("Error: " + e);
			}
		}
		for (JavaPlugin plugin : plugins.values())
			plugin.onDisable();
	}

	private void step(String[] words) {
		String name = words[0].equals("join") ? words[1] : words[0];
		String rest = words.length > 2 ? words[2] : "";
		StandInPlayer player = online.get(name);
		if (words[0].equals("join")) {
			if (banned.contains(name)) {
				print(name + " is banned and can't join");
				return;
			}
			// Joining, like quitting and kicks, fires no event here, while Bukkit calls
			// PlayerJoinEvent and PlayerQuitEvent.
			player = new StandInPlayer(this, name, rest.split(" "));
			online.put(name, player);
			print(name + " joined");
		} else if (player == null) {
			print(name + " is not online");
		} else if (words[1].startsWith("/")) {
			dispatchCommand(player, (words[1] + " " + rest).substring(1).trim());
		} else if (words[1].equals("chat")) {
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player);
			call(event);
			if (!event.isCancelled()) {
				for (StandInPlayer to : online.values())
					to.sendMessage("<" + name + "> " + rest);
			}
		} else if (words[1].equals("move")) {
			PlayerMoveEvent event = new PlayerMoveEvent(player);
			call(event);
			if (!event.isCancelled())
				print(name + " moved");
		} else if (words[1].equals("quit")) {
			quit(player);
		} else if (words[1].equals("look")) {
			print(name + " has open " + show(player.open));
		} else if (words[1].equals("click")) {
			String[] click = (rest + " left").split(" ");
			InventoryClickEvent event = new InventoryClickEvent(player, player.open, player.own, Integer.parseInt(click[0]), click[1]);
			call(event);
			ItemStack item = event.getCurrentItem();
			// An uncancelled click moves the item straight into the first empty own slot, from 9
			// up and wrapping to the hotbar, so slot 11 when 9 and 10 are full, where Bukkit puts
			// it on the cursor.
			if (!event.isCancelled() && item != null) {
				event.getClickedInventory().setItem(event.getSlot(), null);
				int free = 9;
				while (player.own.getItem(free % 36) != null)
					free++;
				player.own.setItem(free % 36, item);
				print(name + " takes " + item.getType() + " from slot " + click[0]);
			}
		}
	}

	/** Calls each @EventHandler method of the listeners that takes this event. */
	private void call(Object event) {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				Class<?>[] types = method.getParameterTypes();
				try {
					// Handlers run in listener order, then reflection's method order, and
					// cancelled events reach all of them, while Bukkit sorts by priority and
					// honours ignoreCancelled.
					if (method.isAnnotationPresent(EventHandler.class) && types[0].isInstance(event))
						method.invoke(listener, event);
				} catch (Exception e) {
					print("[SEVERE] Could not pass " + event.getClass().getSimpleName() + ": " + e.getCause());
				}
			}
		}
	}

	/** Prints a line without its colour codes. */
	void print(String text) {
		out.println(text.replaceAll("\u00a7.", ""));
	}

	/** A chest's title and size, then each filled slot with its material, name and lore. */
	String show(Inventory chest) {
		String text = "chest \"" + chest.getName() + "\" (" + chest.getSize() + " slots)";
		for (int i = 0; i < chest.getSize(); i++) {
			ItemStack item = chest.getItem(i);
			if (item != null) {
				text += "\n  " + i + ": " + item.getType() + " \"" + item.getItemMeta().getDisplayName() + "\"";
				for (String lore : item.getItemMeta().getLore())
					text += " | " + lore;
			}
		}
		return text;
	}

	void quit(StandInPlayer player) {
		online.remove(player.getName());
		print(player.getName() + " left");
	}

	void ban(String name, boolean value) {
		if (value)
			banned.add(name);
		else
			banned.remove(name);
		print(name + (value ? " is banned" : "'s ban is lifted"));
	}

	public void register(Class<?> service, Object provider) {
		services.put(service, provider);
	}

	public Logger getLogger() {
		return LOG;
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return online.values();
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		if (online.containsKey(name))
			return online.get(name);
		// An offline name gets a fresh player on each call, never an operator, where Bukkit keeps
		// the saved op status.
		return new StandInPlayer(this, name);
	}

	public Player getPlayer(String name) {
		// Exact names only, while Bukkit's getPlayer(String) also matches a name prefix.
		return online.get(name);
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" +");
		JavaPlugin plugin = commands.get(words[0].toLowerCase());
		if (plugin == null) {
			sender.sendMessage("Unknown command: " + words[0]);
			return false;
		}
		// A false result is only returned, while Bukkit also sends the command's usage message.
		return plugin.onCommand(sender, new Command(words[0]) {
		}, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public Inventory createInventory(final InventoryHolder owner, int size, final String title) {
		// Any size is accepted, while Bukkit requires a multiple of 9 for a chest.
		final ItemStack[] items = new ItemStack[size];
		return new Inventory() {

			public ItemStack getItem(int index) {
				return items[index];
			}

			public void setItem(int index, ItemStack item) {
				items[index] = item;
			}

			public InventoryHolder getHolder() {
				return owner;
			}

			public String getName() {
				return title;
			}

			public int getSize() {
				return items.length;
			}
		};
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public ServicesManager getServicesManager() {
		return this;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		if (!services.containsKey(service))
			return null;
		return new RegisteredServiceProvider<T>(service.cast(services.get(service)));
	}
}
