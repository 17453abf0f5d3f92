package com.seldezo.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.seldezo.R;
import com.seldezo.client.contacts.ContactUser;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.SnDialogue;
import com.seldezo.core.CoreServices;
import com.seldezo.network.ProtocolMessages;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import stub.httpservices.HttpServices;
import stub.pttserver.PttServer;
import uk.melmetec.HttpServicesSetup;

/**
 * For the contact screens' tests: the stand-in server with alice (channels ops and weather), bob and erin (ops), carol
 * (night) and dave (no channel); alice signed in as PttServerSession signs in, with the contacts the server lists for her
 * (bob online, erin offline, ops and weather); bob's pipe open. With {@link #http()}, the HTTP services too.
 */
public final class ContactsSession {
	static final String[] ACCOUNTS = { "alice:secret:ops,weather:Alice Able", "bob:pw2:ops:Bob Baker", "erin:pw5:ops:Erin Eve",
			"carol:pw3:night:Carol Cole", "dave:pw4::Dave Dunn" };

	public final PttServer server;
	public final SnDialogue bob;
	private HttpServices services;

	public ContactsSession() throws Exception {
		this(server -> {});
	}

	/** As above, with [setUp] run on the server before anyone signs in. */
	public ContactsSession(Consumer<PttServer> setUp) throws Exception {
		for (String name : new String[] { "c++_shared", "seldezo.util", "seldezo.openssl" })
			System.loadLibrary(name);
		server = new PttServer(0, List.of(ACCOUNTS), false);
		setUp.accept(server);
		server.start();
		bob = PttServerSession.start(server);
		PttServerSession.channel("ops");
		PttServerSession.channel("weather");
		ShadowLooper.idleMainLooper();
	}

	/** The HTTP services with the same accounts, the app pointed at them. */
	public HttpServices http() throws Exception {
		if (services == null)
			services = HttpServicesSetup.start(ACCOUNTS);
		return services;
	}

	/** A command from bob's client, on his pipe. */
	public void bobSends(JSONObject command) {
		byte[] packet = ProtocolMessages.buildPacket(false, command.toString().getBytes(StandardCharsets.UTF_8), "bob", bob.getSn(),
				null, null, null, null, null, null, null, false, null);
		bob.getSocket().writeBytes(packet, 0, packet.length);
	}

	/** The home screen as the app opens it once signed in (its main intent), showing the tab at [tab] (0 recents, 1 users, 2 channels). */
	public static MainActivity home(int tab) {
		MainActivity home = Robolectric.buildActivity(MainActivity.class, CoreServices.getUiManager().getIntent()).setup().get();
		((ViewPager) home.findViewById(R.id.Pager)).setCurrentItem(tab, false);
		return home;
	}

	/** The page of the home screen's tab on screen. */
	public static View page(MainActivity home) {
		ViewPager pager = home.findViewById(R.id.Pager);
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getLeft() == pager.getScrollX())
				return pager.getChildAt(i);
		throw new AssertionError("no page on screen");
	}

	/** Taps the row showing [name] in the list of the home screen's tab on screen, once the list (built off the main thread) shows it. */
	public static void tap(MainActivity home, String name) throws Exception {
		press(home, name, false);
	}

	/** As tap, or with [longPress] a long press on the row. */
	static void press(MainActivity home, String name, boolean longPress) throws Exception {
		ListView[] list = new ListView[1];
		int[] row = { -1 };
		PttServerSession.waitFor(name + " listed", () -> {
			list[0] = page(home).findViewById(R.id.contacts_list);
			for (int r = 0; r < list[0].getChildCount(); r++)
				if (((TextView) list[0].getChildAt(r).findViewById(R.id.name_text)).getText().toString().equals(name))
					row[0] = r;
			return row[0] >= 0;
		});
		int position = list[0].getFirstVisiblePosition() + row[0];
		if (longPress)
			list[0].getOnItemLongClickListener().onItemLongClick(list[0], list[0].getChildAt(row[0]), position, list[0].getItemIdAtPosition(position));
		else
			list[0].performItemClick(list[0].getChildAt(row[0]), position, list[0].getItemIdAtPosition(position));
	}

	/** Taps the floating button of the home screen's tab on screen once it shows; returns the screen it opened. */
	static <T extends Activity> T tapFab(MainActivity home, Class<T> screen) throws Exception {
		View fab = page(home).findViewById(R.id.fab);
		PttServerSession.waitFor("the floating button", () -> fab.getVisibility() == View.VISIBLE);
		fab.performClick();
		return opened(home, screen);
	}

	/** The screen [from] started last, of class [screen], built as Android builds it. */
	static <T extends Activity> T opened(Activity from, Class<T> screen) {
		return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
	}

	/** The next intent [from] started that opens [screen] (others it started before are passed over). */
	static Intent started(Activity from, Class<? extends Activity> screen) {
		for (Intent intent = shadowOf(from).getNextStartedActivity(); intent != null; intent = shadowOf(from).getNextStartedActivity())
			if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName()))
				return intent;
		throw new AssertionError(screen.getName() + " not started");
	}

	/** Taps [name] in the tab on screen and waits for its talk screen. */
	public static void openTalkScreen(MainActivity home, String name) throws Exception {
		tap(home, name);
		PttServerSession.waitFor(name + "'s talk screen", home::isTalkScreenShown);
	}

	/** The home screen on its tab [tab], where a tap on [name]'s row opened that contact's talk screen. */
	public static MainActivity openTalkScreen(int tab, String name) throws Exception {
		MainActivity home = home(tab);
		openTalkScreen(home, name);
		return home;
	}

	/** Opens the menu of the talk screen's contact (its actions button) and taps [item]. */
	static void tapContactMenu(MainActivity home, String item) {
		home.findViewById(R.id.details_button_actions).performClick();
		tapMenuItem(item);
	}

	/** Taps [item] in the menu on screen (the latest bottom sheet menu). */
	static void tapMenuItem(String item) {
		ViewGroup rows = ((BottomSheetMenu) ShadowDialog.getLatestDialog()).getBinding().bottomSheetDialogItemsContainer;
		List<String> items = new ArrayList<>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			items.add(String.valueOf(((DialogItem) rows.getChildAt(i).getTag()).getText()));
			if (items.get(i).equals(item)) {
				rows.getChildAt(i).performClick();
				return;
			}
		}
		throw new AssertionError(item + " not in " + items);
	}

	/** Closes the windows of the screens a test opened, so that no home screen of it lays out its lists in the next test, still signed out. */
	public static void closeWindows() {
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		for (String name : windows.getViewRootNames())
			windows.removeView(windows.getRootView(name), true);
	}

	public void stop() throws Exception {
		closeWindows();
		if (services != null)
			services.stop();
		server.stop();
	}
}
