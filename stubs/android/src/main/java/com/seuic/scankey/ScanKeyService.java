// Stand-in for the Seuic scan key SDK (com.seuic.scankey), which is not served as a library: only
// the members the app calls.
package com.seuic.scankey;

import java.util.LinkedHashMap;
import java.util.Map;

/** The device's key service: keeps the registered callbacks with the keys each listens to. */
public class ScanKeyService {
	private static final ScanKeyService INSTANCE = new ScanKeyService();

	private final Map<IKeyEventCallback, String> callbacks = new LinkedHashMap<>();

	public static ScanKeyService getInstance() {
		return INSTANCE;
	}

	public synchronized void registerCallback(IKeyEventCallback callback, String keys) {
		if (callback != null) {
			callbacks.put(callback, keys);
		}
	}

	public synchronized void unregisterCallback(IKeyEventCallback callback) {
		callbacks.remove(callback);
	}
}
