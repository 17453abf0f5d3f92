package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** O1: a newly placed PTT widget shows the "pick a contact" face; its tap opens the SDK's contact picker for that widget. */
@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest {
	@Test
	public void emptyWidgetOpensContactPicker() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowLooper.idleMainLooper();
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		manager.bindAppWidgetIdIfAllowed(3, new ComponentName(app, WidgetProvider.class));
		new WidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { 3 }));
		assertNotNull(shadowOf(manager).getViewFor(3).findViewById(com.seldezo.R.id.widget_root));

		PendingIntent tap = PendingIntent.getBroadcast(app, 3, new Intent(WidgetsManager.ACTION_OPEN).setClass(app, WidgetProvider.class),
				PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
		assertNotNull("the widget's tap", tap);
		tap.send();
		ShadowLooper.idleMainLooper();
		Intent picker = shadowOf(app).getNextStartedActivity();
		assertEquals(com.seldezo.sdk.Activity.class.getName(), picker.getComponent().getClassName());
		assertEquals(Intent.ACTION_PICK, picker.getAction());
		assertEquals(3, picker.getIntExtra("com.seldezo.WIDGET_ID", -1));
	}
}
