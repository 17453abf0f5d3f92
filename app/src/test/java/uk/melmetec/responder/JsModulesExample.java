package uk.melmetec.responder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;
import com.beltetec.SeldezoAndroidSdkModule;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import com.seldezo.client.core.SnDialogue;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import stub.pttserver.PttServer;
import uk.melmetec.TestApp;
import uk.melmetec.car.CarConnection;
import uk.melmetec.widgets.CountsWidget;

/**
 * The stubs/android README's example (not part of the normal test run): plays the JS side of the app's React Native and
 * Expo modules on the booted app, signed in on the stand-in server (channel "ops"), and prints what each call returned
 * and what the modules emitted to JS or started, with one call of each kind that the code refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class JsModulesExample {
	/** What JS gets from a function that returns nothing. */
	private static final String UNDEFINED = "undefined";

	private ReactApplicationContext context;
	private int seenCalls;

	@Test
	public void play() throws Exception {
		PttServerSignInTest.load();
		PttServer server = new PttServer(0, List.of("alice:secret:ops", "bob:pw2:ops"), false);
		server.start();
		try {
			SnDialogue bob = PttServerSession.start(server);
			PttServerSession.channel("ops");
			context = TestApp.reactContext();
			seenCalls = context.getJSCalls().size();
			while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null)
				; // the app's own start (the SDK's service) is not part of the example
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			ptt(activity, bob);
			widgets();
			car();
			sdk(bob);
		} finally {
			server.stop();
		}
	}

	/** MelmeTecPtt: the F1 key, forwarded by MainActivity as the app does, talks on "ops" while held. */
	private void ptt(MainActivity activity, SnDialogue bob) throws Exception {
		MelmeTecPttModule ptt = context.getNativeModule(MelmeTecPttModule.class);
		ptt.configure(true, KeyEvent.KEYCODE_F1, "ops", false);
		ShadowLooper.idleMainLooper();
		print("JS> MelmeTecPtt.configure(true, " + KeyEvent.KEYCODE_F1 + " /* F1 */, \"ops\", false)", UNDEFINED);
		print("key> F1 down: MainActivity.dispatchKeyEvent", activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F1)));
		print("JS> MelmeTecPtt.isHeld()", isHeld(ptt));
		System.out.println("    the server relays to bob: " + PttServerSession.next(bob, "message"));
		print("key> F1 up: MainActivity.dispatchKeyEvent", activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F1)));
		print("JS> MelmeTecPtt.isHeld()", isHeld(ptt));
		System.out.println("    the server relays to bob: " + PttServerSession.next(bob, "end_message"));
	}

	private static Object isHeld(MelmeTecPttModule ptt) {
		PromiseImpl held = new PromiseImpl();
		ptt.isHeld(held);
		ShadowLooper.idleMainLooper();
		return held.getValue();
	}

	/** MelmeTecWidgets (an Expo module): the cache cipher, spoken alerts, connection alerts and the counts widget. */
	private void widgets() throws Exception {
		String key = Base64.getEncoder().encodeToString("0123456789abcdef0123456789abcdef".getBytes("UTF-8"));
		String packet = (String) expo("MelmeTecWidgets", "encryptCache", "Incident 42: Station Road", key, "incidents");
		expo("MelmeTecWidgets", "decryptCache", packet, key, "incidents");
		String shortKey = Base64.getEncoder().encodeToString("0123456789abcdef".getBytes("UTF-8"));
		expo("MelmeTecWidgets", "decryptCache", packet, shortKey, "incidents");

		expo("MelmeTecWidgets", "alertState", "{\"recipients\":[\"r1\"],\"duty\":true}");
		String alert = "{\"alert_audio_version\":2,\"type\":\"incident\",\"incident_id\":\"i1\",\"recipient_id\":\"r1\","
				+ "\"alert_tone\":\"pager\",\"alert_speech\":\"Incident at Station Road\"}";
		expo("MelmeTecWidgets", "playAlert", alert);
		expo("MelmeTecWidgets", "readAlert", "", "incident", "i1");
		expo("MelmeTecWidgets", "playAlert", alert);
		expo("MelmeTecWidgets", "connectionAlerts", "{\"enabled\":true,\"duty\":true,\"healthy\":false,\"battery\":0.1}");

		Application app = RuntimeEnvironment.getApplication();
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		manager.bindAppWidgetIdIfAllowed(5, new ComponentName(app, CountsWidget.class));
		expo("MelmeTecWidgets", "update", "{\"incidents\":3,\"messages\":1,\"updated\":\"10:42\"}");
		TextView counts = shadowOf(manager).getViewFor(5).findViewById(uk.melmetec.widgets.R.id.widget_counts);
		System.out.println("    the counts widget shows: " + counts.getText().toString().replace("\n", ", "));
	}

	/** MelmeTecCar (an Expo module): an https API is kept; an http:// one is refused, so a request asks to sign on. */
	private void car() throws Exception {
		expo("MelmeTecCar", "configure", "https://127.0.0.1:8443", "car-token");
		expo("MelmeTecCar", "configure", "http://127.0.0.1:8080", "car-token");
		CarConnection.INSTANCE.request("incidents", null, (result, error) -> {
			System.out.println("    a car request then answers: " + (error != null ? error : result));
			return Unit.INSTANCE;
		});
	}

	/** SeldezoAndroidSdk (a React Native module): a voice message on a channel by its name, and on one that isn't there. */
	private void sdk(SnDialogue bob) throws Exception {
		SeldezoAndroidSdkModule sdk = context.getNativeModule(SeldezoAndroidSdkModule.class);
		sdk.start();
		print("JS> SeldezoAndroidSdk.start()", UNDEFINED);
		print("JS> SeldezoAndroidSdk.startVoiceMessage(\"ops\")", settled(promise -> sdk.startVoiceMessage("ops", promise)));
		System.out.println("    the server relays to bob: " + PttServerSession.next(bob, "message"));
		sdk.stopVoiceMessage();
		print("JS> SeldezoAndroidSdk.stopVoiceMessage()", UNDEFINED);
		System.out.println("    the server relays to bob: " + PttServerSession.next(bob, "end_message"));
		print("JS> SeldezoAndroidSdk.startVoiceMessage(\"night\")", settled(promise -> sdk.startVoiceMessage("night", promise)));
	}

	private interface Call {
		void run(PromiseImpl promise);
	}

	private static String settled(Call call) {
		PromiseImpl promise = new PromiseImpl();
		call.run(promise);
		ShadowLooper.idleMainLooper();
		return answer(promise);
	}

	private static String answer(PromiseImpl promise) {
		if (!promise.isSettled())
			return "(pending)";
		if (promise.getErrorCode() != null)
			return "rejected " + promise.getErrorCode() + ": " + promise.getErrorMessage();
		return promise.getValue() == Unit.INSTANCE ? UNDEFINED : String.valueOf(promise.getValue());
	}

	/** Calls an Expo module's function as JS does, through the proxy, and prints its answer. */
	private Object expo(String module, String function, String... args) throws Exception {
		PromiseImpl promise = new PromiseImpl();
		((expo.modules.adapters.react.NativeModulesProxy) context.getNativeModule("NativeUnimoduleProxy")).callMethod(module,
				function, List.of((Object[]) args), promise);
		promise.await(30000);
		ShadowLooper.idleMainLooper();
		List<String> shown = new ArrayList<>();
		for (String arg : args)
			shown.add("\"" + (arg.length() > 40 ? arg.substring(0, 37) + "..." : arg) + "\"");
		print("JS> " + module + "." + function + "(" + String.join(", ", shown) + ")", answer(promise));
		return promise.getValue();
	}

	/** One call and its answer, then what the modules emitted to JS and the services the app was asked to start. */
	private void print(String call, Object answer) {
		System.out.println(call + " -> " + answer);
		List<ReactContext.JSCall> calls = context.getJSCalls();
		for (; seenCalls < calls.size(); seenCalls++)
			System.out.println("    emitted to JS: " + calls.get(seenCalls));
		for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
			System.out.println("    started: " + service.getComponent().getShortClassName());
	}
}
