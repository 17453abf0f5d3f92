package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of the report screen (ReportActivity): its Hilt injection, and updateTexts, which sets
 * the localized texts once the views exist and again when the language changes.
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

	@Override
	public void injectMembers() {
		if (!injected) {
			injected = true;
			((ReportActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this))
					.generatedComponent()).injectReportActivity(UnsafeCasts.<ReportActivity>unsafeCast(this));
		}
	}

	public abstract void updateTexts();

	/**
	 * The language may change while the screen is open: the texts follow it.
	 */
	@Override
	public void onPttEventEnd() {
		super.onPttEventEnd();
		updateTexts();
	}
}
