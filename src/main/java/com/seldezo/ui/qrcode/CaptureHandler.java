package com.seldezo.ui.qrcode;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.seldezo.ui.qrcode.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;

/**
 * Runs a QR scan: starts the preview, decodes one preview frame at a time on a background thread
 * and asks for the next frame until a code is found, which goes to the listener on the main
 * thread. stop() ends the scan.
 */
public class CaptureHandler extends Handler {
	private static final int FRAME = 1;
	private static final int DECODED = 2;
	private static final int FAILED = 3;

	private final QrCaptureListener listener;
	private final CameraManager cameraManager;
	private final HandlerThread decodeThread = new HandlerThread("QR decode");
	private final Handler decodeHandler;
	private final QRCodeReader reader = new QRCodeReader();
	private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
	private boolean running = true;

	public CaptureHandler(QrCaptureListener listener, CameraManager cameraManager) {
		super(Looper.getMainLooper());
		this.listener = listener;
		this.cameraManager = cameraManager;
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == FRAME) {
					decode((byte[]) msg.obj, msg.arg1, msg.arg2);
				}
			}
		};
		cameraManager.startPreview();
		cameraManager.requestPreviewFrame(decodeHandler, FRAME);
	}

	private void decode(byte[] data, int width, int height) {
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
			int[] pixels = source.renderThumbnail();
			Bitmap thumbnail = Bitmap.createBitmap(pixels, source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
			obtainMessage(DECODED, new Object[] {result, thumbnail}).sendToTarget();
		} catch (ReaderException e) {
			obtainMessage(FAILED).sendToTarget();
		} finally {
			reader.reset();
		}
	}

	@Override
	public void handleMessage(Message msg) {
		if (!running) {
			return;
		}
		if (msg.what == DECODED) {
			Object[] found = (Object[]) msg.obj;
			listener.onScanResult((Result) found[0], (Bitmap) found[1]);
		} else if (msg.what == FAILED) {
			cameraManager.requestPreviewFrame(decodeHandler, FRAME);
		}
	}

	public void stop() {
		running = false;
		cameraManager.stopPreview();
		decodeThread.quit();
		removeMessages(DECODED);
		removeMessages(FAILED);
	}
}
