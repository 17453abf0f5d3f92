/*
 * Callback with one method that receives an Event.
 */
package com.seldezo.ui;

import com.seldezo.events.Event;

public interface PttCallback {
	void onEvent(Event event);
}
