package com.seldezo.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The rings that spread out of the car mode button while a message is sent or received: between
 * start and stop, rings grow from the inner circle to the edge of the view and fade out.
 */
public class RoundAudioLevelIndicator extends View {
	private static final int RINGS = 3;
	private static final long PERIOD_MS = 1500L;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ValueAnimator animator;
	private float phase;

	public RoundAudioLevelIndicator(Context context) {
		this(context, null);
	}

	public RoundAudioLevelIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
	}

	public void start() {
		if (animator != null) {
			return;
		}
		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(PERIOD_MS);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(a -> {
			phase = (float) a.getAnimatedValue();
			invalidate();
		});
		animator.start();
	}

	public void stop() {
		if (animator == null) {
			return;
		}
		animator.cancel();
		animator = null;
		invalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		stop();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (animator == null) {
			return;
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float outer = Math.min(cx, cy) - paint.getStrokeWidth();
		float inner = outer / 2f;
		for (int i = 0; i < RINGS; i++) {
			float t = (phase + (float) i / RINGS) % 1f;
			paint.setColor(getContext().getColor(android.R.color.white));
			paint.setAlpha((int) (255 * (1f - t)));
			canvas.drawCircle(cx, cy, inner + (outer - inner) * t, paint);
		}
	}
}
