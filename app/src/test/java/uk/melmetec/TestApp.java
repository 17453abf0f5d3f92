package uk.melmetec;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import expo.modules.adapters.react.NativeModulesProxy;
import java.util.Arrays;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The booted app as tests see it: its React context with JS played as in the stubs/android README, and the services it started. */
public final class TestApp {
	private TestApp() {
	}

	public static ReactApplicationContext reactContext() {
		ReactInstanceManager manager = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager();
		manager.createReactContextInBackground();
		return manager.getCurrentReactContext();
	}

	/** Calls a function of an Expo module as JS does; the promise comes back settled. */
	public static PromiseImpl call(String module, String function, Object... args) throws InterruptedException {
		PromiseImpl result = new PromiseImpl();
		((NativeModulesProxy) reactContext().getNativeModule("NativeUnimoduleProxy")).callMethod(module, function, Arrays.asList(args), result);
		assertTrue(module + "." + function + " answered", result.await(5000));
		return result;
	}

	/** Takes the started services until one of this class: its intent, or null when the app started none. */
	public static Intent startedService(Class<?> type) {
		for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
			if (intent.getComponent().getClassName().equals(type.getName()))
				return intent;
		return null;
	}

	/** Waits for the booted app to start a service of this class and runs it as Android does: created, then started. */
	public static <T extends Service> T runStartedService(Class<T> type) throws InterruptedException {
		Intent intent = startedService(type);
		for (int i = 0; i < 100 && intent == null; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
			intent = startedService(type);
		}
		assertNotNull(type.getSimpleName() + " started by the app", intent);
		T service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
		ShadowLooper.idleMainLooper();
		return service;
	}
}
