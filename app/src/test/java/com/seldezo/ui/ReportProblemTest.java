package com.seldezo.ui;

import static androidx.compose.ui.test.ActionsKt.performClick;
import static androidx.compose.ui.test.FindersKt.onNodeWithText;
import static androidx.compose.ui.test.TextActionsKt.performTextInput;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.compose.ui.test.FiltersKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import com.seldezo.core.CoreServices;
import com.seldezo.ui.settings.SettingsScreensTest;
import com.seldezo.ui.settings.support.AboutActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * About's "Send log" opens ReportProblemActivity; the typed problem and the app's log go out through the
 * device's mail app (Diagnostics.sendLog's share chooser), which is where the report leaves the app.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportProblemTest {
	@Rule
	public final ComposeTestRule compose = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

	@Test
	public void reportFromAboutSendsTheProblemWithTheLog() {
		ShadowLooper.idleMainLooper();
		CoreServices.resolveLogger().logEntry("(TEST) report marker 4712");
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		SettingsScreensTest.click(about, "Send log");
		Robolectric.buildActivity(ReportProblemActivity.class, shadowOf(about).getNextStartedActivity()).setup();
		performTextInput(compose.onNode(FiltersKt.hasSetTextAction(), false), "Calls drop after a minute");
		performClick(onNodeWithText(compose, "Send", false, false, false));
		Intent[] sent = new Intent[1];
		compose.waitUntil(20_000, () -> {
			ShadowLooper.idleMainLooper();
			sent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			return sent[0] != null && Intent.ACTION_CHOOSER.equals(sent[0].getAction());
		});
		String text = sent[0].<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith("Calls drop after a minute"));
		assertTrue(text, text.contains("(TEST) report marker 4712"));
	}
}
