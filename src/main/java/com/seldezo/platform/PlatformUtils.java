package com.seldezo.platform;

import com.seldezo.config.ConfigKeys;
import com.seldezo.core.CoreServices;
import com.seldezo.util.TextUtils2;

/** The text helpers of TextUtils2, and platform settings that the UI asks about. */
public final class PlatformUtils extends TextUtils2 {
	private PlatformUtils() {
	}

	/**
	 * Whether ad hoc (group) conversations may be created even by a restricted account, as the
	 * config allows.
	 */
	public static boolean allowsAdhocs() {
		return CoreServices.getConfig().getBoolean(ConfigKeys.adHocConversations);
	}
}
