// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.inventory.ItemStack;

/**
 * Values under dotted paths ("a.b.c" is key c of section b of section a), kept as nested maps
 * and saved to, or loaded from, a file.
 */
public abstract class FileConfiguration {
	protected Map<String, Object> root = new LinkedHashMap<String, Object>();

	public abstract String saveToString();

	public abstract void loadFromString(String contents);

	public void save(File file) throws IOException {
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}

	public void load(File file) throws IOException {
		loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> section(String path, boolean create) {
		Map<String, Object> section = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = section.get(keys[i]);
			if (!(next instanceof Map)) {
				if (!create) {
					return null;
				}
				next = new LinkedHashMap<String, Object>();
				section.put(keys[i], next);
			}
			section = (Map<String, Object>) next;
		}
		return section;
	}

	private static String last(String path) {
		return path.substring(path.lastIndexOf('.') + 1);
	}

	public Object get(String path) {
		return get(path, null);
	}

	/**
	 * An empty path gives def here, whereas Bukkit returns the configuration itself for an empty
	 * path.
	 */
	public Object get(String path, Object def) {
		Map<String, Object> section = section(path, false);
		Object value = section == null ? null : section.get(last(path));
		return value == null ? def : value;
	}

	/**
	 * Sets the value under the path, making the sections on the way; null removes it.
	 */
	public void set(String path, Object value) {
		if (value == null) {
			Map<String, Object> section = section(path, false);
			if (section != null) {
				section.remove(last(path));
			}
			return;
		}
		if (value instanceof Object[]) {
			value = new ArrayList<Object>(java.util.Arrays.asList((Object[]) value));
		}
		section(path, true).put(last(path), value);
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public String getString(String path) {
		return getString(path, null);
	}

	public String getString(String path, String def) {
		Object value = get(path);
		return value == null || value instanceof Map ? def : value.toString();
	}

	public int getInt(String path) {
		return getInt(path, 0);
	}

	public int getInt(String path, int def) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : def;
	}

	public double getDouble(String path) {
		return getDouble(path, 0);
	}

	public double getDouble(String path, double def) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : def;
	}

	public boolean getBoolean(String path) {
		return getBoolean(path, false);
	}

	public boolean getBoolean(String path, boolean def) {
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	public List<?> getList(String path) {
		Object value = get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	/**
	 * A new list of the entries that are strings or primitives, as strings; empty if none.
	 */
	public List<String> getStringList(String path) {
		List<String> result = new ArrayList<String>();
		List<?> list = getList(path);
		if (list != null) {
			for (Object o : list) {
				if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) {
					result.add(o.toString());
				}
			}
		}
		return result;
	}

	public List<Integer> getIntegerList(String path) {
		List<Integer> result = new ArrayList<Integer>();
		List<?> list = getList(path);
		if (list != null) {
			for (Object o : list) {
				// Bukkit also takes Character entries as their char codes, but this stub drops
				// them along with other entries that are neither numbers nor strings.
				if (o instanceof Number) {
					result.add(((Number) o).intValue());
				} else if (o instanceof String) {
					try {
						result.add(Integer.valueOf((String) o));
					} catch (NumberFormatException e) {
					}
				}
			}
		}
		return result;
	}

	public ItemStack getItemStack(String path) {
		Object value = get(path);
		return value instanceof ItemStack ? (ItemStack) value : null;
	}

	/**
	 * The tree with every serializable object turned into its map, tagged with its class under
	 * "==".
	 */
	@SuppressWarnings("unchecked")
	protected static Object toPlain(Object value) {
		if (value instanceof ConfigurationSerializable) {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("==", value.getClass().getName());
			map.putAll(((ConfigurationSerializable) value).serialize());
			value = map;
		}
		if (value instanceof Map) {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			for (Map.Entry<Object, Object> e : ((Map<Object, Object>) value).entrySet()) {
				map.put(String.valueOf(e.getKey()), toPlain(e.getValue()));
			}
			return map;
		}
		if (value instanceof List) {
			List<Object> list = new ArrayList<Object>();
			for (Object o : (List<Object>) value) {
				list.add(toPlain(o));
			}
			return list;
		}
		return value;
	}

	/**
	 * The loaded tree with string keys and every map tagged "==" with ItemStack read back.
	 */
	@SuppressWarnings("unchecked")
	protected static Object fromPlain(Object value) {
		if (value instanceof Map) {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			for (Map.Entry<Object, Object> e : ((Map<Object, Object>) value).entrySet()) {
				map.put(String.valueOf(e.getKey()), fromPlain(e.getValue()));
			}
			// Only maps tagged as ItemStack are read back here, and any other tagged map stays a
			// map, whereas Bukkit rebuilds a map tagged with any registered serializable class.
			if (ItemStack.class.getName().equals(map.get("=="))) {
				return ItemStack.deserialize(map);
			}
			return map;
		}
		if (value instanceof List) {
			List<Object> list = new ArrayList<Object>();
			for (Object o : (List<Object>) value) {
				list.add(fromPlain(o));
			}
			return list;
		}
		return value;
	}
}
