/*
 * Forwards each received broadcast intent to the listener last set through setListener, but only
 * while Svc.isRunning() is true; with no listener set, the intent is dropped.
 */
package com.seldezo.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PowerManagerReceiver extends BroadcastReceiver {
	private static Function1<Intent, Unit> listener;

	public static void setListener(Function1<Intent, Unit> newListener) {
		listener = newListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	    if (!Svc.isRunning()) {
	        return;
        }
		// Read once into a local so that a concurrent setListener(null) cannot clear it between
		// the check and the call.
		Function1<Intent, Unit> l = listener;
		if (l != null) {
			l.invoke(intent);
		}
	}
}
