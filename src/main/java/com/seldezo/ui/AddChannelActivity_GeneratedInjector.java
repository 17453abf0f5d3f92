package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of AddChannelActivity casts its component to
 * this type to inject it.
 */
public interface AddChannelActivity_GeneratedInjector {
  void injectAddChannelActivity(AddChannelActivity addChannelActivity);
}
