package com.seldezo.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The flipper that switches a title bar between its title page and its search page. Unlike a
 * plain flipper it takes the size of the page it shows, so the bar does not keep the height of a
 * hidden taller page.
 */
public class SearchAnimatorView extends ViewFlipperEx {
	public SearchAnimatorView(Context context) {
		super(context);
		setMeasureAllChildren(false);
	}

	public SearchAnimatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMeasureAllChildren(false);
	}
}
