package com.seldezo.ui;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Makes the WidgetUpdater of the app's home-screen widgets (WidgetProvider).
 */
public final class WidgetUpdaterFactory {
	private WidgetUpdaterFactory() {
	}

	/** An updater that sends the widget provider an update for every widget placed. */
	public static WidgetUpdater create(Context context) {
		final Context app = context.getApplicationContext();
		return () -> {
			AppWidgetManager manager = AppWidgetManager.getInstance(app);
			if (manager == null) {
				return;
			}
			int[] ids = manager.getAppWidgetIds(new ComponentName(app, WidgetProvider.class));
			if (ids == null || ids.length == 0) {
				return;
			}
			Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, WidgetProvider.class);
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
			app.sendBroadcast(intent);
		};
	}
}
