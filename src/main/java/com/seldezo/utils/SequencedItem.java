package com.seldezo.utils;

import com.seldezo.util.Compare;
import com.seldezo.util.TextUtils2;

/** A value numbered in the order it was added (its sequence). */
public class SequencedItem {
	private static final Compare VALUE_COMPARATOR = (lhs, rhs) -> TextUtils2.compare(valueOf(lhs), valueOf(rhs));
	private static final Compare SEQUENCE_COMPARATOR = (lhs, rhs) -> Long.compare(sequenceOf(rhs), sequenceOf(lhs));

	private final String value;
	private final long sequence;

	public SequencedItem(String value, long sequence) {
		this.value = value;
		this.sequence = sequence;
	}

	public String getValue() {
		return value;
	}

	public long getSequence() {
		return sequence;
	}

	/** By value; an item also compares with a plain string (its value). */
	public static Compare valueComparator() {
		return VALUE_COMPARATOR;
	}

	/** Newest (highest sequence) first. */
	public static Compare sequenceComparator() {
		return SEQUENCE_COMPARATOR;
	}

	private static String valueOf(Object o) {
		if (o instanceof SequencedItem)
			return ((SequencedItem) o).value;
		return o instanceof String ? (String) o : null;
	}

	private static long sequenceOf(Object o) {
		return o instanceof SequencedItem ? ((SequencedItem) o).sequence : 0L;
	}

	@Override
	public String toString() {
		return value;
	}
}
