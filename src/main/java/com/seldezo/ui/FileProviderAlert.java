/*
 * Serves the same bundled asset, snd/silence.wav, for every uri under the authority that buildUri
 * forms, and types it with the wav MIME type; query, insert, update and delete do nothing and
 * return null or 0.
 */
package com.seldezo.ui;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import com.seldezo.client.core.Log2;

/**
 * A content provider that serves a silent audio file.
 */
public class FileProviderAlert extends ContentProvider {
	private static final String ALERT_PATH_SEGMENT = "alert";

	public static Uri buildUri(Context context, String filename) {
		String authority = context.getPackageName() + "." + ALERT_PATH_SEGMENT;
		Uri.Builder builder = new Uri.Builder();
		builder.scheme(ContentResolver.SCHEME_CONTENT).authority(authority).appendPath(filename);
		return builder.build();
	}

	@Override
	public String getType(Uri uri) {
		// MimeTypeMap may know no type for "wav", hence the octet-stream fallback.
		String ret = MimeTypeMap.getSingleton().getMimeTypeFromExtension("wav");
		if (ret != null) {
			return ret;
		}
		return "application/octet-stream";
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) {
		Context context = getContext();
		// getContext is null before the provider is attached, and no descriptor is returned then.
		if (context == null) {
			return null;
		}
		try {
			return context.getAssets().openFd("snd/silence.wav").getParcelFileDescriptor();
		} catch (Throwable ex) {
			// Any failure to open the asset is logged and reported as null.
			Log2.logException("Failed to open asset file", ex);
			return null;
		}
	}

	/**
	 * The system plays a notification sound from the file's place in the package: openFile's
	 * descriptor is the whole package's, without the asset's offset.
	 */
	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) {
		Context context = getContext();
		try {
			return context != null ? context.getAssets().openFd("snd/silence.wav") : null;
		} catch (Throwable ex) {
			Log2.logException("Failed to open asset file", ex);
			return null;
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
		String sortOrder) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	/**
	 * Returning true reports a successful start; nothing is set up.
	 */
	@Override
	public boolean onCreate() {
		return true;
	}
}
