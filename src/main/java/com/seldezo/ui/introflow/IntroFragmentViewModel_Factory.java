/*
 * Builds IntroFragmentViewModel objects from six providers. create() and the constructor store the
 * providers in a fixed order. get() asks each provider for a value, left to right, and passes the
 * six values to newInstance(), which calls the view-model constructor with them in the same order.
 * All six types differ, so a swapped argument fails to compile.
 */
package com.seldezo.ui.introflow;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.core.DisplayNames;
import com.seldezo.localization.LanguageManager;
import com.seldezo.ui.introflow.domain.AnalyticsIdSource;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntroFragmentViewModel_Factory implements Factory<IntroFragmentViewModel> {
  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<Time> timeProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  /**
   * Typed AnalyticsIdSource; its value becomes the view model's getWorkspaceNameUseCase argument.
   */
  private final Provider<AnalyticsIdSource> getWorkspaceNameUseCaseProvider;

  public IntroFragmentViewModel_Factory(Provider<LanguageManager> languageManagerProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<AnalyticsController> analyticsProvider, Provider<Time> timeProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<AnalyticsIdSource> getWorkspaceNameUseCaseProvider) {
    this.languageManagerProvider = languageManagerProvider;
    this.activeAccountProvider = activeAccountProvider;
    this.analyticsProvider = analyticsProvider;
    this.timeProvider = timeProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.getWorkspaceNameUseCaseProvider = getWorkspaceNameUseCaseProvider;
  }

  @Override
  public IntroFragmentViewModel get() {
    // Each get() builds a fresh view model and calls all six providers again; any sharing comes
    // from the bindings' scopes, not from this factory.
    return newInstance(languageManagerProvider.get(), activeAccountProvider.get(), analyticsProvider.get(), timeProvider.get(), displayNamesProvider.get(), getWorkspaceNameUseCaseProvider.get());
  }

  public static IntroFragmentViewModel_Factory create(
      Provider<LanguageManager> languageManagerProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<AnalyticsController> analyticsProvider, Provider<Time> timeProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<AnalyticsIdSource> getWorkspaceNameUseCaseProvider) {
    return new IntroFragmentViewModel_Factory(languageManagerProvider, activeAccountProvider, analyticsProvider, timeProvider, displayNamesProvider, getWorkspaceNameUseCaseProvider);
  }

  /**
   * Needs no factory or providers, so a caller that already holds the six dependencies can build
   * the view model directly.
   */
  public static IntroFragmentViewModel newInstance(LanguageManager languageManager,
      GetActiveAccountUseCase activeAccountUseCase, AnalyticsController analytics, Time time,
      DisplayNames displayNames, AnalyticsIdSource getWorkspaceNameUseCase) {
    return new IntroFragmentViewModel(languageManager, activeAccountUseCase, analytics, time, displayNames, getWorkspaceNameUseCase);
  }
}
