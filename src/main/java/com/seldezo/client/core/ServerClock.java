package com.seldezo.client.core;

import com.seldezo.core.ServerAddress;

import java.util.List;

/**
 * Keeps the supernodes last given by the login server or a nearest-nodes reply, as the fallback
 * servers of CoreConstants, so that the next connect starts from them.
 */
public class ServerClock {

	public static void updateAddresses(List<ServerAddress> addresses) {
		CoreConstants.setFallbackServers(addresses);
	}

	public static ServerAddress[] getFallbackAddresses() {
		return CoreConstants.getFallbackServers();
	}
}
