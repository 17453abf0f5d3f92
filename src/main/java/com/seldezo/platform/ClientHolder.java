package com.seldezo.platform;

import com.seldezo.client.core.ClientCore;

/**
 * Holds the one client instance of the process, published by the client bootstrap once it is
 * fully set up. Every getter returns null until then.
 */
public final class ClientHolder {
	/**
	 * Read directly by Kotlin callers (ClientHolder.client); written only through setClient.
	 */
	public static volatile ClientCore client;

	private ClientHolder() {
	}

	public static ClientCore getClient() {
		return client;
	}

	public static ClientCore get() {
		return client;
	}

	public static ClientCore client() {
		return client;
	}

	public static void setClient(ClientCore value) {
		client = value;
	}
}
