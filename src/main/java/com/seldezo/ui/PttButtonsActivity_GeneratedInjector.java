package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of PttButtonsActivity casts its component to
 * this type to inject it.
 */
public interface PttButtonsActivity_GeneratedInjector {
  void injectPttButtonsActivity(PttButtonsActivity instance);
}
