package com.seldezo.platform;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * A BLE scan callback that hands every device found, with its signal strength (RSSI, dBm) and
 * advertisement record, to one function.
 */
public class DeviceScanCallback extends ScanCallback {
	private final Function3<BluetoothDevice, Integer, ScanRecord, Unit> onDevice;

	public DeviceScanCallback(Function3<BluetoothDevice, Integer, ScanRecord, Unit> onDevice) {
		this.onDevice = onDevice;
	}

	@Override
	public void onScanResult(int callbackType, ScanResult result) {
		if (result != null && result.getDevice() != null) {
			onDevice.invoke(result.getDevice(), result.getRssi(), result.getScanRecord());
		}
	}

	@Override
	public void onBatchScanResults(List<ScanResult> results) {
		for (ScanResult result : results) {
			onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
		}
	}
}
