/*
 * Answers every image event without doing anything: every image may be loaded, and the data,
 * loaded and requested callbacks are empty.
 */
package com.seldezo.client.history;

import com.seldezo.core.images.ReferencedImage;
import com.seldezo.history.HistoryImageEvents;

public class NoOpHistoryImageEvents implements HistoryImageEvents {
	@Override
	public boolean shouldLoadImage(String key, boolean large) {
		return true;
	}

	@Override
	public void onImageData(String key, byte[] data, boolean large, String mime) {
	}

	@Override
	public void onImageLoaded(String key, ReferencedImage image, boolean large) {
	}

	@Override
	public void onImageRequested(String key, boolean large) {
	}
}
