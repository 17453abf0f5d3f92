package com.seldezo.location;

/**
 * What a location callback asks of the tracker: isHighPower() tells whether it needs precise
 * (high power) tracking.
 */
public class CallbackTarget {
	private final boolean highPower;

	public CallbackTarget(boolean highPower) {
		this.highPower = highPower;
	}

	public boolean isHighPower() {
		return highPower;
	}
}
