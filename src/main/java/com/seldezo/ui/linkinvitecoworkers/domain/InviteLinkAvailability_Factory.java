/*
 * Creates InviteLinkAvailability objects from three providers for Accounts, LinkInviteConfig and
 * SignInManager. create and the constructor only keep the providers; get() resolves all three,
 * left to right, and newInstance passes them in the same order to the InviteLinkAvailability
 * constructor. Each get() returns a new object.
 */
package com.seldezo.ui.linkinvitecoworkers.domain;

import com.seldezo.accounts.Accounts;
import com.seldezo.config.LinkInviteConfig;
import com.seldezo.core.SignInManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InviteLinkAvailability_Factory implements Factory<InviteLinkAvailability> {
  private final Provider<Accounts> accountsProvider;

  private final Provider<LinkInviteConfig> linkInviteConfigProvider;

  /**
   * This dependency is what sets this factory apart from AdminInviteLinkAvailability_Factory,
   * which needs only the first two.
   */
  private final Provider<SignInManager> signInManagerProvider;

  public InviteLinkAvailability_Factory(Provider<Accounts> accountsProvider,
      Provider<LinkInviteConfig> linkInviteConfigProvider,
      Provider<SignInManager> signInManagerProvider) {
    this.accountsProvider = accountsProvider;
    this.linkInviteConfigProvider = linkInviteConfigProvider;
    this.signInManagerProvider = signInManagerProvider;
  }

  @Override
  public InviteLinkAvailability get() {
    return newInstance(accountsProvider.get(), linkInviteConfigProvider.get(), signInManagerProvider.get());
  }

  public static InviteLinkAvailability_Factory create(Provider<Accounts> accountsProvider,
      Provider<LinkInviteConfig> linkInviteConfigProvider,
      Provider<SignInManager> signInManagerProvider) {
    return new InviteLinkAvailability_Factory(accountsProvider, linkInviteConfigProvider, signInManagerProvider);
  }

  /**
   * The three arguments go to the constructor unchanged and in the order accounts, config, sign-in
   * manager.
   */
  public static InviteLinkAvailability newInstance(Accounts accounts,
      LinkInviteConfig linkInviteConfig, SignInManager signInManager) {
    return new InviteLinkAvailability(accounts, linkInviteConfig, signInManager);
  }
}
