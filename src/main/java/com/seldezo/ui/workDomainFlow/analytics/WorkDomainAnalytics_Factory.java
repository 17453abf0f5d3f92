/*
 * Supplies WorkDomainAnalytics instances by pairing three providers with the three-argument
 * constructor. create or the constructor stores the providers, and each get() resolves them and
 * constructs through newInstance, which code holding plain values can call directly.
 */
package com.seldezo.ui.workDomainFlow.analytics;

import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.crypto.Crypto;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkDomainAnalytics_Factory implements Factory<WorkDomainAnalytics> {
  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Crypto> cryptoProvider;

  public WorkDomainAnalytics_Factory(Provider<AnalyticsController> analyticsProvider,
      Provider<Accounts> accountsProvider, Provider<Crypto> cryptoProvider) {
    this.analyticsProvider = analyticsProvider;
    this.accountsProvider = accountsProvider;
    this.cryptoProvider = cryptoProvider;
  }

  /**
   * Returns a fresh object on every call. Any reuse across calls would have to come from scoping
   * outside this factory, since it stores nothing but the providers.
   */
  @Override
  public WorkDomainAnalytics get() {
    return newInstance(analyticsProvider.get(), accountsProvider.get(), cryptoProvider.get());
  }

  public static WorkDomainAnalytics_Factory create(Provider<AnalyticsController> analyticsProvider,
      Provider<Accounts> accountsProvider, Provider<Crypto> cryptoProvider) {
    return new WorkDomainAnalytics_Factory(analyticsProvider, accountsProvider, cryptoProvider);
  }

  public static WorkDomainAnalytics newInstance(AnalyticsController analytics, Accounts accounts,
      Crypto crypto) {
    return new WorkDomainAnalytics(analytics, accounts, crypto);
  }
}
