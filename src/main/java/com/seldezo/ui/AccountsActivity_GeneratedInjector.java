package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of AccountsActivity casts its component to
 * this type to inject it.
 */
public interface AccountsActivity_GeneratedInjector {
  void injectAccountsActivity(AccountsActivity accountsActivity);
}
