package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import com.seldezo.R;
import com.seldezo.client.core.PttServerSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first screen without accounts: sign in, sign up and work each open their screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
	@Test
	public void buttonsOpenTheirScreens() throws Exception {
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

		welcome.findViewById(R.id.signUpButton).performClick(); // the work-domain flow is off by the remote config's default
		assertEquals(SignupActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}
}
