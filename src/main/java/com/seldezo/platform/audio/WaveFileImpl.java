/*
 * Reads WAVE audio through a native decoder identified by an int handle, where 0 means nothing is
 * open. One of the three load methods opens a file path, an asset, or a raw resource, and on
 * success copies sample size, rate, channel count and duration from the native side. The read
 * methods then return 8-bit or 16-bit data until release closes the handle. All public methods are
 * synchronized on the instance, so reads, loads and release do not interleave.
 */
package com.seldezo.platform.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import com.seldezo.client.core.Log2;

import java.io.FileDescriptor;

public class WaveFileImpl extends AudioInput {

	private String filePath;
	/**
	 * 0 while closed; every load refuses to run unless it is 0, so release must come first to load
	 * another source.
	 */
	private int nativeHandle;
	private int resourceId;
	private int sampleRate;
	private int sampleSize;
	private int duration;
	private int channels;

	public WaveFileImpl() {
	}

	public static class WaveFileException extends Exception {
		private static final long serialVersionUID = 1271411851454636571L;

		public WaveFileException(String message) {
			super(message);
		}
	}

	/**
	 * A null asset throws, which the loading caller catches and logs, while a null descriptor just
	 * returns false.
	 */
	private boolean openDescriptor(AssetFileDescriptor af) throws Exception {
		if (null == af)
			throw new WaveFileException("Null asset");
		FileDescriptor fd = af.getFileDescriptor();
		if (null == fd)
			return false;
		long offset = af.getStartOffset();
		long length = af.getLength();
		try {
			nativeHandle = nativeOpenResource(fd, offset, length);
			if (0 != nativeHandle) {
				sampleSize = nativeGetSampleSize(nativeHandle);
				sampleRate = nativeGetSampleRate(nativeHandle);
				channels = nativeGetChannels(nativeHandle);
				duration = nativeGetDuration(nativeHandle);
			}
			return (0 != nativeHandle);
		}
		catch (Throwable t) {
			Log2.logError("(WAVE) Failed to open raw resource " + resourceId, t);
			if (0 != nativeHandle)
				release();
			return false;
		}
	}

	@Override
	public synchronized byte[] readBytes(int length) {
		if (0 == nativeHandle)
			return null;
		try {
			// Native failures come back as null, the same as reading with nothing open.
			return nativeRead8BitData(nativeHandle, length);
		}
		catch (Throwable t) {
			return null;
		}
	}

	@Override
	public synchronized int getChannels() {
		return channels;
	}

	@Override
	public synchronized int getSampleRate() {
		return sampleRate;
	}

	@Override
	public synchronized int getLastError() {
		// -1 only means no source is open; it carries no native error code.
		return 0 == nativeHandle ? -1 : 0;
	}

	@Override
	public synchronized int getFrameSize() {
		return sampleSize;
	}

	@Override
	public synchronized boolean load(Context context, String path) {
		if (null == context || null == path || 0 != nativeHandle)
			return false;
		AssetFileDescriptor af = null;
		try {
			af = context.getAssets().openFd(path);
		}
		catch (Throwable t) {
			Log2.logError("(WAVE) Failed to open asset file " + path, t);
			return false;
		}
		try {
			return openDescriptor(af);
		}
		catch (Throwable t) {
			Log2.logError("(WAVE) Failed to open asset file " + path, t);
			return false;
		}
		finally {
			// The asset descriptor is closed after the native open returns, whether it succeeded
			// or not; close errors are ignored.
			try {
				if (null != af)
					af.close();
			}
			catch (Throwable t) {
			}
		}
	}

	@Override
	public synchronized boolean load(Context context, int resId) {
		if (null == context || 0 != nativeHandle)
			return false;
		AssetFileDescriptor af = null;
		try {
			af = context.getResources().openRawResourceFd(resId);
		}
		catch (Throwable t) {
			Log2.logError("(WAVE) Failed to open raw resource " + resId, t);
			return false;
		}
		// Set before opening so failures in openDescriptor log the resource id.
		resourceId = resId;
		try {
			return openDescriptor(af);
		}
		catch (Throwable t) {
			Log2.logError("(WAVE) Failed to open raw resource " + resId, t);
			return false;
		}
		finally {
			try {
				if (null != af)
					af.close();
			}
			catch (Throwable t) {
			}
		}
	}

	@Override
	public synchronized boolean load(String path) {
		if (0 != nativeHandle || null == path || 0 >= path.length())
			return false;
		filePath = path;
		try {
			nativeHandle = nativeOpenFile(filePath);
			if (0 != nativeHandle) {
				sampleSize = nativeGetSampleSize(nativeHandle);
				sampleRate = nativeGetSampleRate(nativeHandle);
				channels = nativeGetChannels(nativeHandle);
				duration = nativeGetDuration(nativeHandle);
			}
			// Unlike the asset loaders, this one also returns false for sample sizes other than 8
			// or 16 bits, or a rate or channel count of 0 or less.
			return (0 != nativeHandle && (8 == sampleSize || 16 == sampleSize) && 0 < sampleRate && 0 < channels);
		}
		catch (Throwable t) {
			Log2.logError("(WAVE) Failed to open file " + path, t);
			if (0 != nativeHandle)
				release();
			return false;
		}
	}

	@Override
	public synchronized void release() {
		if (0 != nativeHandle) {
			// Metadata is reset before the native close, so getters report zeros even if closing
			// fails.
			sampleSize = 0;
			sampleRate = 0;
			channels = 0;
			duration = 0;
			try {
				nativeClose(nativeHandle);
			}
			catch (Throwable t) {
				Log2.logError("(WAVE) Failed to close stream " + (null == filePath ? resourceId : filePath), t);
			}
			nativeHandle = 0;
		}
		// The source id and path are cleared even when nothing was open.
		resourceId = 0;
		filePath = null;
	}

	@Override
	public synchronized short[] readSamples(int frameSize) {
		if (0 == nativeHandle)
			return null;
		try {
			return nativeRead16BitData(nativeHandle, frameSize);
		}
		catch (Throwable t) {
			return null;
		}
	}

	private native int nativeOpenFile(String path);
	private native int nativeOpenResource(Object fd, long offset, long length);
	private native void nativeClose(int handle);
	private native byte[] nativeRead8BitData(int handle, int frameSize);
	private native short[] nativeRead16BitData(int handle, int frameSize);
	private native int nativeGetSampleSize(int handle);
	private native int nativeGetSampleRate(int handle);
	private native int nativeGetChannels(int handle);
	private native int nativeGetDuration(int handle);
}
