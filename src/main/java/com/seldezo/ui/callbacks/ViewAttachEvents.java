package com.seldezo.ui.callbacks;

import android.view.View;

/** Called when an {@link EventView} is attached to or detached from its window. */
public interface ViewAttachEvents {
	void onViewAttached(View view);

	void onViewDetached(View view);
}
