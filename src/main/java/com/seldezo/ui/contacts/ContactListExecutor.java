package com.seldezo.ui.contacts;

/**
 * Where a contact list is filled: the list is built in the background and applied on the UI
 * thread, and a run that was cancelled (isActive false) leaves the view alone.
 */
public interface ContactListExecutor {
	void runInBackground(Runnable task);

	void runOnUiThread(Runnable task);

	boolean isActive();
}
