package com.seldezo.util;

/**
 * A boolean result that a callee sets for its caller; also used as a flag object to lock on.
 */
public class ActionResult {
	private volatile boolean value;

	public ActionResult() {
	}

	public ActionResult(boolean value) {
		this.value = value;
	}

	public boolean get() {
		return value;
	}

	public void set(boolean value) {
		this.value = value;
	}

	/** True when the work finished (complete data, a success). */
	public boolean isComplete() {
		return value;
	}

	public boolean isSuccess() {
		return value;
	}

	public boolean getValue() {
		return value;
	}

	public void setValue(boolean value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return Boolean.toString(value);
	}
}
