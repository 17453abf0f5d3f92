package com.seldezo.ui;

/**
 * Keeps the events of the file pick in progress, so that a FilePickActivity re-created by the
 * system (after the chooser returns) still reports to the same receiver.
 */
public final class FilePickCoordinator {
	private static FilePickEvents events;

	private FilePickCoordinator() {
	}

	public static synchronized FilePickEvents getEvents() {
		return events;
	}

	public static synchronized void setEvents(FilePickEvents value) {
		events = value;
	}

	public static synchronized void clearEvents() {
		events = null;
	}
}
