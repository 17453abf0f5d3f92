/*
 * Builds ConfigImpl objects for Dagger through the Factory interface. The constructor, or the
 * static create, only stores five providers. Each get() asks every provider for one value and
 * hands the five values to newInstance, which calls the ConfigImpl constructor. Nothing is cached,
 * so every get() returns a new ConfigImpl. ConfigImpl_Factory in this package repeats the same
 * wiring.
 */
package com.seldezo.config;

import com.seldezo.core.Logger;
import com.seldezo.util.ThemeMode;
import com.seldezo.flags.ExternalConfigSetup;

import dagger.internal.Factory;

import java.util.Optional;

import javax.inject.Provider;

public final class ConfigImplFactory implements Factory<ConfigImpl> {
  private final Provider<ConfigEntryDecentralized<ThemeMode>> lightThemeProvider;

  private final Provider<ConfigEntryDecentralized<Integer>> fontBoostProvider;

  private final Provider<ConfigEntryDecentralized<Integer>> fixedOrientationProvider;

  /**
   * The provider yields an Optional, so an absent external setup is expressed by the Optional
   * itself and this factory does no presence check of its own.
   */
  private final Provider<Optional<ExternalConfigSetup>> optionalExternalConfigSetupProvider;

  private final Provider<Logger> loggerProvider;

  public ConfigImplFactory(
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
   * Java evaluates arguments left to right, so the providers are queried in order: light theme,
   * font boost, fixed orientation, external setup, logger. Any on-demand building in a provider
   * happens here, not when the factory is constructed.
   */
  @Override
  public ConfigImpl get() {
    return newInstance(lightThemeProvider.get(), fontBoostProvider.get(), fixedOrientationProvider.get(), optionalExternalConfigSetupProvider.get(), loggerProvider.get());
  }

  /**
   * Static equivalent of the constructor; it stores the same five providers without calling any of
   * them.
   */
  public static ConfigImplFactory create(
      Provider<ConfigEntryDecentralized<ThemeMode>> lightThemeProvider,
      Provider<ConfigEntryDecentralized<Integer>> fontBoostProvider,
      Provider<ConfigEntryDecentralized<Integer>> fixedOrientationProvider,
      Provider<Optional<ExternalConfigSetup>> optionalExternalConfigSetupProvider,
      Provider<Logger> loggerProvider) {
    return new ConfigImplFactory(lightThemeProvider, fontBoostProvider, fixedOrientationProvider, optionalExternalConfigSetupProvider, loggerProvider);
  }

  /**
   * Lets a caller that already holds the five values build a ConfigImpl without providers; get()
   * routes through here, so both paths share one constructor call.
   */
  public static ConfigImpl newInstance(ConfigEntryDecentralized<ThemeMode> lightTheme,
      ConfigEntryDecentralized<Integer> fontBoost,
      ConfigEntryDecentralized<Integer> fixedOrientation,
      Optional<ExternalConfigSetup> optionalExternalConfigSetup, Logger logger) {
    return new ConfigImpl(lightTheme, fontBoost, fixedOrientation, optionalExternalConfigSetup, logger);
  }
}
