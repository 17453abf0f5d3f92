/*
 * A Dagger factory that produces HistoryListItemTranscriptionStateUseCaseImpl from UiManager and
 * Config providers. Each get creates a new instance and passes it Lazy handles from
 * DoubleCheck.lazy. Each dependency is resolved only on the use case's first request and then kept
 * by its handle.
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
public final class TranscriptionStateUseCaseFactory implements Factory<HistoryListItemTranscriptionStateUseCaseImpl> {
  private final Provider<UiManager> uiManagerProvider;

  private final Provider<Config> configProvider;

  public TranscriptionStateUseCaseFactory(
      Provider<UiManager> uiManagerProvider, Provider<Config> configProvider) {
    this.uiManagerProvider = uiManagerProvider;
    this.configProvider = configProvider;
  }

  @Override
  public HistoryListItemTranscriptionStateUseCaseImpl get() {
    // A new pair of handles is made on every call, so instances never share a handle's cache.
    return newInstance(DoubleCheck.lazy(uiManagerProvider), DoubleCheck.lazy(configProvider));
  }

  // Each call builds a new factory that keeps the providers it was given.
  public static TranscriptionStateUseCaseFactory create(
      Provider<UiManager> uiManagerProvider, Provider<Config> configProvider) {
    return new TranscriptionStateUseCaseFactory(uiManagerProvider, configProvider);
  }

  public static HistoryListItemTranscriptionStateUseCaseImpl newInstance(
      Lazy<UiManager> uiManagerProvider, Lazy<Config> configProvider) {
    // Lets a caller pass its own Lazy handles without going through the providers.
    return new HistoryListItemTranscriptionStateUseCaseImpl(uiManagerProvider, configProvider);
  }
}
