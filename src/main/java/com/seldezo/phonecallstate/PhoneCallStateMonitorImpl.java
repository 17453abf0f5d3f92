package com.seldezo.phonecallstate;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.seldezo.core.Logger;
import com.seldezo.util.Runner;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Watches the telephony call state (off hook or ringing counts as a call) and, as a fallback for
 * VoIP calls and missing phone permission, the audio mode. Listeners are told on the UI runner.
 */
public class PhoneCallStateMonitorImpl implements PhoneCallStateMonitor {
	private final Context context;
	private final Runner uiRunner;
	private final Logger logger;
	private final List<PhoneCallStateMonitorEvents> listeners = new ArrayList<>();
	private PhoneStateListener phoneStateListener;
	private boolean telephonyCall;
	private boolean lastActive;

	@Inject
	public PhoneCallStateMonitorImpl(Context context, Runner uiRunner, Logger logger) {
		this.context = context;
		this.uiRunner = uiRunner;
		this.logger = logger;
	}

	@Override
	public boolean isInCall() {
		synchronized (this) {
			if (telephonyCall) {
				return true;
			}
		}
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (audio != null) {
			int mode = audio.getMode();
			if (mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION
					|| mode == AudioManager.MODE_RINGTONE) {
				return true;
			}
		}
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			return telephony != null && telephony.getCallState() != TelephonyManager.CALL_STATE_IDLE;
		} catch (SecurityException e) {
			// No phone state permission: the audio mode is all there is to go by.
			return false;
		}
	}

	@Override
	public boolean isCallActive() {
		return isInCall();
	}

	@Override
	public void start() {
		uiRunner.post(() -> {
			if (phoneStateListener != null) {
				return;
			}
			TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephony == null) {
				return;
			}
			PhoneStateListener l = new PhoneStateListener() {
				@Override
				public void onCallStateChanged(int state, String phoneNumber) {
					synchronized (PhoneCallStateMonitorImpl.this) {
						telephonyCall = state != TelephonyManager.CALL_STATE_IDLE;
					}
					notifyIfChanged();
				}
			};
			try {
				telephony.listen(l, PhoneStateListener.LISTEN_CALL_STATE);
				phoneStateListener = l;
				lastActive = isInCall();
				logger.logDebug("(PHONE) Call state monitor started, in call: " + lastActive);
			} catch (SecurityException e) {
				logger.logWarning("(PHONE) No permission to watch the call state");
			}
		});
	}

	@Override
	public void stop() {
		uiRunner.post(() -> {
			PhoneStateListener l = phoneStateListener;
			phoneStateListener = null;
			if (l == null) {
				return;
			}
			TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephony != null) {
				telephony.listen(l, PhoneStateListener.LISTEN_NONE);
			}
			synchronized (this) {
				telephonyCall = false;
			}
			logger.logDebug("(PHONE) Call state monitor stopped");
		});
	}

	private void notifyIfChanged() {
		boolean active = isInCall();
		List<PhoneCallStateMonitorEvents> copy;
		synchronized (this) {
			if (active == lastActive) {
				return;
			}
			lastActive = active;
			copy = new ArrayList<>(listeners);
		}
		logger.logEntry("(PHONE) Phone call " + (active ? "started" : "ended"));
		for (PhoneCallStateMonitorEvents l : copy) {
			l.onPhoneCallStateChanged(this, active);
		}
	}

	@Override
	public synchronized void addListener(PhoneCallStateMonitorEvents listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	@Override
	public synchronized void removeListener(PhoneCallStateMonitorEvents listener) {
		listeners.remove(listener);
	}
}
