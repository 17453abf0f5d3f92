package com.seldezo.util;

/**
 * An AsyncTask whose work is doWork, started with launch.
 */
public abstract class BackgroundTask extends AsyncTask {

	public BackgroundTask(String name) {
		super(name);
	}

	public abstract void doWork();

	public boolean launch() {
		return start();
	}

	@Override
	public void run() {
		doWork();
	}
}
