package com.seldezo.ui.contacts;

import com.seldezo.util.Runner;

/**
 * Runs the fills of one contact list: rows are built on the background runner and applied on the
 * UI runner until {@link #release()}, after which work still queued is dropped.
 */
public class ContactsListHelper implements ContactListExecutor {
	private final Runner uiRunner;
	private final Runner backgroundRunner;
	private volatile boolean active = true;

	public ContactsListHelper(Runner uiRunner, Runner backgroundRunner) {
		this.uiRunner = uiRunner;
		this.backgroundRunner = backgroundRunner;
	}

	@Override
	public void runInBackground(Runnable task) {
		backgroundRunner.post(() -> {
			if (active) {
				task.run();
			}
		});
	}

	@Override
	public void runOnUiThread(Runnable task) {
		uiRunner.post(() -> {
			if (active) {
				task.run();
			}
		});
	}

	@Override
	public boolean isActive() {
		return active;
	}

	public void release() {
		active = false;
	}
}
