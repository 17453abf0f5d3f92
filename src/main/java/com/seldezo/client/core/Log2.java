package com.seldezo.client.core;

import com.seldezo.core.CoreServices;

/**
 * Static logging shortcuts for code that holds no Logger of its own. Every call goes to the
 * process logger kept by CoreServices; info and log lines are plain entries.
 */
public final class Log2 {

	private Log2() {
	}

	public static void log(String entry) {
		CoreServices.getLogger().logEntry(entry);
	}

	public static void info(String entry) {
		CoreServices.getLogger().logEntry(entry);
	}

	public static void logInfo(String entry) {
		CoreServices.getLogger().logEntry(entry);
	}

	public static void debug(String entry) {
		CoreServices.getLogger().logDebug(entry);
	}

	public static void logDebug(String entry) {
		CoreServices.getLogger().logDebug(entry);
	}

	public static void warn(String entry) {
		CoreServices.getLogger().logWarning(entry);
	}

	/**
	 * A warning that carries a throwable is logged as an error so the throwable is not lost.
	 */
	public static void warn(String entry, Throwable error) {
		CoreServices.getLogger().logError(entry, error);
	}

	public static void warning(String entry) {
		CoreServices.getLogger().logWarning(entry);
	}

	public static void logWarning(String entry) {
		CoreServices.getLogger().logWarning(entry);
	}

	public static void error(String entry) {
		CoreServices.getLogger().logError(entry, null);
	}

	public static void error(String entry, Throwable error) {
		CoreServices.getLogger().logError(entry, error);
	}

	public static void logError(String entry) {
		CoreServices.getLogger().logError(entry, null);
	}

	public static void logError(String entry, Throwable error) {
		CoreServices.getLogger().logError(entry, error);
	}

	public static void exception(String entry, Throwable error) {
		CoreServices.getLogger().logError(entry, error);
	}

	public static void logException(String entry, Throwable error) {
		CoreServices.getLogger().logError(entry, error);
	}
}
