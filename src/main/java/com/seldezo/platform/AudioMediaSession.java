package com.seldezo.platform;

import android.content.Intent;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.view.KeyEvent;

import com.seldezo.core.CoreServices;
import com.seldezo.pttbuttons.KeyProcessResult;

/**
 * A media session that makes the app the receiver of headset and Bluetooth media buttons, which
 * are handed to the PTT key processor. start and activate make the session active (it shows as
 * playing, so the system routes the buttons to it), stop pauses it, and deactivate releases it.
 */
public class AudioMediaSession implements com.seldezo.audio.MediaSession {
	private static final String TAG = "seldezo ptt";
	private MediaSession session;

	private synchronized MediaSession session() {
		if (session == null) {
			MediaSession s = new MediaSession(CoreServices.getContext(), TAG);
			s.setCallback(new MediaSession.Callback() {
				@Override
				public boolean onMediaButtonEvent(Intent intent) {
					KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT, KeyEvent.class);
					if (event == null) {
						return false;
					}
					KeyProcessResult result = CoreServices.getPttKeyProcessor().processKeyEvent(event);
					return result == KeyProcessResult.HANDLED || result == KeyProcessResult.SHOULD_DEFER;
				}
			});
			session = s;
		}
		return session;
	}

	private void setState(int state) {
		MediaSession s = session();
		s.setPlaybackState(new PlaybackState.Builder()
				.setActions(PlaybackState.ACTION_PLAY_PAUSE | PlaybackState.ACTION_PLAY | PlaybackState.ACTION_PAUSE)
				.setState(state, PlaybackState.PLAYBACK_POSITION_UNKNOWN, 1f)
				.build());
		s.setActive(state == PlaybackState.STATE_PLAYING);
	}

	@Override
	public synchronized void start() {
		setState(PlaybackState.STATE_PLAYING);
	}

	@Override
	public synchronized void activate() {
		setState(PlaybackState.STATE_PLAYING);
	}

	@Override
	public synchronized void stop() {
		if (session != null) {
			setState(PlaybackState.STATE_PAUSED);
		}
	}

	@Override
	public synchronized void deactivate() {
		if (session != null) {
			session.setActive(false);
			session.release();
			session = null;
		}
	}
}
