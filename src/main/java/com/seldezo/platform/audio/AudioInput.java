/*
 * Declares an abstract audio source that callers load from a directory, a resource or an asset,
 * read as samples or bytes, query for format and last error, and then release.
 */
package com.seldezo.platform.audio;

import android.content.Context;

public abstract class AudioInput
{
	public abstract int getSampleRate();
	public abstract int getChannels();
	public abstract int getFrameSize();
	
	public abstract boolean load(String soDirectory);
	public abstract boolean load(Context context, int clockRateResourceId);
	public abstract boolean load(Context context, String clockRateAssetId);
	public abstract void release();
	
	public abstract short[] readSamples(int packetSize);
	public abstract byte[] readBytes(int sampleCount);
	
	public abstract int getLastError();
}
