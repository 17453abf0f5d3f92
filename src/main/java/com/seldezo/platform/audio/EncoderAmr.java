package com.seldezo.platform.audio;

import com.seldezo.audio.EncoderConfig;

/**
 * AMR narrowband encoder: 8000 Hz mono, 20 ms frames, RFC 4867 octet-aligned storage frames
 * (native libseldezo.amr). BaseAudioEncoder opens the codec before the first packet, hands it one
 * packet of samples at a time (whole 20 ms frames; a short last frame is padded with silence) and
 * closes it at the end.
 */
public class EncoderAmr extends BaseAudioEncoder {
	private static final int SAMPLE_RATE = 8000;
	// Bitrates of AMR modes 0 (4.75 kbit/s) to 7 (12.2 kbit/s).
	private static final int[] MODE_BITRATES = {4750, 5150, 5900, 6700, 7400, 7950, 10200, 12200};
	private int mode = MODE_BITRATES.length - 1;
	private long nativeHandle;

	public EncoderAmr() {
	}

	public EncoderAmr(EncoderConfig config) {
		super(config);
	}

	@Override
	public String getName() {
		return "amr";
	}

	/**
	 * The bitrate in bits per second; the highest AMR mode not above it is used (at least the
	 * lowest).
	 */
	@Override
	public void setLevel(int bitrate) {
		super.setLevel(bitrate);
		int m = 0;
		while (m + 1 < MODE_BITRATES.length && MODE_BITRATES[m + 1] <= bitrate)
			m++;
		mode = m;
	}

	@Override
	public int getSampleRate() {
		return SAMPLE_RATE;
	}

	@Override
	public int getBitrate() {
		return MODE_BITRATES[mode];
	}

	@Override
	protected synchronized boolean openCodec() {
		if (nativeHandle == 0)
			nativeHandle = nativeCreate(false);
		return nativeHandle != 0;
	}

	/**
	 * Returns the storage frames for the samples, or null on failure.
	 */
	@Override
	protected synchronized byte[] encodeFrame(short[] samples) {
		return nativeEncode(nativeHandle, samples, mode);
	}

	@Override
	protected synchronized void closeCodec() {
		long handle = nativeHandle;
		nativeHandle = 0;
		if (handle != 0)
			nativeDestroy(handle);
	}

	@Override
	protected void finalize() {
		closeCodec();
	}

	private static native long nativeCreate(boolean dtx);
	private static native byte[] nativeEncode(long handle, short[] samples, int mode);
	private static native void nativeDestroy(long handle);
}
