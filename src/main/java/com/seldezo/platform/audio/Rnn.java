package com.seldezo.platform.audio;

/**
 * Noise suppression and speech probability of 16-bit mono PCM (native libseldezo.rnn). release
 * and destroy both free the native state; afterwards process returns its input unchanged.
 */
public class Rnn {
	private long nativeHandle;

	public Rnn(int sampleRate) {
		nativeHandle = nativeCreate(sampleRate);
	}

	/**
	 * Returns the denoised samples, as many as were given.
	 */
	public synchronized short[] process(short[] samples) {
		return nativeProcess(nativeHandle, samples);
	}

	/**
	 * Mean probability of speech over the frame's 10 ms pieces, 0 to 1.
	 */
	public synchronized float getVoiceProbability(short[] frame) {
		return nativeGetVoiceProbability(nativeHandle, frame);
	}

	public synchronized void release() {
		long handle = nativeHandle;
		nativeHandle = 0;
		if (handle != 0)
			nativeDestroy(handle);
	}

	public void destroy() {
		release();
	}

	@Override
	protected void finalize() {
		release();
	}

	private static native long nativeCreate(int sampleRate);
	private static native void nativeDestroy(long handle);
	private static native short[] nativeProcess(long handle, short[] samples);
	private static native float nativeGetVoiceProbability(long handle, short[] frame);
}
