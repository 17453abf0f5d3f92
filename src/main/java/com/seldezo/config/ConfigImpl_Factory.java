/*
 * Supplies ConfigImpl instances to Dagger through the Factory interface, with the same wiring as
 * ConfigImplFactory in this package. The constructor or create only records five providers. Each
 * get() then draws one value from each provider and passes them to newInstance, which invokes the
 * ConfigImpl constructor. No instance is kept, so repeated get() calls produce distinct ConfigImpl
 * objects.
 */
package com.seldezo.config;

import com.seldezo.core.Logger;
import com.seldezo.util.ThemeMode;
import com.seldezo.flags.ExternalConfigSetup;

import dagger.internal.Factory;

import java.util.Optional;

import javax.inject.Provider;

public final class ConfigImpl_Factory implements Factory<ConfigImpl> {
  private final Provider<ConfigEntryDecentralized<ThemeMode>> lightThemeProvider;

  private final Provider<ConfigEntryDecentralized<Integer>> fontBoostProvider;

  private final Provider<ConfigEntryDecentralized<Integer>> fixedOrientationProvider;

  /**
   * The setup arrives wrapped in an Optional, so its absence is carried by the Optional and is not
   * checked here.
   */
  private final Provider<Optional<ExternalConfigSetup>> optionalExternalConfigSetupProvider;

  private final Provider<Logger> loggerProvider;

  public ConfigImpl_Factory(
      Provider<ConfigEntryDecentralized<ThemeMode>> lightThemeProvider,
      Provider<ConfigEntryDecentralized<Integer>> fontBoostProvider,
      Provider<ConfigEntryDecentralized<Integer>> fixedOrientationProvider,
      Provider<Optional<ExternalConfigSetup>> optionalExternalConfigSetupProvider,
      Provider<Logger> loggerProvider) {
    this.lightThemeProvider = lightThemeProvider;
    this.fontBoostProvider = fontBoostProvider;
    this.fixedOrientationProvider = fixedOrientationProvider;
    this.optionalExternalConfigSetupProvider = optionalExternalConfigSetupProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * Arguments are evaluated left to right, so the logger provider is called last; a provider that
   * throws stops the call before any ConfigImpl is built.
   */
  @Override
  public ConfigImpl get() {
    return newInstance(lightThemeProvider.get(), fontBoostProvider.get(), fixedOrientationProvider.get(), optionalExternalConfigSetupProvider.get(), loggerProvider.get());
  }

  /**
   * Wraps the constructor; no provider is invoked until get() runs.
   */
  public static ConfigImpl_Factory create(
      Provider<ConfigEntryDecentralized<ThemeMode>> lightThemeProvider,
      Provider<ConfigEntryDecentralized<Integer>> fontBoostProvider,
      Provider<ConfigEntryDecentralized<Integer>> fixedOrientationProvider,
      Provider<Optional<ExternalConfigSetup>> optionalExternalConfigSetupProvider,
      Provider<Logger> loggerProvider) {
    return new ConfigImpl_Factory(lightThemeProvider, fontBoostProvider, fixedOrientationProvider, optionalExternalConfigSetupProvider, loggerProvider);
  }

  /**
   * Builds directly from already resolved values, letting callers bypass providers; get()
   * delegates here, so ConfigImpl is constructed in one place.
   */
  public static ConfigImpl newInstance(ConfigEntryDecentralized<ThemeMode> lightTheme,
      ConfigEntryDecentralized<Integer> fontBoost,
      ConfigEntryDecentralized<Integer> fixedOrientation,
      Optional<ExternalConfigSetup> optionalExternalConfigSetup, Logger logger) {
    return new ConfigImpl(lightTheme, fontBoost, fixedOrientation, optionalExternalConfigSetup, logger);
  }
}
