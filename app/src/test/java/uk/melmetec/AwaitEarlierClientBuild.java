package uk.melmetec;

import com.seldezo.ui.ClientBootstrap;
import java.util.concurrent.TimeUnit;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric runs this first in every test's set-up (named in META-INF/services), before it clears the main looper.
 * The app's start builds its client on a background thread (ClientBootstrap.createClient), and the language load in
 * that build posts AppInitializer's onAppForeground to the main looper; a test that ends sooner leaves the build
 * running, and its post ran in the next test's set-up, before that test's instrumentation existed. So the set-up waits
 * until no thread runs a client build: what it posted is cleared with the looper.
 */
public final class AwaitEarlierClientBuild implements TestEnvironmentLifecyclePlugin {
	@Override
	public void onSetupApplicationState() {
		long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
		while (clientBuildRunning() && System.nanoTime() < end) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	private static boolean clientBuildRunning() {
		String name = ClientBootstrap.class.getName();
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
			for (StackTraceElement frame : stack)
				if (frame.getClassName().equals(name) || frame.getClassName().startsWith(name + "$"))
					return true;
		return false;
	}
}
