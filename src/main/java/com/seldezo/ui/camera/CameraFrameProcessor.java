package com.seldezo.ui.camera;

import com.seldezo.ui.qrcode.camera.CameraManager;

/**
 * Owns the flow of preview frames of an open camera for a camera screen; stop() ends it when the
 * screen goes away, before the camera itself is released.
 */
public class CameraFrameProcessor {
	private final CameraManager camera;
	private boolean stopped;

	public CameraFrameProcessor(CameraManager camera) {
		this.camera = camera;
	}

	public synchronized void stop() {
		if (stopped) {
			return;
		}
		stopped = true;
		camera.stopPreview();
	}
}
