package com.seldezo.ui;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of the app's home screen widget provider: injects the provider's fields from the
 * singleton component on its first broadcast, before any widget callback runs.
 */
public abstract class AppWidgetProviderBase extends AppWidgetProvider {
	private volatile boolean injected = false;

	private final Object injectedLock = new Object();

	@CallSuper
	@Override
	public void onReceive(Context context, Intent intent) {
		inject(context);
		super.onReceive(context, intent);
	}

	protected void inject(Context context) {
		if (!injected) {
			synchronized (injectedLock) {
				if (!injected) {
					((WidgetProvider_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectWidgetProvider(UnsafeCasts.<WidgetProvider>unsafeCast(this));
					injected = true;
				}
			}
		}
	}
}
