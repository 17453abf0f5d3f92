/*
 * Fetches a list of Bluetooth LE device profiles from a URL asynchronously. fetchDevices registers
 * a listener and starts a GET with a 20-second timeout. onResponse only logs the status. onData
 * parses the "bluetoothle" array through BluetoothLeDeviceParser and passes the resulting profiles
 * to the callback. Every log line reports the time elapsed since startTime.
 */
package com.seldezo.client.core;

import com.seldezo.core.Logger;
import com.seldezo.core.bluetooth.BleDeviceProfile;
import com.seldezo.network.HttpClient;
import com.seldezo.network.HttpClientImpl;
import com.seldezo.network.HttpClientListener;
import com.seldezo.platform.buttons.BluetoothLeDeviceParser;
import com.seldezo.util.TextUtils2;
import com.seldezo.util.TimeUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BleDeviceLoader {
	
	public BleDeviceLoader(Logger logger) {
		m_logger = logger;
	}
	
	public void fetchDevices(String serviceUrl, final BleDeviceCallback listener) {		
		final long startTime = TimeUtils.elapsedRealtime();
        HttpClientListener httpListener = new HttpClientListener() {
			@Override
			public void onResponse(HttpClient client, int statusCode, String reason, byte[][] content) {
				if (m_logger != null) {
					m_logger.logWarning("(BLE) Failed to receive data in " + (TimeUtils.elapsedRealtime() - startTime) + " ms (" + statusCode + "; " + reason + ")");
				}
			}
			@Override
			public void onData(HttpClient client, byte[][] data) {
				// Null data returns without calling the callback.
				if (data == null) {
					if (m_logger != null) {
						Log2.logError("(BLE) Failed to receive data in " + (TimeUtils.elapsedRealtime() - startTime) + " ms");
					}
					return;
				}
				ArrayList<BleDeviceProfile> devices = new ArrayList<BleDeviceProfile>();
				String json = null;
				// Any parse error is swallowed. The callback still receives whatever profiles were
				// parsed before the error, which may be an empty array.
				try {
					json = TextUtils2.bytesToString(data);
					JSONObject jo = new JSONObject(TextUtils2.emptyIfNull(json));
					JSONArray devicesData = jo.getJSONArray("bluetoothle");
					for (int i = 0; i < devicesData.length(); ++i) {
						// Items that are not objects come back from optJSONObject as null, and the
						// parser decides what to do with them; null results are skipped.
						JSONObject deviceData = devicesData.optJSONObject(i);
						BleDeviceProfile d = BluetoothLeDeviceParser.parse(deviceData);
						if (d != null) {
							devices.add(d);
						}
					}
				}
				catch (Throwable ex) {
				}
				if (m_logger != null) {
					if (devices.isEmpty()) {
						m_logger.logWarning("(BLE) Received empty data in " + (TimeUtils.elapsedRealtime() - startTime) + " ms (" + json + ")");
					}
					else {
						m_logger.logInfo("(BLE) Received " + devices.size() + " devices in " + (TimeUtils.elapsedRealtime() - startTime) + " ms");
					}
				}
				listener.onDeviceList(devices.toArray(new BleDeviceProfile[] {}));
			}
		};
		HttpClientImpl httpClient = new HttpClientImpl();
		httpClient.addListener(httpListener);
		httpClient.setTimeout(20000);
		httpClient.getAsync(serviceUrl, null, true, true, null);
	}
	
	private final Logger m_logger;
}
