package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of AddUserActivity casts its component to
 * this type to inject it.
 */
public interface AddUserActivity_GeneratedInjector {
  void injectAddUserActivity(AddUserActivity addUserActivity);
}
