package com.seldezo.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import com.seldezo.core.CoreServices;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import uk.melmetec.TestApp;

/** On a Ruggear phone, the channel keys' broadcasts step the selection back and forth through the contacts (in name order). */
@RunWith(MakerPhone.class)
@MakerPhone.Maker("ruggear")
public class RuggearChannelKeysTest {
	@Test
	public void channelKeysStepBackAndForth() throws Exception {
		TestApp.runStartedService(Svc.class);
		ContactsSession session = new ContactsSession();
		try {
			ContactsSession.openTalkScreen(2, "ops");
			assertEquals("Erin Eve", press("com.ruggear.intent.action.PTT.CHANNEL.prev"));
			assertEquals("ops", press("com.ruggear.intent.action.PTT.CHANNEL.next"));
		} finally {
			session.stop();
		}
	}

	/** Sends the channel key's broadcast; gives the name of the contact then selected. */
	private static String press(String action) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
		ShadowLooper.idleMainLooper();
		return CoreServices.getContactSelector().getSelectedContact().getContact().getDisplayName();
	}
}
