package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.seldezo.R;
import com.seldezo.client.core.PttServerSession;
import java.util.Arrays;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The address-book import (ImportUsersActivity, opened from the import button of AddUserActivity, which
 * the Users tab's floating button opens) finds the people of the device's address book who use the service at the
 * info server, by phone number, lists them apart and adds one as a contact at the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBookImportTest {
	/** The device's address book: Bob Baker with his phone number, as the contacts provider answers a Data query. */
	public static class AddressBook extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			Map<String, Object> row = Map.of(ContactsContract.Data.CONTACT_ID, "7", ContactsContract.Data.DISPLAY_NAME_PRIMARY, "Bob Baker",
					ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, ContactsContract.Data.DATA1,
					"+1 555 0102", ContactsContract.RawContacts.ACCOUNT_TYPE, "local");
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(Arrays.stream(projection).map(row::get).toArray());
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void addressBookUserIsFoundAndAdded() throws Exception {
		ContactsSession session = new ContactsSession();
		try {
			session.http().admin("account", new JSONObject().put("line", ContactsSession.ACCOUNTS[1]).put("phone", "15550102"));
			Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
			AddUserActivity add = ContactsSession.tapFab(ContactsSession.home(1), AddUserActivity.class);
			add.findViewById(R.id.add_contact_import_contacts).performClick();
			ImportUsersActivity importUsers = Robolectric.buildActivity(ImportUsersActivity.class, shadowOf(add).getNextStartedActivity())
					.setup().get();
			ListView list = importUsers.findViewById(R.id.listImportAll);
			FindChannelTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
			View bob = list.getAdapter().getView(1, null, list);
			assertEquals("Bob Baker", ((TextView) bob.findViewById(R.id.name_text)).getText().toString());
			assertEquals("Add", ((TextView) bob.findViewById(R.id.invite_btn)).getText().toString()); // not Invite: he uses the app

			bob.findViewById(R.id.invite_btn).performClick();
			JSONObject request = PttServerSession.next(session.bob, "add_contact");
			assertEquals("alice", request.getString("author"));
		} finally {
			session.stop();
		}
	}
}
