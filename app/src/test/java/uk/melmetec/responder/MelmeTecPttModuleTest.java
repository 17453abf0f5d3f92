package uk.melmetec.responder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import com.seldezo.client.core.SnDialogue;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import stub.pttserver.PttServer;
import uk.melmetec.TestApp;

/**
 * MelmeTecSeldezoPackage gives JS the MelmeTecPtt module. While JS has it learning, the next key that MainActivity
 * forwards is reported to JS as "learned"; with broadcast PTT on a channel, a press broadcast starts a voice message on it
 * (the stand-in server relays it) and a release ends it, each told to JS ("down"/"up").
 */
@RunWith(RobolectricTestRunner.class)
public class MelmeTecPttModuleTest {
	@Test
	public void learnsForwardedKey() {
		ShadowLooper.idleMainLooper();
		MelmeTecPttModule ptt = TestApp.reactContext().getNativeModule(MelmeTecPttModule.class);
		assertNotNull("registered by MelmeTecSeldezoPackage", ptt);
		ptt.configure(false, -1, "", true);
		ShadowLooper.idleMainLooper();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F1)));
		assertEquals("learned " + KeyEvent.KEYCODE_F1, lastEvent());
	}

	@Test
	public void pttBroadcastsTalkOnChannel() throws Exception {
		PttServerSignInTest.load();
		PttServer server = PttServerSession.server();
		try {
			SnDialogue bob = PttServerSession.start(server);
			PttServerSession.channel("ops");
			MelmeTecPttModule ptt = TestApp.reactContext().getNativeModule(MelmeTecPttModule.class);
			ptt.configure(true, -2, "ops", false);
			ShadowLooper.idleMainLooper();
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent("uk.melmetec.ptt.down"));
			ShadowLooper.idleMainLooper();
			assertEquals("down 0", lastEvent());
			PromiseImpl held = new PromiseImpl();
			ptt.isHeld(held);
			ShadowLooper.idleMainLooper();
			assertEquals(true, held.getValue());
			JSONObject start = PttServerSession.next(bob, "message");
			assertEquals("ops", start.getString("channel"));

			RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.seldezo.ptt.up"));
			ShadowLooper.idleMainLooper();
			assertEquals("up 0", lastEvent());
			assertEquals(start.getString("message_id"), PttServerSession.next(bob, "end_message").getString("message_id"));
		} finally {
			server.stop();
		}
	}

	/** The last "MelmeTecPtt" event sent to JS, as "kind code". */
	private static String lastEvent() {
		List<ReactContext.JSCall> calls = TestApp.reactContext().getJSCalls();
		Object[] args = calls.get(calls.size() - 1).args;
		assertEquals("MelmeTecPtt", args[0]);
		WritableMap event = (WritableMap) args[1];
		return event.getString("kind") + " " + event.getInt("code");
	}
}
