// Stand-in server: a plug-in's config.yml, over its jar's.
package standin;

import java.io.*;
import java.net.URL;
import java.util.*;

import org.bukkit.configuration.file.*;
import org.yaml.snakeyaml.*;

public class Config extends FileConfiguration {

	public final File file;
	private final Map<String, Object> values;
	private final Map<String, Object> defaults;
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public Config(File file, URL defaults) throws IOException {
		this.file = file;
		values = read(file.exists() ? file.toURI().toURL() : null);
		this.defaults = read(defaults);
	}

	/** The top-level keys of a YAML file, none for a missing one. */
	static Map<String, Object> read(URL url) throws IOException {
		Map<String, Object> map = null;
		if (url != null) {
			try (InputStream in = url.openStream()) {
				map = new Yaml().load(in);
			}
		}
		return map == null ? new LinkedHashMap<String, Object>() : map;
	}

	private Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public String getString(String path) {
		return get(path) == null ? null : get(path).toString();
	}

	public int getInt(String path) {
		// A value that is not a number gives 0 here, where Bukkit falls back to the default's
		// number.
		return get(path) instanceof Number ? ((Number) get(path)).intValue() : 0;
	}

	public FileConfigurationOptions options() {
		return options;
	}

	/** Writes the values, with the defaults under them when copyDefaults is on. */
	public void save(File file) throws IOException {
		Map<String, Object> all = new LinkedHashMap<String, Object>();
		if (options.copyDefaults())
			all.putAll(defaults);
		all.putAll(values);
		file.getParentFile().mkdirs();
		DumperOptions style = new DumperOptions();
		style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (FileWriter out = new FileWriter(file)) {
			new Yaml(style).dump(all, out);
		}
	}
}
