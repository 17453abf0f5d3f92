package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of PttButtonReceiver casts its component to
 * this type to inject it.
 */
public interface PttButtonReceiver_GeneratedInjector {
  void injectPttButtonReceiver(PttButtonReceiver pttButtonReceiver);
}
