package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import androidx.viewpager.widget.ViewPager;
import com.seldezo.client.core.PttServerSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLooper;

/**
 * A newly placed PTT widget shows the "pick a contact" face; its tap opens the SDK's contact picker for that widget;
 * the contact picked there (alice signed in against the stand-in server) is drawn on the widget by name, and the
 * widget's tap then opens that contact's talk screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetProviderTest.TextCanvas.class)
public class WidgetProviderTest {
	@Test
	public void widgetGivenContactInPickerShowsItAndOpensItsTalkScreen() throws Exception {
		ContactsSession session = new ContactsSession();
		try {
			Application app = RuntimeEnvironment.getApplication();
			AppWidgetManager manager = AppWidgetManager.getInstance(app);
			manager.bindAppWidgetIdIfAllowed(3, new ComponentName(app, WidgetProvider.class));
			new WidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
					.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { 3 }));
			assertNotNull(shadowOf(manager).getViewFor(3).findViewById(com.seldezo.R.id.widget_root));

			Intent picker = tap(app);
			assertEquals(com.seldezo.sdk.Activity.class.getName(), picker.getComponent().getClassName());
			assertEquals(Intent.ACTION_PICK, picker.getAction());
			assertEquals(3, picker.getIntExtra("com.seldezo.WIDGET_ID", -1));

			// The picker's Users tab: bob picked.
			com.seldezo.sdk.Activity screen = Robolectric.buildActivity(com.seldezo.sdk.Activity.class, picker).setup().get();
			ViewPager pager = screen.findViewById(com.seldezo.R.id.Pager);
			pager.setCurrentItem(1, false);
			ListView[] users = new ListView[1];
			PttServerSession.waitFor("bob listed", () -> {
				for (int i = 0; i < pager.getChildCount(); i++)
					if (pager.getChildAt(i).getLeft() == pager.getScrollX())
						users[0] = pager.getChildAt(i).findViewById(com.seldezo.R.id.contacts_list);
				return users[0] != null && users[0].getChildCount() > 0;
			});
			users[0].performItemClick(users[0].getChildAt(0), 0, users[0].getItemIdAtPosition(0));
			assertTrue(screen.isFinishing());
			ShadowLooper.idleMainLooper();

			ImageView face = shadowOf(manager).getViewFor(3).findViewById(com.seldezo.R.id.widget_root);
			String drawn = shadowOf(((BitmapDrawable) face.getDrawable()).getBitmap()).getDescription();
			assertTrue(drawn, drawn.contains("bob"));

			Intent home = tap(app);
			assertEquals("bob", home.getStringExtra(com.seldezo.core.UiManagerImpl.EXTRA_CONTACT));
			MainActivity talk = Robolectric.buildActivity(MainActivity.class, home).setup().get();
			PttServerSession.waitFor("bob's talk screen", talk::isTalkScreenShown);
		} finally {
			session.stop();
		}
	}

	/** Taps widget 3 (its pending intent as the home screen sends it); returns the activity it started. */
	private static Intent tap(Application app) throws Exception {
		PendingIntent tap = PendingIntent.getBroadcast(app, 3, new Intent(WidgetsManager.ACTION_OPEN).setClass(app, WidgetProvider.class),
				PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
		assertNotNull("the widget's tap", tap);
		tap.send();
		ShadowLooper.idleMainLooper();
		return shadowOf(app).getNextStartedActivity();
	}

	/** The legacy canvas, which also notes the text drawn on a bitmap in the bitmap's description. */
	@Implements(Canvas.class)
	public static class TextCanvas extends ShadowLegacyCanvas {
		@Implementation
		@Override
		protected void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
			super.drawText(text, start, end, x, y, paint);
			appendDescription(text.subSequence(start, end).toString());
		}
	}
}
