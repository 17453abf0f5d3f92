package com.seldezo.platform;

import android.content.res.AssetManager;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opening and closing of streams.
 */
public final class StreamHelper {
	private StreamHelper() {
	}

	public static InputStream openAsset(AssetManager assets, String name) throws IOException {
		return assets.open(name);
	}

	/**
	 * Closes the stream if there is one; a failure to close is of no further use and is dropped.
	 */
	public static void closeStream(Closeable stream) {
		if (stream == null) {
			return;
		}
		try {
			stream.close();
		} catch (IOException e) {
			// Nothing more can be done with a stream that fails to close.
		}
	}
}
