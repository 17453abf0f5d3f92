package com.seldezo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/** Whether the device has a network connection that reaches the internet. */
public final class NetworkStatus {
	private NetworkStatus() {
	}

	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
			return false;
		Network network = cm.getActiveNetwork();
		NetworkCapabilities caps = network != null ? cm.getNetworkCapabilities(network) : null;
		return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
	}
}
