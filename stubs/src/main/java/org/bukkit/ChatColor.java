// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit;

/**
 * The chat colour codes, each written as the section sign and its code character.
 */
public enum ChatColor {
	BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'),
	DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'),
	MAGIC('k'), BOLD('l'), STRIKETHROUGH('m'), UNDERLINE('n'), ITALIC('o'), RESET('r');

	public static final char COLOR_CHAR = '\u00A7';
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public static ChatColor getByChar(char code) {
		for (ChatColor color : values()) {
			if (color.code == code) {
				return color;
			}
		}
		return null;
	}

	public static ChatColor getByChar(String code) {
		// An empty string throws StringIndexOutOfBoundsException here, whereas Bukkit rejects it
		// with IllegalArgumentException.
		return getByChar(code.charAt(0));
	}

	/**
	 * Replaces altColorChar by the section sign wherever a colour code follows it.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altColorChar && getByChar(Character.toLowerCase(chars[i + 1])) != null) {
				chars[i] = COLOR_CHAR;
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		}
		return new String(chars);
	}

	@Override
	public String toString() {
		return new String(new char[] { COLOR_CHAR, code });
	}
}
