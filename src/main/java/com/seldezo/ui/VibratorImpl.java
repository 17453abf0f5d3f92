package com.seldezo.ui;

import android.content.Context;
import android.os.VibrationEffect;

import com.seldezo.ui.vibration.SingleVibration;

/**
 * Plays the app's vibration patterns on the device vibrator. Patterns are off/on times in
 * milliseconds, starting with the delay before the first pulse.
 */
public class VibratorImpl implements com.seldezo.core.Vibrator {
	private static final long[] SHORT = {0, 60};
	private static final long[] NORMAL = {0, 300};
	private static final long[] RAPID = {0, 100, 80, 100, 80, 100};
	private static final long[] STACCATO = {0, 40, 60, 40, 60, 40, 60, 40};
	private static final long[] ERROR = {0, 250, 150, 250};

	private final android.os.Vibrator vibrator;

	public VibratorImpl(Context context) {
		vibrator = (android.os.Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	@Override
	public void vibrate() {
		play(NORMAL, false);
	}

	@Override
	public void vibrateShort() {
		play(SHORT, false);
	}

	@Override
	public void vibrateRapid() {
		play(RAPID, false);
	}

	@Override
	public void vibrateStaccato() {
		play(STACCATO, false);
	}

	@Override
	public void vibrateError() {
		play(ERROR, false);
	}

	@Override
	public void vibratePattern(SingleVibration vibration, long[] pattern, boolean repeat) {
		play(pattern, repeat);
	}

	@Override
	public void cancel() {
		if (vibrator != null) {
			vibrator.cancel();
		}
	}

	private void play(long[] pattern, boolean repeat) {
		if (vibrator == null || !vibrator.hasVibrator()) {
			return;
		}
		vibrator.vibrate(VibrationEffect.createWaveform(pattern, repeat ? 0 : -1));
	}
}
