package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of AddAccountActivity casts its component to
 * this type to inject it.
 */
public interface AddAccountActivity_GeneratedInjector {
  void injectAddAccountActivity(AddAccountActivity addAccountActivity);
}
