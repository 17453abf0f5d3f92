package com.seldezo.utils;

import java.util.Comparator;
import java.util.List;

/** Lookups in lists by a comparator. */
public final class Lists {
	private Lists() {
	}

	/** The index of the first item the comparator finds equal to item, or -1. */
	public static <T> int indexOf(Comparator<? super T> comparator, List<T> list, T item) {
		if (list == null)
			return -1;
		for (int i = 0; i < list.size(); i++)
			if (comparator.compare(list.get(i), item) == 0)
				return i;
		return -1;
	}
}
