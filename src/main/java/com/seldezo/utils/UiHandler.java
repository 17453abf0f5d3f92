package com.seldezo.utils;

import com.seldezo.util.Compare;

/** A growable list of untyped items with index and value access. */
public interface UiHandler {
	void reserve(int requestedSize);

	boolean add(Object v);

	boolean contains(Object v);

	/** The items as an array; null when empty. */
	Object[] copy();

	boolean empty();

	Object get(int index);

	void remove(int index);

	void reset();

	void set(int index, Object v);

	int size();

	void insert(int index, Object v);

	boolean remove(Object v);

	void sort(Compare comparator);
}
