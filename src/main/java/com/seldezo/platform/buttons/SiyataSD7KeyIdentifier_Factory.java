/*
 * Builds the button handler for Dagger from twelve dependencies, which get() resolves in three
 * ways. Logger, PttBus, PowerManager, the UI Runner and Context are taken from their providers at
 * once. Diagnostics, ContactSelector, Crypto, Accounts, Customizations and SignInManager are
 * wrapped with DoubleCheck.lazy, so each is resolved only when the handler first asks for it. The
 * MessageManager provider is passed on unwrapped. The factory itself only stores providers, and
 * each get() call yields a new handler.
 */
package com.seldezo.platform.buttons;

import android.content.Context;

import com.seldezo.accounts.Accounts;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.Customizations;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.SignInManager;
import com.seldezo.crypto.Crypto;
import com.seldezo.messages.MessageManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SiyataSD7KeyIdentifier_Factory implements Factory<SiyataButtonHandler> {
  private final Provider<Logger> loggerProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  /**
   * Passed through as a Provider rather than a Lazy. The handler can call get() on it any number
   * of times and receives whatever the provider supplies on each call, not one cached value.
   */
  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Customizations> customizationsProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<Runner> uiRunnerProvider;

  private final Provider<Context> contextProvider;

  public SiyataSD7KeyIdentifier_Factory(Provider<Logger> loggerProvider,
      Provider<PttBus> pttBusProvider, Provider<Diagnostics> diagnosticsProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<PowerManager> powerManagerProvider, Provider<Crypto> cryptoProvider,
      Provider<Accounts> accountsProvider, Provider<Customizations> customizationsProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Runner> uiRunnerProvider,
      Provider<Context> contextProvider) {
    this.loggerProvider = loggerProvider;
    this.pttBusProvider = pttBusProvider;
    this.diagnosticsProvider = diagnosticsProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.cryptoProvider = cryptoProvider;
    this.accountsProvider = accountsProvider;
    this.customizationsProvider = customizationsProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.uiRunnerProvider = uiRunnerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SiyataButtonHandler get() {
    // Each call makes new Lazy wrappers, so a lazily held dependency is cached per handler, not
    // across handlers. DoubleCheck resolves the underlying provider at most once per wrapper, even
    // under concurrent access. The five dependencies taken directly must be obtainable at the
    // moment the handler is built.
    return newInstance(loggerProvider.get(), pttBusProvider.get(), DoubleCheck.lazy(diagnosticsProvider), messageManagerProvider, DoubleCheck.lazy(contactSelectorProvider), powerManagerProvider.get(), DoubleCheck.lazy(cryptoProvider), DoubleCheck.lazy(accountsProvider), DoubleCheck.lazy(customizationsProvider), DoubleCheck.lazy(signInManagerProvider), uiRunnerProvider.get(), contextProvider.get());
  }

  /**
   * Returns a new factory on each call. Providers are only stored, so nothing is resolved until
   * get() runs.
   */
  public static SiyataSD7KeyIdentifier_Factory create(Provider<Logger> loggerProvider,
      Provider<PttBus> pttBusProvider, Provider<Diagnostics> diagnosticsProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<PowerManager> powerManagerProvider, Provider<Crypto> cryptoProvider,
      Provider<Accounts> accountsProvider, Provider<Customizations> customizationsProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Runner> uiRunnerProvider,
      Provider<Context> contextProvider) {
    return new SiyataSD7KeyIdentifier_Factory(loggerProvider, pttBusProvider, diagnosticsProvider, messageManagerProvider, contactSelectorProvider, powerManagerProvider, cryptoProvider, accountsProvider, customizationsProvider, signInManagerProvider, uiRunnerProvider, contextProvider);
  }

  /**
   * Takes Lazy and Provider types for the deferred dependencies. A caller invoking this directly
   * must supply those wrappers itself, in the same argument order as the handler constructor.
   */
  public static SiyataButtonHandler newInstance(Logger logger, PttBus pttBus,
      Lazy<Diagnostics> diagnostics, Provider<MessageManager> messageManager,
      Lazy<ContactSelector> contactSelector, PowerManager powerManager, Lazy<Crypto> crypto,
      Lazy<Accounts> accounts, Lazy<Customizations> customizations,
      Lazy<SignInManager> signInManager, Runner uiRunner, Context context) {
    return new SiyataButtonHandler(logger, pttBus, diagnostics, messageManager, contactSelector, powerManager, crypto, accounts, customizations, signInManager, uiRunner, context);
  }
}
