package com.seldezo.utils;

import com.seldezo.core.PowerManager;
import com.seldezo.util.Runner;

/**
 * A power manager timer callback that hands each expiry to a runner, so the work runs on that
 * runner's thread and not on the timer's.
 */
public abstract class RunnerTimerCallback implements PowerManager.PowerManagerTimerCallback {
	private final Runner runner;

	public RunnerTimerCallback(Runner runner) {
		this.runner = runner;
	}

	@Override
	public final void onTimer(long id) {
		Runner.run(() -> onRunnerTimer(id), runner);
	}

	/** The expiry of timer id, on the runner. */
	public abstract void onRunnerTimer(long id);
}
