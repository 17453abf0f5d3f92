package com.seldezo.consumer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;
import com.seldezo.R;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.ui.ConsumerUpsellActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stub.httpservices.HttpServices;
import uk.melmetec.HttpServicesSetup;

/** The consumer upsell shows what the content service's upsell file says, and its button opens the file's link. */
@RunWith(RobolectricTestRunner.class)
public class ConsumerUpsellTest {
	@Test
	public void upsellShowsDownloadedContent() throws Exception {
		PttServerSession.boot();
		HttpServices services = HttpServicesSetup.start();
		try {
			services.admin("content", new JSONObject().put("path", "/consumerupsell/content.json").put("body", new JSONObject()
					.put("title", "Teams talk better").put("message", "Try the work app free").put("button", "Try it")
					.put("url", "https://work.example/try")));
			ConsumerUpsellActivity activity = Robolectric.buildActivity(ConsumerUpsellActivity.class).setup().get();
			TextView title = activity.findViewById(R.id.consumerUpsellTitle);
			PttServerSession.waitFor("upsell content", () -> !title.getText().toString().equals("Loading…"));
			assertEquals("Teams talk better", title.getText().toString());
			assertEquals("Try the work app free", ((TextView) activity.findViewById(R.id.consumerUpsellSubtitle)).getText().toString());
			Button button = activity.findViewById(R.id.consumerUpsellButton);
			assertEquals("Try it", button.getText().toString());

			button.performClick();
			Intent opened = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, opened.getAction());
			assertEquals("https://work.example/try?source=settings", opened.getDataString());
		} finally {
			services.stop();
		}
	}
}
