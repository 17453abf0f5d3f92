package com.seldezo.platform;

import com.seldezo.config.DefaultValues;

/**
 * The one table of config defaults that account settings fall back to, by entry name.
 */
public final class DefaultConfigValues {
	public static final DefaultValues INSTANCE = new DefaultValues();

	private DefaultConfigValues() {
	}
}
