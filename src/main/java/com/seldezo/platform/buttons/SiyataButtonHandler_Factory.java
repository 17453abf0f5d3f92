/*
 * Dagger factory for the button handler type it returns, built from twelve dependencies. On each
 * get, logger, bus, power manager, UI runner and context are resolved at once. Diagnostics,
 * contact selector, crypto, accounts, customizations and sign-in manager are wrapped as caching
 * Lazy values. The message manager provider is passed on as it is, so the handler can ask it for
 * an instance whenever it needs one.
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

public final class SiyataButtonHandler_Factory implements Factory<SiyataButtonHandler> {
  /**
   * Providers are only stored; the constructor resolves nothing.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Customizations> customizationsProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<Runner> uiRunnerProvider;

  private final Provider<Context> contextProvider;

  /**
   * Parameter order matches create, get and newInstance, which all forward their arguments by
   * position.
   */
  public SiyataButtonHandler_Factory(Provider<Logger> loggerProvider,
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
    // The three forms behave differently. A resolved object is fixed for the handler's life, a
    // DoubleCheck.lazy value is built on its first get and then reused, and the raw message
    // manager provider may return a new object on each call, depending on its binding.
    return newInstance(loggerProvider.get(), pttBusProvider.get(), DoubleCheck.lazy(diagnosticsProvider), messageManagerProvider, DoubleCheck.lazy(contactSelectorProvider), powerManagerProvider.get(), DoubleCheck.lazy(cryptoProvider), DoubleCheck.lazy(accountsProvider), DoubleCheck.lazy(customizationsProvider), DoubleCheck.lazy(signInManagerProvider), uiRunnerProvider.get(), contextProvider.get());
  }

  /**
   * Wraps the twelve providers in a new factory; unlike the no-argument factories here, it does
   * not return a shared instance.
   */
  public static SiyataButtonHandler_Factory create(Provider<Logger> loggerProvider,
      Provider<PttBus> pttBusProvider, Provider<Diagnostics> diagnosticsProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<PowerManager> powerManagerProvider, Provider<Crypto> cryptoProvider,
      Provider<Accounts> accountsProvider, Provider<Customizations> customizationsProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Runner> uiRunnerProvider,
      Provider<Context> contextProvider) {
    return new SiyataButtonHandler_Factory(loggerProvider, pttBusProvider, diagnosticsProvider, messageManagerProvider, contactSelectorProvider, powerManagerProvider, cryptoProvider, accountsProvider, customizationsProvider, signInManagerProvider, uiRunnerProvider, contextProvider);
  }

  /**
   * Builds the handler from values and wrappers the caller has already chosen, skipping the
   * resolution that get performs.
   */
  public static SiyataButtonHandler newInstance(Logger logger, PttBus pttBus, Lazy<Diagnostics> diagnosticsProvider,
      Provider<MessageManager> messageManagerProvider,
      Lazy<ContactSelector> contactSelectorProvider, PowerManager powerManager,
      Lazy<Crypto> cryptoProvider, Lazy<Accounts> accountsProvider, Lazy<Customizations> customizationsProvider,
      Lazy<SignInManager> signInManagerProvider, Runner uiRunner, Context context) {
    // Each call produces a new handler, and nothing here caches it.
    return new SiyataButtonHandler(logger, pttBus, diagnosticsProvider, messageManagerProvider, contactSelectorProvider, powerManager, cryptoProvider, accountsProvider, customizationsProvider, signInManagerProvider, uiRunner, context);
  }
}
