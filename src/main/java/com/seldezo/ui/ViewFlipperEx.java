package com.seldezo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ViewFlipper;

/**
 * ViewFlipper that tells its events when it starts showing another child and when that child is
 * fully shown (at the end of the in animation, or at once without one).
 */
public class ViewFlipperEx extends ViewFlipper {
	private ViewFlipperEvents events;

	public ViewFlipperEx(Context context) {
		super(context);
	}

	public ViewFlipperEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEvents(ViewFlipperEvents events) {
		this.events = events;
	}

	@Override
	public void setDisplayedChild(int whichChild) {
		final ViewFlipperEvents listener = events;
		if (listener != null) {
			listener.onFlipStart(whichChild);
		}
		super.setDisplayedChild(whichChild);
		if (listener == null) {
			return;
		}
		final int shown = getDisplayedChild();
		Animation in = getInAnimation();
		if (in == null || getWindowToken() == null) {
			listener.onFlipEnd(shown);
			return;
		}
		in.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				animation.setAnimationListener(null);
				if (events == listener) {
					listener.onFlipEnd(shown);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}
}
