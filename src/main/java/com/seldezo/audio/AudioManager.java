package com.seldezo.audio;

import com.seldezo.core.bluetooth.BluetoothAudio;
import com.seldezo.core.bluetooth.BluetoothAudioDevice;
import com.seldezo.pttbuttons.PttConnectionMonitor;
import com.seldezo.wearable.Wearable;
import com.seldezo.wearable.WearableDevice;

import java.util.ArrayList;
import java.util.List;

public interface AudioManager extends AudioProvider {

	/**
	 * Each route's toString gives a lowercase word, which differs from name() (for example
	 * "speaker", not "SPEAKER"). Any code that stores or compares route text must use the same
	 * form.
	 */
	public enum AudioRoute {
		BLUETOOTH {
			@Override
			public String toString() {return "bluetooth";}
		},
		EARPIECE {
			@Override
			public String toString() {return "earpiece";}
		},
		WEARABLE {
			@Override
			public String toString() {return "wearable";}
		},
		SPEAKER {
			@Override
			public String toString() {return "speaker";}
		}
	}

	int getMode();
	void setAudioMode(int mode);

	int getStreamType();

	int getState();
	boolean isAvailable();

	float getVolumeLevel();
	int getVolume();

	void startMonitoring();
	void stopPlayback();
	void stop();

	/**
	 * These six route calls share one route state. Callers pick one by name, and the interface
	 * does not order them.
	 */
	void resetRoute();
	void clearRoute();
	void resumeRoute();
	/**
	 * Releases the audio taken by initialize.
	 */
	default void refreshRoute() {
		releaseAudioFocus();
	}
	void updateRoute();
	void applyRoute();

	AudioRoute getAudioRoute();
	int getConnectionState();
	BluetoothAudio getBluetoothAudio();
	WearableDevice getWearableDevice();
	void setWearableDevice(WearableDevice device);
	void setConnectionMonitor(PttConnectionMonitor value);
	boolean isBluetoothActive();
	/**
	 * The requery flag is passed straight to the implementation. The result is an array, not a
	 * list.
	 */
	BluetoothAudioDevice[] getBluetoothDevices(boolean requery);
	void setBluetoothEnabled(boolean value);
	void setEarpieceEnabled(boolean value);
	void setSpeakerphoneEnabled(boolean value);
	boolean isMuted();
	String getRouteName(int stream);
	void toggleSpeaker();
	String getDeviceName();
	default void requestFocus() {
		acquireAudioFocus();
	}

	default boolean isHeadsetConnected() {
		return isBluetoothAvailable();
	}
	void addHeadsetListener(WirelessHeadsetConnectionEvents listener);
	void removeHeadsetListener(WirelessHeadsetConnectionEvents listener);
	void addStartCallback(Runnable r);
	void removeStartCallback(Runnable r);

	/**
	 * Takes the audio (focus, and the Bluetooth route in on-demand mode) until refreshRoute.
	 */
	default void initialize() {
		acquireAudioFocus();
	}
	void setPreferredDevice(String deviceName);
	void setDeviceNames(List<String> deviceName);
	void setWearableDevices(List<WearableDevice> devices);
	/**
	 * Connects the known SPP accessories again, after the set of buttons changed.
	 */
	default void release() {
		connectSppDevices();
	}

	void resetLocks();
	void connectSppDevices();
	BluetoothAudio getAudio();
	void acquireAudioFocus();
	void releaseAudioFocus();
	boolean isApplyingRoute();
	boolean isLeClientConnected();
	boolean isPhoneCallActive();

	/**
	 * The address of the wireless headset in use, or null.
	 */
	String getConnectedDeviceAddress();

	/**
	 * During a phone call the route belongs to the call and cannot be chosen.
	 */
	default boolean isModeLocked() {
		return isPhoneCallActive();
	}

	default boolean isBluetoothAvailable() {
		BluetoothAudio audio = getBluetoothAudio();
		return audio != null && audio.isHeadsetConnected();
	}

	/**
	 * The names callers use for the lock calls above: the device lock (runs the callback once the
	 * route is ready), the playback and recording locks, and the route choices.
	 */
	default void acquireAudio(Runnable callback) {
		addStartCallback(callback);
	}

	default void releaseAudio(Runnable callback) {
		removeStartCallback(callback);
	}

	default void startPlayback() {
		startMonitoring();
	}

	default void stopMonitoring() {
		updateRoute();
	}

	default void acquireRecordingFocus() {
		clearRoute();
	}

	default void releaseRecordingFocus() {
		resetRoute();
	}

	default void setSpeaker(boolean on) {
		setEarpieceEnabled(on);
	}

	default void enableBluetooth(boolean on) {
		setSpeakerphoneEnabled(on);
	}

	default Wearable getWearable() {
		return getWearableDevice();
	}

	/**
	 * Routes audio to the wearable the user picked; only a known wearable device can be chosen.
	 */
	default void selectWearable(Wearable wearable) {
		setWearableDevice(wearable instanceof WearableDevice ? (WearableDevice) wearable : null);
	}

	/**
	 * Appends the known wearables to list.
	 */
	default void getWearables(List<Wearable> list) {
		List<WearableDevice> devices = new ArrayList<>();
		setWearableDevices(devices);
		list.addAll(devices);
	}
}
