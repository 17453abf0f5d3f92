package com.seldezo.ui.channelmanagement;

/**
 * Implemented by the Hilt component; the generated base class of AddUsersExistingChannelActivity casts its component to
 * this type to inject it.
 */
public interface AddUsersExistingChannelActivity_GeneratedInjector {
  void injectAddUsersExistingChannelActivity(AddUsersExistingChannelActivity addUsersExistingChannelActivity);
}
