package com.seldezo.ui;

import android.media.AudioManager;

/**
 * Hears audio focus changes ({@link #onFocusChange}) through one system listener, which stays
 * the same for the lifetime of this object, so focus can be abandoned with the listener it was
 * requested with.
 */
public abstract class AudioFocusListener {
	private final AudioManager.OnAudioFocusChangeListener listener = this::onFocusChange;

	/** One of the AudioManager.AUDIOFOCUS_* changes. */
	public abstract void onFocusChange(int change);

	public AudioManager.OnAudioFocusChangeListener getListener() {
		return listener;
	}
}
