package com.seldezo.ui;

/**
 * Asks the home screen to redraw the app's widgets.
 */
public interface WidgetUpdater {
	void update();
}
