package com.seldezo.ui.camera;

/**
 * Implemented by the Hilt component; the generated base class of CameraCaptureActivity casts its component to
 * this type to inject it.
 */
public interface CameraCaptureActivity_GeneratedInjector {
  void injectCameraCaptureActivity(CameraCaptureActivity cameraCaptureActivity);
}
