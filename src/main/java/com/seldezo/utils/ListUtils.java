package com.seldezo.utils;

import java.util.List;

/** Lists used as sets of equal items. */
public final class ListUtils {
	private ListUtils() {
	}

	/** The list's item that compares as item does (an emergency by its id alone), or null. */
	public static <T extends Comparable<T>> T find(List<T> list, T item) {
		if (list == null || item == null)
			return null;
		for (T t : list)
			if (t.compareTo(item) == 0)
				return t;
		return null;
	}

	/** Adds the item unless an equal one is there; true when added. */
	public static <T> boolean insert(List<T> list, T item) {
		if (list == null || item == null || list.contains(item))
			return false;
		return list.add(item);
	}
}
