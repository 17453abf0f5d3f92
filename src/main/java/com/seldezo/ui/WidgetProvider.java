/*
 * Receives app-widget broadcasts for this provider class and hands each event to a WidgetsManager
 * that is created on first use. After most events it can log the widget ids currently bound to the
 * class, which happens only while a testing hook is registered.
 */
package com.seldezo.ui;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.seldezo.core.Logger;

import dagger.Lazy;

import javax.inject.Inject;

/**
 * AppWidgetProviderBase implementation that uses the data from the WidgetsManager.
 */
public class WidgetProvider extends AppWidgetProviderBase {

	/**
	 * Lazy means the WidgetsManager is built on the first callback that needs it, and this
	 * receiver instance then reuses it.
	 */
	@Inject protected Lazy<WidgetsManager> widgetsManagerProvider;
	@Inject protected Logger logger;

	/**
	 * Asks AppWidgetManager for every widget id bound to WidgetProvider and logs each one with its
	 * index. For example, ids {12, 40} give the lines "0: 12" and "1: 40" between the separator
	 * lines.
	 */
	private void logWidgetIds(Context context) {
        if (com.seldezo.platform.TestingHooks.areSeldezoLoggingTestingHooksRegistered()) {
            ComponentName thisWidget = new ComponentName(context, WidgetProvider.class);
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            int[] ids = manager.getAppWidgetIds(thisWidget);
            logger.info("List of widgets:");
            logger.info("--------------");
            for (int i = 0; i < ids.length; i++) {
                logger.info("" + i + ": " + ids[i]);
            }
            logger.info("--------------");
        }
    }

	@Override
	public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int widgetId,
		Bundle newOptions) {
		widgetsManagerProvider.get().onWidgetOptionsChanged(widgetId);
		logWidgetIds(context);
	}

    @Override
    public void onDeleted(Context context, int[] ids) {
		WidgetsManager manager = widgetsManagerProvider.get();
		// The manager is told about every deleted id before the base class handles the deletion.
		for (int id : ids) {
			manager.onWidgetDeleted(id);
		}

        logWidgetIds(context);
        super.onDeleted(context, ids);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        logWidgetIds(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        logWidgetIds(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
		// Any Throwable from the base dispatch is caught and logged. This guarantees the
		// WidgetsManager still receives the intent afterwards.
		try {
			super.onReceive(context, intent);
		}
		catch (Throwable e) {
			logger.error("Base widget broadcast dispatch failed", e);
		}
		widgetsManagerProvider.get().onReceive(intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] ids) {
		WidgetsManager manager = widgetsManagerProvider.get();
		// Update requests are forwarded one id at a time. An empty array reaches no manager
		// method, but it still triggers the id logging.
		for (int id : ids) {
			manager.onWidgetUpdate(id);
		}

        logWidgetIds(context);
    }

}
