package com.seldezo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ListView;
import androidx.viewpager.widget.ViewPager;
import com.seldezo.R;
import com.seldezo.ui.ContactsSession;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The SDK's contact picker returns the picked contact to its caller, and the provider lists the same contacts.
 * The caller is another app, installed before the app starts (as the app's start finds it), which starts the
 * exported picker.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON) // the client app is installed before the app starts
public class ContactPickerTest {
	@Test
	public void pickedContactReturnsToCaller() throws Exception {
		clientAppInstalled();
		RuntimeEnvironment.getApplication(); // the app starts
		ContactsSession session = new ContactsSession();
		try {
			ComponentName pickerName = new ComponentName("uk.melmetec.responder", "com.seldezo.sdk.Activity"); // as the other app names it
			assertTrue(RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(pickerName, 0).exported);
			Intent pick = new Intent(Intent.ACTION_PICK).setComponent(pickerName)
					.putExtra("TABS", "RECENTS,USERS,CHANNELS").putExtra("TAB", "USERS").putExtra("THEME", "SELDEZO")
					.putExtra("CALLBACK", "com.example.client.PICKED");
			Activity picker = Robolectric.buildActivity(Activity.class, pick).setup().get();
			ShadowLooper.idleMainLooper();
			ViewPager pager = picker.findViewById(R.id.Pager);
			assertEquals(1, pager.getCurrentItem());
			ListView users = null;
			for (int i = 0; i < pager.getChildCount(); i++) // the page on screen
				if (pager.getChildAt(i).getLeft() == pager.getScrollX())
					users = pager.getChildAt(i).findViewById(R.id.contacts_list);
			List<String> names = new ArrayList<>();
			for (int i = 0; i < users.getCount(); i++)
				names.add(((com.seldezo.ui.ContactListItem2) users.getItemAtPosition(i)).getContact().getName());
			assertEquals(List.of("bob", "erin"), names);

			users.performItemClick(users.getChildAt(0), 0, users.getItemIdAtPosition(0));
			ShadowActivity shadow = shadowOf(picker);
			assertTrue(picker.isFinishing());
			assertEquals(android.app.Activity.RESULT_OK, shadow.getResultCode());
			assertEquals("bob", shadow.getResultIntent().getStringExtra("CONTACT_NAME"));
			assertEquals("USERS", shadow.getResultIntent().getStringExtra("TAB"));
			Intent callback = null;
			for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
				if ("com.example.client.PICKED".equals(sent.getAction()))
					callback = sent;
			assertNotNull(callback);
			assertEquals("bob", callback.getStringExtra("CONTACT_NAME"));

			// The provider lists the same users and channels.
			List<String> listed = new ArrayList<>();
			try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
					.query(Uri.parse("content://uk.melmetec.responder.provider/contacts"), null, null, null, null)) {
				while (cursor.moveToNext())
					listed.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
			}
			assertTrue(listed.toString(), listed.containsAll(List.of("bob", "erin", "ops", "weather")));
		} finally {
			session.stop();
		}
	}

	/**
	 * A client SDK app on the device (a receiver of the SDK's events), installed before the app starts: Robolectric keeps
	 * the device's packages for all package managers, so one made before the app's takes it.
	 */
	private static void clientAppInstalled() {
		ResolveInfo client = new ResolveInfo();
		client.activityInfo = new ActivityInfo();
		client.activityInfo.packageName = "com.example.client";
		client.activityInfo.name = "com.example.client.Events";
		new ShadowPackageManager().addResolveInfoForIntent(new Intent(SdkHelperImpl.ACTION_EVENT), client);
	}
}
