package com.seldezo.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import com.seldezo.R;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.contacts.Contact;
import com.seldezo.platform.ClientHolder;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Issue 39 (5): AdhocCreateNewActivity starts a group conversation with the contacts checked in its list, and
 * AdhocAddUsersActivity adds a user typed by name; the server tells the members.
 */
@RunWith(RobolectricTestRunner.class)
public class AdhocTest {
	@Test
	public void groupIsCreatedAndJoined() throws Exception {
		ContactsSession session = new ContactsSession();
		try {
			AdhocCreateNewActivity create = Robolectric.buildActivity(AdhocCreateNewActivity.class).setup().get();
			ListView users = create.findViewById(R.id.list);
			List<String> shown = FindChannelTest.texts(users);
			users.performItemClick(null, shown.indexOf("bob"), 0);
			users.performItemClick(null, shown.indexOf("erin"), 0);
			create.findViewById(R.id.button).performClick();
			JSONObject invite = PttServerSession.next(session.bob, "conversation_invite");
			assertEquals("alice", invite.getString("on_behalf"));
			FindChannelTest.waitFor(create::isFinishing);
			Contact group = ClientHolder.getClient().getContactsDirectory().findContact(invite.getString("id"), 4);

			Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdhocAddUsersActivity.class).putExtra(AdhocAddUsersActivity.EXTRA_ID, group.getName());
			AdhocAddUsersActivity add = Robolectric.buildActivity(AdhocAddUsersActivity.class, intent).setup().get();
			EditText name = add.findViewById(R.id.edit);
			name.setText("carol");
			name.onEditorAction(EditorInfo.IME_ACTION_DONE);
			JSONObject update = PttServerSession.next(session.bob, "conversation_update");
			assertEquals("[\"carol\"]", update.getJSONArray("new_users").toString());
			FindChannelTest.waitFor(add::isFinishing);
		} finally {
			session.stop();
		}
	}
}
