package com.seldezo.ui;

/**
 * Told when a PopupDialog is dismissed through its delegate action (cancel, back, touch outside),
 * typically to close the screen that exists only to show the dialog.
 */
public interface PopupDialogDelegate {
	void onPopupDismissed();
}
