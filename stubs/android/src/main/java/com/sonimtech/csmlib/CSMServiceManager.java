// Stand-in for the Sonim channel selector SDK (com.sonimtech.csmlib), which is not served as a
// library: only the members the app calls.
package com.sonimtech.csmlib;

import java.util.ArrayList;
import java.util.List;

/** The channel selector service: keeps its listeners and whether its own audio is on. */
public class CSMServiceManager {
	private final List<CSMEventListener> listeners = new ArrayList<>();
	private boolean audioEnabled = true;

	public synchronized void registerCSMEventListener(CSMEventListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void setAudioEnabled(boolean enabled) {
		audioEnabled = enabled;
	}
}
