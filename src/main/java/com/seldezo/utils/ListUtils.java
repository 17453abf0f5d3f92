package com.seldezo.utils;

import java.util.List;

/** Lists used as sets of equal items. */
public final class ListUtils {
	private ListUtils() {
	}

	/** The list's item equal to item, or null. */
	public static <T> T find(List<T> list, T item) {
		if (list == null || item == null)
			return null;
		int i = list.indexOf(item);
		return i >= 0 ? list.get(i) : null;
	}

	/** Adds the item unless an equal one is there; true when added. */
	public static <T> boolean insert(List<T> list, T item) {
		if (list == null || item == null || list.contains(item))
			return false;
		return list.add(item);
	}
}
