package com.seldezo.ui.history.di;

import com.seldezo.client.history.HistoryLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HistoryViewModelMainDependencies_Companion_ProvideHistoryLoaderFactory implements Factory<HistoryLoader> {
  @Override
  public HistoryLoader get() {
    return provideHistoryLoader();
  }

  public static HistoryViewModelMainDependencies_Companion_ProvideHistoryLoaderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HistoryLoader provideHistoryLoader() {
    return Preconditions.checkNotNullFromProvides(HistoryViewModelMainDependencies.Companion.provideHistoryLoader());
  }

  public static final class InstanceHolder {
    private static final HistoryViewModelMainDependencies_Companion_ProvideHistoryLoaderFactory INSTANCE = new HistoryViewModelMainDependencies_Companion_ProvideHistoryLoaderFactory();

    private InstanceHolder() {}
  }
}
