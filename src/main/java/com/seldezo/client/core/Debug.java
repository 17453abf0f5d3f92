package com.seldezo.client.core;

/**
 * Whether verbose debug entries are written. Debug output follows the debug override of
 * CoreConstants.
 */
public final class Debug {

	private Debug() {
	}

	public static boolean isEnabled() {
		return CoreConstants.isDebugOverrideActive();
	}
}
