package com.seldezo.utils;

/**
 * An int value: a menu id or priority, or a count that invoke and increment raise each time an
 * event happens.
 */
public class Callback {
	private int value;

	public Callback(int value) {
		this.value = value;
	}

	public synchronized int getValue() {
		return value;
	}

	/** The value as a menu item id. */
	public synchronized int getId() {
		return value;
	}

	public synchronized int get() {
		return value;
	}

	public synchronized void increment() {
		value++;
	}

	/** Counts one more event. */
	public void invoke() {
		increment();
	}
}
