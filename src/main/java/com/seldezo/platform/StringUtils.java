package com.seldezo.platform;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.seldezo.util.TextUtils2;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.Normalizer;
import java.util.Locale;

/**
 * The text helpers of TextUtils2 (inherited), with the text, number, stream, screen and image
 * helpers the platform adds.
 */
public final class StringUtils extends TextUtils2 {
	private StringUtils() {
	}

	public static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	public static String notNull(String s) {
		return s == null ? "" : s;
	}

	public static CharSequence toNonNull(CharSequence s) {
		return s == null ? "" : s;
	}

	public static int clamp(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}

	public static String toLowerCase(String s) {
		return s == null ? null : s.toLowerCase(Locale.ROOT);
	}

	public static String toUpperCase(String s) {
		return s == null ? null : s.toUpperCase(Locale.ROOT);
	}

	/**
	 * Trims a name and collapses its runs of white space to single spaces.
	 */
	public static String normalizeName(String s) {
		return s == null ? null : s.trim().replaceAll("\\s+", " ");
	}

	/**
	 * A key that sorts names alike regardless of case and accents.
	 */
	public static String toSortKey(String s) {
		if (s == null) {
			return "";
		}
		String decomposed = Normalizer.normalize(s, Normalizer.Form.NFD);
		return decomposed.replaceAll("\\p{M}+", "").toLowerCase(Locale.ROOT);
	}

	/**
	 * A place name with the first letter of every word in upper case.
	 */
	public static String formatDisplayName(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		boolean start = true;
		for (char c : s.trim().toCharArray()) {
			sb.append(start ? Character.toUpperCase(c) : c);
			start = Character.isWhitespace(c);
		}
		return sb.toString();
	}

	/**
	 * Text for screen readers: line breaks read as pauses.
	 */
	public static String toAccessibleText(String s) {
		return s == null ? "" : s.trim().replaceAll("\\s*[\\r\\n]+\\s*", ", ");
	}

	/**
	 * A counter badge: empty for none, "99+" above 99.
	 */
	public static String formatCount(int count) {
		if (count <= 0) {
			return "";
		}
		return count > 99 ? "99+" : Integer.toString(count);
	}

	public static String formatNumber(double value, int decimals) {
		return String.format(Locale.ROOT, "%." + Math.max(0, decimals) + "f", value);
	}

	public static String escapeHtml(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * A file name with the characters file systems refuse replaced by '_'.
	 */
	public static String toFileName(String s) {
		return s == null ? "" : s.replaceAll("[\\\\/:*?\"<>|\\x00-\\x1f]", "_");
	}

	/**
	 * Splits at the separator (taken literally); null gives null.
	 */
	public static String[] split(String s, String separator) {
		if (s == null) {
			return null;
		}
		return s.isEmpty() ? new String[0] : s.split(java.util.regex.Pattern.quote(separator), -1);
	}

	/**
	 * The items' texts between separators; null items count as empty.
	 */
	public static String join(Object[] items, String separator) {
		if (items == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < items.length; i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(items[i] == null ? "" : items[i]);
		}
		return sb.toString();
	}

	public static String getStackTrace(Throwable t) {
		StringWriter writer = new StringWriter();
		t.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}

	/**
	 * Skips skip bytes of the stream, then reads exactly length bytes into buffer.
	 * @return False if the stream ended first.
	 */
	public static boolean readFully(InputStream in, byte[] buffer, int skip, int length) {
		try {
			long skipped = 0;
			while (skipped < skip) {
				long n = in.skip(skip - skipped);
				if (n <= 0) {
					if (in.read() < 0) {
						return false;
					}
					n = 1;
				}
				skipped += n;
			}
			int read = 0;
			while (read < length) {
				int n = in.read(buffer, read, length - read);
				if (n < 0) {
					return false;
				}
				read += n;
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static InputStream openInputStream(Context context, Uri uri) throws IOException {
		return context.getContentResolver().openInputStream(uri);
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * The longer side of the screen in pixels.
	 */
	public static int getScreenSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return Math.max(metrics.widthPixels, metrics.heightPixels);
	}

	/**
	 * The longer side an image of width x height gets when fitted into maxSize.
	 */
	public static int fitSize(int width, int height, int maxSize) {
		return Math.min(maxSize, Math.max(width, height));
	}

	/**
	 * The bitmap scaled so its longer side is at most maxSize; the bitmap itself if it fits.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int maxSize, boolean filter) {
		if (bitmap == null) {
			return null;
		}
		int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (longer <= maxSize || maxSize <= 0) {
			return bitmap;
		}
		double ratio = (double) maxSize / longer;
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) Math.round(bitmap.getWidth() * ratio)),
				Math.max(1, (int) Math.round(bitmap.getHeight() * ratio)), filter);
	}

	public static Bitmap scale(Bitmap bitmap, int maxSize, boolean filter) {
		return scaleBitmap(bitmap, maxSize, filter);
	}

	/**
	 * JPEG data of at most maxBytes where the quality allows: the quality drops from 90 in steps of
	 * 10 down to 10, and the last try is returned even if larger.
	 */
	public static byte[] compressJpeg(Bitmap bitmap, int maxBytes) {
		if (bitmap == null) {
			return null;
		}
		byte[] data = null;
		for (int quality = 90; quality >= 10; quality -= 10) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			data = out.toByteArray();
			if (data.length <= maxBytes) {
				break;
			}
		}
		return data;
	}

	public static byte[] compress(Bitmap bitmap, int maxBytes) {
		return compressJpeg(bitmap, maxBytes);
	}

	public static Bitmap loadBitmap(byte[] data) {
		return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	public static Bitmap decodeImage(Context context, byte[] data) {
		return loadBitmap(data);
	}

	/**
	 * Copies a picture file to the shared pictures collection, dated time (ms).
	 * @return The new item's uri, or null on failure.
	 */
	public static String exportFile(Context context, String path, String mimeType, long time) {
		try (InputStream in = new FileInputStream(path)) {
			return exportStream(context, in, mimeType, time);
		} catch (IOException e) {
			return null;
		}
	}

	public static String exportBitmap(Context context, Bitmap bitmap, long time) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return exportStream(context, new java.io.ByteArrayInputStream(out.toByteArray()), "image/jpeg", time);
	}

	public static String exportImage(Context context, Bitmap bitmap, long time) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return exportStream(context, new java.io.ByteArrayInputStream(out.toByteArray()), "image/png", time);
	}

	private static String exportStream(Context context, InputStream in, String mimeType, long time) {
		ContentValues values = new ContentValues();
		String extension = "image/png".equals(mimeType) ? ".png" : ".jpg";
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + time + extension);
		values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
		values.put(MediaStore.Images.Media.DATE_TAKEN, time);
		Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		if (uri == null) {
			return null;
		}
		try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
			if (out == null) {
				return null;
			}
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			context.getContentResolver().delete(uri, null, null);
			return null;
		}
		return uri.toString();
	}
}
