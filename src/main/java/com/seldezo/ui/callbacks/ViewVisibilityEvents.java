package com.seldezo.ui.callbacks;

import android.view.View;

/** Called when an {@link EventView} in a list comes on screen (its vertical center enters the list). */
public interface ViewVisibilityEvents {
	void onViewShown(View view);
}
