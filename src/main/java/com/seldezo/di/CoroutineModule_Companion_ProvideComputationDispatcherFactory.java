package com.seldezo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CoroutineModule_Companion_ProvideComputationDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideComputationDispatcher();
  }

  public static CoroutineModule_Companion_ProvideComputationDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideComputationDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutineModule.Companion.provideComputationDispatcher());
  }

  public static final class InstanceHolder {
    private static final CoroutineModule_Companion_ProvideComputationDispatcherFactory INSTANCE = new CoroutineModule_Companion_ProvideComputationDispatcherFactory();

    private InstanceHolder() {}
  }
}
