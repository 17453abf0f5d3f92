package com.seldezo.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Flips between its children (tabs, search panes) with the animations set by its owner. Unlike a
 * plain ViewFlipper it never flips on its own timer: a child is only shown through
 * setDisplayedChild.
 */
public class FlipperView extends ViewFlipperEx {
	public FlipperView(Context context) {
		super(context);
	}

	public FlipperView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void startFlipping() {
		stopFlipping();
	}
}
