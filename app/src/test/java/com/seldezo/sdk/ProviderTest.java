package com.seldezo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;
import com.seldezo.contacts.Contact;
import com.seldezo.platform.ClientHolder;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Another app reads the client's contacts and channels through the content provider (authority <package>.provider). */
@RunWith(RobolectricTestRunner.class)
public class ProviderTest {
	@Test
	public void contactsAreReadThroughContentResolver() throws Exception {
		for (int i = 0; i < 50 && ClientHolder.getClient() == null; i++) { // the boot creates the client
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		ClientHolder.getClient().getContactsDirectory().loadAccount(new JSONObject("{\"contacts\":["
				+ "{\"name\":\"alice\",\"type\":0,\"full_name\":\"Alice Able\"},{\"name\":\"Dispatch\",\"type\":1}]}"), null, null);
		Uri contacts = Uri.parse("content://uk.melmetec.responder.provider/contacts");
		try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(contacts, null, null, null, null)) {
			assertEquals(2, cursor.getCount());
			assertTrue(cursor.moveToFirst());
			assertEquals("alice", cursor.getString(cursor.getColumnIndexOrThrow("name")));
			assertEquals("Alice Able", cursor.getString(cursor.getColumnIndexOrThrow("fullname")));
			assertEquals(Contact.TYPE_0, cursor.getInt(cursor.getColumnIndexOrThrow("type")));
			assertTrue(cursor.moveToNext());
			assertEquals("Dispatch", cursor.getString(cursor.getColumnIndexOrThrow("name")));
			assertEquals(Contact.TYPE_1, cursor.getInt(cursor.getColumnIndexOrThrow("type")));
		}
		// One contact by its path, contacts/<name>.
		try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(Uri.withAppendedPath(contacts, "alice"), null, null, null, null)) {
			assertEquals(1, cursor.getCount());
			assertTrue(cursor.requery()); // the reading app refreshes its cursor
			assertEquals("contacts/alice after a requery lists alice alone", 1, cursor.getCount());
			assertTrue(cursor.moveToFirst());
			assertEquals("Alice Able", cursor.getString(cursor.getColumnIndexOrThrow("fullname")));
		}
	}
}
