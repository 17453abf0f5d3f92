package com.seldezo.audio;

/**
 * Takes the audio route to and from a Bluetooth accessory that carries the audio, as the
 * accessory's link comes and goes.
 */
public interface AudioProvider {
	void onBluetoothConnected();

	void onBluetoothDisconnected();
}
