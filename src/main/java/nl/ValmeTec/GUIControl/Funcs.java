package nl.ValmeTec.GUIControl;

import java.util.ArrayList;

import org.bukkit.entity.Player;

/**
 * Mute and freeze state lives only in memory, keyed by the Player object, and is lost when the
 * plugin reloads.
 */
public class Funcs {

	static ArrayList<Player> frozen = new ArrayList<Player>();
	static ArrayList<Player> muted = new ArrayList<Player>();

	public static boolean isFrozen(Player p) {
		if (frozen.contains(p))
			return true;
		return false;
	}

	public static boolean isMuted(Player p) {
		if (muted.contains(p))
			return true;
		return false;
	}

	/**
	 * Each player is stored at most once, so a single unmute undoes any number of mutes.
	 */
	public static void setMuted(Player p, boolean value) {
		muted.remove(p);
		if (value)
			muted.add(p);
	}

	public static void setFrozen(Player p, boolean value) {
		frozen.remove(p);
		if (value)
			frozen.add(p);
	}

}
