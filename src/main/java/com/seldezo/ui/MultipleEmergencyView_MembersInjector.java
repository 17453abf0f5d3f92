/*
 * Gives MultipleEmergencyView its two dependencies as Provider objects rather than resolved
 * values, so injection builds nothing and the view decides when to call get.
 */
package com.seldezo.ui;

import com.seldezo.history.HistoryList;
import com.seldezo.localization.LanguageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultipleEmergencyView_MembersInjector implements MembersInjector<MultipleEmergencyView> {
  private final Provider<HistoryList> historyProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  public MultipleEmergencyView_MembersInjector(Provider<HistoryList> historyProvider,
      Provider<LanguageManager> languageManagerProvider) {
    this.historyProvider = historyProvider;
    this.languageManagerProvider = languageManagerProvider;
  }

  public static MembersInjector<MultipleEmergencyView> create(
      Provider<HistoryList> historyProvider,
      Provider<LanguageManager> languageManagerProvider) {
    return new MultipleEmergencyView_MembersInjector(historyProvider, languageManagerProvider);
  }

  @Override
  public void injectMembers(MultipleEmergencyView instance) {
    // Neither provider is called here; each later get by the view may yield a new or a shared
    // object, depending on how the binding is scoped.
    injectHistoryProvider(instance, historyProvider);
    injectLanguageManager(instance, languageManagerProvider);
  }

  public static void injectHistoryProvider(MultipleEmergencyView instance,
      Provider<HistoryList> historyProvider) {
    instance.historyProvider = historyProvider;
  }

  /**
   * The languageManager field holds a Provider, so the view must call get to reach a
   * LanguageManager.
   */
  public static void injectLanguageManager(MultipleEmergencyView instance,
      Provider<LanguageManager> languageManager) {
    instance.languageManager = languageManager;
  }
}
