/*
 * Builds AdminInviteLinkAvailability objects from Accounts and LinkInviteConfig providers, the
 * same way as AdminInviteLinkAvailability_Factory: get() resolves both and newInstance passes them
 * to the constructor, yielding a new instance per call.
 */
package com.seldezo.ui.linkinvitecoworkers.domain;

import com.seldezo.accounts.Accounts;
import com.seldezo.config.LinkInviteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Needs no SignInManager, unlike the factories in this package that build InviteLinkAvailability.
 */
public final class ShouldShowLinkInviteScreenUseCase_Factory implements Factory<AdminInviteLinkAvailability> {
  private final Provider<Accounts> accountsProvider;

  private final Provider<LinkInviteConfig> linkInviteConfigProvider;

  public ShouldShowLinkInviteScreenUseCase_Factory(Provider<Accounts> accountsProvider,
      Provider<LinkInviteConfig> linkInviteConfigProvider) {
    this.accountsProvider = accountsProvider;
    this.linkInviteConfigProvider = linkInviteConfigProvider;
  }

  /**
   * Accounts is resolved before LinkInviteConfig on each call; neither value is kept by the
   * factory after the object is built.
   */
  @Override
  public AdminInviteLinkAvailability get() {
    return newInstance(accountsProvider.get(), linkInviteConfigProvider.get());
  }

  public static ShouldShowLinkInviteScreenUseCase_Factory create(
      Provider<Accounts> accountsProvider, Provider<LinkInviteConfig> linkInviteConfigProvider) {
    return new ShouldShowLinkInviteScreenUseCase_Factory(accountsProvider, linkInviteConfigProvider);
  }

  public static AdminInviteLinkAvailability newInstance(Accounts accounts,
      LinkInviteConfig linkInviteConfig) {
    return new AdminInviteLinkAvailability(accounts, linkInviteConfig);
  }
}
