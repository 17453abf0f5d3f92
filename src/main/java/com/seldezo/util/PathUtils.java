package com.seldezo.util;

import java.io.File;

/** File path helpers. */
public final class PathUtils {
	private PathUtils() {
	}

	/** The path of name inside dir, with exactly one separator between them. */
	public static String combine(String dir, String name) {
		if (dir == null || dir.isEmpty())
			return name;
		if (name == null || name.isEmpty())
			return dir;
		boolean slashDir = dir.endsWith(File.separator);
		boolean slashName = name.startsWith(File.separator);
		if (slashDir && slashName)
			return dir + name.substring(1);
		return slashDir || slashName ? dir + name : dir + File.separator + name;
	}
}
