package com.seldezo.audio;

/**
 * onRecordStopped and onRecordError are alternatives: a stopped recording gets no error call, so
 * listeners must release their resources on either callback.
 */
public interface RecorderEvents {

	/**
	 * Called when the recorder has initialized and is ready to record at the given sample rate.
	 */
	void onRecordReady(Recorder value, int sampleRate);

	/**
	 * Called when the recorder has started capturing audio.
	 */
	void onRecordStarted(Recorder value);

	/**
	 * Called when a sample buffer is filled and ready to be sent for encoding.
	 * @param data Raw audio samples.
	 */
	void onRecordData(Recorder value, short[] data);
	
	/**
	 * Called when the recording stops.
	 */
	void onRecordStopped(Recorder value);

	/**
	 * Called when the recording is paused.
	 */
	void onRecordPaused(Recorder value);

	/**
	 * Called when the recording was interrupted from outside, for example by the audio route.
	 */
	void onRecordInterrupted(Recorder value);

	/**
	 * Called when the recorder could not be prepared (no device or no permission).
	 */
	void onRecordInitFailed(Recorder value);

	/**
	 * Called when the recording has encountered an error.
	 */	
	void onRecordError(Recorder value);
}
