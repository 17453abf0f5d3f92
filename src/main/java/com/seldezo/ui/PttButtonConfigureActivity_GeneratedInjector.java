package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of PttButtonConfigureActivity casts its component to
 * this type to inject it.
 */
public interface PttButtonConfigureActivity_GeneratedInjector {
  void injectPttButtonConfigureActivity(PttButtonConfigureActivity pttButtonConfigureActivity);
}
