package com.seldezo.client.core;

/**
 * Log shortcuts used by UI and image code; same sink as Log2.
 */
public final class ClientLog {

	private ClientLog() {
	}

	public static void log(String entry) {
		Log2.log(entry);
	}

	public static void log(String entry, Throwable error) {
		Log2.error(entry, error);
	}

	public static void logError(String entry) {
		Log2.error(entry);
	}

	public static void logException(String entry, Throwable error) {
		Log2.exception(entry, error);
	}
}
