package com.seldezo.ui;

import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Small list helpers: a copy of a list with one more element, and letting a list view drop its
 * rows and adapter when its screen goes away.
 */
public final class ListUtils {
	private ListUtils() {
	}

	public static <T> List<T> plus(List<? extends T> list, T element) {
		List<T> result = new ArrayList<>(list.size() + 1);
		result.addAll(list);
		result.add(element);
		return result;
	}

	public static void recycle(ListView list) {
		if (list != null) {
			list.setAdapter(null);
		}
	}
}
