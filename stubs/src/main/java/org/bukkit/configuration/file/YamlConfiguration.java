// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.configuration.file;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * A configuration read from and written to YAML through snakeyaml.
 */
public class YamlConfiguration extends FileConfiguration {
	private static Yaml yaml() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		options.setIndent(2);
		return new Yaml(options);
	}

	@Override
	public String saveToString() {
		return root.isEmpty() ? "" : yaml().dump(toPlain(root));
	}

	@Override
	@SuppressWarnings("unchecked")
	public void loadFromString(String contents) {
		Object loaded = fromPlain(yaml().load(contents));
		// Top-level YAML that is not a map gives an empty root here, where Bukkit throws
		// InvalidConfigurationException.
		root = loaded instanceof Map ? (Map<String, Object>) loaded : new LinkedHashMap<String, Object>();
	}

	/**
	 * The file's configuration; empty when the file is missing or cannot be read.
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists()) {
			try {
				config.load(file);
			} catch (Exception e) {
				System.err.println("Cannot load " + file + ": " + e);
			}
		}
		return config;
	}
}
