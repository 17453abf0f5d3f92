/*
 * Builds UserCategorizationViewModel instances from two injected providers: get() pulls a
 * UserCategorizationAnalytics and a PrimingScreenConfig, then hands both to newInstance, which
 * calls the view model constructor. create only wraps the providers, so no dependency is fetched
 * until get() runs.
 */
package com.seldezo.ui.introflow;

import com.seldezo.analytics.UserCategorizationAnalytics;
import com.seldezo.config.PrimingScreenConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserCategorizationViewModel_Factory implements Factory<UserCategorizationViewModel> {
  private final Provider<UserCategorizationAnalytics> userCategorizationAnalyticsProvider;

  private final Provider<PrimingScreenConfig> primingScreenConfigProvider;

  public UserCategorizationViewModel_Factory(
      Provider<UserCategorizationAnalytics> userCategorizationAnalyticsProvider,
      Provider<PrimingScreenConfig> primingScreenConfigProvider) {
    this.userCategorizationAnalyticsProvider = userCategorizationAnalyticsProvider;
    this.primingScreenConfigProvider = primingScreenConfigProvider;
  }

  /**
   * Resolves both providers on every call and builds a fresh view model each time; whether the
   * analytics and config objects are shared between view models depends on how their providers are
   * bound.
   */
  @Override
  public UserCategorizationViewModel get() {
    return newInstance(userCategorizationAnalyticsProvider.get(), primingScreenConfigProvider.get());
  }

  public static UserCategorizationViewModel_Factory create(
      Provider<UserCategorizationAnalytics> userCategorizationAnalyticsProvider,
      Provider<PrimingScreenConfig> primingScreenConfigProvider) {
    return new UserCategorizationViewModel_Factory(userCategorizationAnalyticsProvider, primingScreenConfigProvider);
  }

  public static UserCategorizationViewModel newInstance(
      UserCategorizationAnalytics userCategorizationAnalytics, PrimingScreenConfig primingScreenConfig) {
    return new UserCategorizationViewModel(userCategorizationAnalytics, primingScreenConfig);
  }
}
