package com.seldezo.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import com.seldezo.client.core.PttServerSession;
import java.lang.reflect.Method;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import uk.melmetec.TestApp;

/** On a Sonim phone, the phone's PTT key broadcasts (Sonim's own actions) talk to the channel on screen, at every press. */
@RunWith(SonimPttKeyTest.SonimPhone.class)
public class SonimPttKeyTest {
	/** Robolectric's device made a Sonim phone before the app starts on it. */
	public static class SonimPhone extends RobolectricTestRunner {
		public SonimPhone(Class<?> test) throws InitializationError {
			super(test);
		}

		@Override
		protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
			sandbox.bootstrappedClass(ShadowBuild.class).getMethod("setManufacturer", String.class).invoke(null, "Sonim");
			super.beforeTest(sandbox, method, bootstrappedMethod);
		}
	}

	@Test
	public void pttKeyBroadcastsEachSendAMessage() throws Exception {
		TestApp.runStartedService(Svc.class);
		ContactsSession session = new ContactsSession();
		try {
			ContactsSession.openTalkScreen(2, "ops");
			for (int press = 0; press < 2; press++) {
				RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.sonim.intent.action.PTT_KEY_DOWN"));
				ShadowLooper.idleMainLooper();
				JSONObject start = PttServerSession.next(session.bob, "message");
				assertEquals("ops", start.getString("channel"));
				RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.sonim.intent.action.PTT_KEY_UP"));
				ShadowLooper.idleMainLooper();
				assertEquals(start.getString("message_id"), PttServerSession.next(session.bob, "end_message").getString("message_id"));
			}
		} finally {
			session.stop();
		}
	}
}
