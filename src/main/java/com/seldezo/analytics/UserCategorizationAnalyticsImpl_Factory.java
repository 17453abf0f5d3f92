/*
 * Builds UserCategorizationAnalytics2 through the same constructor call as its sibling factory.
 * The analytics controller provider is passed along unresolved rather than turned into a value.
 */
package com.seldezo.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserCategorizationAnalyticsImpl_Factory implements Factory<UserCategorizationAnalytics2> {
  private final Provider<AnalyticsController> analyticsProvider;

  public UserCategorizationAnalyticsImpl_Factory(Provider<AnalyticsController> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public UserCategorizationAnalytics2 get() {
    // The provider is not called here. Each get() returns a new object that holds the same
    // provider reference.
    return newInstance(analyticsProvider);
  }

  public static UserCategorizationAnalyticsImpl_Factory create(
      Provider<AnalyticsController> analyticsProvider) {
    return new UserCategorizationAnalyticsImpl_Factory(analyticsProvider);
  }

  public static UserCategorizationAnalytics2 newInstance(
      Provider<AnalyticsController> analyticsProvider) {
    return new UserCategorizationAnalytics2(analyticsProvider);
  }
}
