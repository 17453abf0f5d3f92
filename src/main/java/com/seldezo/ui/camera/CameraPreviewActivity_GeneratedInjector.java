package com.seldezo.ui.camera;

/**
 * Implemented by the Hilt component; the generated base class of CameraPreviewActivity casts its component to
 * this type to inject it.
 */
public interface CameraPreviewActivity_GeneratedInjector {
  void injectCameraPreviewActivity(CameraPreviewActivity cameraPreviewActivity);
}
