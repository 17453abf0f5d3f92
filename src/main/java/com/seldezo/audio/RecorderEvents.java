package com.seldezo.audio;

/**
 * onRecordingStopped and onRecordingFinished are alternatives. A stopped recording gets no final
 * samples and no finished call, so listeners must release their resources on either callback.
 */
public interface RecorderEvents {

	/**
	 * Called when the recorder has initialized and is ready to record.
	 */
	void onRecordingStarted(Recorder value);
	
	/**
	 * Called when a sample buffer is filled and ready to be sent for encoding.
	 * @param data Raw audio samples.
	 */
	void onRecordingSamples(Recorder value, short[] data);
	
	/**
	 * Called when the recording stops. The final sample buffer and recorder finished are not called if this is called.
	 */
	void onRecordingStopped(Recorder value);

	/**
	 * Called when the recording is paused.
	 */
	void onRecordingPaused(Recorder value);

	/**
	 * Called when the recording is resumed after being paused.
	 */
	void onRecordingResumed(Recorder value);

	/**
	 * Called when recording has completed normally and is ready to release.
	 */
	void onRecordingFinished(Recorder value);
	
	/**
	 * Called when the recording has encountered an error.
	 */	
	void onRecordingError(Recorder value, int errorCode);
}
