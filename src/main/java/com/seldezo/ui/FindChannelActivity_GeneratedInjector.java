package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of FindChannelActivity casts its component to
 * this type to inject it.
 */
public interface FindChannelActivity_GeneratedInjector {
  void injectFindChannelActivity(FindChannelActivity findChannelActivity);
}
