/*
 * Validates strings as IPv4 or IPv6 addresses by matching the whole string against one of three
 * regular expressions. The static initializer builds and compiles those expressions once. The IPv6
 * check accepts either the standard form or the hex-compressed form.
 */
package net.dalribex.app.libs.util;

import java.util.regex.Pattern;

public class InetAddressUtil {
	private static final Pattern IPV4_PATTERN;
	private static final Pattern IPV6_HEX_COMPRESSED_PATTERN;
	private static final Pattern IPV6_STD_PATTERN;

	// Decodes the XOR-obfuscated, length-prefixed pattern table before compiling it.
	static {
		final String[] strings = new String[3];
		final String encoded = "";
		final int length = encoded.length();
		char chunkLength = '^';
		int index = -1;
		int count = 0;
		// Each chunk starts one character past the end of the previous chunk. Its length is read
		// from the single character that sits just after the previous chunk; only the first length
		// is given directly.
		while (true) {
			final int start = index + 1;
			final char[] chars = encoded.substring(start, start + chunkLength).toCharArray();
			for (int k = 0; k < chars.length; k++) {
				final int key;
				// The XOR key repeats every 7 characters, based on each character's position
				// within its chunk.
				switch (k % 7) {
					case 0:
						key = 121;
						break;
					case 1:
						key = 86;
						break;
					case 2:
						key = 104;
						break;
					case 3:
						key = 44;
						break;
					case 4:
						key = 65;
						break;
					case 5:
						key = 48;
						break;
					default:
						key = 114;
						break;
				}
				chars[k] = (char) (chars[k] ^ key);
			}
			strings[count++] = new String(chars).intern();
			index = start + chunkLength;
			if (index >= length) {
				break;
			}
			chunkLength = encoded.charAt(index);
		}
		// Table order differs from field order: entry 0 is the hex-compressed pattern, 1 is IPv4
		// and 2 is standard IPv6.
		IPV4_PATTERN = Pattern.compile(strings[1]);
		IPV6_STD_PATTERN = Pattern.compile(strings[2]);
		IPV6_HEX_COMPRESSED_PATTERN = Pattern.compile(strings[0]);
	}

	public static boolean isIPv4Address(final String input) {
		return IPV4_PATTERN.matcher(input).matches();
	}

	public static boolean isIPv6Address(final String input) {
		// The standard form is tried first; the compressed pattern runs only when it fails.
		return isIPv6StdAddress(input) || isIPv6HexCompressedAddress(input);
	}

	public static boolean isIPv6HexCompressedAddress(final String input) {
		return IPV6_HEX_COMPRESSED_PATTERN.matcher(input).matches();
	}

	public static boolean isIPv6StdAddress(final String input) {
		return IPV6_STD_PATTERN.matcher(input).matches();
	}
}
