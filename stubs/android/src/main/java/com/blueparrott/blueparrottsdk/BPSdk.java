// Stand-in for the BlueParrott headset SDK (com.blueparrott.blueparrottsdk), which is not served as a
// library: only the members the app calls.
package com.blueparrott.blueparrottsdk;

import android.content.Context;

/** Entry point of the SDK: one headset object per process. */
public final class BPSdk {
	private static BPHeadset headset;

	private BPSdk() {
	}

	public static synchronized BPHeadset getBPHeadset(Context context) {
		if (headset == null) {
			headset = new BPHeadset();
		}
		return headset;
	}
}
