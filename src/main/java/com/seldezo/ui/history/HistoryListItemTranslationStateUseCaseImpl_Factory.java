/*
 * Builds HistoryListItemTranslationStateProvider objects, whatever the UseCaseImpl in the class
 * name suggests. Each get() wraps uiManagerProvider in a new DoubleCheck and passes that
 * Lazy<UiManager> to the constructor, so the UiManager is fetched only on first use and then
 * reused by that object.
 */
package com.seldezo.ui.history;

import com.seldezo.core.UiManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryListItemTranslationStateUseCaseImpl_Factory implements Factory<HistoryListItemTranslationStateProvider> {
  private final Provider<UiManager> uiManagerProvider;

  public HistoryListItemTranslationStateUseCaseImpl_Factory(Provider<UiManager> uiManagerProvider) {
    this.uiManagerProvider = uiManagerProvider;
  }

  @Override
  public HistoryListItemTranslationStateProvider get() {
    return newInstance(DoubleCheck.lazy(uiManagerProvider));
  }

  public static HistoryListItemTranslationStateUseCaseImpl_Factory create(
      Provider<UiManager> uiManagerProvider) {
    return new HistoryListItemTranslationStateUseCaseImpl_Factory(uiManagerProvider);
  }

  public static HistoryListItemTranslationStateProvider newInstance(
      Lazy<UiManager> uiManager) {
    // No provider is consulted here; the Lazy is passed through as given.
    return new HistoryListItemTranslationStateProvider(uiManager);
  }
}
