/*
 * Builds TranslationsToggle objects from a config, a history list and a recents source. The
 * factory only stores the three providers. Each get() resolves the config immediately and passes
 * history and recents on as providers, so TranslationsToggle decides when, and how often, those
 * two are obtained.
 */
package com.seldezo.core;

import com.seldezo.config.Config;
import com.seldezo.history.HistoryList;
import com.seldezo.recents.Recents;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TranslationsToggle_Factory implements Factory<TranslationsToggle> {
  private final Provider<Config> configProvider;

  private final Provider<HistoryList> historyProvider;

  private final Provider<Recents> recentsProvider;

  public TranslationsToggle_Factory(Provider<Config> configProvider,
      Provider<HistoryList> historyProvider, Provider<Recents> recentsProvider) {
    this.configProvider = configProvider;
    this.historyProvider = historyProvider;
    this.recentsProvider = recentsProvider;
  }

  @Override
  public TranslationsToggle get() {
    // Only configProvider.get() runs here. Each call makes a new TranslationsToggle, which
    // receives the same history and recents providers every time, with no Lazy caching added.
    return newInstance(configProvider.get(), historyProvider, recentsProvider);
  }

  public static TranslationsToggle_Factory create(Provider<Config> configProvider,
      Provider<HistoryList> historyProvider, Provider<Recents> recentsProvider) {
    return new TranslationsToggle_Factory(configProvider, historyProvider, recentsProvider);
  }

  public static TranslationsToggle newInstance(Config config,
      Provider<HistoryList> history, Provider<Recents> recents) {
    return new TranslationsToggle(config, history, recents);
  }
}
