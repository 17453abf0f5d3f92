package com.seldezo.platform.audio;

import com.seldezo.audio.EncoderConfig;

/**
 * Opus voice encoder, mono (native libseldezo.opus). BaseAudioEncoder opens the codec before the
 * first packet, hands it one packet of samples at a time (a length Opus allows: 2.5 to 120 ms) and
 * closes it at the end.
 */
public class EncoderOpus extends BaseAudioEncoder {
	private int sampleRate = 16000;
	// 0 or less leaves the bitrate to libopus.
	private int bitrate;
	private int complexity = 10;
	private long nativeHandle;

	public EncoderOpus() {
	}

	public EncoderOpus(EncoderConfig config) {
		super(config);
	}

	/**
	 * Bitrate in bits per second for a quality step of 1 (lowest) to 20 (highest): 6 kbit/s plus
	 * 1 kbit/s a step, plus 500 bit/s for each complexity step below 10, since a simpler encoder
	 * needs more bits for the same quality.
	 */
	public static int calculateBitrate(int param, int complexity) {
		int quality = Math.min(20, Math.max(1, param));
		int simpler = 10 - Math.min(10, Math.max(0, complexity));
		return 6000 + (quality - 1) * 1000 + simpler * 500;
	}

	@Override
	public String getName() {
		return "opus";
	}

	/**
	 * The bitrate in bits per second.
	 */
	@Override
	public void setQuality(int bitrate) {
		super.setQuality(bitrate);
		this.bitrate = bitrate;
	}

	public void setComplexity(int complexity) {
		this.complexity = complexity;
	}

	/**
	 * One of the rates Opus takes: 8000, 12000, 16000, 24000 or 48000.
	 */
	public void setSampleRate(int sampleRate) {
		this.sampleRate = sampleRate;
	}

	@Override
	public int getSampleRate() {
		return sampleRate;
	}

	@Override
	public int getBitrate() {
		return bitrate;
	}

	@Override
	protected synchronized boolean openCodec() {
		if (nativeHandle == 0)
			nativeHandle = nativeCreate(sampleRate, bitrate, complexity);
		return nativeHandle != 0;
	}

	/**
	 * Returns the packet for one frame of samples, or null on failure.
	 */
	@Override
	protected synchronized byte[] encodeFrame(short[] samples) {
		return nativeEncode(nativeHandle, samples);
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

	private static native long nativeCreate(int sampleRate, int bitrate, int complexity);
	private static native byte[] nativeEncode(long handle, short[] samples);
	private static native void nativeDestroy(long handle);
}
