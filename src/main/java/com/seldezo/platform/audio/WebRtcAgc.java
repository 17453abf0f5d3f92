package com.seldezo.platform.audio;

/**
 * Automatic gain control of 16-bit mono PCM (native libseldezo.webrtc). It works on 10 ms frames,
 * so process returns only whole frames and keeps the rest; drain returns the rest, never null.
 * One state may be shared through AgcCache, hence the synchronized calls.
 */
public class WebRtcAgc {
	private final int sampleRate;
	private long nativeHandle;

	/**
	 * mode is the WebRTC AGC mode: 1 adaptive analog, 2 adaptive digital, 3 fixed digital.
	 */
	public WebRtcAgc(int sampleRate, int mode) {
		this.sampleRate = sampleRate;
		this.nativeHandle = nativeCreate(sampleRate, mode);
	}

	public int getSampleRate() {
		return sampleRate;
	}

	public synchronized short[] process(short[] samples) {
		return nativeProcess(nativeHandle, samples);
	}

	public synchronized short[] drain() {
		return nativeDrain(nativeHandle);
	}

	@Override
	protected synchronized void finalize() {
		long handle = nativeHandle;
		nativeHandle = 0;
		if (handle != 0)
			nativeDestroy(handle);
	}

	private static native long nativeCreate(int sampleRate, int mode);
	private static native void nativeDestroy(long handle);
	private static native short[] nativeProcess(long handle, short[] samples);
	private static native short[] nativeDrain(long handle);
}
