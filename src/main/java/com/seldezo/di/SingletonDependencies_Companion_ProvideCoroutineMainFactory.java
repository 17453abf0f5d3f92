package com.seldezo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SingletonDependencies_Companion_ProvideCoroutineMainFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideCoroutineMain();
  }

  public static SingletonDependencies_Companion_ProvideCoroutineMainFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideCoroutineMain() {
    return Preconditions.checkNotNullFromProvides(SingletonDependencies.Companion.provideCoroutineMain());
  }

  public static final class InstanceHolder {
    private static final SingletonDependencies_Companion_ProvideCoroutineMainFactory INSTANCE = new SingletonDependencies_Companion_ProvideCoroutineMainFactory();

    private InstanceHolder() {}
  }
}
