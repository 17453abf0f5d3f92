package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.seldezo.R;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import com.seldezo.client.core.SnDialogue;
import com.seldezo.core.CoreServices;
import com.seldezo.core.UiManagerImpl;
import com.seldezo.platform.ClientHolder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import stub.pttserver.PttServer;

/**
 * Issue 37: the talk screen of channel "ops" on the home screen, signed in against the stand-in server (alice in the app,
 * bob reading his pipe), and its jobs through the screen's own views.
 */
@RunWith(RobolectricTestRunner.class)
public class TalkScreenTest {
	private PttServer server;
	private SnDialogue bob;
	private ChannelContact ops;
	private MainActivity activity;

	@BeforeClass
	public static void load() {
		PttServerSignInTest.load();
	}

	@Before
	public void open() throws Exception {
		server = new PttServer(0, List.of("alice:secret:ops", "bob:pw2:ops"), false);
		server.start();
		bob = PttServerSession.start(server);
		ops = PttServerSession.channel("ops");
		ClientHolder.getClient().getContactsDirectory().insert(ops);
		Intent intent = CoreServices.getUiManager().getIntent().putExtra(UiManagerImpl.EXTRA_CONTACT, "ops");
		activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
	}

	@After
	public void stop() throws Exception {
		server.stop();
	}

	@Test
	public void channelOpensOnTalkScreen() {
		assertTrue(activity.isTalkScreenShown());
		assertTrue("name in the toolbar", texts(activity.findViewById(R.id.toolbar)).contains("ops"));
		TextView status = activity.findViewById(R.id.details_contact_wrapper).findViewById(R.id.info_text);
		assertTrue("status shown", status.isShown() && status.getText().length() > 0);
		assertTrue(activity.findViewById(R.id.round_button).isShown());
		// the history tab, from the toolbar's menu
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_show_history));
		assertTrue(activity.findViewById(R.id.details_history_list).isShown());
	}

	/** Idles the main looper until [condition] holds, within 10 s. */
	static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		assertTrue(what, condition.getAsBoolean());
	}

	/** The texts of the shown text views under [view]. */
	static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		if (view instanceof TextView && view.isShown())
			out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return out;
	}
}
