package com.seldezo.ui;

import android.view.MenuItem;
import android.view.View;

/**
 * Callbacks of a button in the action bar (see {@link SeldezoActivityBase#addActionBarButton}):
 * its click, and where it was laid out (to anchor a hint to it).
 */
public interface ActionBarButtonEvents {
	/** Returns true when the click was handled. */
	boolean onActionBarItemClick(MenuItem item);

	/** The button of the item has been laid out at these bounds (in its parent). */
	default void onLayout(View view, int itemId, int left, int top, int right, int bottom) {
	}
}
