/*
 * Limits history data downloads to MAX_CONCURRENT running tasks and queues the rest in arrival
 * order. download starts a task at once while a slot is free. Each start() call frees one slot
 * and, if tasks are waiting, gives that slot to the oldest one. The count and queue change only
 * under lock, and tasks are started outside it.
 */
package com.seldezo.client.history;

import com.seldezo.contacts.Contact;
import com.seldezo.history.HistoryDataDownloadEvents;
import com.seldezo.history.HistoryDownloader;
import com.seldezo.history.HistoryRecord;

import java.util.ArrayList;

import javax.inject.Inject;

public class ThrottledHistoryDownloader implements HistoryDownloader {
	protected static final int MAX_CONCURRENT = 10; // Maximum number of simultaneous downloads.
	protected final Object lock = new Object();
	protected int activeCount = 0;
	protected final ArrayList<HistoryDataDownloader> pending = new ArrayList<HistoryDataDownloader>();

	@Inject
	public ThrottledHistoryDownloader() {
	}

	@Override
	public void download(HistoryRecord item, String path, Contact contact, HistoryDataDownloadEvents events) {
		boolean start = false;
		HistoryDataDownloader task = null;
		synchronized (lock) {
			// The task is created inside the lock, so any override of createTask runs while the
			// lock is held.
			task = createTask(item, path, contact, events);
			if (activeCount < MAX_CONCURRENT) {
				activeCount++;
				start = true;
			} else {
				pending.add(task);
			}
		}
		if (start) {
			task.start();
		}
	}

	public HistoryDataDownloader createTask(HistoryRecord item, String path, Contact contact, HistoryDataDownloadEvents events) {
		return new HistoryDataDownloader(item, path, contact, events);
	}

	@Override
	public void start() {
		HistoryDataDownloader task = null;
		synchronized (lock) {
			activeCount--;
			if (pending.size() > 0) {
				// The freed slot is taken again at once for the queued task, so the count stays
				// the same while work is waiting.
				activeCount++;
				task = pending.remove(0);
			}
		}
		if (task != null) {
			task.start();
		}
	}
}
