/*
 * Builds LinkInviteCoworkersViewModel from four providers: a LanguageManager, an
 * InviteLinkFlowUseCase, an AnalyticsController and Accounts. get() resolves them in that order
 * and passes them to newInstance, which forwards them unchanged to the view model constructor;
 * create only stores the providers, so nothing is resolved until get().
 */
package com.seldezo.ui.linkinvitecoworkers;

import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.localization.LanguageManager;
import com.seldezo.ui.linkinvitecoworkers.domain.InviteLinkFlowUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LinkInviteCoworkersViewModel_Factory implements Factory<LinkInviteCoworkersViewModel> {
  private final Provider<LanguageManager> languageManagerProvider;

  /**
   * Holds the InviteLinkFlowUseCase provider; its value reaches the constructor as the second
   * argument.
   */
  private final Provider<InviteLinkFlowUseCase> requestInviteLinkUseCaseProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<Accounts> accountsProvider;

  public LinkInviteCoworkersViewModel_Factory(Provider<LanguageManager> languageManagerProvider,
      Provider<InviteLinkFlowUseCase> requestInviteLinkUseCaseProvider,
      Provider<AnalyticsController> analyticsProvider, Provider<Accounts> accountsProvider) {
    this.languageManagerProvider = languageManagerProvider;
    this.requestInviteLinkUseCaseProvider = requestInviteLinkUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
    this.accountsProvider = accountsProvider;
  }

  /**
   * A new view model is built on every call, and each provider's get() runs once per call, left to
   * right as written.
   */
  @Override
  public LinkInviteCoworkersViewModel get() {
    return newInstance(languageManagerProvider.get(), requestInviteLinkUseCaseProvider.get(), analyticsProvider.get(), accountsProvider.get());
  }

  public static LinkInviteCoworkersViewModel_Factory create(
      Provider<LanguageManager> languageManagerProvider,
      Provider<InviteLinkFlowUseCase> requestInviteLinkUseCaseProvider,
      Provider<AnalyticsController> analyticsProvider, Provider<Accounts> accountsProvider) {
    return new LinkInviteCoworkersViewModel_Factory(languageManagerProvider, requestInviteLinkUseCaseProvider, analyticsProvider, accountsProvider);
  }

  /**
   * Argument order must match the view model constructor: language manager, use case, analytics,
   * accounts.
   */
  public static LinkInviteCoworkersViewModel newInstance(LanguageManager languageManager,
      InviteLinkFlowUseCase requestInviteLinkUseCase, AnalyticsController analytics,
      Accounts accounts) {
    return new LinkInviteCoworkersViewModel(languageManager, requestInviteLinkUseCase, analytics, accounts);
  }
}
