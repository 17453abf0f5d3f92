package com.seldezo.platform;

import com.seldezo.client.core.CoreConstants;
import com.seldezo.config.DefaultValues;

/**
 * The one table of config defaults that account settings fall back to, by entry name.
 */
public final class DefaultConfigValues {
	public static final DefaultValues INSTANCE = new DefaultValues();

	static {
		// How many accounts a shared device keeps: AccountImpl.getMaxSessions reads it through
		// Accounts.accountLimitEntry.
		INSTANCE.put("maxAccounts", CoreConstants.MAX_ACCOUNTS);
		// Sign-in retries made so far: none until one fails.
		INSTANCE.put("retryCount", 0);
	}

	private DefaultConfigValues() {
	}
}
