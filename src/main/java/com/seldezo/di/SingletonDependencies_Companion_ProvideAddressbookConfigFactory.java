package com.seldezo.di;

import com.seldezo.config.AddressbookConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SingletonDependencies_Companion_ProvideAddressbookConfigFactory implements Factory<AddressbookConfig> {
  @Override
  public AddressbookConfig get() {
    return provideAddressbookConfig();
  }

  public static SingletonDependencies_Companion_ProvideAddressbookConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AddressbookConfig provideAddressbookConfig() {
    return Preconditions.checkNotNullFromProvides(SingletonDependencies.Companion.provideAddressbookConfig());
  }

  public static final class InstanceHolder {
    private static final SingletonDependencies_Companion_ProvideAddressbookConfigFactory INSTANCE = new SingletonDependencies_Companion_ProvideAddressbookConfigFactory();

    private InstanceHolder() {}
  }
}
