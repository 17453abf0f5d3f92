/*
 * Injects the receiver's dependencies on its first broadcast. onReceive calls injectIfNeeded,
 * which checks a volatile flag and then rechecks it under a lock, so concurrent broadcasts inject
 * only once.
 */
package com.seldezo.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class HiltInjectedReceiver extends BroadcastReceiver {

	public HiltInjectedReceiver() {
		super();
	}

	private volatile boolean injected = false;
	private final Object lock = new Object();

	public void injectIfNeeded(Context context) {
		if (injected) {
			return;
		}
		synchronized (lock) {
			if (!injected) {
				PttButtonReceiver_GeneratedInjector injector = (PttButtonReceiver_GeneratedInjector)
						BroadcastReceiverComponentManager.generatedComponent(context);
				injector.injectPttButtonReceiver((PttButtonReceiver) UnsafeCasts.unsafeCast(this));
				// The flag is set only after injection returns, so an injection that throws is
				// retried on the next broadcast.
				injected = true;
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		injectIfNeeded(context);
	}

}
