/*
 * Supplies a new AccountsState on each get(); the class needs no dependencies, so create hands
 * every caller one shared factory object.
 */
package com.seldezo.accounts;

import dagger.internal.Factory;

public final class RemoveAccountUseCaseImpl_Factory implements Factory<AccountsState> {
  @Override
  public AccountsState get() {
    return newInstance();
  }

  public static RemoveAccountUseCaseImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AccountsState newInstance() {
    return new AccountsState();
  }

  /**
   * The JVM initialises this holder on first access, so INSTANCE is created once, when create() is
   * first called, without explicit locking.
   */
  public static final class InstanceHolder {
    private static final RemoveAccountUseCaseImpl_Factory INSTANCE = new RemoveAccountUseCaseImpl_Factory();

    private InstanceHolder() {}
  }
}
