/*
 * Builds AppClosedAnalytics2 objects with the same constructor call as its sibling factory, so
 * either can back a binding of that type. Both Provider fields are forwarded unresolved. The
 * created object calls get() on them when it needs the analytics controller or the foreground
 * activity tracker.
 */
package com.seldezo.analytics;

import com.seldezo.lifecycle.ForegroundActivityTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppClosedAnalyticsImpl_Factory implements Factory<AppClosedAnalytics2> {
  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider;

  public AppClosedAnalyticsImpl_Factory(Provider<AnalyticsController> analyticsProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.foregroundActivityTrackerProvider = foregroundActivityTrackerProvider;
  }

  @Override
  public AppClosedAnalytics2 get() {
    // No provider is touched here, so creating this object does not force either dependency into
    // existence.
    return newInstance(analyticsProvider, foregroundActivityTrackerProvider);
  }

  public static AppClosedAnalyticsImpl_Factory create(
      Provider<AnalyticsController> analyticsProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider) {
    return new AppClosedAnalyticsImpl_Factory(analyticsProvider, foregroundActivityTrackerProvider);
  }

  public static AppClosedAnalytics2 newInstance(
      Provider<AnalyticsController> analyticsProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider) {
    return new AppClosedAnalytics2(analyticsProvider, foregroundActivityTrackerProvider);
  }
}
