package com.seldezo.audio;

/**
 * Receives the playback position of a {@link Player}.
 */
public interface PlayerListener {
	/**
	 * @param milliseconds The playback position.
	 * @param context The context given with the listener.
	 */
	void onPlayerPosition(int milliseconds, Object context);
}
