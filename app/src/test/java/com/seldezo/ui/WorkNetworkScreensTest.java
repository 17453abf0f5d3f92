package com.seldezo.ui;

import static androidx.compose.ui.test.ActionsKt.performClick;
import static androidx.compose.ui.test.ActionsKt.performScrollTo;
import static androidx.compose.ui.test.FindersKt.onAllNodesWithText;
import static androidx.compose.ui.test.FindersKt.onNodeWithText;
import static androidx.compose.ui.test.TextActionsKt.performTextInput;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.compose.ui.test.FiltersKt;
import androidx.compose.ui.test.SemanticsNodeInteraction;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.viewpager.widget.ViewPager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.seldezo.R;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.core.CoreServices;
import com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivity;
import com.seldezo.ui.channelmanagement.AddUsersExistingChannelActivity;
import com.seldezo.ui.channelmanagement.CreateChannelActivity;
import com.seldezo.ui.widget.LabeledModeControlledEditText;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import stub.httpservices.HttpServices;
import stub.pttserver.PttServer;
import uk.melmetec.HttpServicesSetup;

/**
 * The Compose screens of a work network's account, driven through their own composables with Compose's UI test
 * library (the semantics tree of every Compose view the app shows): the work tab's plans, trial and user count;
 * CreateChannelActivity and AddUsersExistingChannelActivity at the work console of the HTTP services stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkNetworkScreensTest {
	/** The network acme's users, the same at both stand-ins; its administrator (as the server says) signs in. */
	static final List<String> ACCOUNTS = List.of("admin:secret:ops", "bob:pw2:ops", "carol:pw3:night", "dave:pw4:night", "erin:pw5:night");

	/** The remote config's flag of the persistent admin console banner. */
	private static final String ADMIN_BANNER_FLAG = "persistent_admin_console_banner";

	@Rule
	public final ComposeTestRule compose = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

	private PttServer server;
	private HttpServices services;

	/**
	 * The administrator signs in to the work network acme (its servers config at the HTTP services, its login at the server),
	 * whose operator turned mobile channel management on.
	 */
	private void signInToWorkNetwork() throws Exception {
		server = new PttServer(0, ACCOUNTS, false);
		server.setNetworkAdmin("admin");
		server.setNetworkSetting("enableMobileChannelManagement", true);
		server.start();
		services = HttpServicesSetup.start(ACCOUNTS.toArray(new String[0]));
		signInToWorkNetwork(server, services, "admin", "secret");
	}

	/**
	 * The user signs in to the work network acme that the services' servers config gives (its login at the server),
	 * through the sign-in screen; PurchasesTest signs in with it too.
	 */
	public static void signInToWorkNetwork(PttServer server, HttpServices services, String name, String password) throws Exception {
		signInToWorkNetwork(server, services, services.getHttpUrl(), name, password);
	}

	/** The same, with the network typed as given (its host name is reached over HTTPS, an IP address over HTTP). */
	public static void signInToWorkNetwork(PttServer server, HttpServices services, String network, String name, String password)
			throws Exception {
		serveNetwork(server, services);
		ActivityController<SigninActivity> signIn = PttServerSession.openSignIn(new Intent()
				.putExtra(SigninActivity.EXTRA_CONTEXT, "welcome").putExtra(SigninActivity.EXTRA_MESH, true));
		PttServerSession.type(signIn.get(), R.id.login_network, network);
		PttServerSession.signIn(signIn, name, password);
	}

	/** The network acme: its servers config at the services names the server's login; the booted app uses the server. */
	public static void serveNetwork(PttServer server, HttpServices services) throws Exception {
		String login = "127.0.0.1:" + server.getPort();
		services.admin("servers-config", new JSONObject().put("config", new JSONObject().put("network", "acme")
				.put("login", login).put("supernodes", new JSONArray().put(login))));
		PttServerSession.use(server);
	}

	@After
	public void stop() throws Exception {
		FirebaseRemoteConfig.getInstance().setRemoteValue(ADMIN_BANNER_FLAG, null);
		ContactsSession.closeWindows();
		if (services != null)
			services.stop();
		if (server != null)
			server.stop();
	}

	/** The work tab of a network on trial shows both plans, the days left, and holds to the network's user count. */
	@Test
	public void workTabShowsPlansTrialAndUserCount() throws Exception {
		signInToWorkNetwork();
		openWorkTab(compose);
		text("Core");
		text("30 days left in your trial");
		// The network has 5 users (the count the HTTP services serve): a plan for 4 is refused, one for 5 taken.
		performClick(performScrollTo(text("3"))); // the chooser of the number of users, below the plans
		performClick(text("4"));
		waitForText("To subscribe for fewer users than you have now, contact paidsupport@company.example.");
		performClick(text("OK"));
		performClick(performScrollTo(text("3")));
		performClick(text("5"));
		performScrollTo(text("5"));
	}

	/**
	 * A channel named and given a member in CreateChannelActivity, opened by the Channels tab's floating
	 * button, is made at the work console.
	 */
	@Test
	public void createdChannelIsAtConsole() throws Exception {
		signInToWorkNetwork();
		ContactsSession.tapFab(ContactsSession.home(2), CreateChannelActivity.class);
		performTextInput(compose.onNode(FiltersKt.hasSetTextAction(), false), "radio");
		performClick(text("Create"));
		waitForText("carol");
		performClick(text("carol"));
		performClick(text("Create"));
		compose.waitUntil(20_000, () -> !members("radio").isEmpty());
		assertEquals(List.of("carol"), members("radio"));
	}

	/**
	 * AddUsersExistingChannelActivity, opened by Add users in the menu of a channel's talk screen, offers
	 * the network's users not in the channel and adds the one picked.
	 */
	@Test
	public void userIsAddedToChannelAtConsole() throws Exception {
		signInToWorkNetwork();
		MainActivity home = ContactsSession.home(2);
		ContactsSession.openTalkScreen(home, "ops");
		ContactsSession.tapContactMenu(home, "Add users");
		ContactsSession.opened(home, AddUsersExistingChannelActivity.class);
		waitForText("carol");
		assertEquals(0, onAllNodesWithText(compose, "bob", false, false, false).fetchSemanticsNodes(true, "").size());
		performClick(text("carol"));
		performClick(text("Create"));
		compose.waitUntil(20_000, () -> members("ops").contains("carol"));
		assertEquals(List.of("admin", "bob", "carol"), members("ops"));
	}

	/**
	 * The settings screen's Profile row opens the work account's own profile, its rows labelled, its network named;
	 * it saves an edited display name at the server, which keeps it with its first revision and answers it
	 * back; the row is read-only again after Save.
	 */
	@Test
	public void settingsProfileRowOpensNetworkProfile() throws Exception {
		signInToWorkNetwork();
		MeshUserProfileActivity profile = (MeshUserProfileActivity) OwnProfileTest.openFromSettings();
		LabeledModeControlledEditText user = profile.findViewById(R.id.profileUserNameEdit);
		LabeledModeControlledEditText network = profile.findViewById(R.id.profileNetworkNameEdit);
		LabeledModeControlledEditText displayName = profile.findViewById(R.id.profileDisplayNameEdit);
		assertEquals("admin", user.getValue().toString());
		assertEquals("admin", displayName.getValue().toString()); // the profile's, not the account's servers config
		assertEquals("Username", ((TextView) user.getChildAt(0)).getText().toString());
		assertEquals("Network", ((TextView) network.getChildAt(0)).getText().toString());
		assertEquals(services.getHttpUrl().replace("http://", ""), network.getValue().toString());
		shadowOf(profile).clickMenuItem(R.id.menu_edit);
		displayName.getEditableView().setText("Ada Admin");
		shadowOf(profile).clickMenuItem(R.id.menu_save);
		Profile own = CoreServices.getAccounts().getCurrentAccount().getProfile();
		FindChannelTest.waitFor(() -> own.getRevision() > 0);
		assertEquals("admin", own.getName());
		assertEquals("Ada Admin", own.getDisplayName());
		FindChannelTest.waitFor(() -> !displayName.isEditing());
		assertEquals("Ada Admin", displayName.getValue().toString());
	}

	/**
	 * With the remote config's persistent admin banner on, the administrator of a network whose admin console
	 * asks for its banner sees it on the home screen (action needed: no one has signed in to the console yet), and a
	 * tap on it opens the console's benefits screen.
	 */
	@Test
	public void adminConsoleBannerOpensBenefits() throws Exception {
		FirebaseRemoteConfig.getInstance().setRemoteValue(ADMIN_BANNER_FLAG, true);
		server = new PttServer(0, ACCOUNTS, false);
		server.setNetworkAdmin("admin");
		server.setAdminConsole(true, false);
		server.start();
		services = HttpServicesSetup.start(ACCOUNTS.toArray(new String[0]));
		signInToWorkNetwork(server, services, "admin", "secret");
		MainActivity home = ContactsSession.home(2);
		View banner = home.findViewById(R.id.console_banner_container);
		PttServerSession.waitFor("the admin console banner", () -> banner.getVisibility() == View.VISIBLE);
		assertEquals("Action needed", ((TextView) banner.findViewById(R.id.console_banner_text)).getText().toString());
		banner.performClick();
		ContactsSession.opened(home, AdminConsoleBenefitsActivity.class);
	}

	/** The home screen, as the sign-in opens it, on its work tab, once its plans show. */
	static void openWorkTab(ComposeTestRule compose) {
		MainActivity home = Robolectric.buildActivity(MainActivity.class, CoreServices.getUiManager().getIntent()).setup().get();
		ViewPager pager = home.findViewById(R.id.Pager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false); // the work tab comes last
		waitForText(compose, "Plus");
	}

	private SemanticsNodeInteraction text(String text) {
		return onNodeWithText(compose, text, false, false, false).assertExists("");
	}

	private void waitForText(String text) {
		waitForText(compose, text);
	}

	private static void waitForText(ComposeTestRule compose, String text) {
		compose.waitUntil(20_000, () -> !onAllNodesWithText(compose, text, false, false, false).fetchSemanticsNodes(true, "").isEmpty());
	}

	/** The members of the channel, as the work console of the network lists them (none: no such channel). */
	private List<String> members(String channel) {
		List<String> names = new ArrayList<>();
		try (InputStream in = new URL(services.getHttpUrl() + "/api/v1/acme/channel?channels%5B%5D=" + channel).openStream()) {
			JSONObject channels = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("channels");
			JSONArray users = channels.has(channel) ? channels.getJSONObject(channel).getJSONArray("users") : new JSONArray();
			for (int i = 0; i < users.length(); i++)
				names.add(users.getString(i));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return names;
	}
}
