package com.seldezo.di;

import com.seldezo.analytics.AnalyticsController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SingletonDependencies_Companion_ProvideAnalyticsFactory implements Factory<AnalyticsController> {
  @Override
  public AnalyticsController get() {
    return provideAnalytics();
  }

  public static SingletonDependencies_Companion_ProvideAnalyticsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AnalyticsController provideAnalytics() {
    return Preconditions.checkNotNullFromProvides(SingletonDependencies.Companion.provideAnalytics());
  }

  public static final class InstanceHolder {
    private static final SingletonDependencies_Companion_ProvideAnalyticsFactory INSTANCE = new SingletonDependencies_Companion_ProvideAnalyticsFactory();

    private InstanceHolder() {}
  }
}
