package com.seldezo.ui.qrcode.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Opens one camera (front or back) onto a preview surface, turned to match the screen, with the
 * preview size closest to the screen and continuous focus where the camera has it. It hands out
 * single preview frames for QR decoding and the framing rectangle the scanner looks in.
 */
@SuppressWarnings("deprecation")
public class CameraManager {
	private final Context context;
	private final ConfigManager configManager = new ConfigManager();
	private Camera camera;
	private boolean backCamera;
	private boolean previewCapture;
	private boolean previewing;
	private int displayOrientation;
	private Rect framingRect;

	public CameraManager(Context context) {
		this.context = context;
	}

	/**
	 * Opens the front camera when [frontCamera] is set (the back one otherwise, or whichever the
	 * device has). [previewCapture] makes pictures come from preview frames instead of takePicture.
	 */
	public synchronized void open(Activity activity, SurfaceHolder holder, boolean frontCamera, boolean previewCapture) throws IOException {
		close();
		int wanted = frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
		int count = Camera.getNumberOfCameras();
		if (count == 0) {
			throw new IOException("No camera");
		}
		int id = 0;
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < count; i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == wanted) {
				id = i;
				break;
			}
		}
		Camera.getCameraInfo(id, info);
		camera = Camera.open(id);
		backCamera = info.facing == Camera.CameraInfo.CAMERA_FACING_BACK;
		this.previewCapture = previewCapture;
		displayOrientation = orientationFor(activity, info);
		camera.setDisplayOrientation(displayOrientation);
		configManager.configure(camera, context);
		camera.setPreviewDisplay(holder);
		framingRect = null;
	}

	private static int orientationFor(Activity activity, Camera.CameraInfo info) {
		int degrees;
		switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
			case Surface.ROTATION_90:
				degrees = 90;
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				break;
			case Surface.ROTATION_270:
				degrees = 270;
				break;
			default:
				degrees = 0;
		}
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			return (360 - (info.orientation + degrees) % 360) % 360;
		}
		return (info.orientation - degrees + 360) % 360;
	}

	public synchronized Camera getCamera() {
		return camera;
	}

	public ConfigManager getConfigManager() {
		return configManager;
	}

	public int getDisplayOrientation() {
		return displayOrientation;
	}

	public boolean isBackCamera() {
		return backCamera;
	}

	public boolean usesPreviewCapture() {
		return previewCapture;
	}

	/** Frames keep coming to the preview callback only while pictures are taken from them. */
	public boolean needsPreviewFrames() {
		return previewCapture;
	}

	public synchronized boolean isFixedFocus() {
		if (camera == null) {
			return true;
		}
		String mode = camera.getParameters().getFocusMode();
		return Camera.Parameters.FOCUS_MODE_FIXED.equals(mode) || Camera.Parameters.FOCUS_MODE_INFINITY.equals(mode);
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public synchronized void stopPreview() {
		if (camera != null && previewing) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/** Sends the next preview frame to [handler] as message [what] (arg1 width, arg2 height, obj data). */
	public synchronized void requestPreviewFrame(Handler handler, int what) {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback((data, cam) -> {
				Point size = configManager.getPreviewSize();
				handler.obtainMessage(what, size.x, size.y, data).sendToTarget();
			});
		}
	}

	/** The centred square (5/8 of the shorter screen side) in which codes are looked for, in screen pixels. */
	public synchronized Rect getFramingRect() {
		if (framingRect == null) {
			Point screen = configManager.getScreenResolution();
			int side = Math.min(screen.x, screen.y) * 5 / 8;
			int left = (screen.x - side) / 2;
			int top = (screen.y - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}

	public synchronized void close() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void release() {
		close();
	}

	/** Screen resolution and the preview size picked for it. */
	public static class ConfigManager {
		private final Point screenResolution = new Point();
		private final Point previewSize = new Point();

		void configure(Camera camera, Context context) {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			screenResolution.set(metrics.widthPixels, metrics.heightPixels);
			Camera.Parameters parameters = camera.getParameters();
			// Preview sizes are landscape; compare them with the screen turned the same way.
			int longSide = Math.max(screenResolution.x, screenResolution.y);
			int shortSide = Math.min(screenResolution.x, screenResolution.y);
			Camera.Size best = parameters.getPreviewSize();
			long bestDiff = Long.MAX_VALUE;
			for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
				long diff = Math.abs((long) size.width - longSide) + Math.abs((long) size.height - shortSide);
				if (diff < bestDiff) {
					bestDiff = diff;
					best = size;
				}
			}
			parameters.setPreviewSize(best.width, best.height);
			previewSize.set(best.width, best.height);
			List<String> focusModes = parameters.getSupportedFocusModes();
			if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			} else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			}
			camera.setParameters(parameters);
		}

		public Point getPreviewSize() {
			return previewSize;
		}

		public Point getScreenResolution() {
			return screenResolution;
		}
	}
}
