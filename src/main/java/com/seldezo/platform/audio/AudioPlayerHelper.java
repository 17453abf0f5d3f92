/*
 * Wraps AudioTrack and AudioRecord control calls so that any Throwable, including one caused by a
 * null argument, is logged through Log2 instead of reaching the caller.
 */
package com.seldezo.platform.audio;

import android.media.AudioRecord;
import android.media.AudioTrack;

import com.seldezo.client.core.Log2;

public class AudioPlayerHelper {
	/**
	 * Every failure is swallowed, so callers cannot tell whether the flush happened.
	 */
	public static void flushTrack(AudioTrack track) {
		try {
			track.flush();
		}
		catch (Throwable t) {
			Log2.logError("Failed to flush player", t);
		}
	}

	public static void pauseTrack(AudioTrack track) {
		try {
			track.pause();
		}
		catch (Throwable t) {
			Log2.logError("Failed to pause player", t);
		}
	}

	public static void playTrack(AudioTrack track) {
		try {
			track.play();
		}
		catch (Throwable t) {
			Log2.logError("Failed to start player", t);
		}
	}

	public static void releaseRecorder(AudioRecord recorder) {
		// Null is skipped silently here and in stopRecorder and releaseTrack, while flushTrack,
		// pauseTrack, playTrack and stopTrack log a NullPointerException instead.
		if (null == recorder)
			return;
		try {
			recorder.release();
		}
		catch (Throwable t) {
			Log2.logError("Failed to release recorder", t);
		}
	}

	public static void releaseTrack(AudioTrack track) {
		if (null == track)
			return;
		try {
			track.release();
		}
		catch (Throwable t) {
			Log2.logError("Failed to release player", t);
		}
	}

	public static void stopTrack(AudioTrack track) {
		try {
			track.stop();
		}
		catch (Throwable t) {
			Log2.logError("Failed to stop player", t);
		}
	}

	public static void stopRecorder(AudioRecord recorder) {
		if (null == recorder)
			return;
		try {
			recorder.stop();
		}
		catch (Throwable t) {
			Log2.logError("Failed to stop recorder", t);
		}
	}
}
