package com.seldezo.client.core;

import com.seldezo.core.ServerAddress;

/**
 * Utilities for writing network command logs.
 */
public final class CommandLog {
	/**
	 * Add command-specific details to the log.
	 *
	 * @param sb StringBuilder to add command information to, e.g. "Sending alert to ["
	 * @param location A specific server location
	 * @param suffix The rest of the log message, e.g. "] successfully"
	 */
	public static void logTo(StringBuilder sb, ServerAddress location, String suffix) {
		// This appends to the caller's builder. The location is written by its string form, so
		// null appears as "null".
		Log2.logInfo(sb.append(location).append(suffix).toString());
	}
}
