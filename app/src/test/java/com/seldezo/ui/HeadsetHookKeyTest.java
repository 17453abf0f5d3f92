package com.seldezo.ui;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.widget.ListView;
import com.seldezo.R;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import uk.melmetec.TestApp;

/**
 * A wired headset's hook key, clicked in the add-button dialog, is learned once the dialog's wait for more presses is
 * over, and the buttons list names it.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadsetHookKeyTest {
	@Test
	public void hookKeyIsLearned() throws Exception {
		PttServerSignInTest.load();
		TestApp.runStartedService(Svc.class);
		try (PttServerSession.SignedIn session = PttServerSession.signedIn()) {
			ListView rows = PttButtonsActivityTest.learn(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK),
					new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK)).get().findViewById(R.id.pttButtonsList);
			assertEquals("Headset", PttButtonsActivityTest.title(rows, 1));
		}
	}
}
