package com.seldezo.util;

/**
 * A named background thread with a stop signal that its work polls. The work goes in execute (or
 * in run, for subclasses that override run instead).
 */
public class WorkerThread extends Thread {
	private final Signal stopSignal = new Signal();

	public WorkerThread(String name) {
		super(name);
	}

	/** Set (and waiters woken) when the owner wants the work to end. */
	public Signal getStopSignal() {
		return stopSignal;
	}

	@Override
	public void run() {
		execute();
	}

	/** The work; subclasses that override run instead leave this as it is. */
	public void execute() {
		// No work unless a subclass gives it.
	}

	public void launch() {
		start();
	}

	public boolean isRunning() {
		return isAlive();
	}

	/** Sleeps, ending early (with the interrupt flag kept) when the thread is interrupted. */
	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
