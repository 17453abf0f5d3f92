package com.seldezo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SingletonDependencies_Companion_ProvideScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provideScope();
  }

  public static SingletonDependencies_Companion_ProvideScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provideScope() {
    return Preconditions.checkNotNullFromProvides(SingletonDependencies.Companion.provideScope());
  }

  public static final class InstanceHolder {
    private static final SingletonDependencies_Companion_ProvideScopeFactory INSTANCE = new SingletonDependencies_Companion_ProvideScopeFactory();

    private InstanceHolder() {}
  }
}
