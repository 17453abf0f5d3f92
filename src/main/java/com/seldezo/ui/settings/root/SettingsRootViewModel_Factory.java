/*
 * Builds SettingsRootViewModel instances for Dagger. It stores five providers, and on each get()
 * it resolves all five and passes them to newInstance, which calls the view model constructor.
 * Unlike SettingsRootController_Factory, it leaves nothing as a Provider, so every dependency
 * exists before the view model does.
 */
package com.seldezo.ui.settings.root;

import com.seldezo.core.Diagnostics;
import com.seldezo.core.UiManager;
import com.seldezo.iap.IapSettingsItem;
import com.seldezo.localization.LanguageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsRootViewModel_Factory implements Factory<SettingsRootViewModel> {
  private final Provider<SettingsEnvironment> environmentProvider;

  private final Provider<IapSettingsItem> iapItemProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  public SettingsRootViewModel_Factory(Provider<SettingsEnvironment> environmentProvider,
      Provider<IapSettingsItem> iapItemProvider, Provider<Diagnostics> diagnosticsProvider,
      Provider<UiManager> uiManagerProvider, Provider<LanguageManager> languageManagerProvider) {
    this.environmentProvider = environmentProvider;
    this.iapItemProvider = iapItemProvider;
    this.diagnosticsProvider = diagnosticsProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.languageManagerProvider = languageManagerProvider;
  }

  @Override
  public SettingsRootViewModel get() {
    // Resolution runs left to right: environmentProvider, iapItemProvider, diagnosticsProvider,
    // uiManagerProvider, then languageManagerProvider. If one throws, no view model is made; each
    // successful call returns a new one.
    return newInstance(environmentProvider.get(), iapItemProvider.get(), diagnosticsProvider.get(), uiManagerProvider.get(), languageManagerProvider.get());
  }

  public static SettingsRootViewModel_Factory create(
      Provider<SettingsEnvironment> environmentProvider, Provider<IapSettingsItem> iapItemProvider,
      Provider<Diagnostics> diagnosticsProvider, Provider<UiManager> uiManagerProvider,
      Provider<LanguageManager> languageManagerProvider) {
    return new SettingsRootViewModel_Factory(environmentProvider, iapItemProvider, diagnosticsProvider, uiManagerProvider, languageManagerProvider);
  }

  /**
   * Static, so a view model can be built from values already held, without any providers.
   */
  public static SettingsRootViewModel newInstance(SettingsEnvironment environment,
      IapSettingsItem iapItem, Diagnostics diagnostics, UiManager uiManager,
      LanguageManager languageManager) {
    return new SettingsRootViewModel(environment, iapItem, diagnostics, uiManager, languageManager);
  }
}
