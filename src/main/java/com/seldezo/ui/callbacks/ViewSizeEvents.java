package com.seldezo.ui.callbacks;

import android.view.View;

/**
 * Called when the size of an {@link EventView} changes, so that the subscriber can adjust the
 * overscroll (the room left under its content).
 */
public interface ViewSizeEvents {
	void onOverscrollChanged(View sender, int width, int height);
}
