package com.seldezo.utils;

/**
 * A long value that several threads share (a timer id, a counter); callers lock on the object for
 * read-modify-write sequences.
 */
public class Counter {
	private volatile long value;

	public Counter() {
	}

	public Counter(long value) {
		this.value = value;
	}

	public long get() {
		return value;
	}

	public void set(long value) {
		this.value = value;
	}

	public long getValue() {
		return value;
	}

	public void setValue(long value) {
		this.value = value;
	}

	/** The value as a count. */
	public int getCount() {
		return (int) value;
	}

	public void setCount(int count) {
		this.value = count;
	}

	@Override
	public String toString() {
		return Long.toString(value);
	}
}
