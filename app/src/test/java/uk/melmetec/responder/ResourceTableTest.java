package uk.melmetec.responder;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The first commit's R ids resolve in the aapt-built resource table. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceTableTest {
	@Test
	public void firstCommitIdsResolveInTheTable() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("app_name", context.getResources().getResourceEntryName(R.string.app_name));
		assertEquals("MelmeTec Responder", context.getString(R.string.app_name));
		assertEquals("AppTheme", context.getResources().getResourceEntryName(R.style.AppTheme));
		assertEquals(0xFF1B4F8A, context.getColor(R.color.colorPrimary));
	}
}
