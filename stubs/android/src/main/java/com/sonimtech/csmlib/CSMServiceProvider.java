// Stand-in for the Sonim channel selector SDK (com.sonimtech.csmlib), which is not served as a
// library: only the members the app calls.
package com.sonimtech.csmlib;

import android.content.Context;

/** Connects to the channel selector service; onConnected runs once the service is bound. */
public class CSMServiceProvider {
	private static CSMServiceProvider provider;

	private final CSMServiceManager manager = new CSMServiceManager();

	public static synchronized CSMServiceProvider get(Context context, Runnable onConnected) {
		if (provider == null) {
			provider = new CSMServiceProvider();
		}
		if (onConnected != null) {
			onConnected.run();
		}
		return provider;
	}

	public CSMServiceManager get(Context context) {
		return manager;
	}
}
