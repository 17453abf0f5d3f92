package com.seldezo.platform.audio;

/**
 * Changes the playback speed of 16-bit PCM while keeping its pitch (native libseldezo.soundtouch).
 * process returns the samples that are ready, which lag the input a little; flush pushes out the
 * rest and clear drops it.
 */
public class SoundTouch {
	private long nativeHandle = nativeCreate();
	private int channels = 1;

	public void setRate(double rate) {
		nativeSetRate(nativeHandle, rate);
	}

	public void setChannels(int channels) {
		this.channels = channels;
		nativeSetChannels(nativeHandle, channels);
	}

	public void setSampleRate(int sampleRate) {
		nativeSetSampleRate(nativeHandle, sampleRate);
	}

	public short[] process(short[] samples) {
		return nativeProcess(nativeHandle, samples, channels);
	}

	public void flush() {
		nativeFlush(nativeHandle);
	}

	public void clear() {
		nativeClear(nativeHandle);
	}

	@Override
	protected void finalize() {
		long handle = nativeHandle;
		nativeHandle = 0;
		if (handle != 0)
			nativeDestroy(handle);
	}

	private static native long nativeCreate();
	private static native void nativeDestroy(long handle);
	private static native void nativeSetRate(long handle, double rate);
	private static native void nativeSetChannels(long handle, int channels);
	private static native void nativeSetSampleRate(long handle, int sampleRate);
	private static native short[] nativeProcess(long handle, short[] samples, int channels);
	private static native void nativeFlush(long handle);
	private static native void nativeClear(long handle);
}
