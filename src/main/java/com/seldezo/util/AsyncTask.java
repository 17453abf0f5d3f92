package com.seldezo.util;

/**
 * A named piece of work run once on its own background thread. Subclasses put the work in run.
 */
public abstract class AsyncTask implements Runnable {
	private final String name;
	private Thread thread;

	public AsyncTask(String name) {
		this.name = name;
	}

	/** Starts the thread; false when this task is already running. */
	public synchronized boolean start() {
		if (isRunning())
			return false;
		thread = new Thread(this, name);
		thread.start();
		return true;
	}

	/** Runs the work; subclasses that put it in doInBackground leave this as it is. */
	@Override
	public void run() {
		doInBackground();
	}

	/** The work of subclasses that do not override run; by default there is none. */
	public void doInBackground() {
	}

	public synchronized boolean isRunning() {
		return thread != null && thread.isAlive();
	}

	@Override
	public String toString() {
		return name;
	}
}
