package com.seldezo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose children above the first are panels over the content: panel n is the child
 * at index n. A panel is shown or hidden at once, or slid in and out across the top or the bottom
 * edge.
 */
public class SlidingFrameLayout extends FrameLayout {
	public enum Direction {
		NONE,
		TOP,
		BOTTOM,
	}

	public SlidingFrameLayout(Context context) {
		super(context);
	}

	public SlidingFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlidingFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Whether the panel is shown (or sliding in). */
	public boolean isPanelVisible(int panel) {
		View v = getChildAt(panel);
		return v != null && v.getVisibility() == View.VISIBLE;
	}

	/**
	 * Shows or hides the panel at once, ending any slide it is in.
	 */
	public void setPanelVisible(int panel, boolean visible) {
		View v = getChildAt(panel);
		if (v == null) {
			return;
		}
		v.animate().cancel();
		v.setTranslationY(0);
		v.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Slides the panel in (show) or out across the given edge; NONE changes it at once.
	 */
	public void animatePanel(int panel, boolean show, Direction direction) {
		final View v = getChildAt(panel);
		if (v == null) {
			return;
		}
		int height = v.getHeight();
		if (direction == Direction.NONE || height == 0 || getWindowToken() == null) {
			setPanelVisible(panel, show);
			return;
		}
		float offscreen = direction == Direction.TOP ? -height : height;
		long duration = ViewUtils.getAnimationDuration(getContext());
		v.animate().cancel();
		if (show) {
			if (v.getVisibility() != View.VISIBLE) {
				v.setTranslationY(offscreen);
				v.setVisibility(View.VISIBLE);
			}
			v.animate().translationY(0).setDuration(duration).withEndAction(null);
		} else {
			if (v.getVisibility() != View.VISIBLE) {
				return;
			}
			v.animate().translationY(offscreen).setDuration(duration).withEndAction(() -> {
				v.setVisibility(View.GONE);
				v.setTranslationY(0);
			});
		}
	}
}
