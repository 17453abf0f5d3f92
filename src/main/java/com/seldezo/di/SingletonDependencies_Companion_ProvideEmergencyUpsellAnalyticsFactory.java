package com.seldezo.di;

import com.seldezo.client.core.analytics.EmergencyUpsellAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SingletonDependencies_Companion_ProvideEmergencyUpsellAnalyticsFactory implements Factory<EmergencyUpsellAnalytics> {
  @Override
  public EmergencyUpsellAnalytics get() {
    return provideEmergencyUpsellAnalytics();
  }

  public static SingletonDependencies_Companion_ProvideEmergencyUpsellAnalyticsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EmergencyUpsellAnalytics provideEmergencyUpsellAnalytics() {
    return Preconditions.checkNotNullFromProvides(SingletonDependencies.Companion.provideEmergencyUpsellAnalytics());
  }

  public static final class InstanceHolder {
    private static final SingletonDependencies_Companion_ProvideEmergencyUpsellAnalyticsFactory INSTANCE = new SingletonDependencies_Companion_ProvideEmergencyUpsellAnalyticsFactory();

    private InstanceHolder() {}
  }
}
