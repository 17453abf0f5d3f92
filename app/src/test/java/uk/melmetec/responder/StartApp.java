package uk.melmetec.responder;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import com.seldezo.client.core.SnDialogue;
import com.seldezo.core.CoreServices;
import com.seldezo.network.ProtocolMessages;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the normal test run): boots the application from the manifest; with
 * -Dstart.server (the stand-in server's address) points the app at that server and, with -Dstart.account=name:password,
 * signs in through the sign-in screen; with -Dstart.message=name:password:channel:text another account of the server
 * sends that text to the channel once the app is signed in, and the app has received it; opens MainActivity, or the
 * activity named by -Dstart.activity with the extras of -Dstart.extras (key=value,...), runs the services the app
 * started, and saves what it shows as a PNG (Robolectric's native graphics) under app/target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		ShadowLooper.idleMainLooper(); // the boot's posted work (config, the SDK client) runs before the screen opens
		// The device has a microphone, as a phone has, and the app may record (the talk screen's talk button).
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		String server = System.getProperty("start.server", "");
		if (!server.isEmpty()) {
			PttServerSignInTest.load();
			PttServerSession.use(server);
			String[] message = System.getProperty("start.message", "").split(":", 4);
			SnDialogue peer = message.length == 4 ? PttServerSession.pipe(message[0], message[1]) : null;
			String[] account = System.getProperty("start.account", "").split(":", 2);
			if (account.length == 2)
				PttServerSession.signIn(account[0], account[1]);
			if (peer != null) {
				// The other account's text to the channel, through the server, which the app receives
				byte[] text = new JSONObject().put("command", "channel_text_message").put("channel", message[2]).put("message", message[3])
						.toString().getBytes(StandardCharsets.UTF_8);
				byte[] packet = ProtocolMessages.buildPacket(false, text, message[0], peer.getSn(), null, null, null, null, null, null, null,
						false, null);
				peer.getSocket().writeBytes(packet, 0, packet.length);
				PttServerSession.waitFor("the text received", () -> !CoreServices.getRecents().isEmpty());
			}
		}
		String name = System.getProperty("start.activity", "uk.melmetec.responder.MainActivity");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
		for (String pair : System.getProperty("start.extras", "").split(",")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
		}
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
		ShadowLooper.idleMainLooper();
		// The services the app asked to start (the SDK's foreground service) run, as Android would run them.
		for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
			Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service).create().startCommand(0, 1);
			ShadowLooper.idleMainLooper();
		}
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File out = new File("target/screenshots", name.substring(name.lastIndexOf('.') + 1) + ".png");
		out.getParentFile().mkdirs();
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("Screenshot: " + out.getAbsolutePath());
	}
}
