package com.seldezo.utils;

import java.util.ArrayList;

/**
 * A list with a sequence counter for numbering its items, and a change hook (onChanged) that
 * owners override to hear of changes.
 */
public class ManagedList<T> extends ArrayList<T> {
	private long counter;

	public long getCounter() {
		return counter;
	}

	public void setCounter(long counter) {
		this.counter = counter;
	}

	/** Called by the owner after it changed the list. */
	public void onChanged() {
		// Owners override this to hear of changes.
	}
}
