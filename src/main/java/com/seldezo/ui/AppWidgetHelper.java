/*
 * Wraps AppWidgetManager behind OptionsSource so widget options can be read by host id.
 * AppWidgetOptionsSource returns null instead of throwing when the manager call fails.
 */
package com.seldezo.ui;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;

class AppWidgetHelper {
	public AppWidgetHelper() {}

	public interface OptionsSource {
		Bundle getOptions(int hostId);
	}

	public static class AppWidgetOptionsSource implements OptionsSource {
		AppWidgetManager manager;

		public AppWidgetOptionsSource(Context context) {
			manager = AppWidgetManager.getInstance(context);
		}

		@Override
		public Bundle getOptions(int hostId) {
			try {
				return manager.getAppWidgetOptions(hostId);
			} catch (Throwable ex) {
				return null;
			}
		}
	}
}
