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
		LEFT,
		RIGHT,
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
		v.setTranslationX(0);
		v.setTranslationY(0);
		v.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** Shows or hides the child at [index], sliding it across the edge [direction] names. */
	public void setChildVisible(int index, boolean visible, Direction direction) {
		animatePanel(index, visible, direction);
	}

	/**
	 * Slides the panel in (show) or out across the given edge; NONE changes it at once.
	 */
	public void animatePanel(int panel, boolean show, Direction direction) {
		final View v = getChildAt(panel);
		if (v == null) {
			return;
		}
		final boolean sideways = direction == Direction.LEFT || direction == Direction.RIGHT;
		int size = sideways ? v.getWidth() : v.getHeight();
		if (direction == Direction.NONE || size == 0 || getWindowToken() == null) {
			setPanelVisible(panel, show);
			return;
		}
		float offscreen = (direction == Direction.TOP || direction == Direction.LEFT) ? -size : size;
		long duration = ViewUtils.getAnimationDuration(getContext());
		v.animate().cancel();
		if (show) {
			if (v.getVisibility() != View.VISIBLE) {
				if (sideways) {
					v.setTranslationX(offscreen);
				} else {
					v.setTranslationY(offscreen);
				}
				v.setVisibility(View.VISIBLE);
			}
			(sideways ? v.animate().translationX(0) : v.animate().translationY(0)).setDuration(duration).withEndAction(null);
		} else {
			if (v.getVisibility() != View.VISIBLE) {
				return;
			}
			(sideways ? v.animate().translationX(offscreen) : v.animate().translationY(offscreen)).setDuration(duration)
					.withEndAction(() -> {
				v.setVisibility(View.GONE);
				v.setTranslationX(0);
				v.setTranslationY(0);
			});
		}
	}
}
