package uk.melmetec.responder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.seldezo.core.CoreServices;
import com.seldezo.platform.ClientHolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * MainApplication, created from the manifest with its Hilt component, starts the SDK: seldezo.start() creates the client,
 * and the app initializer becomes ready (the UI manager focused, the session's completion run).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Test
	public void onCreateStartsSeldezo() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(MainApplication.class, app.getClass());
		for (int i = 0; i < 50 && (ClientHolder.getClient() == null || !CoreServices.getUiManager().isFocused()); i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		assertNotNull("client created", ClientHolder.getClient());
		assertTrue("SDK ready", CoreServices.getUiManager().isFocused());
	}
}
