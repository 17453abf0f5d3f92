/*
 * Builds InviteLinkAvailability objects from Accounts, LinkInviteConfig and SignInManager
 * providers, matching InviteLinkAvailability_Factory: create and the constructor keep the
 * providers, get() resolves them left to right, and newInstance passes the three values to the
 * InviteLinkAvailability constructor.
 */
package com.seldezo.ui.linkinvitecoworkers.domain;

import com.seldezo.accounts.Accounts;
import com.seldezo.config.LinkInviteConfig;
import com.seldezo.core.SignInManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Factory of InviteLinkAvailability, so any code holding it as a Factory receives
 * InviteLinkAvailability from get().
 */
public final class ShouldShowLinkInviteScreenOnboardingUseCase_Factory implements Factory<InviteLinkAvailability> {
  private final Provider<Accounts> accountsProvider;

  private final Provider<LinkInviteConfig> linkInviteConfigProvider;

  private final Provider<SignInManager> signInManagerProvider;

  public ShouldShowLinkInviteScreenOnboardingUseCase_Factory(Provider<Accounts> accountsProvider,
      Provider<LinkInviteConfig> linkInviteConfigProvider,
      Provider<SignInManager> signInManagerProvider) {
    this.accountsProvider = accountsProvider;
    this.linkInviteConfigProvider = linkInviteConfigProvider;
    this.signInManagerProvider = signInManagerProvider;
  }

  /**
   * Each call resolves all three providers and returns a new object; no instance is cached here.
   */
  @Override
  public InviteLinkAvailability get() {
    return newInstance(accountsProvider.get(), linkInviteConfigProvider.get(), signInManagerProvider.get());
  }

  public static ShouldShowLinkInviteScreenOnboardingUseCase_Factory create(
      Provider<Accounts> accountsProvider, Provider<LinkInviteConfig> linkInviteConfigProvider,
      Provider<SignInManager> signInManagerProvider) {
    return new ShouldShowLinkInviteScreenOnboardingUseCase_Factory(accountsProvider, linkInviteConfigProvider, signInManagerProvider);
  }

  /**
   * Arguments keep the order accounts, config, sign-in manager.
   */
  public static InviteLinkAvailability newInstance(Accounts accounts,
      LinkInviteConfig linkInviteConfig, SignInManager signInManager) {
    return new InviteLinkAvailability(accounts, linkInviteConfig, signInManager);
  }
}
