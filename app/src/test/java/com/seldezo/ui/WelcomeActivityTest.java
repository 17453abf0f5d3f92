package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import androidx.appcompat.app.AlertDialog;
import com.seldezo.R;
import com.seldezo.accounts.CustomTabsSeldezoWorkActivity;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.di.SingletonDependencies;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stub.httpservices.HttpServices;
import uk.melmetec.HttpServicesSetup;

/**
 * The first screen without accounts: sign in, sign up and work each open their screen; the work sign-in's upsell link
 * opens the work web flow; four taps on it open the hidden debug menu, whose trial action runs signed out.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
	@Test
	public void buttonsOpenTheirScreens() throws Exception {
		// The content service (the HTTP services stand-in) has the work upsell the app loads as it starts.
		HttpServices services = HttpServicesSetup.start();
		services.admin("content", new JSONObject().put("path", "/consumerupsell/content.json").put("body", new JSONObject()
				.put("message", "No work network yet? %link%").put("button", "Create one").put("url", "https://work.example/try")));
		PttServerSession.boot();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertFalse(welcome.isFinishing());
		Button signIn = welcome.findViewById(R.id.signInButton);
		assertEquals("I have an account", signIn.getText().toString());

		signIn.performClick();
		Intent opened = shadowOf(welcome).getNextStartedActivity();
		assertEquals(SigninActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("welcome", opened.getStringExtra(SigninActivity.EXTRA_CONTEXT));

		welcome.findViewById(R.id.seldezoWorkButton).performClick();
		opened = shadowOf(welcome).getNextStartedActivity();
		assertEquals(SigninActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue(opened.getBooleanExtra(SigninActivity.EXTRA_MESH, false));
		// The work sign-in's upsell link opens the work web flow, which shows its page in the browser.
		PttServerSession.waitFor("the upsell loaded", () -> !SingletonDependencies.Companion.getUpsellManager().getButtonText().isEmpty());
		SigninActivity work = PttServerSession.openSignIn(opened).get();
		TextView upsell = work.findViewById(R.id.login_upsell_info);
		Spanned text = (Spanned) upsell.getText();
		assertEquals("No work network yet? Create one", text.toString());
		text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(upsell);
		Intent flow = shadowOf(work).getNextStartedActivity();
		assertEquals(CustomTabsSeldezoWorkActivity.class.getName(), flow.getComponent().getClassName());
		CustomTabsSeldezoWorkActivity tab = Robolectric.buildActivity(CustomTabsSeldezoWorkActivity.class, flow).setup().get();
		assertEquals("https://work.example/try?source=zelloworksignin", shadowOf(tab).getNextStartedActivity().getDataString());
		services.stop();

		welcome.findViewById(R.id.signUpButton).performClick(); // the work-domain flow is off by the remote config's default
		assertEquals(SignupActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void debugMenuDecreasesTrialDaysSignedOut() throws Exception {
		PttServerSession.boot();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		for (int i = 0; i < 4; i++)
			welcome.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		choose("IAP");
		choose("Decrease trial days"); // threw with no account
		assertEquals("Trial days have been decreased to 0!", ShadowToast.getTextOfLatestToast());
	}

	/** Clicks the row of the debug menu's list that shows this text. */
	private static void choose(String item) {
		ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			if (((TextView) row.findViewById(R.id.name_text)).getText().toString().equals(item)) {
				menu.performItemClick(row, i, menu.getAdapter().getItemId(i));
				return;
			}
		}
		fail(item + " in the menu");
	}
}
