package com.seldezo.di;

import com.seldezo.config.IapConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SingletonDependencies_Companion_ProvideIapConfigFactory implements Factory<IapConfig> {
  @Override
  public IapConfig get() {
    return provideIapConfig();
  }

  public static SingletonDependencies_Companion_ProvideIapConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IapConfig provideIapConfig() {
    return Preconditions.checkNotNullFromProvides(SingletonDependencies.Companion.provideIapConfig());
  }

  public static final class InstanceHolder {
    private static final SingletonDependencies_Companion_ProvideIapConfigFactory INSTANCE = new SingletonDependencies_Companion_ProvideIapConfigFactory();

    private InstanceHolder() {}
  }
}
