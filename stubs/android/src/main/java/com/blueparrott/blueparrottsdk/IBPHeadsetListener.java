// Stand-in for the BlueParrott headset SDK (com.blueparrott.blueparrottsdk), which is not served as a
// library: only the members the app calls.
package com.blueparrott.blueparrottsdk;

/** Events of a BlueParrott headset. */
public interface IBPHeadsetListener {
	void onButtonDown(int bpButtonId);
	void onButtonUp(int bpButtonId);
	void onTap(int bpButtonId);
	void onDoubleTap(int bpButtonId);
	void onLongPress(int bpButtonId);
	void onConnect();
	void onDisconnect();
	void onConnectProgress(int statusCode);
	void onConnectFailure(int statusCode);
	void onModeUpdate();
	void onModeUpdateFailure(int statusCode);
	void onProximityChange(int proximityState);
	void onValuesRead();
	void onEnterpriseValuesRead();
}
