package com.seldezo.audio;

import android.bluetooth.BluetoothDevice;

/**
 * Told when a wireless (Bluetooth) headset connects to or disconnects from the audio route.
 */
public interface WirelessHeadsetConnectionEvents {
	void onConnectionChanged(BluetoothDevice device, boolean connected);
}
