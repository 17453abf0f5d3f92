/*
 * Builds OnboardingAnalytics2, as its sibling factory does. Each get() asks the analytics
 * controller provider for a value and hands it to the constructor through newInstance.
 */
package com.seldezo.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingAnalyticsImpl_Factory implements Factory<OnboardingAnalytics2> {
  private final Provider<AnalyticsController> apiConnectionProvider;

  public OnboardingAnalyticsImpl_Factory(Provider<AnalyticsController> apiConnectionProvider) {
    this.apiConnectionProvider = apiConnectionProvider;
  }

  @Override
  public OnboardingAnalytics2 get() {
    // Resolution happens here and not inside the built object, so the controller is created or
    // fetched at the moment the object is built.
    return newInstance(apiConnectionProvider.get());
  }

  public static OnboardingAnalyticsImpl_Factory create(
      Provider<AnalyticsController> apiConnectionProvider) {
    return new OnboardingAnalyticsImpl_Factory(apiConnectionProvider);
  }

  public static OnboardingAnalytics2 newInstance(AnalyticsController apiConnection) {
    return new OnboardingAnalytics2(apiConnection);
  }
}
