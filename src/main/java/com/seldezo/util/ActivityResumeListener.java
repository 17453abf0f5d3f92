package com.seldezo.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity lifecycle callbacks for a listener that only cares about resumes: the other callbacks
 * are ignored on purpose.
 */
public abstract class ActivityResumeListener implements Application.ActivityLifecycleCallbacks {

	@Override
	public abstract void onActivityResumed(Activity activity);

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		// Only resumes are of interest.
	}

	@Override
	public void onActivityStarted(Activity activity) {
		// Only resumes are of interest.
	}

	@Override
	public void onActivityPaused(Activity activity) {
		// Only resumes are of interest.
	}

	@Override
	public void onActivityStopped(Activity activity) {
		// Only resumes are of interest.
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		// Only resumes are of interest.
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// Only resumes are of interest.
	}
}
