package com.seldezo.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Normalizer;
import java.util.Base64;
import java.util.Comparator;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text helpers: null and empty handling, comparing, UTF-8 and Base64 conversion, hashing. Every
 * method takes null and gives null (or the empty/neutral value its name says) for it. Text read
 * from the network may come as bytes or as text; the "to text" helpers take either.
 */
public class TextUtils2 {

	private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/** The character set of all text the app sends and stores. */
	public static final Charset CHARSET = StandardCharsets.UTF_8;

	/** Byte and text conversions as one object, for callers that pass it around. */
	public static final ByteCodec byteCodec = new ByteCodec();

	public static class ByteCodec {
		public String toText(byte[] data) {
			return bytesToString(data);
		}

		public String toText(byte[][] data) {
			return bytesToString(data);
		}

		public byte[] toBytes(String text) {
			return TextUtils2.toBytes(text);
		}

		/** The text that a Base64 string holds; text that isn't Base64 comes back as it is. */
		public String decodeBase64(String text) {
			byte[] data = decodeBytes(text);
			return data != null ? bytesToString(data) : text;
		}

		public String trimToNull(String text) {
			return trimOrNull(text);
		}

		public int compare(String a, String b) {
			return TextUtils2.compare(a, b);
		}

		public String normalize(String text) {
			return TextUtils2.normalize(text);
		}
	}

	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNullOrEmpty(CharSequence s) {
		return isEmpty(s);
	}

	public static <T extends CharSequence> T emptyToNull(T s) {
		return isEmpty(s) ? null : s;
	}

	public static <T extends CharSequence> T nullIfEmpty(T s) {
		return isEmpty(s) ? null : s;
	}

	public static String nullIfBlank(String s) {
		return s == null || s.trim().isEmpty() ? null : s;
	}

	/** The text of s (bytes are read as UTF-8), or "" for null. */
	public static String emptyIfNull(Object s) {
		String text = asString(s);
		return text == null ? "" : text;
	}

	public static String nonNull(String s) {
		return s == null ? "" : s;
	}

	public static String orEmpty(String s) {
		return nonNull(s);
	}

	/** Bytes are read as UTF-8, anything else gives its toString. */
	public static String asString(Object o) {
		if (o == null)
			return null;
		if (o instanceof byte[])
			return new String((byte[]) o, StandardCharsets.UTF_8);
		if (o instanceof byte[][])
			return new String(ByteArrays.concat((byte[][]) o), StandardCharsets.UTF_8);
		return o.toString();
	}

	public static String bytesToString(byte[] data) {
		return asString(data);
	}

	/** The text of data received in chunks. */
	public static String bytesToString(byte[][] data) {
		return asString(data);
	}

	public static String fromBytes(Object data) {
		return asString(data);
	}

	public static String fromBytes(byte[] data, int offset, int length) {
		return data == null ? null : new String(data, offset, length, StandardCharsets.UTF_8);
	}

	public static String fromUtf8(Object data) {
		return asString(data);
	}

	public static String decode(Object data) {
		return asString(data);
	}

	public static String decodeUtf8(Object data) {
		return asString(data);
	}

	public static String decodeResponse(Object data) {
		return asString(data);
	}

	public static String join(Object data) {
		return asString(data);
	}

	public static String toText(Object data) {
		return asString(data);
	}

	public static String formatValue(Object value) {
		return value == null ? "" : value.toString();
	}

	public static byte[] toBytes(String s) {
		return s == null ? null : s.getBytes(StandardCharsets.UTF_8);
	}

	public static byte[] toUtf8(String s) {
		return toBytes(s);
	}

	public static byte[] toUtf8Bytes(String s) {
		return toBytes(s);
	}

	public static byte[] encode(String s) {
		return toBytes(s);
	}

	public static byte[] encodeToBytes(String s) {
		return toBytes(s);
	}

	public static byte[] encodeUtf8(String s) {
		return toBytes(s);
	}

	public static byte[] stringToBytes(String s) {
		return toBytes(s);
	}

	/** The bytes of a Base64 string, or null when it isn't Base64. */
	public static byte[] decodeBytes(String s) {
		if (s == null)
			return null;
		try {
			return Base64.getDecoder().decode(s.trim());
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/** Nulls first, then by character. */
	public static int compare(String a, String b) {
		if (a == null)
			return b == null ? 0 : -1;
		if (b == null)
			return 1;
		return a.compareTo(b);
	}

	public static int compare(CharSequence a, CharSequence b) {
		return compare(a == null ? null : a.toString(), b == null ? null : b.toString());
	}

	public static int compareStrings(String a, String b) {
		return compare(a, b);
	}

	public static int compareNullable(String a, String b) {
		return compare(a, b);
	}

	public static int compareIgnoreCase(String a, String b) {
		if (a == null)
			return b == null ? 0 : -1;
		if (b == null)
			return 1;
		return a.compareToIgnoreCase(b);
	}

	/** Names compare without case and without surrounding spaces. */
	public static int compareNames(String a, String b) {
		return compareIgnoreCase(a == null ? null : a.trim(), b == null ? null : b.trim());
	}

	public static int organizationCompare(String a, String b) {
		return compareNames(a, b);
	}

	public static boolean sameText(String a, String b) {
		return compare(a, b) == 0;
	}

	public static int compareRegion(String a, int aOffset, String b, int bOffset, int length) {
		if (a == null || b == null)
			return compare(a, b);
		return a.regionMatches(aOffset, b, bOffset, length) ? 0 : (a.compareTo(b) < 0 ? -1 : 1);
	}

	/** Sorts by the items' text, case ignored. */
	public static <T> Comparator<T> getNameComparator() {
		return (x, y) -> compareIgnoreCase(asString(x), asString(y));
	}

	public static int indexOf(String s, String part) {
		return s == null || part == null ? -1 : s.indexOf(part);
	}

	public static int indexOfIgnoreCase(String s, String part) {
		return s == null || part == null ? -1 : s.toLowerCase(Locale.ROOT).indexOf(part.toLowerCase(Locale.ROOT));
	}

	public static boolean contains(String s, String part) {
		return indexOfIgnoreCase(s, part) >= 0;
	}

	public static boolean containsIgnoreCase(String s, String part) {
		return indexOfIgnoreCase(s, part) >= 0;
	}

	public static boolean startsWith(String s, String prefix) {
		return s != null && prefix != null && s.startsWith(prefix);
	}

	public static int countOf(String s, char c) {
		if (s == null)
			return 0;
		int count = 0;
		for (int i = 0; i < s.length(); i++)
			if (s.charAt(i) == c)
				count++;
		return count;
	}

	/** True when length characters from start are all hex digits. */
	public static boolean isHex(String s, int start, int length) {
		if (s == null || start < 0 || length <= 0 || start + length > s.length())
			return false;
		for (int i = start; i < start + length; i++)
			if (Character.digit(s.charAt(i), 16) < 0)
				return false;
		return true;
	}

	public static boolean isValidEmail(CharSequence s) {
		return s != null && EMAIL.matcher(s).matches();
	}

	public static boolean isEmailAddress(CharSequence s) {
		return s != null && isValidEmail(s.toString().trim());
	}

	/** Trimmed and in Unicode normal form C, so equal-looking text compares equal; null gives "" (its callers compare the result). */
	public static String normalize(CharSequence s) {
		return s == null ? "" : Normalizer.normalize(s.toString().trim(), Normalizer.Form.NFC);
	}

	/** Normalized; with singleLine, line breaks become spaces. */
	public static String normalize(CharSequence s, boolean singleLine) {
		String text = normalize(s);
		return singleLine ? multilineToSingleLine(text, true) : text;
	}

	/**
	 * Message text: normalized when trim is set, with runs of blank lines cut to at most
	 * maxEmptyLines.
	 */
	public static String normalize(CharSequence s, int maxEmptyLines, boolean trim) {
		if (s == null)
			return null;
		String text = trim ? normalize(s) : Normalizer.normalize(s, Normalizer.Form.NFC);
		String lineBreak = "\n";
		String limit = lineBreak;
		for (int i = 0; i < Math.max(maxEmptyLines, 0); i++)
			limit += lineBreak;
		String longer = limit + lineBreak;
		text = text.replace("\r\n", lineBreak);
		while (text.contains(longer))
			text = text.replace(longer, limit);
		return text;
	}

	/** Lowercase host and path without the scheme and the trailing slash. */
	public static String normalizeUrl(String url) {
		if (url == null)
			return null;
		String s = url.trim().toLowerCase(Locale.ROOT);
		int scheme = s.indexOf("://");
		if (scheme >= 0)
			s = s.substring(scheme + 3);
		while (s.endsWith("/"))
			s = s.substring(0, s.length() - 1);
		return s;
	}

	public static String multilineToSingleLine(String s, boolean trim) {
		if (s == null)
			return null;
		String text = s.replace("\r\n", " ").replace('\n', ' ').replace('\r', ' ');
		return trim ? text.trim() : text;
	}

	public static String trimText(String s, boolean collapseLines) {
		if (s == null)
			return null;
		return collapseLines ? multilineToSingleLine(s, true) : s.trim();
	}

	public static String trimOrNull(String s) {
		return s == null ? null : nullIfBlank(s.trim());
	}

	public static String trim(String s) {
		return s == null ? null : s.trim();
	}

	/** Normalized and lowercased, for map and cache keys. */
	public static String toKey(String s) {
		return s == null ? null : normalize(s).toLowerCase(Locale.ROOT);
	}

	/** Letters and digits only, lowercased: for comparing names that differ in punctuation. */
	public static String clean(String s) {
		if (s == null)
			return null;
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (Character.isLetterOrDigit(c))
				sb.append(Character.toLowerCase(c));
		}
		return sb.toString();
	}

	/** Trimmed, without spaces inside and without trailing slashes. */
	public static String cleanUrl(String url) {
		if (url == null)
			return null;
		String s = url.trim().replace(" ", "");
		while (s.endsWith("/"))
			s = s.substring(0, s.length() - 1);
		return s;
	}

	/** An address to show: without the scheme and the trailing slash. */
	public static String toDisplayUrl(String url) {
		if (url == null)
			return null;
		String s = cleanUrl(url);
		int scheme = s.indexOf("://");
		return scheme >= 0 ? s.substring(scheme + 3) : s;
	}

	/** A host without the [] of an IPv6 literal. */
	public static String stripBrackets(String host) {
		if (host != null && host.length() >= 2 && host.startsWith("[") && host.endsWith("]"))
			return host.substring(1, host.length() - 1);
		return host;
	}

	public static String trimmed(String s) {
		return s == null ? "" : s.trim();
	}

	public static CharSequence cleanText(CharSequence s) {
		return s == null ? null : emptyToNull(s.toString().trim());
	}

	/** Without control characters and surrounding spaces; "" for null. */
	public static String sanitize(String s) {
		if (s == null)
			return "";
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (!Character.isISOControl(c))
				sb.append(c);
		}
		return sb.toString().trim();
	}

	public static String removeNullUnicodeFromString(String s) {
		return s == null ? null : s.replace("\u0000", "");
	}

	public static String toDisplayText(CharSequence s) {
		return s == null ? "" : s.toString();
	}

	/** The first name of a channel path ("a/b" gives "a"), trimmed; the whole name with full. */
	public static String formatName(String name, boolean full) {
		if (name == null)
			return null;
		int slash = name.indexOf('/');
		return (full || slash < 0 ? name : name.substring(0, slash)).trim();
	}

	public static String replace(String s, String target, String replacement) {
		if (s == null || isEmpty(target))
			return s;
		return s.replace(target, replacement == null ? "" : replacement);
	}

	public static String replaceTemplate(String s, String key, String value) {
		return replace(s, key, value);
	}

	/** The hex MD5 of the UTF-8 text. */
	public static String hash(String s) {
		if (s == null)
			return null;
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(toBytes(s));
			char[] out = new char[digest.length * 2];
			for (int i = 0; i < digest.length; i++) {
				out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
				out[i * 2 + 1] = HEX[digest[i] & 0x0f];
			}
			return new String(out);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String hashString(String s) {
		return hash(s);
	}

	public static String hashPassword(String password) {
		return hash(password);
	}
}
