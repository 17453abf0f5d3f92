/*
 * Builds HistoryListItemTranslationStateProvider objects for Dagger. Each built object gets a
 * Lazy<UiManager> rather than a UiManager, so the UiManager provider is not asked until that
 * object first calls get() on the Lazy.
 */
package com.seldezo.ui.history;

import com.seldezo.core.UiManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryListItemTranslationStateProvider_Factory implements Factory<HistoryListItemTranslationStateProvider> {
  private final Provider<UiManager> uiManagerProvider;

  public HistoryListItemTranslationStateProvider_Factory(Provider<UiManager> uiManagerProvider) {
    this.uiManagerProvider = uiManagerProvider;
  }

  @Override
  public HistoryListItemTranslationStateProvider get() {
    // Each call wraps the provider in a fresh DoubleCheck. Its first get() asks uiManagerProvider,
    // and later calls return that same value. The wrapper is never shared between built objects.
    return newInstance(DoubleCheck.lazy(uiManagerProvider));
  }

  public static HistoryListItemTranslationStateProvider_Factory create(
      Provider<UiManager> uiManagerProvider) {
    return new HistoryListItemTranslationStateProvider_Factory(uiManagerProvider);
  }

  public static HistoryListItemTranslationStateProvider newInstance(Lazy<UiManager> uiManager) {
    return new HistoryListItemTranslationStateProvider(uiManager);
  }
}
