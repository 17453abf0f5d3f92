/*
 * Caches a host and label pair that expires 30 seconds after creation; null values are stored as
 * empty strings, and an empty stored value matches only a null or empty argument.
 */
package com.seldezo.network;

import com.seldezo.util.TimeUtils;

class EndpointCacheEntry {

	public EndpointCacheEntry(String host, String label) {
		this.host = (host == null) ? "" : host;
		this.label = (label == null) ? "" : label;
	}
	
	/**
	 * Set once at construction, so age counts from creation, not last use; the strict greater-than
	 * means exactly 30000 ms is still valid.
	 */
	private long createdTimeMs = TimeUtils.elapsedRealtime();
	private static final long TIMEOUT_MS = 30000;
	
	public boolean isExpired() {
		return (TimeUtils.elapsedRealtime() - this.createdTimeMs) > TIMEOUT_MS;
	}
	
	private String host;
	private String label;
	
	// Empty stored values match null or empty arguments; otherwise compared case-insensitively.
	public boolean matches(String host, String label) {
		return ((this.host.length() == 0) && ((host == null) || (host.length() == 0)) || (this.host.equalsIgnoreCase(host)))
			&& ((this.label.length() == 0) && ((label == null) || (label.length() == 0)) || (this.label.equalsIgnoreCase(label)));
	}
	
}
