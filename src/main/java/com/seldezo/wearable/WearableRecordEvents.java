package com.seldezo.wearable;

/**
 * Answers of a {@link WearableDevice} to a recording request.
 */
public interface WearableRecordEvents {
	/**
	 * The wearable's microphone is open and records at sampleRate.
	 */
	void onRecordStarted(int sampleRate);

	void onRecordError();

	/**
	 * One block of recorded samples.
	 */
	void onAudioData(short[] data);
}
