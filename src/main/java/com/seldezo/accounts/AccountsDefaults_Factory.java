/*
 * Supplies AccountsDefaults, which takes no dependencies. The factory therefore holds no state,
 * and create hands every caller the same shared instance.
 */
package com.seldezo.accounts;

import dagger.internal.Factory;

public final class AccountsDefaults_Factory implements Factory<AccountsDefaults> {
  @Override
  public AccountsDefaults get() {
    return newInstance();
  }

  public static AccountsDefaults_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AccountsDefaults newInstance() {
    return new AccountsDefaults();
  }

  /**
   * The JVM initializes INSTANCE only when create first touches this class, and class
   * initialization is thread-safe.
   */
  private static final class InstanceHolder {
    private static final AccountsDefaults_Factory INSTANCE = new AccountsDefaults_Factory();
  }
}
