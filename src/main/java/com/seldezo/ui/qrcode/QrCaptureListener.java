package com.seldezo.ui.qrcode;

import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.seldezo.ui.qrcode.camera.CameraManager;

/**
 * The screen a QR scan runs for: it owns the camera, the viewfinder and the capture handler, and
 * hears of each code found.
 */
public interface QrCaptureListener {
	ViewfinderView getViewfinderView();

	Handler getCaptureHandler();

	CameraManager getCameraManager();

	/** A decoded code, with a small greyscale picture of the frame it was found in. */
	void onScanResult(Result rawResult, Bitmap barcode);
}
