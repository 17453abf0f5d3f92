package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputLayout;
import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.TokenType;
import com.seldezo.client.core.ClientCore;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import com.seldezo.client.dynamiclinks.DynamicLinkActivity;
import com.seldezo.contacts.Contact;
import com.seldezo.core.CoreServices;
import com.seldezo.platform.ClientHolder;
import com.seldezo.sso.SsoCustomTabsActivity;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import stub.httpservices.HttpServices;
import stub.pttserver.PttServer;
import uk.melmetec.HttpServicesSetup;

/** The sign-in screen against the stand-in server: a name and password typed and the sign-in button clicked. */
@RunWith(RobolectricTestRunner.class)
public class SigninActivityTest {
	private PttServer server;
	private ActivityController<SigninActivity> opened;

	@BeforeClass
	public static void load() {
		PttServerSignInTest.load();
	}

	@Before
	public void startServer() throws Exception {
		server = PttServerSession.server();
		PttServerSession.use(server);
	}

	@After
	public void stopServer() throws Exception {
		if (opened != null)
			opened.pause().stop().destroy();
		server.stop();
	}

	/**
	 * Login server, supernode and session: the account is kept, online, with the server's channels and contacts, its
	 * channel connected on the session though no one else is online, and the home screen opens.
	 */
	@Test
	public void signInKeepsAccountWithServerContacts() throws Exception {
		SigninActivity screen = PttServerSession.signIn("alice", "secret");
		Account account = CoreServices.getAccounts().getCurrentAccount();
		assertEquals("alice", account.getUsername());
		assertEquals(1, CoreServices.getAccounts().getAll().length);
		assertEquals(Contact.TYPE_1, account.getContacts().findChannel("ops").getType());
		PttServerSession.waitFor("ops connected", () -> account.getContacts().findChannel("ops").getStatus() == 2);
		assertNotNull("bob", account.getContacts().findUser("bob"));
		assertTrue(screen.isFinishing());
		Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()).getComponent(), home.getComponent());
	}

	/** The server refuses the password: its error shows under the fields, and nothing is signed in or kept. */
	@Test
	public void wrongPasswordShowsServerError() throws Exception {
		opened = PttServerSession.openSignIn(new Intent().putExtra("context", "welcome"));
		SigninActivity screen = opened.get();
		PttServerSession.type(screen, R.id.login_username, "alice");
		PttServerSession.type(screen, R.id.login_password, "guess");
		screen.findViewById(R.id.login_signin).performClick();
		TextView error = screen.findViewById(R.id.login_error);
		PttServerSession.waitFor("the error", () -> error.getVisibility() == View.VISIBLE);
		assertEquals("invalid password", error.getText().toString());
		assertFalse(ClientHolder.getClient().isAuthenticatedConnected());
		assertFalse(screen.isFinishing());
	}

	/** An empty name never reaches the server: the screen says what is missing. */
	@Test
	public void emptyNameIsRefused() throws Exception {
		opened = PttServerSession.openSignIn(new Intent().putExtra("context", "welcome"));
		SigninActivity screen = opened.get();
		PttServerSession.type(screen, R.id.login_password, "secret");
		screen.findViewById(R.id.login_signin).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Enter a username", popupText());
		ClientCore core = ClientHolder.getClient();
		assertFalse(core.isSigningIn() || core.isAuthenticatedConnected());
		assertNull(CoreServices.getAccounts().getCurrentAccount());
	}

	/**
	 * Alice signed in adds an account with "Continue with SSO" (no SSO account yet): the SSO page asks for
	 * the network and opens its sign-on page in the browser; the page's error link, through ProxyActivity, comes back to
	 * the sign-in screen as the reason, and back from it leaves alice signed in.
	 */
	@Test
	public void ssoPageOpensBrowserAndErrorComesBack() throws Exception {
		PttServerSession.signIn("alice", "secret");
		AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
		accounts.findViewById(R.id.accounts_add).performClick();
		AddAccountActivity add = Robolectric.buildActivity(AddAccountActivity.class, shadowOf(accounts).getNextStartedActivity()).setup().get();
		add.findViewById(R.id.add_account_existing).performClick();
		opened = PttServerSession.openSignIn(shadowOf(add).getNextStartedActivityForResult().intent);
		SigninActivity screen = opened.get();
		screen.findViewById(R.id.login_continue_with_sso).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Single sign-on", screen.getTitle().toString());
		PttServerSession.type(screen, R.id.ssoNetworkUrl, "acme.example.com");
		screen.findViewById(R.id.ssoNetworkContinue).performClick();
		Intent tab = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		SsoCustomTabsActivity sso = Robolectric.buildActivity(SsoCustomTabsActivity.class, tab).setup().get();
		Intent browser = shadowOf(sso).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://acme.example.com/sso?network=mesh&platform=android", browser.getDataString());

		opened.pause();
		Robolectric.buildActivity(ProxyActivity.class, new Intent(Intent.ACTION_VIEW,
				Uri.parse("uk.melmetec.responder://sso-result?error=access_denied&details=not%20allowed"))).create();
		opened.resume();
		TextView error = screen.findViewById(R.id.ssoErrorText);
		PttServerSession.waitFor("the error page", () -> error.isShown());
		assertEquals("Sign in failed: not allowed", error.getText().toString());
		screen.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertFalse(error.isShown());
		ClientCore core = ClientHolder.getClient();
		assertTrue(core.isAuthenticatedConnected());
		assertEquals("alice", core.getUsername());
		assertFalse("the SSO page's reason is not alice's sign-in error", core.getLoginState().hasError());
	}

	/** A second sign-on request reaching the open SSO tab screen (onNewIntent, then onResume) opens its page, not a cancel. */
	@Test
	public void ssoSecondRequestOpensItsPage() {
		ActivityController<SsoCustomTabsActivity> sso = Robolectric.buildActivity(SsoCustomTabsActivity.class,
				new Intent().putExtra(SsoCustomTabsActivity.URL_EXTRA, "https://acme.example.com/sso")).setup();
		shadowOf(sso.get()).getNextStartedActivity();
		sso.pause().newIntent(new Intent().putExtra(SsoCustomTabsActivity.URL_EXTRA, "https://other.example.com/sso")).resume();
		assertFalse(sso.get().isFinishing());
		assertEquals("https://other.example.com/sso", shadowOf(sso.get()).getNextStartedActivity().getDataString());
	}

	/**
	 * From the start, "Continue with SSO" names the network (the HTTP services, whose servers config names
	 * the server's login); the sign-on page's link back with its token, through ProxyActivity, signs that SSO account in as
	 * the user the token stands for, and the account is kept.
	 */
	@Test
	public void ssoTokenSignsAccountIn() throws Exception {
		HttpServices services = HttpServicesSetup.start("alice:secret:ops", "bob:pw2:ops");
		try {
			server.setSsoToken("alice-sso-token", "alice");
			ssoPageBringsToken(services, "alice-sso-token");
			ClientCore core = ClientHolder.getClient();
			PttServerSession.waitFor("alice signed in", () -> core.isAuthenticatedConnected() && "alice".equals(core.getUsername()));
			assertEquals(TokenType.Sso, CoreServices.getAccounts().getCurrentAccount().getAuthType());
			assertEquals(1, CoreServices.getAccounts().getAll().length);
		} finally {
			services.stop();
		}
	}

	/**
	 * A network's sign-in link, through ProxyActivity as the work web flow returns it, opens the sign-in
	 * screen for that network (the HTTP services, whose servers config names the server's login) with no account kept;
	 * alice's name and password there sign her in on that network.
	 */
	@Test
	public void networkSignInLinkOpensSignInForNetwork() throws Exception {
		HttpServices services = HttpServicesSetup.start("alice:secret:ops", "bob:pw2:ops");
		try {
			WorkNetworkScreensTest.serveNetwork(server, services);
			Robolectric.buildActivity(ProxyActivity.class, new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://127.0.0.1/signin?network=" + Uri.encode(services.getHttpUrl())))).create();
			Intent[] next = new Intent[1];
			PttServerSession.waitFor("the sign-in screen", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
			assertEquals(SigninActivity.class.getName(), next[0].getComponent().getClassName());
			assertEquals(0, CoreServices.getAccounts().getAll().length);
			ActivityController<SigninActivity> signIn = PttServerSession.openSignIn(next[0]);
			assertEquals(services.getHttpUrl(), ((TextInputLayout) signIn.get().findViewById(R.id.login_network)).getEditText().getText().toString());
			PttServerSession.signIn(signIn, "alice", "secret");
			assertTrue(CoreServices.getAccounts().getCurrentAccount().isEnterprise());
			assertEquals(1, CoreServices.getAccounts().getAll().length);
		} finally {
			services.stop();
		}
	}

	/**
	 * The network's sign-in link, as the manifest routes it (to DynamicLinkActivity), leaves the sign-in
	 * screen for that network in front once the link's flow has ended: nothing is started over it.
	 */
	@Test
	public void networkSignInLinkThroughDynamicLinkActivityLeavesSignInInFront() throws Exception {
		HttpServices services = HttpServicesSetup.start(); // the link host
		try {
			DynamicLinkActivity link = Robolectric.buildActivity(DynamicLinkActivity.class, new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://127.0.0.1/signin?network=" + Uri.encode(services.getHttpUrl())))).setup().get();
			PttServerSession.waitFor("the link's flow ended", link::isFinishing);
			Intent front = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the last started
			assertEquals(SigninActivity.class.getName(), front.getComponent().getClassName());
			assertEquals(services.getHttpUrl(), front.getStringExtra(QRCodeCaptureActivity.EXTRA_NETWORK_URL));
		} finally {
			services.stop();
		}
	}

	/** The server refuses the token that the sign-on page gives: the SSO page shows its reason, with Retry. */
	@Test
	public void ssoTokenRefusedShowsReason() throws Exception {
		HttpServices services = HttpServicesSetup.start("alice:secret:ops", "bob:pw2:ops");
		try {
			SigninActivity screen = ssoPageBringsToken(services, "stale-token");
			TextView error = screen.findViewById(R.id.ssoErrorText);
			PttServerSession.waitFor("the error page", () -> error.isShown());
			assertEquals("Sign in failed: invalid token", error.getText().toString());
			assertTrue(screen.findViewById(R.id.ssoRetryButton).isShown());
		} finally {
			services.stop();
		}
	}

	/**
	 * From the start, "Continue with SSO" names the network (the HTTP services, whose servers config names the server's
	 * login); the sign-on page's link back brings the token, through ProxyActivity, to the sign-in screen.
	 */
	private SigninActivity ssoPageBringsToken(HttpServices services, String token) throws Exception {
		WorkNetworkScreensTest.serveNetwork(server, services);
		opened = PttServerSession.openSignIn(new Intent().putExtra("context", "welcome"));
		SigninActivity screen = opened.get();
		screen.findViewById(R.id.login_continue_with_sso).performClick();
		ShadowLooper.idleMainLooper();
		PttServerSession.type(screen, R.id.ssoNetworkUrl, services.getHttpUrl());
		screen.findViewById(R.id.ssoNetworkContinue).performClick();
		Robolectric.buildActivity(SsoCustomTabsActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		opened.pause();
		String encoded = Base64.getEncoder().encodeToString(token.getBytes(StandardCharsets.UTF_8));
		Robolectric.buildActivity(ProxyActivity.class, new Intent(Intent.ACTION_VIEW,
				Uri.parse("uk.melmetec.responder://sso-result?token=" + encoded))).create();
		opened.resume();
		return screen;
	}

	/** The text of the message popup the screen shows. */
	private static String popupText() {
		for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
			TextView text = window.findViewById(R.id.text);
			if (text != null && window instanceof ViewGroup)
				return text.getText().toString();
		}
		return null;
	}
}
