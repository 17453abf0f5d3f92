/*
 * Creates AdminInviteLinkAvailability objects from an Accounts provider and a LinkInviteConfig
 * provider; get() resolves both and newInstance passes them, in that order, to the constructor,
 * giving a new instance per call.
 */
package com.seldezo.ui.linkinvitecoworkers.domain;

import com.seldezo.accounts.Accounts;
import com.seldezo.config.LinkInviteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdminInviteLinkAvailability_Factory implements Factory<AdminInviteLinkAvailability> {
  private final Provider<Accounts> accountsProvider;

  private final Provider<LinkInviteConfig> linkInviteConfigProvider;

  public AdminInviteLinkAvailability_Factory(Provider<Accounts> accountsProvider,
      Provider<LinkInviteConfig> linkInviteConfigProvider) {
    this.accountsProvider = accountsProvider;
    this.linkInviteConfigProvider = linkInviteConfigProvider;
  }

  /**
   * Accounts is resolved before LinkInviteConfig because Java evaluates arguments left to right.
   */
  @Override
  public AdminInviteLinkAvailability get() {
    return newInstance(accountsProvider.get(), linkInviteConfigProvider.get());
  }

  public static AdminInviteLinkAvailability_Factory create(Provider<Accounts> accountsProvider,
      Provider<LinkInviteConfig> linkInviteConfigProvider) {
    return new AdminInviteLinkAvailability_Factory(accountsProvider, linkInviteConfigProvider);
  }

  /**
   * Lets callers build the object directly when both dependencies are already in hand, skipping
   * the providers.
   */
  public static AdminInviteLinkAvailability newInstance(Accounts accounts,
      LinkInviteConfig linkInviteConfig) {
    return new AdminInviteLinkAvailability(accounts, linkInviteConfig);
  }
}
