package com.seldezo.platform;

import android.net.Uri;

import com.seldezo.core.CoreServices;

/**
 * Builds the links the app opens in a browser, tagged with the screen they were opened from.
 */
public final class UrlBuilder {
	public static final String SOURCE_PARAMETER = "utm_source";
	public static final String DEVICE_PARAMETER = "device";

	private UrlBuilder() {
	}

	/**
	 * The url with the source added as a query parameter; null or empty urls are returned as they
	 * are.
	 */
	public static String withSource(String url, String source) {
		if (url == null || url.isEmpty() || source == null) {
			return url;
		}
		return Uri.parse(url).buildUpon().appendQueryParameter(SOURCE_PARAMETER, source).build().toString();
	}

	public static String build(String url, String source) {
		return withSource(url, source);
	}

	/**
	 * The support link about this device (model and version), tagged with the source; null when the
	 * customization has no support link.
	 */
	public static String buildUrl(String modelAndVersion, String source) {
		String support = CoreServices.getCustomizations().getConfig().getSupportUrl();
		if (support == null || support.isEmpty()) {
			return null;
		}
		Uri.Builder builder = Uri.parse(support).buildUpon();
		if (modelAndVersion != null) {
			builder.appendQueryParameter(DEVICE_PARAMETER, modelAndVersion);
		}
		return withSource(builder.build().toString(), source);
	}
}
