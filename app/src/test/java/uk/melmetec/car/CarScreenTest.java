package uk.melmetec.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import androidx.car.app.Screen;
import androidx.car.app.ScreenManager;
import androidx.car.app.model.Action;
import androidx.car.app.model.MessageTemplate;
import androidx.car.app.model.PaneTemplate;
import androidx.car.app.model.Template;
import androidx.car.app.navigation.model.NavigationTemplate;
import androidx.car.app.navigation.model.RoutingInfo;
import androidx.car.app.testing.SessionController;
import androidx.car.app.testing.TestCarContext;
import androidx.lifecycle.Lifecycle;
import java.util.function.Predicate;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;
import stub.httpservices.HttpServices;
import uk.melmetec.HttpServicesSetup;
import uk.melmetec.TestApp;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's own TLS serves HttpsURLConnection here, as on every platform
public class CarScreenTest {
	/**
	 * JS configures the car API with the stand-in's HTTPS address; the car service's screen opens the allocated
	 * incident, sends the response tapped, routes to the accepted incident, and a 401 once the token is revoked signs
	 * it off.
	 */
	@Test
	public void incidentsResponseRouteAndSignOff() throws Exception {
		HttpServices services = HttpServicesSetup.start();
		try {
			services.admin("car-token", new JSONObject().put("token", "tok7").put("actor_id", "u7"));
			services.admin("incident", new JSONObject().put("id", "J1").put("reference", "INC-0042").put("priority", "P1")
					.put("call_type", "Fire").put("address", "1 High Street").put("response", "allocated")
					.put("location", new JSONObject().put("latitude", 51.51).put("longitude", -0.10))
					.put("actions", new JSONArray().put(new JSONObject().put("label", "Accept").put("value", "accepted"))));
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.POST_NOTIFICATIONS);
			TestApp.call("MelmeTecCar", "configure", services.getHttpsUrl(), "tok7");
			TestCarContext car = TestCarContext.createCarContext(RuntimeEnvironment.getApplication());
			car.getLifecycleOwner().getRegistry().setCurrentState(Lifecycle.State.RESUMED); // the host shows the app
			new SessionController(new MelmeTecCarService().onCreateSession(), car, new Intent()).moveToState(Lifecycle.State.RESUMED);
			ScreenManager screens = car.getCarService(ScreenManager.class);

			PaneTemplate pane = (PaneTemplate) waitFor(screens, t -> t instanceof PaneTemplate);
			assertEquals("P1 · Fire", pane.getPane().getRows().get(0).getTitle().toString());
			assertEquals("INC-0042", pane.getPane().getRows().get(0).getTexts().get(0).toString());
			click(pane.getPane().getActions().get(0));
			NavigationTemplate map = (NavigationTemplate) waitFor(screens, t -> t instanceof NavigationTemplate
					&& "accepted".equals(((NavigationTemplate) t).getActionStrip().getActions().get(0).getTitle().toString()));
			assertEquals("accepted", services.admin("received", new JSONObject()).getJSONArray("incidents").getJSONObject(0).getString("response"));

			Location fix = new Location(LocationManager.GPS_PROVIDER);
			fix.setLatitude(51.50);
			fix.setLongitude(-0.12);
			fix.setAccuracy(5);
			fix.setTime(System.currentTimeMillis());
			((CarScreen) screens.getTop()).onLocationChanged(fix); // a GPS fix, as the location manager hands it over
			click(map.getActionStrip().getActions().get(2));
			NavigationTemplate route = (NavigationTemplate) waitFor(screens, t -> t instanceof NavigationTemplate
					&& ((NavigationTemplate) t).getNavigationInfo() instanceof RoutingInfo
					&& ((RoutingInfo) ((NavigationTemplate) t).getNavigationInfo()).getCurrentStep() != null);
			assertEquals("Head north-east for 1776 m",
					((RoutingInfo) route.getNavigationInfo()).getCurrentStep().getCue().toString());

			services.admin("car-token", new JSONObject().put("token", "tok7").put("revoked", true));
			ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS); // the screen's next poll
			MessageTemplate off = (MessageTemplate) waitFor(screens, t -> t instanceof MessageTemplate);
			assertEquals("Session expired", off.getMessage().toString());
			ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS); // the token is gone: no call
			off = (MessageTemplate) waitFor(screens, t -> t instanceof MessageTemplate && !"Session expired".equals(((MessageTemplate) t).getMessage().toString()));
			assertEquals("Open FieldDesk on your phone to sign on.", off.getMessage().toString());
		} finally {
			services.stop();
		}
	}

	/** The top screen's template once it passes the check, as the host asks for it, within 15 s. */
	private static Template waitFor(ScreenManager screens, Predicate<Template> check) throws InterruptedException {
		Template template = null;
		for (int i = 0; i < 300; i++) {
			ShadowLooper.idleMainLooper();
			Screen top = screens.getTop();
			template = top.onGetTemplate();
			if (check.test(template))
				return template;
			Thread.sleep(50);
		}
		assertTrue("screen shows " + (template instanceof MessageTemplate ? ((MessageTemplate) template).getMessage() : template), false);
		return null;
	}

	private static void click(Action action) {
		action.getOnClickDelegate().sendClick(new androidx.car.app.OnDoneCallback() {
		});
		ShadowLooper.idleMainLooper();
	}
}
