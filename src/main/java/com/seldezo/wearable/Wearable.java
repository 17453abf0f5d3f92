package com.seldezo.wearable;

import java.util.Comparator;

/**
 * A wearable audio accessory as the user picks it: a name, an address, and whether it has a
 * speaker and a microphone.
 */
public interface Wearable {
	String getName();

	String getAddress();

	boolean hasSpeaker();

	boolean hasMicrophone();

	/**
	 * Orders wearables by name, ignoring case, then by address.
	 */
	static Comparator<Wearable> comparator() {
		return (a, b) -> {
			int c = String.CASE_INSENSITIVE_ORDER.compare(a.getName() == null ? "" : a.getName(), b.getName() == null ? "" : b.getName());
			return c != 0 ? c : String.valueOf(a.getAddress()).compareTo(String.valueOf(b.getAddress()));
		};
	}
}
