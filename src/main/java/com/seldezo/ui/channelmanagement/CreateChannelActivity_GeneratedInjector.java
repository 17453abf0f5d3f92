package com.seldezo.ui.channelmanagement;

/**
 * Implemented by the Hilt component; the generated base class of CreateChannelActivity casts its component to
 * this type to inject it.
 */
public interface CreateChannelActivity_GeneratedInjector {
  void injectCreateChannelActivity(CreateChannelActivity createChannelActivity);
}
