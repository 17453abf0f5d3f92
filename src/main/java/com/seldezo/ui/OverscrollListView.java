package com.seldezo.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A contacts list whose top overscroll (the base top padding) can be switched off, for example
 * when the list starts with a header, and whose layout requests can be held back while several
 * look changes are made.
 */
public class OverscrollListView extends ContactsListView {
	private int baseTopOverscroll;
	private boolean baseTopOverscrollEnabled = true;

	public OverscrollListView(Context context) {
		super(context);
	}

	public OverscrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setBaseTopOverscroll(int height) {
		baseTopOverscroll = height;
		super.setBaseTopOverscroll(baseTopOverscrollEnabled ? height : 0);
	}

	/** Takes effect on the next applyOverscroll. */
	public void setEnableBaseTopOverscroll(boolean enabled) {
		baseTopOverscrollEnabled = enabled;
	}

	/** Applies the top overscroll setting and brings the kept selection into view. */
	public void applyOverscroll() {
		super.setBaseTopOverscroll(baseTopOverscrollEnabled ? baseTopOverscroll : 0);
		updateScroll();
	}

	public void applySelection() {
		updateSelection();
	}

	/** Layout requests are dropped until unlockLayout, which makes one. */
	public void lockLayout() {
		setIgnoreRequestLayout(true);
	}

	public void unlockLayout() {
		setIgnoreRequestLayout(false);
		requestLayout();
	}

	/** Scrolls back to the top of the list. */
	public void resetScroll() {
		setSelection(0);
	}
}
