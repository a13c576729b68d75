/*
 * Drives the plug-in end to end through the StandInServer console and asserts only on printed
 * text. run starts a fresh server in a temporary folder, enables the named plug-ins and then the
 * one on the test class path, feeds it console lines and returns all output. control opens the
 * second head of the player list, which is Bob's because join order puts Admin first, then runs
 * the given lines and prints Admin's open chest last. paper cuts the info item out of that last
 * print.
 */
package nl.ValmeTec.GUIControl;

import static org.junit.Assert.*;

import java.io.*;
import java.util.Scanner;

import org.junit.*;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/**
 * Feeds the plug-in on the stand-in server console lines and reads what it prints.
 */
public class GUIControlTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	String run(String standIns, String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		StandInServer server = new StandInServer(dir.getRoot(), new PrintStream(out));
		server.start(standIns.split(" "));
		// The test class loader holds plugin.yml and config.yml, and loading after start means
		// Vault's economy is already registered when the plug-in enables.
		server.load(getClass().getClassLoader());
		server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return out.toString();
	}

	/** Admin, an operator, clicks in Bob's control chest, with Vault and Essentials, then looks. */
	String control(String... lines) throws Exception {
		// With no lines the join gives an empty string, which becomes a blank console line that
		// run skips.
		return run("Vault Essentials", "join Admin op\njoin Bob\nAdmin /g\nAdmin click 1", String.join("\n", lines), "Admin look");
	}

	/** The info paper that Admin sees last. */
	String paper(String... lines) throws Exception {
		String out = control(lines);
		// lastIndexOf picks the final look, after every click, so chests printed earlier are
		// ignored.
		return out.substring(out.lastIndexOf("4: PAPER"), out.lastIndexOf("\n  9:"));
	}

	@Test
	public void start() throws Exception {
		assertTrue(run("Vault Essentials").contains("Vault detected! Economy is enabled.\n[INFO] [GUI Control] Essentials detected!"));
		File config = new File(dir.getRoot(), "plugins/GUIControl/config.yml");
		// An empty folder can only hold these keys after a save with copyDefaults on, as
		// Config.save adds the defaults just then.
		assertTrue(new Scanner(config).useDelimiter("\\z").next().equals("jail: jail\nplayer-list-rows: 3\n"));
		String out = run("", "join Admin op", "Admin /g");
		assertTrue(out.contains("No Vault detected!") && out.contains("No Essentials detected!") && out.contains("(27 slots)"));
		FileWriter write = new FileWriter(config);
		write.write("player-list-rows: 1");
		write.close();
		// Ten players, Admin and nine letters, still get a one-row, 9-slot list.
		assertTrue(run("", "join Admin op\njoin a\njoin b\njoin c\njoin d\njoin e\njoin f\njoin g\njoin h\njoin i", "Admin /g").contains("(9 slots)"));
	}

	@Test
	public void listShowsHeadsInJoinOrderWithPermission() throws Exception {
		String out = run("", "join Carl", "join Dan guicontrol.use.command", "Carl /g", "Dan /g");
		// Carl has no permissions and is refused, while Dan has only the command one; heads start
		// at slot 0 in join order.
		assertTrue(out.contains("to Carl: You don't have the permission to do that!\nDan opens chest \"Choose a player\" (27 slots)\n  0: SKULL_ITEM \"Carl\"\n  1: SKULL_ITEM \"Dan\"\n"));
	}

	@Test
	public void controlChestShowsButtonsOfPluginsPresent() throws Exception {
		String out = control();
		assertTrue(out.contains("4: PAPER \"Bob\" | Is OP: No | Is muted: No | Is frozen: No | Can fly: No | Gamemode: SURVIVAL | Money: 0.0"));
		assertTrue(out.contains("27: IRON_FENCE") && out.contains("43: GOLD") && out.contains("53: GOLD"));
		out = run("", "join Admin op", "join Bob", "Admin /g", "Admin click 1");
		// Without Vault and Essentials the money line, the jail button and the money buttons are
		// gone.
		assertTrue(out.contains("\"Bob\" | Is OP: No") && !out.contains("Money") && !out.contains("27:") && !out.contains("43:"));
	}

	@Test
	public void listClicksAreCancelled() throws Exception {
		// Bob quits before his head is clicked, and the clicks must neither move an item nor raise
		// an error from a handler.
		String out = run("", "join Admin op", "join Bob", "Admin /g", "Bob quit", "Admin click 1", "Admin click 5", "Admin click 0");
		assertTrue(out.contains("GUI Control *") && !out.contains("takes") && !out.contains("SEVERE"));
	}

	@Test
	public void ban() throws Exception {
		// The kick removes Bob, and the server's banned set then refuses his join.
		assertTrue(control("Admin click 9", "join Bob").contains("Bob is banned\nBob is kicked: You are banned from this server!\nBob left\nBob is banned and can't join"));
		assertTrue(control("Admin click 9 right").contains("Bob's ban is lifted"));
	}

	@Test
	public void kick() throws Exception {
		String out = control("Admin click 10 right", "Admin click 10");
		assertTrue(out.contains("$\nBob is kicked: You were kicked from this server!\nBob left") && !out.contains("takes"));
	}

	@Test
	public void freeze() throws Exception {
		// Two left clicks still leave Bob frozen, so the button sets the state rather than
		// toggling it; after the right click he moves.
		String out = control("Admin click 18", "Admin click 18", "Bob move", "Admin click 18 right", "Bob move");
		assertTrue(out.contains("to Bob: You are frozen, you can't move!\nBob moved"));
	}

	@Test
	public void mute() throws Exception {
		String out = control("Admin click 19", "Admin click 19", "Bob chat hi", "Admin click 19 right", "Bob chat ho");
		// Chat goes to players in join order, so Admin sees Bob's line first.
		assertTrue(out.contains("to Bob: You are muted, you can't talk!\nto Admin: <Bob> ho\nto Bob: <Bob> ho"));
	}

	@Test
	public void jail() throws Exception {
		assertTrue(control("Admin click 27", "Admin click 27 right").contains("Admin: Bob is jailed in jail\nto Admin: Bob is unjailed"));
	}

	@Test
	public void teleport() throws Exception {
		assertTrue(control("Admin click 17", "Admin click 17 right").contains("Admin teleports to Bob\nBob teleports to Admin"));
	}

	@Test
	public void op() throws Exception {
		assertTrue(paper("Admin click 16").contains("OP: Yes") && paper("Admin click 16", "Admin click 16 right").contains("OP: No"));
	}

	@Test
	public void fly() throws Exception {
		assertTrue(paper("Admin click 26").contains("fly: Yes") && paper("Admin click 26", "Admin click 26 right").contains("fly: No"));
	}

	@Test
	public void healAndKill() throws Exception {
		assertTrue(control("Admin click 25", "Admin click 25 right").contains("Bob's health: 20.0\nBob's health: 0.0\nBob died"));
	}

	@Test
	public void gamemode() throws Exception {
		assertTrue(paper("Admin click 39", "Admin click 41 right").contains("CREATIVE") && paper("Admin click 41").contains("ADVENTURE"));
		assertTrue(paper("Admin click 39", "Admin click 40").contains("SURVIVAL"));
	}

	@Test
	public void money() throws Exception {
		// Slots 43, 44, 52 and 53 step by 1, 100, 1000 and 10000, so 10000 + 1000 - 100 - 1 =
		// 10899.
		assertTrue(paper("Admin click 53", "Admin click 52", "Admin click 44 right", "Admin click 43 right").endsWith("Money: 10899.0"));
		// Taking 1 from a zero balance changes nothing, since the economy refuses a withdrawal
		// above the balance.
		assertTrue(paper("Admin click 43 right").endsWith("Money: 0.0"));
	}

	@Test
	public void back() throws Exception {
		assertTrue(control("Admin click 0").contains("has open chest \"Choose a player\""));
	}

	@Test
	public void middleClickOfflineTargetAndOwnItemRunNothing() throws Exception {
		String out = control("Admin click 16 middle", "Bob quit", "Admin click 16 middle", "join Bob", "Admin click 54", "Admin /g", "Admin click 27");
		assertTrue(out.contains("Bob left\nAdmin takes BEDROCK") && !out.contains("OP: Yes") && !out.contains("banned") && !out.contains("SEVERE"));
	}
}
