package com.seldezo.client.core;

import com.seldezo.core.bluetooth.BleDeviceProfile;

/**
 * Receives the BLE device profiles that BleDeviceLoader fetched.
 */
public interface BleDeviceCallback {
	void onDeviceList(BleDeviceProfile[] deviceList);
}
