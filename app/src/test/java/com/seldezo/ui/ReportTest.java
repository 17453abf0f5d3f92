package com.seldezo.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import com.seldezo.R;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ReportActivity, opened for a user as a contact's menu opens it, sends the report the user picked. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
	@Test
	public void userReportIsSent() throws Exception {
		ContactsSession session = new ContactsSession();
		try {
			session.http();
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("user", "bob").putExtra("type", "user");
			ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
			report.findViewById(R.id.report_spam).performClick();
			FindChannelTest.waitFor(report::isFinishing); // it closes once the report went out
			JSONArray reports = session.http().admin("received", new JSONObject()).getJSONArray("reports");
			assertEquals(1, reports.length());
			JSONObject sent = reports.getJSONObject(0);
			assertEquals("abusive-user", sent.getString("kind"));
			assertEquals("alice", sent.getString("reporter"));
			assertEquals("spam", sent.getString("reason"));
			assertEquals("bob", new String(Base64.getDecoder().decode(sent.getString("user")), StandardCharsets.UTF_8)); // the user's id
		} finally {
			session.stop();
		}
	}
}
