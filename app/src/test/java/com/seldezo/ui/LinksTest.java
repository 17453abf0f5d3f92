package com.seldezo.ui;

import static com.seldezo.ui.TalkScreenTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import com.seldezo.R;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.dynamiclinks.DynamicLinkActivity;
import com.seldezo.core.CoreServices;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's shared links (https://<link host>/<type>/<name>), opened from a browser or another app, open on
 * the home screen the talk screen of what they name: a channel link its channel; a short link, resolved at the HTTP
 * services stand-in off the main thread, the user it stands for (alice signed in as ContactsSession signs in).
 */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {
	private ContactsSession session;

	@Before
	public void open() throws Exception {
		session = new ContactsSession();
		session.http();
		// The device has a microphone, as a phone has: without one, every talk screen says "You can only listen".
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
	}

	@After
	public void stop() throws Exception {
		session.stop();
	}

	@Test
	public void channelLinkOpensChannel() throws Exception {
		opensTalkScreen("https://127.0.0.1/c/ops", "ops");
	}

	@Test
	public void shortLinkOpensUser() throws Exception {
		String code = session.http().admin("short-link", new JSONObject().put("link", "https://127.0.0.1/u/bob")).getString("code");
		// Whether each request to the link service ran on the main thread, where a device refuses the network.
		List<Boolean> onMainThread = new CopyOnWriteArrayList<>();
		ProxySelector system = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				if (uri.getPath().endsWith("/k/" + code))
					onMainThread.add(Looper.getMainLooper().isCurrentThread());
				return system.select(uri);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
				system.connectFailed(uri, address, e);
			}
		});
		try {
			opensTalkScreen("https://127.0.0.1/k/" + code, "Bob Baker");
		} finally {
			ProxySelector.setDefault(system);
		}
		assertEquals(List.of(false), onMainThread);
	}

	/**
	 * Bob's link opens his talk screen, as a tap on his row does, with no warning, and its talk button
	 * sends him a voice message.
	 */
	@Test
	public void userLinkOpensTalkScreenThatTalks() throws Exception {
		MainActivity screen = opensTalkScreen("https://127.0.0.1/u/bob", "Bob Baker");
		assertFalse(screen.findViewById(R.id.details_warning_wrapper).isShown());
		View talk = screen.findViewById(R.id.round_button);
		TalkScreenTest.touch(talk, MotionEvent.ACTION_DOWN);
		JSONObject start = PttServerSession.next(session.bob, "message");
		assertEquals("bob", start.getString("to"));
		TalkScreenTest.touch(talk, MotionEvent.ACTION_UP);
		assertEquals(start.getString("message_id"), PttServerSession.next(session.bob, "end_message").getString("message_id"));
	}

	/**
	 * A link to a channel alice is not in (carol's night) opens its profile, whose add button joins it.
	 * The profile stays in front, nothing started after it.
	 */
	@Test
	public void channelLinkNotInListOpensProfileToJoin() throws Exception {
		DynamicLinkActivity link = Robolectric.buildActivity(DynamicLinkActivity.class, new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://127.0.0.1/c/night"))).setup().get();
		PttServerSession.waitFor("the link's flow ended", link::isFinishing);
		Intent front = shadowOf(link).getNextStartedActivity(); // the last started
		assertEquals(ProfileActivity.class.getName(), front.getComponent().getClassName());
		ProfileActivity night = Robolectric.buildActivity(ProfileActivity.class, front).setup().get();
		assertEquals("night", night.getTitle().toString());
		Button join = night.findViewById(R.id.profile_done);
		assertEquals("Add channel", join.getText().toString());
		join.performClick();
		PttServerSession.waitFor("night joined", () -> CoreServices.getAccounts().getCurrentAccount().getContacts().findChannel("night") != null);
	}

	/**
	 * The link, sent to the app as a browser sends it, opens the home screen on the talk screen showing the name, the last
	 * screen started.
	 */
	private static MainActivity opensTalkScreen(String link, String shown) throws Exception {
		DynamicLinkActivity links = Robolectric.buildActivity(DynamicLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
		PttServerSession.waitFor("the link's flow ended", links::isFinishing);
		Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the last started
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		MainActivity screen = Robolectric.buildActivity(MainActivity.class, home).setup().get();
		PttServerSession.waitFor(shown + "'s talk screen", () -> screen.isTalkScreenShown()
				&& texts(screen.findViewById(R.id.toolbar)).contains(shown));
		return screen;
	}
}
