/*
 * Returns a new AccountsDefaults from each get() and has no dependencies; create always hands back
 * the single factory held in InstanceHolder.
 */
package com.seldezo.accounts;

import dagger.internal.Factory;

public final class SendActiveAccountStatusUpdateUseCaseImpl_Factory implements Factory<AccountsDefaults> {
  @Override
  public AccountsDefaults get() {
    return newInstance();
  }

  public static SendActiveAccountStatusUpdateUseCaseImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AccountsDefaults newInstance() {
    // get() delegates here, so both paths build AccountsDefaults the same way.
    return new AccountsDefaults();
  }

  public static final class InstanceHolder {
    private static final SendActiveAccountStatusUpdateUseCaseImpl_Factory INSTANCE = new SendActiveAccountStatusUpdateUseCaseImpl_Factory();

    private InstanceHolder() {}
  }
}
