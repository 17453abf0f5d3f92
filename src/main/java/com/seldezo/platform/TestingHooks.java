package com.seldezo.platform;

/**
 * Hooks that tests switch on through Java system properties.
 */
public final class TestingHooks {
	/**
	 * Set to true to have extra state (such as bound widget ids) logged.
	 */
	public static final String LOGGING_PROPERTY = "seldezo.testing.logging";

	private TestingHooks() {
	}

	public static boolean areSeldezoLoggingTestingHooksRegistered() {
		return Boolean.getBoolean(LOGGING_PROPERTY);
	}
}
