package com.seldezo.ui;

/** Told by a {@link SpinningDrawable} when its rotation has come to its end (or was stopped). */
public interface AnimatedRotateDrawableDelegate {
	void onAnimationStopped();
}
