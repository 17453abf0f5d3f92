package com.seldezo.admin;

import com.seldezo.core.Customization;
import com.seldezo.flags.DebugFlags;

import java.net.URI;
import java.util.Locale;

/**
 * The host of the work console: the work domain (first of Customization.KNOWN_DOMAINS), under
 * "beta." while the admin beta flag is on.
 */
public final class SeldezoHostConfig {

	private SeldezoHostConfig() {
	}

	public static String currentWorkHost() {
		String domain = Customization.KNOWN_DOMAINS[0];
		return DebugFlags.ADMIN_BETA.get() ? "beta." + domain : domain;
	}

	/**
	 * Whether the address (a URL or a bare host) is on the work domain or one of its subdomains.
	 */
	public static boolean isWorkHost(String address) {
		if (address == null || address.isEmpty()) {
			return false;
		}
		String host;
		try {
			URI uri = new URI(address.contains("://") ? address : "https://" + address);
			host = (uri.getHost() != null) ? uri.getHost() : uri.getAuthority();
			if (host == null) {
				return false;
			}
		}
		catch (Exception e) {
			return false;
		}
		host = host.toLowerCase(Locale.ROOT);
		String domain = Customization.KNOWN_DOMAINS[0];
		return host.equals(domain) || host.endsWith("." + domain);
	}
}
