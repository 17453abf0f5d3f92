// Stand-in for the Sonim channel selector SDK (com.sonimtech.csmlib), which is not served as a
// library: only the members the app calls.
package com.sonimtech.csmlib;

/** Told when the channel selector knob moves. */
public interface CSMEventListener {
	void onCSMChannelChanged(int index);
}
