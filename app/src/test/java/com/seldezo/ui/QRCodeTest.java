package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.widget.ImageView;
import com.seldezo.R;
import com.seldezo.client.core.ClientCore;
import com.seldezo.client.core.PttServerSession;
import com.seldezo.client.core.PttServerSignInTest;
import com.seldezo.platform.ClientHolder;
import com.seldezo.ui.qrcode.QrCodeEncoder;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import stub.httpservices.HttpServices;
import stub.pttserver.PttServer;
import uk.melmetec.HttpServicesSetup;

/**
 * The code that the QR display screen shows for a channel (its profile's QR code button), seen by the capture screen's
 * camera, opens that channel's profile; the profile also tells its owner where anonymous listeners are allowed.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodeTest {
	@BeforeClass
	public static void load() {
		PttServerSignInTest.load();
	}

	@Test
	public void displayedChannelCodeIsReadBackByCapture() throws Exception {
		ContactsSession session = new ContactsSession();
		try {
			// The channel's profile, from its talk screen's picture, shows its code.
			MainActivity home = ContactsSession.home(2);
			ContactsSession.openTalkScreen(home, "ops");
			home.findViewById(R.id.details_primary_profile).performClick();
			ProfileActivity ops = ContactsSession.opened(home, ProfileActivity.class);
			// Its owner learns there where anonymous listeners are allowed (the web console).
			ops.findViewById(R.id.profile_channel_allow_anonymous_listeners_check).performClick();
			ContactsSession.opened(ops, AllowAnonymousListenersInfoActivity.class);
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			ops.findViewById(R.id.profile_view_qr_code).performClick();
			QRCodeDisplayActivity display = ContactsSession.opened(ops, QRCodeDisplayActivity.class);
			Bitmap code = ((BitmapDrawable) ((ImageView) display.findViewById(R.id.image_view)).getDrawable()).getBitmap();

			// As the add-channel screen's scan button opens it.
			QRCodeCaptureActivity capture = scan(QRCodeCaptureActivity.createIntent(display, QRCodeCaptureActivity.CaptureMode.ANY, "add_channel"), code);

			ShadowActivity.IntentForResult profile = null;
			for (int i = 0; i < 200 && profile == null; i++) {
				Thread.sleep(50);
				ShadowLooper.idleMainLooper();
				// The display screen's own start stays queued until the scan has opened the profile.
				ShadowActivity.IntentForResult next = shadowOf(capture).getNextStartedActivityForResult();
				if (next != null && ProfileActivity.class.getName().equals(next.intent.getComponent().getClassName()))
					profile = next;
			}
			assertNotNull("profile opened", profile);
			assertEquals("ops", profile.intent.getStringExtra("contact_name"));
			assertEquals(1, profile.intent.getIntExtra("contact_type", -1));
		} finally {
			session.stop();
		}
	}

	/**
	 * A work network's sign-on QR code (a link of the HTTP services stand-in), scanned from the sign-in
	 * screen's QR button, signs its user in to the network.
	 */
	@Test
	public void networkCodeSignsIn() throws Exception {
		PttServer server = PttServerSession.server();
		HttpServices services = HttpServicesSetup.start("alice:secret:ops", "bob:pw2:ops");
		try {
			WorkNetworkScreensTest.serveNetwork(server, services);
			String link = services.admin("sign-on", new JSONObject().put("user", "bob")).getString("link");
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
			ActivityController<SigninActivity> signIn = PttServerSession.openSignIn(new Intent().putExtra(SigninActivity.EXTRA_CONTEXT, "welcome"));
			signIn.get().findViewById(R.id.scan_qr_code_button).performClick();
			ShadowActivity.IntentForResult request = shadowOf(signIn.get()).getNextStartedActivityForResult();
			QRCodeCaptureActivity capture = scan(request.intent, new QrCodeEncoder(link, 400).encode());
			PttServerSession.waitFor("the credentials", () -> shadowOf(capture).getResultCode() == 16);
			shadowOf(signIn.get()).receiveResult(request.intent, 16, shadowOf(capture).getResultIntent());
			ClientCore core = ClientHolder.getClient();
			PttServerSession.waitFor("bob signed in", () -> core.isAuthenticatedConnected() && "bob".equals(core.getUsername()));
		} finally {
			services.stop();
			server.stop();
		}
	}

	/** The capture screen opened with the intent, its back camera seeing the code. */
	private static QRCodeCaptureActivity scan(Intent intent, Bitmap code) {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		QRCodeCaptureActivity capture = Robolectric.buildActivity(QRCodeCaptureActivity.class, intent).setup().get();
		capture.surfaceCreated(((CameraSurfaceView) capture.findViewById(R.id.preview_view)).getSurface().getHolder());
		Point size = capture.getCameraManager().getConfigManager().getPreviewSize();
		shadowOf(capture.getCameraManager().getCamera()).invokePreviewCallback(frame(code, size.x, size.y));
		return capture;
	}

	/** A preview frame (NV21) of a white scene with the code in its middle, as the camera would see the display. */
	private static byte[] frame(Bitmap code, int width, int height) {
		byte[] yuv = new byte[width * height * 3 / 2];
		java.util.Arrays.fill(yuv, (byte) 0xFF);
		int side = Math.min(width, height) * 9 / 10;
		int left = (width - side) / 2, top = (height - side) / 2;
		for (int y = 0; y < side; y++)
			for (int x = 0; x < side; x++) {
				int pixel = code.getPixel(x * code.getWidth() / side, y * code.getHeight() / side);
				yuv[(top + y) * width + left + x] = (byte) (Color.red(pixel) > 127 ? 0xFF : 0);
			}
		return yuv;
	}
}
