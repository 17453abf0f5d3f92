package uk.melmetec.responder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import com.seldezo.core.CoreServices;
import com.seldezo.platform.ClientHolder;
import com.seldezo.ui.Svc;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import uk.melmetec.TestApp;

/**
 * MainApplication, created from the manifest with its Hilt component, starts the SDK: seldezo.start() creates the client,
 * the app initializer becomes ready (the UI manager focused) and the session's completion starts the foreground service,
 * which, run as Android runs it, completes its start.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Test
	public void onCreateStartsSeldezo() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(MainApplication.class, app.getClass());
		for (int i = 0; i < 50 && shadowOf(app).peekNextStartedService() == null; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		assertNotNull("client created", ClientHolder.getClient());
		assertTrue("SDK ready", CoreServices.getUiManager().isFocused());
		Intent service = shadowOf(app).peekNextStartedService();
		assertNotNull("foreground service started", service);
		assertEquals(Svc.class.getName(), service.getComponent().getClassName());

		// Run as Android runs it, the service completes its start: the first run's date and its system receivers.
		TestApp.runStartedService(Svc.class);
		assertTrue(Svc.isStarted());
		assertFalse(CoreServices.getConfig().getString("installDay").isEmpty());
		assertTrue(shadowOf(app).getRegisteredReceivers().stream()
				.anyMatch(r -> r.getIntentFilter().hasAction(ConnectivityManager.CONNECTIVITY_ACTION)));
	}
}
