/*
 * Injects the activity's dependencies once its context becomes available. The constructor
 * registers a listener that calls inject, which fetches the injector from the activity's component
 * and injects this instance as a PttButtonConfigureActivity. The injected flag makes repeated
 * calls do nothing.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class HiltInjectedActivity extends SeldezoActivity {

	public HiltInjectedActivity() {
		super();
		registerContextListener();
	}

	private boolean injected = false;

	private void registerContextListener() {
		this.addOnContextAvailableListener(new OnContextAvailableListener() {
			@Override
			public void onContextAvailable(Context context) {
				inject();
			}
		});
	}

	@Override
	public void inject() {
		if (!injected) {
			injected = true;
			((PttButtonConfigureActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
					.generatedComponent())
					.injectPttButtonConfigureActivity((PttButtonConfigureActivity) UnsafeCasts.unsafeCast(this));
		}
	}

}
