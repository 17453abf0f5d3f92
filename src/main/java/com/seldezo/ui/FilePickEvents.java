package com.seldezo.ui;

import android.net.Uri;

/**
 * Receives the outcome of a file pick started through FilePickActivity.
 */
public interface FilePickEvents {
	/** The MIME type to ask the chooser for; null or empty means any type. */
	String getMimeType();

	void onPicked(Uri uri);

	void onCanceled();

	/** No file chooser could be started. */
	void onFailed();
}
