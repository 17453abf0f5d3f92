package com.seldezo.ui;

import android.graphics.drawable.Drawable;

import com.seldezo.events.Event;

/**
 * Content and callbacks of a popup shown by SeldezoActivityBase.showPopup.
 */
public interface PopupEvents {
	CharSequence getText();

	Drawable getIcon();

	/**
	 * How long the popup stays, in milliseconds; zero or less uses the default duration.
	 */
	int getDuration();

	void onShow(Popup popup);

	/**
	 * Returns true when the event was handled by the popup.
	 */
	boolean onEvent(Event event);

	void onDismiss();
}
