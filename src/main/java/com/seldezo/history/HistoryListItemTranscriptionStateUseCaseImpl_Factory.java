/*
 * A Dagger factory that creates a new HistoryListItemTranscriptionStateUseCaseImpl on each get. It
 * wraps the UiManager and Config providers in DoubleCheck.lazy, so the use case receives Lazy
 * handles. Neither dependency is fetched until the use case first calls get on its handle. Each
 * handle then keeps its first value, so later calls on the same handle return the same object.
 */
package com.seldezo.history;

import com.seldezo.config.Config;
import com.seldezo.core.UiManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HistoryListItemTranscriptionStateUseCaseImpl_Factory implements Factory<HistoryListItemTranscriptionStateUseCaseImpl> {
  private final Provider<UiManager> uiManagerProvider;

  private final Provider<Config> configProvider;

  public HistoryListItemTranscriptionStateUseCaseImpl_Factory(
      Provider<UiManager> uiManagerProvider, Provider<Config> configProvider) {
    this.uiManagerProvider = uiManagerProvider;
    this.configProvider = configProvider;
  }

  @Override
  public HistoryListItemTranscriptionStateUseCaseImpl get() {
    // Fresh Lazy handles are made on each call, so two use case instances never share a handle's
    // cached value.
    return newInstance(DoubleCheck.lazy(uiManagerProvider), DoubleCheck.lazy(configProvider));
  }

  public static HistoryListItemTranscriptionStateUseCaseImpl_Factory create(
      Provider<UiManager> uiManagerProvider, Provider<Config> configProvider) {
    return new HistoryListItemTranscriptionStateUseCaseImpl_Factory(uiManagerProvider, configProvider);
  }

  // Callers that already hold Lazy handles can build the use case directly, without the providers.
  public static HistoryListItemTranscriptionStateUseCaseImpl newInstance(
      Lazy<UiManager> uiManagerProvider, Lazy<Config> configProvider) {
    return new HistoryListItemTranscriptionStateUseCaseImpl(uiManagerProvider, configProvider);
  }
}
