package com.seldezo.utils;

/** A reply that a callee hands back to its caller through a parameter. */
public class ResponseHolder<T> {
	private volatile T value;

	public T get() {
		return value;
	}

	public void set(T value) {
		this.value = value;
	}
}
