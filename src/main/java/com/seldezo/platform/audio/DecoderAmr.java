package com.seldezo.platform.audio;

import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;

/**
 * AMR narrowband decoder: RFC 4867 octet-aligned storage frames to 8000 Hz mono (native
 * libseldezo.amr). Packets given to decodeFrame are decoded at once and wait in a queue until the
 * player pulls them through decodeSamples.
 */
public class DecoderAmr extends BaseAudioDecoder {
	private final ArrayDeque<short[]> decoded = new ArrayDeque<>();
	private long nativeHandle;
	private boolean muted;
	private short[] output;

	public DecoderAmr(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return "amr";
	}

	/**
	 * Muted frames are still decoded, so the decoder keeps its state, but play as silence.
	 */
	@Override
	public void setMuted(boolean muted) {
		this.muted = muted;
	}

	/**
	 * Decodes the frames in data[0, length). A null or empty packet is a lost frame, which the
	 * decoder conceals.
	 */
	@Override
	public synchronized void decodeFrame(byte[] data, int length, boolean endOfStream) {
		if (nativeHandle == 0)
			nativeHandle = nativeCreate();
		short[] pcm = nativeDecode(nativeHandle, data, length);
		if (pcm == null)
			return;
		output = muted ? new short[pcm.length] : pcm;
		decoded.add(output);
	}

	@Override
	public synchronized short[] decodeSamples() {
		return decoded.poll();
	}

	/**
	 * The most recently decoded frames as little-endian 16-bit PCM, or null.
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

	private static native long nativeCreate();
	private static native short[] nativeDecode(long handle, byte[] data, int length);
	private static native void nativeDestroy(long handle);
}
