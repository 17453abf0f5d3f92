package com.seldezo.utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lookups in lists and arrays, and sorted-list upkeep. A comparator here may compare a list item
 * with a key of another type (an entry with its name), always as compare(item, key). The "Sorted"
 * calls and the index searches need the list sorted by that comparator; find, indexOf and
 * findMatch scan the whole list.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ArrayUtils {
	private ArrayUtils() {
	}

	private static final ThreadLocal<byte[]> TEMP_BYTES = new ThreadLocal<>();
	private static final ThreadLocal<short[]> TEMP_SHORTS = new ThreadLocal<>();

	// Buffers

	public static byte[] newByteArray(int size) {
		return new byte[Math.max(size, 0)];
	}

	public static byte[] newBytes(int size) {
		return newByteArray(size);
	}

	public static byte[] createBytes(int size) {
		return newByteArray(size);
	}

	public static byte[] allocate(int size) {
		return newByteArray(size);
	}

	public static short[] newShortArray(int size) {
		return new short[Math.max(size, 0)];
	}

	public static int[] newIntArray(int size) {
		return new int[Math.max(size, 0)];
	}

	/** A scratch buffer of at least size bytes, reused on this thread; its content is left over. */
	public static byte[] tempBytes(int size) {
		byte[] b = TEMP_BYTES.get();
		if (b == null || b.length < size) {
			b = newByteArray(size);
			TEMP_BYTES.set(b);
		}
		return b;
	}

	/** A scratch buffer of at least size samples, reused on this thread. */
	public static short[] tempShorts(int size) {
		short[] s = TEMP_SHORTS.get();
		if (s == null || s.length < size) {
			s = newShortArray(size);
			TEMP_SHORTS.set(s);
		}
		return s;
	}

	// Arrays

	public static int indexOf(Object[] array, Object value) {
		if (array == null)
			return -1;
		for (int i = 0; i < array.length; i++)
			if (array[i] == null ? value == null : array[i].equals(value))
				return i;
		return -1;
	}

	public static int indexOf(int[] array, int value) {
		if (array == null)
			return -1;
		for (int i = 0; i < array.length; i++)
			if (array[i] == value)
				return i;
		return -1;
	}

	// Plain lists of names

	public static <T> boolean contains(List<T> list, T item) {
		return list != null && list.contains(item);
	}

	/** Adds the item unless it is there; true when added. */
	public static <T> boolean add(List<T> list, T item) {
		if (list == null || list.contains(item))
			return false;
		return list.add(item);
	}

	public static <T> boolean remove(List<T> list, T item) {
		return list != null && list.remove(item);
	}

	// Scans

	public static <T> int indexOf(Comparator comparator, List<T> list, Object key) {
		if (list == null)
			return -1;
		for (int i = 0; i < list.size(); i++)
			if (comparator.compare(list.get(i), key) == 0)
				return i;
		return -1;
	}

	public static <T> int search(Comparator comparator, List<T> list, Object key) {
		return indexOf(comparator, list, key);
	}

	public static <T> T find(Comparator comparator, List<T> list, Object key) {
		int i = indexOf(comparator, list, key);
		return i >= 0 ? list.get(i) : null;
	}

	/** The first item that the (prefix or partial) comparator matches with key. */
	public static <T> T findMatch(Comparator comparator, List<T> list, Object key) {
		return find(comparator, list, key);
	}

	public static <T> T lookup(Comparator comparator, List<T> list, Object key) {
		return find(comparator, list, key);
	}

	// Sorted lists

	/** Where key is or would go: the first index whose item is not below key (size when none). */
	public static <T> int searchIndex(List<T> list, Comparator comparator, Object key) {
		if (list == null)
			return -1;
		int low = 0;
		int high = list.size();
		while (low < high) {
			int mid = (low + high) >>> 1;
			if (comparator.compare(list.get(mid), key) < 0)
				low = mid + 1;
			else
				high = mid;
		}
		return low;
	}

	public static <T> int binarySearch(List<T> list, Comparator comparator, Object key) {
		return searchIndex(list, comparator, key);
	}

	public static <T> int insertionIndex(List<T> list, Comparator comparator, Object key) {
		return searchIndex(list, comparator, key);
	}

	/** The index of the item equal to key, or -1. */
	public static <T> int indexOfSorted(Comparator comparator, List<T> list, Object key) {
		int i = searchIndex(list, comparator, key);
		return i >= 0 && i < list.size() && comparator.compare(list.get(i), key) == 0 ? i : -1;
	}

	public static <T> T findSorted(Comparator comparator, List<T> list, Object key) {
		int i = indexOfSorted(comparator, list, key);
		return i >= 0 ? list.get(i) : null;
	}

	public static <T> T binarySearch(Comparator comparator, List<T> list, Object key) {
		return findSorted(comparator, list, key);
	}

	/** Puts the item in its sorted place unless an equal one is there; true when added. */
	public static <T> boolean insertSorted(Comparator comparator, List<T> list, T item) {
		if (list == null)
			return false;
		int i = searchIndex(list, comparator, item);
		if (i < list.size() && comparator.compare(list.get(i), item) == 0)
			return false;
		list.add(i, item);
		return true;
	}

	public static <T> boolean addSorted(Comparator comparator, List<T> list, T item) {
		return insertSorted(comparator, list, item);
	}

	public static <T> boolean insert(Comparator comparator, List<T> list, T item) {
		return insertSorted(comparator, list, item);
	}

	/** Removes the item equal to key and returns it, or null when there is none. */
	public static <T> T removeSorted(Comparator comparator, List<T> list, Object key) {
		int i = indexOfSorted(comparator, list, key);
		return i >= 0 ? list.remove(i) : null;
	}

	/** Removes the first item equal to key (any order); true when one was removed. */
	public static <T> boolean remove(Comparator comparator, List<T> list, Object key) {
		int i = indexOf(comparator, list, key);
		if (i < 0)
			return false;
		list.remove(i);
		return true;
	}

	/** In a sorted list, keeps the first of each run of equal items. */
	public static <T> void removeDuplicates(Comparator comparator, List<T> list) {
		if (list == null)
			return;
		for (int i = list.size() - 1; i > 0; i--)
			if (comparator.compare(list.get(i - 1), list.get(i)) == 0)
				list.remove(i);
	}

	public static <T> void sort(Comparator comparator, List<T> list) {
		if (list != null)
			Collections.sort(list, comparator);
	}
}
