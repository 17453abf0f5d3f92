package com.seldezo.ui;

/**
 * Handle of a popup shown by SeldezoActivityBase.showPopup, given to its PopupEvents.
 */
public interface Popup {
	/**
	 * Shows the popup again with the current text and icon of its events (for example once a
	 * picture has loaded).
	 */
	void update();
}
