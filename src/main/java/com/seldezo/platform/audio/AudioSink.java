package com.seldezo.platform.audio;

/**
 * The source and the event receiver of an {@link AudioTrackPlayer} or {@link WearablePlayer}: the
 * player pulls PCM blocks from it (8-bit as bytes, 16-bit as samples) and tells it when playback
 * starts, ends or fails. A null or empty block means no data for now.
 */
public interface AudioSink {
	byte[] readBytes();

	short[] readSamples();

	void onPlaybackStarted();

	void onPlaybackEnded();

	void onPlaybackFailed();
}
