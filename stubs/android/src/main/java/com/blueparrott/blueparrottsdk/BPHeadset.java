// Stand-in for the BlueParrott headset SDK (com.blueparrott.blueparrottsdk), which is not served as a
// library: only the members the app calls.
package com.blueparrott.blueparrottsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The BlueParrott headset as the SDK sees it. No headset can be reached from this stand-in, so a
 * connect attempt fails (onConnectFailure) and SDK mode can't be enabled while disconnected.
 */
public class BPHeadset {
	/** Status reported when no headset answers. */
	public static final int STATUS_NO_HEADSET = 1;

	private final List<IBPHeadsetListener> listeners = new ArrayList<>();
	private boolean connected;

	public synchronized void addListener(IBPHeadsetListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void removeListener(IBPHeadsetListener listener) {
		listeners.remove(listener);
	}

	public synchronized boolean connected() {
		return connected;
	}

	public void connect() {
		for (IBPHeadsetListener l : snapshot()) {
			l.onConnectFailure(STATUS_NO_HEADSET);
		}
	}

	public void disconnect() {
		synchronized (this) {
			if (!connected) {
				return;
			}
			connected = false;
		}
		for (IBPHeadsetListener l : snapshot()) {
			l.onDisconnect();
		}
	}

	public void enableSDKMode() {
		boolean ok = connected();
		for (IBPHeadsetListener l : snapshot()) {
			if (ok) {
				l.onModeUpdate();
			} else {
				l.onModeUpdateFailure(STATUS_NO_HEADSET);
			}
		}
	}

	private synchronized List<IBPHeadsetListener> snapshot() {
		return new ArrayList<>(listeners);
	}
}
