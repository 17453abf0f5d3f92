package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of UserBlockedUsersActivity casts its component to
 * this type to inject it.
 */
public interface UserBlockedUsersActivity_GeneratedInjector {
  void injectUserBlockedUsersActivity(UserBlockedUsersActivity userBlockedUsersActivity);
}
