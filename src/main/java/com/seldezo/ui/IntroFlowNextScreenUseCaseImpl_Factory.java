/*
 * Builds IntroFlowNextScreenResolver instances for Dagger from five providers: the active account
 * use case, sign-in manager, priming screen config, permissions and admin invite link
 * availability. Every get() resolves all five providers at that moment and constructs a new
 * resolver, so the resolver works with whatever each provider returns then. create() wraps the
 * providers into a factory, and newInstance() builds the resolver directly from ready objects.
 */
package com.seldezo.ui;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.config.PrimingScreenConfig;
import com.seldezo.core.Permissions;
import com.seldezo.core.SignInManager;
import com.seldezo.ui.linkinvitecoworkers.domain.AdminInviteLinkAvailability;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntroFlowNextScreenUseCaseImpl_Factory implements Factory<IntroFlowNextScreenResolver> {
  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<PrimingScreenConfig> primingScreenConfigProvider;

  private final Provider<Permissions> permissionsProvider;

  /**
   * Supplies the AdminInviteLinkAvailability passed as the resolver's last constructor argument.
   */
  private final Provider<AdminInviteLinkAvailability> shouldShowLinkInviteScreenUseCaseProvider;

  public IntroFlowNextScreenUseCaseImpl_Factory(
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<PrimingScreenConfig> primingScreenConfigProvider,
      Provider<Permissions> permissionsProvider,
      Provider<AdminInviteLinkAvailability> shouldShowLinkInviteScreenUseCaseProvider) {
    this.activeAccountProvider = activeAccountProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.primingScreenConfigProvider = primingScreenConfigProvider;
    this.permissionsProvider = permissionsProvider;
    this.shouldShowLinkInviteScreenUseCaseProvider = shouldShowLinkInviteScreenUseCaseProvider;
  }

  @Override
  public IntroFlowNextScreenResolver get() {
    // All dependencies are fetched eagerly here, unlike the Lazy-based factories. If any provider
    // throws, no resolver is created. The argument order mirrors newInstance.
    return newInstance(activeAccountProvider.get(), signInManagerProvider.get(), primingScreenConfigProvider.get(), permissionsProvider.get(), shouldShowLinkInviteScreenUseCaseProvider.get());
  }

  public static IntroFlowNextScreenUseCaseImpl_Factory create(
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<PrimingScreenConfig> primingScreenConfigProvider,
      Provider<Permissions> permissionsProvider,
      Provider<AdminInviteLinkAvailability> shouldShowLinkInviteScreenUseCaseProvider) {
    // Only stores the providers; nothing is resolved until get() is called.
    return new IntroFlowNextScreenUseCaseImpl_Factory(activeAccountProvider, signInManagerProvider, primingScreenConfigProvider, permissionsProvider, shouldShowLinkInviteScreenUseCaseProvider);
  }

  public static IntroFlowNextScreenResolver newInstance(
      GetActiveAccountUseCase activeAccountUseCase, SignInManager signInManager,
      PrimingScreenConfig primingScreenConfig, Permissions permissions,
      AdminInviteLinkAvailability shouldShowLinkInviteScreenUseCase) {
    // Used by get() and by any caller that already holds the five objects.
    return new IntroFlowNextScreenResolver(activeAccountUseCase, signInManager, primingScreenConfig, permissions, shouldShowLinkInviteScreenUseCase);
  }
}
