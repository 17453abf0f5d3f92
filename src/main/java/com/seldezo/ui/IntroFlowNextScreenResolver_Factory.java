/*
 * Dagger factory for IntroFlowNextScreenResolver. It holds one Provider per resolver dependency,
 * and each get call reads every provider and builds a new resolver from the values. create wraps
 * given providers in a factory, and newInstance is the plain constructor call that get delegates
 * to.
 */
package com.seldezo.ui;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.config.PrimingScreenConfig;
import com.seldezo.core.Permissions;
import com.seldezo.core.SignInManager;
import com.seldezo.ui.linkinvitecoworkers.domain.AdminInviteLinkAvailability;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntroFlowNextScreenResolver_Factory implements Factory<IntroFlowNextScreenResolver> {

    private final Provider<GetActiveAccountUseCase> activeAccountProvider;

    private final Provider<SignInManager> signInManagerProvider;

    private final Provider<PrimingScreenConfig> primingScreenConfigProvider;

    private final Provider<Permissions> permissionsProvider;

    private final Provider<AdminInviteLinkAvailability> shouldShowLinkInviteScreenUseCaseProvider;

    /**
     * Only stores the providers; no provider is asked for a value until get runs.
     */
    public IntroFlowNextScreenResolver_Factory(Provider<GetActiveAccountUseCase> activeAccountProvider,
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
        // The providers are read in constructor-parameter order, and each call builds a new
        // resolver. Whether the dependencies themselves are shared depends on what each provider
        // returns.
        return newInstance(activeAccountProvider.get(), signInManagerProvider.get(), primingScreenConfigProvider.get(), permissionsProvider.get(), shouldShowLinkInviteScreenUseCaseProvider.get());
    }

    public static IntroFlowNextScreenResolver_Factory create(
            Provider<GetActiveAccountUseCase> activeAccountProvider,
            Provider<SignInManager> signInManagerProvider,
            Provider<PrimingScreenConfig> primingScreenConfigProvider,
            Provider<Permissions> permissionsProvider,
            Provider<AdminInviteLinkAvailability> shouldShowLinkInviteScreenUseCaseProvider) {
        return new IntroFlowNextScreenResolver_Factory(activeAccountProvider, signInManagerProvider, primingScreenConfigProvider, permissionsProvider, shouldShowLinkInviteScreenUseCaseProvider);
    }

    /**
     * Builds the resolver directly from dependencies that are already available, with no provider
     * involved.
     */
    public static IntroFlowNextScreenResolver newInstance(GetActiveAccountUseCase activeAccount,
            SignInManager signInManager, PrimingScreenConfig primingScreenConfig,
            Permissions permissions, AdminInviteLinkAvailability shouldShowLinkInviteScreenUseCase) {
        return new IntroFlowNextScreenResolver(activeAccount, signInManager, primingScreenConfig, permissions, shouldShowLinkInviteScreenUseCase);
    }
}
