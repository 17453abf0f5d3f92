package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of SendLocationActivity casts its component to
 * this type to inject it.
 */
public interface SendLocationActivity_GeneratedInjector {
  void injectSendLocationActivity(SendLocationActivity sendLocationActivity);
}
