package com.seldezo.audio;

import com.seldezo.core.bluetooth.BluetoothAudio;
import com.seldezo.core.bluetooth.BluetoothAudioDevice;
import com.seldezo.pttbuttons.PttConnectionMonitor;
import com.seldezo.wearable.WearableDevice;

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
	void refreshRoute();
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
	void requestFocus();

	boolean isHeadsetConnected();
	void addHeadsetListener(WirelessHeadsetConnectionEvents listener);
	void removeHeadsetListener(WirelessHeadsetConnectionEvents listener);
	void addStartCallback(Runnable r);
	void removeStartCallback(Runnable r);

	void initialize();
	void setPreferredDevice(String deviceName);
	void setDeviceNames(List<String> deviceName);
	void setWearableDevices(List<WearableDevice> devices);
	void release();
}
