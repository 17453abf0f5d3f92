/*
 * Runs Hilt member injection for this activity at most once, when the activity's context becomes
 * available, through its generated component and the LocationActivity injector.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class InjectableActivity extends SeldezoActivity {

	private boolean injected = false;

	public InjectableActivity() {
		registerContextListener();
	}

	private void registerContextListener() {
		addOnContextAvailableListener(new OnContextAvailableListener() {
			@Override
			public void onContextAvailable(Context context) {
				InjectableActivity.this.injectMembers();
			}
		});
	}

	@Override
	public void injectMembers() {
		if (!injected) {
			// The flag is set before injecting, so a failing injection is not retried; the casts
			// need the runtime object to be a LocationActivity whose component implements that
			// injector.
			injected = true;
			((LocationActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
					.generatedComponent()).injectLocationActivity((LocationActivity) UnsafeCasts.unsafeCast(this));
		}
	}
}
