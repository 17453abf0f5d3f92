/*
 * Builds WorkDomainAnalytics objects for injection from an analytics controller, the accounts
 * object and crypto, each taken from its own provider. The providers are stored at construction,
 * and get() asks each one for a value and passes the results to newInstance, which calls the
 * WorkDomainAnalytics constructor.
 */
package com.seldezo.ui.workDomainFlow.analytics;

import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.crypto.Crypto;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkDomainAnalyticsHelper_Factory implements Factory<WorkDomainAnalytics> {
  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Crypto> cryptoProvider;

  public WorkDomainAnalyticsHelper_Factory(Provider<AnalyticsController> analyticsProvider,
      Provider<Accounts> accountsProvider, Provider<Crypto> cryptoProvider) {
    this.analyticsProvider = analyticsProvider;
    this.accountsProvider = accountsProvider;
    this.cryptoProvider = cryptoProvider;
  }

  /**
   * Nothing is cached here. Each call requests all three providers again, in the order analytics,
   * accounts, crypto, and returns a new object.
   */
  @Override
  public WorkDomainAnalytics get() {
    return newInstance(analyticsProvider.get(), accountsProvider.get(), cryptoProvider.get());
  }

  public static WorkDomainAnalyticsHelper_Factory create(
      Provider<AnalyticsController> analyticsProvider, Provider<Accounts> accountsProvider,
      Provider<Crypto> cryptoProvider) {
    return new WorkDomainAnalyticsHelper_Factory(analyticsProvider, accountsProvider, cryptoProvider);
  }

  public static WorkDomainAnalytics newInstance(AnalyticsController analytics, Accounts accounts,
      Crypto crypto) {
    return new WorkDomainAnalytics(analytics, accounts, crypto);
  }
}
