package com.seldezo.ui.dispatch;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import androidx.lifecycle.ViewModelProvider;
import com.seldezo.R;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.SnDialogue;
import com.seldezo.plugins.dispatch.DispatchApiConnection;
import com.seldezo.plugins.dispatch.DispatchCall;
import com.seldezo.ui.HistoryViewModelDispatch;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stub.pttserver.PttServer;

/** A dispatch call: bob's message to the dispatch channel places it, alice takes it and ends it on its history screen. */
@RunWith(RobolectricTestRunner.class)
public class DispatchCallHistoryActivityTest {
	@Test
	public void takenCallEndsFromItsScreen() throws Exception {
		PttServer server = PttServerSession.server();
		server.addDispatchChannel("ops");
		try {
			SnDialogue bob = PttServerSession.start(server);
			byte[] text = new JSONObject().put("command", "channel_text_message").put("channel", "ops").put("text", "help")
					.toString().getBytes(StandardCharsets.UTF_8);
			byte[] packet = ("LT\ncl:" + text.length + "\n\n" + new String(text, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
			bob.getSocket().writeBytes(packet, 0, packet.length);
			ChannelContact ops = PttServerSession.channel("ops");
			PttServerSession.waitFor("bob's call queued", () -> ops.getDispatchInfo() != null && ops.getDispatchInfo().getCalls().size() == 1);
			DispatchCall call = ops.getDispatchInfo().getCalls().get(0);
			DispatchCallHistoryActivity screen = Robolectric.buildActivity(DispatchCallHistoryActivity.class, DispatchCallHistoryActivity
					.Companion.createIntent(RuntimeEnvironment.getApplication(), "ops", "bob", "Bob", call.getId())).setup().get();
			TextView status = screen.findViewById(R.id.dispatch_history_call_status);
			TextView end = screen.findViewById(R.id.dispatch_action_button);
			assertEquals("Bob", ((TextView) screen.findViewById(R.id.dispatch_history_call_name)).getText().toString());
			assertEquals("Connecting to dispatcher", status.getText().toString());
			assertEquals(View.GONE, end.getVisibility());

			// Taken as the queue row's button takes it (the rows are the talk screen's), with the app's dispatch requests.
			Field api = HistoryViewModelDispatch.class.getDeclaredField("dispatchApi");
			api.setAccessible(true);
			((DispatchApiConnection) api.get(new ViewModelProvider(screen).get(HistoryViewModelDispatch.class)))
					.acceptCall(ops, call, outcome -> kotlin.Unit.INSTANCE);
			PttServerSession.next(bob, "call_taken");
			PttServerSession.waitFor("call taken on screen", () -> status.getText().toString().equals("Connected to dispatcher"));
			assertEquals(View.VISIBLE, end.getVisibility());
			assertEquals("End call", end.getText().toString());
			end.performClick();
			assertEquals(call.getId(), PttServerSession.next(bob, "call_ended").getJSONObject("call").getLong("id"));
			PttServerSession.waitFor("call ended on screen", () -> status.getText().toString().equals("Call ended"));
		} finally {
			server.stop();
		}
	}
}
