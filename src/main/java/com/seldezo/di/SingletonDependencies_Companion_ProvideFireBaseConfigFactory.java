package com.seldezo.di;

import com.seldezo.config.FirebaseConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SingletonDependencies_Companion_ProvideFireBaseConfigFactory implements Factory<FirebaseConfig> {
  @Override
  public FirebaseConfig get() {
    return provideFireBaseConfig();
  }

  public static SingletonDependencies_Companion_ProvideFireBaseConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseConfig provideFireBaseConfig() {
    return Preconditions.checkNotNullFromProvides(SingletonDependencies.Companion.provideFireBaseConfig());
  }

  public static final class InstanceHolder {
    private static final SingletonDependencies_Companion_ProvideFireBaseConfigFactory INSTANCE = new SingletonDependencies_Companion_ProvideFireBaseConfigFactory();

    private InstanceHolder() {}
  }
}
