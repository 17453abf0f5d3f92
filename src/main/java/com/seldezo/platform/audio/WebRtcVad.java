package com.seldezo.platform.audio;

/**
 * Voice activity detection of 16-bit mono PCM (native libseldezo.webrtc).
 */
public class WebRtcVad {
	private long nativeHandle = nativeCreate();

	/**
	 * Aggressiveness from 0 (keeps most speech) to 3 (rejects most noise); other values are
	 * clamped.
	 */
	public void setMode(int mode) {
		nativeSetMode(nativeHandle, mode);
	}

	/**
	 * Returns 1 when at least half of the frame's 10 ms pieces hold voice, 0 when not and -1 on an
	 * error.
	 */
	public synchronized int process(short[] frame, int sampleRate) {
		return nativeProcess(nativeHandle, frame, sampleRate);
	}

	@Override
	protected synchronized void finalize() {
		long handle = nativeHandle;
		nativeHandle = 0;
		if (handle != 0)
			nativeDestroy(handle);
	}

	private static native long nativeCreate();
	private static native void nativeDestroy(long handle);
	private static native void nativeSetMode(long handle, int mode);
	private static native int nativeProcess(long handle, short[] frame, int sampleRate);
}
