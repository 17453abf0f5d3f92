package com.seldezo.platform.audio;

import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;

/**
 * Opus decoder, mono (native libseldezo.opus). Packets given to decodeFrame are decoded at once
 * and wait in a queue until the player pulls them through decodeSamples. It decodes at the
 * decoder's sample rate when one is set, else at 48000 Hz.
 */
public class DecoderOpus extends BaseAudioDecoder {
	private final ArrayDeque<short[]> decoded = new ArrayDeque<>();
	private long nativeHandle;
	private int lastFrameSamples;
	private boolean muted;
	private short[] output;

	public DecoderOpus(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return "opus";
	}

	/**
	 * Muted frames are still decoded, so the decoder keeps its state, but play as silence.
	 */
	@Override
	public void setMuted(boolean muted) {
		this.muted = muted;
	}

	/**
	 * Decodes data[0, length). A null or empty packet is a lost one, concealed with a frame as long
	 * as the last one.
	 */
	@Override
	public synchronized void decodeFrame(byte[] data, int length, boolean endOfStream) {
		if (nativeHandle == 0)
			nativeHandle = nativeCreate(sampleRate > 0 ? sampleRate : 48000, 1);
		short[] pcm = nativeDecode(nativeHandle, data, length, lastFrameSamples, 1);
		if (pcm == null)
			return;
		if (data != null && length > 0)
			lastFrameSamples = pcm.length;
		output = muted ? new short[pcm.length] : pcm;
		decoded.add(output);
	}

	@Override
	public synchronized short[] decodeSamples() {
		return decoded.poll();
	}

	/**
	 * The most recently decoded frame as little-endian 16-bit PCM, or null.
	 */
	@Override
	public synchronized byte[] getOutput() {
		if (output == null)
			return null;
		ByteBuffer bytes = ByteBuffer.allocate(output.length * 2).order(ByteOrder.LITTLE_ENDIAN);
		bytes.asShortBuffer().put(output);
		return bytes.array();
	}

	@Override
	protected synchronized void finalize() {
		long handle = nativeHandle;
		nativeHandle = 0;
		if (handle != 0)
			nativeDestroy(handle);
	}

	private static native long nativeCreate(int sampleRate, int channels);
	private static native short[] nativeDecode(long handle, byte[] data, int length, int lostSamples, int channels);
	private static native void nativeDestroy(long handle);
}
