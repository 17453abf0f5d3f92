package com.seldezo.ui;

import java.util.Locale;

/**
 * Links that open a position in a web map (the universal Maps URL, which map apps and browsers
 * both accept).
 */
public final class MapUrls {
	private MapUrls() {
	}

	public static String buildWebUrl(double latitude, double longitude) {
		return String.format(Locale.US, "https://www.google.com/maps/search/?api=1&query=%f,%f", latitude, longitude);
	}
}
