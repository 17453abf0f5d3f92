package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of AdhocAddUsersActivity casts its component to
 * this type to inject it.
 */
public interface AdhocAddUsersActivity_GeneratedInjector {
  void injectAdhocAddUsersActivity(AdhocAddUsersActivity adhocAddUsersActivity);
}
