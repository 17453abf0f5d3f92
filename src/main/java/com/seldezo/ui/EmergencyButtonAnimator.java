package com.seldezo.ui;

import android.animation.ValueAnimator;
import android.graphics.drawable.ClipDrawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Fills the emergency button's clip drawable while the button is held, over the hold time the
 * helper gives, with the helper's feedback at each tenth of the way; releasing the button stops
 * the fill and empties the clip again.
 */
public class EmergencyButtonAnimator {
	private static final int MAX_LEVEL = 10000;
	private static final int STEPS = 10;

	private final EmergencyButtonAnimationHelper helper;
	private ClipDrawable clip;
	private ValueAnimator animator;
	private int lastStep;

	public EmergencyButtonAnimator(EmergencyButtonAnimationHelper helper) {
		this.helper = helper;
	}

	/** The drawable to fill; its level is reset to empty. */
	public void setClip(ClipDrawable value) {
		clip = value;
		if (value != null && animator == null) {
			value.setLevel(0);
		}
	}

	/** Starts filling the clip as the button is pressed. */
	public void press(View wrapper) {
		cancel();
		wrapper.setPressed(true);
		lastStep = 0;
		ValueAnimator a = ValueAnimator.ofInt(0, MAX_LEVEL);
		a.setDuration(Math.max(1L, helper.getHoldDurationMs()));
		a.setInterpolator(new LinearInterpolator());
		a.addUpdateListener(animation -> {
			int level = (Integer) animation.getAnimatedValue();
			ClipDrawable c = clip;
			if (c != null) {
				c.setLevel(level);
			}
			int step = level * STEPS / MAX_LEVEL;
			if (step > lastStep) {
				lastStep = step;
				helper.onAnimationStep();
			}
		});
		animator = a;
		a.start();
	}

	/** Stops the fill and empties the clip as the button is let go. */
	public void release(View wrapper, ClipDrawable value) {
		cancel();
		if (wrapper != null) {
			wrapper.setPressed(false);
		}
		clip = value;
		if (value != null) {
			value.setLevel(0);
		}
	}

	public void destroy() {
		cancel();
		clip = null;
	}

	private void cancel() {
		ValueAnimator a = animator;
		animator = null;
		if (a != null) {
			a.removeAllUpdateListeners();
			a.cancel();
		}
	}
}
