package com.seldezo.ui.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.seldezo.client.core.Log2;
import com.seldezo.core.CoreServices;
import com.seldezo.ui.CameraSurfaceView;
import com.seldezo.ui.qrcode.camera.CameraManager;

import java.util.List;

/**
 * Base of the camera screens. startCamera() opens the back or front camera (useBackCamera) onto
 * the surface of surfaceView once that surface exists, and starts the preview; subclasses hear
 * onCameraOpened, onPreviewStarted and onCameraFailed. When pictures come from preview frames,
 * the latest frame is kept in previewFrame. The camera is released on pause (unless an image is
 * being picked from the gallery), on prepareToLeave() and on destroy.
 */
public abstract class SeldezoActivityBase extends com.seldezo.ui.SeldezoActivityBase implements SurfaceHolder.Callback {
    protected CameraManager cameraManager;
    protected CameraSurfaceView surfaceView;
    protected FocusController focusController;
    protected boolean useBackCamera = true;
    protected boolean pickingImage;
    protected boolean finishing;
    protected byte[] previewFrame;
    private boolean surfaceReady;
    private boolean startRequested;

    /** The camera is open and configured; the preview has not started yet. */
    public abstract void onCameraOpened();

    /** The preview runs. */
    public abstract void onPreviewStarted();

    /** The camera could not be opened. */
    public void onCameraFailed() {
        Log2.error("(CAMERA) Camera failed to open");
    }

    /** Opens the camera as soon as the preview surface is there. */
    protected void startCamera() {
        startRequested = true;
        if (surfaceView == null) {
            return;
        }
        SurfaceHolder holder = surfaceView.getSurface().getHolder();
        holder.removeCallback(this);
        holder.addCallback(this);
        surfaceReady = holder.getSurface() != null && holder.getSurface().isValid();
        if (surfaceReady) {
            openCamera(holder);
        }
    }

    protected void openBackCamera() {
        useBackCamera = true;
        releaseCamera();
        startCamera();
    }

    protected void openFrontCamera() {
        useBackCamera = false;
        releaseCamera();
        startCamera();
    }

    /** Stops the preview and releases the camera before the screen is left. */
    protected void prepareToLeave() {
        startRequested = false;
        releaseCamera();
    }

    private void openCamera(SurfaceHolder holder) {
        releaseCamera();
        if (cameraManager == null) {
            cameraManager = new CameraManager(this);
        }
        try {
            boolean previewCapture = CoreServices.resolveConfig().getCameraSetting().getValue();
            cameraManager.open(this, holder, !useBackCamera, previewCapture);
        } catch (Throwable e) {
            Log2.error("(CAMERA) Failed to open the camera", e);
            onCameraFailed();
            return;
        }
        focusController = new FocusController(cameraManager.getCamera());
        onCameraOpened();
        if (cameraManager.usesPreviewCapture()) {
            cameraManager.getCamera().setPreviewCallback((data, camera) -> previewFrame = data);
        }
        cameraManager.startPreview();
        onPreviewStarted();
    }

    private void releaseCamera() {
        if (focusController != null) {
            focusController.stop();
            focusController = null;
        }
        if (cameraManager != null) {
            cameraManager.close();
        }
        previewFrame = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (startRequested && !finishing && (cameraManager == null || cameraManager.getCamera() == null)) {
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        releaseCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!pickingImage) {
            releaseCamera();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        startRequested = false;
        releaseCamera();
    }

    /**
     * Focus of the open camera: continuous or single auto focus, face detection (front camera),
     * and focus on touched areas.
     */
    protected static class FocusController {
        private final Camera camera;

        FocusController(Camera camera) {
            this.camera = camera;
        }

        public boolean startFaceDetection(Camera.FaceDetectionListener listener) {
            try {
                camera.setFaceDetectionListener(listener);
                camera.startFaceDetection();
                return true;
            } catch (Throwable e) {
                camera.setFaceDetectionListener(null);
                return false;
            }
        }

        public void startAutoFocus() {
            try {
                Camera.Parameters params = camera.getParameters();
                List<String> modes = params.getSupportedFocusModes();
                if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    camera.setParameters(params);
                } else if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    camera.setParameters(params);
                    camera.autoFocus(null);
                }
            } catch (Throwable e) {
                Log2.warn("(CAMERA) Auto focus failed");
            }
        }

        /** Focuses (and meters, where supported) on the given areas, in driver coordinates. */
        public void focusOnAreas(List<Camera.Area> focusAreas, List<Camera.Area> meteringAreas) {
            try {
                camera.cancelAutoFocus();
                Camera.Parameters params = camera.getParameters();
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                params.setFocusAreas(focusAreas);
                if (params.getMaxNumMeteringAreas() > 0) {
                    params.setMeteringAreas(meteringAreas);
                }
                camera.setParameters(params);
                camera.autoFocus(null);
            } catch (Throwable e) {
                Log2.warn("(CAMERA) Focus on area failed");
            }
        }

        void stop() {
            try {
                camera.setFaceDetectionListener(null);
                camera.stopFaceDetection();
            } catch (Throwable ignored) {
            }
            try {
                camera.cancelAutoFocus();
            } catch (Throwable ignored) {
            }
        }
    }
}
