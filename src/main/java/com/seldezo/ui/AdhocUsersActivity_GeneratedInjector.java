package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of AdhocUsersActivity casts its component to
 * this type to inject it.
 */
public interface AdhocUsersActivity_GeneratedInjector {
  void injectAdhocUsersActivity(AdhocUsersActivity adhocUsersActivity);
}
