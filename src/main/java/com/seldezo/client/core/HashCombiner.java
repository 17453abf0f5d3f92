package com.seldezo.client.core;

/**
 * A set of hash utilities.
 */
public final class HashCombiner {

	/**
	 * Adds an offset to the hash of a string and multiplies the sum by a factor.
	 */
	public static int combine(String value0, int value1, int value2)
	{
		// value0 must not be null, and int overflow in the sum or product wraps silently.
		return (value0.hashCode() + value1) * value2;
	}

}
