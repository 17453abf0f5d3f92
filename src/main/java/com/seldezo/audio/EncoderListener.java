package com.seldezo.audio;

/**
 * Events of an {@link Encoder}. Exactly one of stopped, failed, start failed or aborted ends a
 * recording.
 */
public interface EncoderListener {
	/**
	 * The codec and the recorder are prepared, and start() may be called.
	 */
	void onEncoderReady(Encoder encoder);

	/**
	 * The recorder has started delivering audio.
	 */
	void onEncoderStarted(Encoder encoder);

	/**
	 * One encoded packet, data[offset, offset + length).
	 */
	void onEncoderData(Encoder encoder, byte[] data, int offset, int length);

	void onEncoderStopped(Encoder encoder);

	void onEncoderFailed(Encoder encoder);

	void onEncoderStartFailed(Encoder encoder);

	void onEncoderAborted(Encoder encoder);
}
