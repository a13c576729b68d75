// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

public abstract class FileConfiguration {

	public abstract String getString(String path);

	public abstract int getInt(String path);

	public abstract FileConfigurationOptions options();

	public abstract void save(File file) throws IOException;
}
