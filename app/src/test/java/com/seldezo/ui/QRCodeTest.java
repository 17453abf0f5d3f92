package com.seldezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.widget.ImageView;
import com.seldezo.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The code that the QR display screen shows for a channel (its profile's QR code button), seen by the capture screen's
 * camera, opens that channel's profile; the profile also tells its owner where anonymous listeners are allowed.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodeTest {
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

			Camera.CameraInfo back = new Camera.CameraInfo();
			back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
			ShadowCamera.addCameraInfo(0, back);
			// As the add-channel screen's scan button opens it.
			Intent scan = QRCodeCaptureActivity.createIntent(display, QRCodeCaptureActivity.CaptureMode.ANY, "add_channel");
			QRCodeCaptureActivity capture = Robolectric.buildActivity(QRCodeCaptureActivity.class, scan).setup().get();
			capture.surfaceCreated(((CameraSurfaceView) capture.findViewById(R.id.preview_view)).getSurface().getHolder());
			Point size = capture.getCameraManager().getConfigManager().getPreviewSize();
			shadowOf(capture.getCameraManager().getCamera()).invokePreviewCallback(frame(code, size.x, size.y));

			ShadowActivity.IntentForResult profile = null;
			for (int i = 0; i < 200 && profile == null; i++) {
				Thread.sleep(50);
				ShadowLooper.idleMainLooper();
				profile = shadowOf(capture).getNextStartedActivityForResult();
			}
			assertNotNull("profile opened", profile);
			assertEquals(ProfileActivity.class.getName(), profile.intent.getComponent().getClassName());
			assertEquals("ops", profile.intent.getStringExtra("contact_name"));
			assertEquals(1, profile.intent.getIntExtra("contact_type", -1));
		} finally {
			session.stop();
		}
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
