package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of QRCodeCaptureActivity casts its component to
 * this type to inject it.
 */
public interface QRCodeCaptureActivity_GeneratedInjector {
  void injectQRCodeCaptureActivity(QRCodeCaptureActivity qRCodeCaptureActivity);
}
