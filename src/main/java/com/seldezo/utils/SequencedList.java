package com.seldezo.utils;

/** Upkeep of lists of SequencedItem. */
public final class SequencedList {
	private SequencedList() {
	}

	/** Keeps the list's counter above every item's sequence, so new items number after them. */
	public static void notifyChanged(ManagedList<? extends SequencedItem> list) {
		long next = list.getCounter();
		for (SequencedItem item : list)
			if (item != null && item.getSequence() >= next)
				next = item.getSequence() + 1;
		list.setCounter(next);
	}
}
