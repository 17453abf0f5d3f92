/*
 * Builds the same PttErrorAnalytics2 type as its sibling factory, through the same constructor
 * call, so either can serve a binding of that type. get() resolves the time and call state monitor
 * providers into values but forwards the analytics provider itself.
 */
package com.seldezo.analytics;

import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PttErrorAnalyticsImpl_Factory implements Factory<PttErrorAnalytics2> {
  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<Time> timeProvider;

  private final Provider<PhoneCallStateMonitor> callStateMonitorProvider;

  public PttErrorAnalyticsImpl_Factory(Provider<AnalyticsController> analyticsProvider,
      Provider<Time> timeProvider, Provider<PhoneCallStateMonitor> callStateMonitorProvider) {
    this.analyticsProvider = analyticsProvider;
    this.timeProvider = timeProvider;
    this.callStateMonitorProvider = callStateMonitorProvider;
  }

  @Override
  public PttErrorAnalytics2 get() {
    // If the time provider or the call state monitor provider throws, no object is built. Fetching
    // the analytics controller is left to the built object.
    return newInstance(analyticsProvider, timeProvider.get(), callStateMonitorProvider.get());
  }

  public static PttErrorAnalyticsImpl_Factory create(
      Provider<AnalyticsController> analyticsProvider, Provider<Time> timeProvider,
      Provider<PhoneCallStateMonitor> callStateMonitorProvider) {
    return new PttErrorAnalyticsImpl_Factory(analyticsProvider, timeProvider, callStateMonitorProvider);
  }

  public static PttErrorAnalytics2 newInstance(
      Provider<AnalyticsController> analyticsProvider, Time time,
      PhoneCallStateMonitor callStateMonitor) {
    return new PttErrorAnalytics2(analyticsProvider, time, callStateMonitor);
  }
}
