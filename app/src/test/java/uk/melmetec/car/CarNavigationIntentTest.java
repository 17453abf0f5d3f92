package uk.melmetec.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import uk.melmetec.responder.MainActivity;

/**
 * A NAVIGATE geo: intent reaches CarNavigationIntent, which hands it to the car screen's handler, or opens the
 * app when no car screen runs.
 */
@RunWith(RobolectricTestRunner.class)
public class CarNavigationIntentTest {
	@Test
	public void navigateIntentGoesToCarScreenOrOpensApp() {
		Intent navigate = new Intent("androidx.car.app.action.NAVIGATE", Uri.parse("geo:51.5,-0.12"));
		ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(navigate, 0);
		assertNotNull("an activity takes NAVIGATE geo: intents", target);
		assertEquals(CarNavigationIntent.class.getName(), target.activityInfo.name);
		List<Intent> handled = new ArrayList<>();
		CarIntents.INSTANCE.setHandler(intent -> { handled.add(intent); return Unit.INSTANCE; });
		Activity trampoline = Robolectric.buildActivity(CarNavigationIntent.class, navigate).create().get();
		assertTrue(navigate.filterEquals(handled.get(0)));
		assertTrue(trampoline.isFinishing());
		CarIntents.INSTANCE.setHandler(null);
		trampoline = Robolectric.buildActivity(CarNavigationIntent.class, navigate).create().get();
		assertEquals(MainActivity.class.getName(), shadowOf(trampoline).getNextStartedActivity().getComponent().getClassName());
	}
}
