package com.seldezo.di;

import com.seldezo.config.PrimingScreenConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SingletonDependencies_Companion_ProvidePermissionsPrimingConfigFactory implements Factory<PrimingScreenConfig> {
  @Override
  public PrimingScreenConfig get() {
    return providePermissionsPrimingConfig();
  }

  public static SingletonDependencies_Companion_ProvidePermissionsPrimingConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PrimingScreenConfig providePermissionsPrimingConfig() {
    return Preconditions.checkNotNullFromProvides(SingletonDependencies.Companion.providePermissionsPrimingConfig());
  }

  public static final class InstanceHolder {
    private static final SingletonDependencies_Companion_ProvidePermissionsPrimingConfigFactory INSTANCE = new SingletonDependencies_Companion_ProvidePermissionsPrimingConfigFactory();

    private InstanceHolder() {}
  }
}
