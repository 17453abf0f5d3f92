package com.seldezo.client.core;

import com.seldezo.core.Logger;

/**
 * Finishes a log line that the caller started in a builder and writes it to the given logger.
 */
public final class SmartLog {

	private SmartLog() {
	}

	public static void appendAndLog(StringBuilder builder, String tail, Logger logger) {
		builder.append(tail);
		logger.logEntry(builder.toString());
	}
}
