// Stand-in for the Seuic scan key SDK (com.seuic.scankey), which is not served as a library: only
// the members the app calls.
package com.seuic.scankey;

/** Told about presses of the device's scan/side keys. */
public interface IKeyEventCallback {
	void onKeyDown(int keyCode);
	void onKeyUp(int keyCode);

	/** Base for callbacks (an AIDL stub on the device). */
	abstract class Stub implements IKeyEventCallback {
	}
}
