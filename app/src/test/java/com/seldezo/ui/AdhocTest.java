package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.seldezo.R;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.contacts.Contact;
import com.seldezo.platform.ClientHolder;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * AdhocCreateNewActivity starts a group conversation with the contacts checked in its list;
 * AdhocAddUsersActivity, opened by the Invite item of a group's menu on its talk screen (the group opened from the
 * recents, where a member's message puts it), adds a user typed by name, and the server tells the members; a name nobody
 * has is reported.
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
		} finally {
			session.stop();
		}
	}

	@Test
	public void membersAreAddedFromGroupMenu() throws Exception {
		ContactsSession session = new ContactsSession();
		try {
			// bob starts a group with alice and greets it; alice opens the group from her recents.
			session.bobSends(new JSONObject().put("command", "create_conversation").put("conversation_name", "crew")
					.put("users", new JSONArray().put("alice")));
			Contact[] group = new Contact[1];
			PttServerSession.waitFor("the group, connected", () -> (group[0] = ClientHolder.getClient().getContactsDirectory().getContacts()
					.stream().filter(c -> c.getType() == 4).findFirst().orElse(null)) != null && group[0].getStatus() == 2);
			session.bobSends(new JSONObject().put("command", "channel_text_message").put("channel", group[0].getName()).put("message", "hi crew"));
			MainActivity home = ContactsSession.home(0);
			ContactsSession.openTalkScreen(home, "crew");
			// A name nobody has is reported, and the screen stays.
			ContactsSession.tapContactMenu(home, "Invite to group");
			AdhocAddUsersActivity add = ContactsSession.opened(home, AdhocAddUsersActivity.class);
			type(add, "zed");
			TextView status = add.findViewById(R.id.error_text);
			FindChannelTest.waitFor(() -> status.isShown() && status.getText().toString().equals("Could not add the users to the group"));
			assertFalse(add.isFinishing());

			ContactsSession.tapContactMenu(home, "Invite to group");
			AdhocAddUsersActivity again = ContactsSession.opened(home, AdhocAddUsersActivity.class);
			type(again, "carol");
			JSONObject update = PttServerSession.next(session.bob, "conversation_update");
			assertEquals("[\"carol\"]", update.getJSONArray("new_users").toString());
			FindChannelTest.waitFor(again::isFinishing);
		} finally {
			session.stop();
		}
	}

	/** A name typed into the screen's field and confirmed on the keyboard. */
	private static void type(AdhocAddUsersActivity screen, String name) {
		EditText field = screen.findViewById(R.id.edit);
		field.setText(name);
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}
}
