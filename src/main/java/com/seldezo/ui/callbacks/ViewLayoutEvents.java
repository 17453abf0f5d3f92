package com.seldezo.ui.callbacks;

import android.view.View;

/** Called after an {@link EventView} has laid out, with its new bounds in its parent. */
public interface ViewLayoutEvents {
	void onViewLayout(View view, int left, int top, int right, int bottom);
}
