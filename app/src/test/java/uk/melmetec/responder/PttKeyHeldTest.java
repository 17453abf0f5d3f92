package uk.melmetec.responder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import com.seldezo.client.core.SnDialogue;
import com.seldezo.core.CoreServices;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import stub.pttserver.PttServer;
import uk.melmetec.TestApp;

/**
 * The MelmeTecPtt key, held down on the app's screen (MainActivity hands it to the module), sends one voice
 * message to channel "ops" for as long as it is held, as bob's client receives it through the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PttKeyHeldTest {
	@Test
	public void heldKeyTalksUntilReleased() throws Exception {
		PttServerSignInTest.load();
		PttServer server = PttServerSession.server();
		try {
			SnDialogue bob = PttServerSession.start(server);
			MelmeTecPttModule ptt = TestApp.reactContext().getNativeModule(MelmeTecPttModule.class);
			ptt.configure(true, KeyEvent.KEYCODE_F1, "ops", false);
			ShadowLooper.idleMainLooper();
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

			assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F1)));
			JSONObject start = PttServerSession.next(bob, "message");
			assertEquals("ops", start.getString("channel"));
			KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F1);
			for (int i = 0; i < 10; i++) { // about half a second of audio while the key stays down, repeating as a held key does
				assertTrue(activity.dispatchKeyEvent(KeyEvent.changeTimeRepeat(down, android.os.SystemClock.uptimeMillis(), i + 1)));
				PttServerSession.next(bob, null);
			}
			assertNotNull("still talking", CoreServices.getMessageManager().getOutgoingMessage());

			assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F1)));
			JSONObject end = PttServerSession.next(bob, "end_message");
			assertEquals(start.getString("message_id"), end.getString("message_id"));
		} finally {
			server.stop();
		}
	}
}
