package com.seldezo.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Turns a drawable around its center, one full turn per period, redrawn every frame interval
 * while started (the "connecting" spinner of the talk page).
 */
public class RotatingDrawable extends Drawable implements Animatable, Runnable {
	private Drawable drawable;
	private final long frameMillis;
	private final long periodMillis;
	private long startTime;
	private boolean running;

	public RotatingDrawable(Drawable drawable, long frameMillis, long periodMillis) {
		this.drawable = drawable;
		this.frameMillis = frameMillis;
		this.periodMillis = periodMillis;
		setBounds(drawable.getBounds());
	}

	@Override
	public void start() {
		if (running || drawable == null) {
			return;
		}
		running = true;
		startTime = SystemClock.uptimeMillis();
		scheduleSelf(this, startTime + frameMillis);
		invalidateSelf();
	}

	@Override
	public void stop() {
		if (!running) {
			return;
		}
		running = false;
		unscheduleSelf(this);
		invalidateSelf();
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	/**
	 * Stops the animation and lets go of the drawable; the object is not used afterwards.
	 */
	public void recycle() {
		stop();
		drawable = null;
	}

	@Override
	public void run() {
		if (!running) {
			return;
		}
		invalidateSelf();
		scheduleSelf(this, SystemClock.uptimeMillis() + frameMillis);
	}

	@Override
	public void draw(Canvas canvas) {
		Drawable d = drawable;
		if (d == null) {
			return;
		}
		Rect b = getBounds();
		int save = canvas.save();
		if (running) {
			long elapsed = (SystemClock.uptimeMillis() - startTime) % periodMillis;
			canvas.rotate(360f * elapsed / periodMillis, b.exactCenterX(), b.exactCenterY());
		}
		d.setBounds(b);
		d.draw(canvas);
		canvas.restoreToCount(save);
	}

	@Override
	public int getIntrinsicWidth() {
		return drawable != null ? drawable.getIntrinsicWidth() : -1;
	}

	@Override
	public int getIntrinsicHeight() {
		return drawable != null ? drawable.getIntrinsicHeight() : -1;
	}

	@Override
	public void setAlpha(int alpha) {
		if (drawable != null) {
			drawable.setAlpha(alpha);
		}
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		if (drawable != null) {
			drawable.setColorFilter(colorFilter);
		}
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
