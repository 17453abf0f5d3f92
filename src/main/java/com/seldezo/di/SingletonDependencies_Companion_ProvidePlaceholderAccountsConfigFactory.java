package com.seldezo.di;

import com.seldezo.config.PlaceholderAccountsConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SingletonDependencies_Companion_ProvidePlaceholderAccountsConfigFactory implements Factory<PlaceholderAccountsConfig> {
  @Override
  public PlaceholderAccountsConfig get() {
    return providePlaceholderAccountsConfig();
  }

  public static SingletonDependencies_Companion_ProvidePlaceholderAccountsConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PlaceholderAccountsConfig providePlaceholderAccountsConfig() {
    return Preconditions.checkNotNullFromProvides(SingletonDependencies.Companion.providePlaceholderAccountsConfig());
  }

  public static final class InstanceHolder {
    private static final SingletonDependencies_Companion_ProvidePlaceholderAccountsConfigFactory INSTANCE = new SingletonDependencies_Companion_ProvidePlaceholderAccountsConfigFactory();

    private InstanceHolder() {}
  }
}
