package com.seldezo.wearable;

import java.util.Comparator;

/**
 * A connected wearable that can record and play voice.
 */
public interface WearableDevice extends Wearable {
	/**
	 * Asks the wearable to get its microphone ready. It answers through events.onRecordStarted with
	 * the rate it records at, or events.onRecordError.
	 */
	void prepareRecording(WearableRecordEvents events, int preferredSampleRate);

	void startRecording();

	void stopRecording();

	/**
	 * Opens the wearable's speaker for 16-bit PCM at the rate and channel count.
	 * @return False if the wearable cannot play.
	 */
	boolean startPlayback(int sampleRate, int channels);

	/**
	 * Sends a block of samples to the speaker; returns the number of samples taken, or a negative
	 * value on error.
	 */
	int writeAudio(short[] samples);

	void stopPlayback();

	/**
	 * Matches wearable devices by address, so a device found again is the same device.
	 */
	static Comparator<WearableDevice> comparator() {
		return (a, b) -> String.valueOf(a.getAddress()).compareTo(String.valueOf(b.getAddress()));
	}
}
