/*
 * Builds TranscriptionsAnalytics2 through the same constructor call as its sibling factory. It
 * passes the analytics controller provider along unresolved, so no controller is created during
 * get().
 */
package com.seldezo.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TranscriptionsAnalyticsImpl_Factory implements Factory<TranscriptionsAnalytics2> {
  private final Provider<AnalyticsController> analyticsProvider;

  public TranscriptionsAnalyticsImpl_Factory(Provider<AnalyticsController> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public TranscriptionsAnalytics2 get() {
    // Each call yields a separate object, and every one of them holds this same provider.
    return newInstance(analyticsProvider);
  }

  public static TranscriptionsAnalyticsImpl_Factory create(
      Provider<AnalyticsController> analyticsProvider) {
    return new TranscriptionsAnalyticsImpl_Factory(analyticsProvider);
  }

  public static TranscriptionsAnalytics2 newInstance(
      Provider<AnalyticsController> analyticsProvider) {
    return new TranscriptionsAnalytics2(analyticsProvider);
  }
}
