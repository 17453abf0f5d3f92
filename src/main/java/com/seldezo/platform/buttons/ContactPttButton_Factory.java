/*
 * Builds ContactPttButton instances for the Dagger graph from five providers: context, logger,
 * contact selector, language manager and the runner passed as uiRunner. get() resolves every
 * provider on each call and passes the results straight to the constructor, so each call yields a
 * new button.
 */
package com.seldezo.platform.buttons;

import android.content.Context;

import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.Logger;
import com.seldezo.localization.LanguageManager;
import com.seldezo.util.Runner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactPttButton_Factory implements Factory<ContactPttButton> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Runner> uiRunnerProvider;

  public ContactPttButton_Factory(Provider<Context> contextProvider,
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
    // The providers are read in constructor-argument order on each call. Whether buttons share a
    // dependency depends on how that provider's binding is scoped, not on this factory.
    return newInstance(contextProvider.get(), loggerProvider.get(), contactSelectorProvider.get(), languageManagerProvider.get(), uiRunnerProvider.get());
  }

  /**
   * Makes a new factory on every call and caches nothing, unlike the no-argument factories that
   * hand out one shared instance.
   */
  public static ContactPttButton_Factory create(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<ContactSelector> contactSelectorProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Runner> uiRunnerProvider) {
    return new ContactPttButton_Factory(contextProvider, loggerProvider, contactSelectorProvider, languageManagerProvider, uiRunnerProvider);
  }

  /**
   * Builds a button from dependencies that are already resolved, skipping the providers. get()
   * uses it after resolving them.
   */
  public static ContactPttButton newInstance(Context context, Logger logger,
      ContactSelector contactSelector, LanguageManager languageManager, Runner uiRunner) {
    return new ContactPttButton(context, logger, contactSelector, languageManager, uiRunner);
  }
}
