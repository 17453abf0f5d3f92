package com.seldezo.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import com.seldezo.R;
import com.seldezo.core.CoreServices;
import com.seldezo.ui.settings.SettingsScreensTest;
import com.seldezo.ui.settings.support.AboutActivity;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The About screen's diagnostics row opens the app's log, an error line in the error colour. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticInfoActivityTest {
	@Test
	public void diagnosticsFromAboutShowsTheAppsLog() throws Exception {
		ShadowLooper.idleMainLooper();
		CoreServices.resolveLogger().logEntry("(TEST) diagnostics marker 4711");
		CoreServices.resolveLogger().logError("(TEST) diagnostics failure 4712", null);
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		SettingsScreensTest.click(about, "Diagnostics");
		DiagnosticInfoActivity log = Robolectric.buildActivity(DiagnosticInfoActivity.class, shadowOf(about).getNextStartedActivity())
				.setup().get();
		WebView page = log.findViewById(R.id.web_view);
		// The page is written on a background thread, then loaded on the main one.
		for (int i = 0; i < 200 && shadowOf(page).getLastLoadedUrl() == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		String html = new String(Files.readAllBytes(Paths.get(URI.create(shadowOf(page).getLastLoadedUrl()))));
		assertTrue(html, html.contains("<div class=\"info\">[i] (TEST) diagnostics marker 4711</div>"));
		assertTrue(html, html.contains("<div class=\"error\">[e] (TEST) diagnostics failure 4712</div>"));
		// coloured from the app's (light) theme: the error line red, not transparent
		assertTrue(html, html.contains(".error { color:rgba(229,57,53,255);"));
	}
}
