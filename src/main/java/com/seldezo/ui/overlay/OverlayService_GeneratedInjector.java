package com.seldezo.ui.overlay;

/**
 * Implemented by the Hilt component; the generated base class of OverlayService casts its component to
 * this type to inject it.
 */
public interface OverlayService_GeneratedInjector {
  void injectOverlayService(OverlayService overlayService);
}
