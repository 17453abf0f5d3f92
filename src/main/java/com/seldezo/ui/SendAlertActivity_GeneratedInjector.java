package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of SendAlertActivity casts its component to
 * this type to inject it.
 */
public interface SendAlertActivity_GeneratedInjector {
  void injectSendAlertActivity(SendAlertActivity sendAlertActivity);
}
