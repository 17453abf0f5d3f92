/*
 * Builds ContactPttButton objects for Dagger from five dependencies: Context, Logger,
 * ContactSelector, LanguageManager and the UI Runner. Unlike the lazily wired factories, get()
 * resolves all five providers immediately, so each must be obtainable when the button is built.
 * The factory only stores providers, and every get() yields a new button.
 */
package com.seldezo.platform.buttons;

import android.content.Context;

import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.Logger;
import com.seldezo.localization.LanguageManager;
import com.seldezo.util.Runner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TeloKeyIdentifier_Factory implements Factory<ContactPttButton> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Runner> uiRunnerProvider;

  public TeloKeyIdentifier_Factory(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<ContactSelector> contactSelectorProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Runner> uiRunnerProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.uiRunnerProvider = uiRunnerProvider;
  }

  @Override
  public ContactPttButton get() {
    // Providers are called in argument order, so Context is resolved first and the Runner last. A
    // failure in any of them stops construction before the button exists.
    return newInstance(contextProvider.get(), loggerProvider.get(), contactSelectorProvider.get(), languageManagerProvider.get(), uiRunnerProvider.get());
  }

  public static TeloKeyIdentifier_Factory create(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<ContactSelector> contactSelectorProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Runner> uiRunnerProvider) {
    return new TeloKeyIdentifier_Factory(contextProvider, loggerProvider, contactSelectorProvider, languageManagerProvider, uiRunnerProvider);
  }

  /**
   * Entry point that takes ready instances, in the same order as the button constructor.
   */
  public static ContactPttButton newInstance(Context context, Logger logger,
      ContactSelector contactSelector, LanguageManager languageManager, Runner uiRunner) {
    return new ContactPttButton(context, logger, contactSelector, languageManager, uiRunner);
  }
}
