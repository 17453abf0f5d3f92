package com.seldezo.platform.audio;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the playback AGC state of each source (the id the player is given), so the next message
 * from the same source starts at the gain already learned. Least recently used states are dropped
 * beyond MAX_ENTRIES.
 */
public final class AgcCache {
	private static final int MAX_ENTRIES = 32;

	private static final Map<String, WebRtcAgc> cache = new LinkedHashMap<String, WebRtcAgc>(16, 0.75f, true) {
		@Override
		protected boolean removeEldestEntry(Map.Entry<String, WebRtcAgc> eldest) {
			return size() > MAX_ENTRIES;
		}
	};

	private AgcCache() {
	}

	public static synchronized WebRtcAgc get(String id) {
		return cache.get(id);
	}

	public static synchronized void put(WebRtcAgc agc, String id) {
		if (agc != null && id != null) {
			cache.put(id, agc);
		}
	}

	public static synchronized void clear() {
		cache.clear();
	}
}
