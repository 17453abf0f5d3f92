/*
 * Stateless factory for AccountsState. Each get() builds a new object, while create returns the
 * single shared factory.
 */
package com.seldezo.accounts;

import dagger.internal.Factory;

public final class AccountsState_Factory implements Factory<AccountsState> {
  @Override
  public AccountsState get() {
    return newInstance();
  }

  public static AccountsState_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AccountsState newInstance() {
    return new AccountsState();
  }

  /**
   * Nesting the instance here defers creating the factory until create is first called.
   */
  private static final class InstanceHolder {
    private static final AccountsState_Factory INSTANCE = new AccountsState_Factory();
  }
}
