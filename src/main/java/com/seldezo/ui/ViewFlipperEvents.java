package com.seldezo.ui;

/**
 * Told by a ViewFlipperEx when it starts and ends showing another child.
 */
public interface ViewFlipperEvents {
	void onFlipStart(int screen);

	void onFlipEnd(int screen);
}
