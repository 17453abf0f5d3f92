package uk.melmetec.responder;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import java.io.File;
import java.io.FileOutputStream;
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
 * signs in through the sign-in screen; opens MainActivity, or the activity named by -Dstart.activity with the extras of
 * -Dstart.extras (key=value,...), runs the services the app started, and saves what it shows as a PNG (Robolectric's
 * native graphics) under app/target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		ShadowLooper.idleMainLooper(); // the boot's posted work (config, the SDK client) runs before the screen opens
		String server = System.getProperty("start.server", "");
		if (!server.isEmpty()) {
			PttServerSignInTest.load();
			PttServerSession.use(server);
			String[] account = System.getProperty("start.account", "").split(":", 2);
			if (account.length == 2)
				PttServerSession.signIn(account[0], account[1]);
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
