/*
 * Wraps execute so that any Throwable it throws is logged and reported to diagnostics instead of
 * leaving run.
 */
package com.seldezo.platform;

import com.seldezo.core.CoreServices;

public abstract class SafeRunnable implements Runnable {
	@Override
	public void run() {
		try {
			execute();
		} catch (Throwable e) {
			CoreServices.resolveLogger().logError("Caught uncrashable throwable", e);
			CoreServices.resolveDiagnostics().reportException(e);
		}
	}
	
	public abstract void execute();
}
