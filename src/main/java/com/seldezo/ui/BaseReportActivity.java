package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of the report screen: injects ReportActivity's fields from the activity component once the
 * context is available (the listener is registered in the constructor, before onCreate).
 */
public abstract class BaseReportActivity extends SeldezoActivity {
	private boolean injected = false;

	public BaseReportActivity() {
		addOnContextAvailableListener(new OnContextAvailableListener() {
			@Override
			public void onContextAvailable(Context context) {
				injectMembers();
			}
		});
	}

	public void injectMembers() {
		if (!injected) {
			injected = true;
			((ReportActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this))
					.generatedComponent()).injectReportActivity(UnsafeCasts.<ReportActivity>unsafeCast(this));
		}
	}
}
