// Stand-in server: an item's name and lore.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.meta.ItemMeta;

public class Meta implements ItemMeta {

	private String name;
	private List<String> lore = new ArrayList<String>();

	/** A copy of the given meta, or an empty one for null. */
	public Meta(ItemMeta from) {
		if (from != null) {
			name = from.getDisplayName();
			lore = new ArrayList<String>(from.getLore());
		}
	}

	public String getDisplayName() {
		return name;
	}

	public void setDisplayName(String name) {
		this.name = name;
	}

	public List<String> getLore() {
		return lore;
	}

	public void setLore(List<String> lore) {
		this.lore = lore;
	}
}
