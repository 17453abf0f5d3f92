/*
 * Wires an EmergencyController from injected dependencies in the same way as
 * EmergencyController_Factory, although this class is named EmergencyImpl_Factory. It keeps one
 * Provider per dependency, and on each get() it resolves some of them immediately, defers eleven
 * behind DoubleCheck.lazy and passes six through unchanged. The static newInstance then hands all
 * twenty-three values to the EmergencyController constructor. Construction through create or the
 * constructor has no side effects; all provider access starts in get().
 */
package com.seldezo.client.core.emergencies;

import com.seldezo.accounts.Accounts;
import com.seldezo.audio.AudioManager;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.Alerter;
import com.seldezo.core.Customizations;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.crypto.Crypto;
import com.seldezo.localization.LanguageManager;
import com.seldezo.location.SendLocationHelper;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.EmergencyHelper;
import com.seldezo.pttbus.PttBus;
import com.seldezo.recents.Recents;
import com.seldezo.util.Time;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Declared as a Factory of EmergencyController rather than of a type named after the class, so
 * wherever it is bound, callers receive EmergencyController objects.
 */
public final class EmergencyImpl_Factory implements Factory<EmergencyController> {
  /**
   * One of the six providers whose get() is called on every factory get(), and the first one, so
   * an exception from it aborts construction before any lazy wrapper is made.
   */
  private final Provider<Logger> loggerProvider;

  /**
   * Opens the group of eleven, ending at messageEnvironmentProvider, that reach the controller as
   * Lazy values; DoubleCheck memoizes the first result with locking, so concurrent first uses
   * still see one instance.
   */
  private final Provider<Accounts> accountsProvider;

  private final Provider<Config> configProvider;

  private final Provider<SignInManager> signInManageProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<Customizations> customizationsProvider;

  private final Provider<ContactManager> contactManagerProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<Recents> recentsProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<PttBus> pttBusProvider;

  /**
   * The six from alerterProvider through emergencyHelperProvider stay plain Providers, with no
   * memoization added here.
   */
  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<Alerter> alerterProvider;

  private final Provider<Shifts> shiftsProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<SendLocationHelper> sendLocationHelperFactoryProvider;

  private final Provider<EmergencyHelper> emergencyHelperProvider;

  /**
   * This and the four fields after it are resolved eagerly, in field order, each time get() runs.
   */
  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Time> timeProvider;

  /**
   * Assigns each argument to its field and does no validation, so nulls pass through silently.
   */
  public EmergencyImpl_Factory(Provider<Logger> loggerProvider,
      Provider<Accounts> accountsProvider, Provider<Config> configProvider,
      Provider<SignInManager> signInManageProvider, Provider<PowerManager> powerManagerProvider,
      Provider<Customizations> customizationsProvider,
      Provider<ContactManager> contactManagerProvider, Provider<Crypto> cryptoProvider,
      Provider<Recents> recentsProvider, Provider<ContactSelector> contactSelectorProvider,
      Provider<PttBus> pttBusProvider, Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<Alerter> alerterProvider, Provider<Shifts> shiftsProvider,
      Provider<AudioManager> audioManagerProvider, Provider<MessageManager> messageManagerProvider,
      Provider<SendLocationHelper> sendLocationHelperFactoryProvider,
      Provider<EmergencyHelper> emergencyHelperProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<UiManager> uiManagerProvider, Provider<DisplayNames> displayNamesProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Time> timeProvider) {
    this.loggerProvider = loggerProvider;
    this.accountsProvider = accountsProvider;
    this.configProvider = configProvider;
    this.signInManageProvider = signInManageProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.customizationsProvider = customizationsProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.cryptoProvider = cryptoProvider;
    this.recentsProvider = recentsProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.pttBusProvider = pttBusProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.alerterProvider = alerterProvider;
    this.shiftsProvider = shiftsProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.sendLocationHelperFactoryProvider = sendLocationHelperFactoryProvider;
    this.emergencyHelperProvider = emergencyHelperProvider;
    this.networkEnvironmentProvider = networkEnvironmentProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.timeProvider = timeProvider;
  }

  /**
   * Creates a new EmergencyController on every call, and any sharing across calls has to come from
   * how the individual providers are bound.
   */
  @Override
  public EmergencyController get() {
    // If a provider is already a Lazy, DoubleCheck.lazy returns it as is; otherwise it wraps it,
    // so a Lazy argument queries its provider at most once per controller. Example: a controller
    // that never uses Recents never triggers recentsProvider.get().
    return newInstance(loggerProvider.get(), DoubleCheck.lazy(accountsProvider), DoubleCheck.lazy(configProvider), DoubleCheck.lazy(signInManageProvider), DoubleCheck.lazy(powerManagerProvider), DoubleCheck.lazy(customizationsProvider), DoubleCheck.lazy(contactManagerProvider), DoubleCheck.lazy(cryptoProvider), DoubleCheck.lazy(recentsProvider), DoubleCheck.lazy(contactSelectorProvider), DoubleCheck.lazy(pttBusProvider), DoubleCheck.lazy(messageEnvironmentProvider), alerterProvider, shiftsProvider, audioManagerProvider, messageManagerProvider, sendLocationHelperFactoryProvider, emergencyHelperProvider, networkEnvironmentProvider.get(), uiManagerProvider.get(), displayNamesProvider.get(), languageManagerProvider.get(), timeProvider.get());
  }

  /**
   * Equivalent to calling the constructor directly, with the same parameter list in the same
   * order.
   */
  public static EmergencyImpl_Factory create(Provider<Logger> loggerProvider,
      Provider<Accounts> accountsProvider, Provider<Config> configProvider,
      Provider<SignInManager> signInManageProvider, Provider<PowerManager> powerManagerProvider,
      Provider<Customizations> customizationsProvider,
      Provider<ContactManager> contactManagerProvider, Provider<Crypto> cryptoProvider,
      Provider<Recents> recentsProvider, Provider<ContactSelector> contactSelectorProvider,
      Provider<PttBus> pttBusProvider, Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<Alerter> alerterProvider, Provider<Shifts> shiftsProvider,
      Provider<AudioManager> audioManagerProvider, Provider<MessageManager> messageManagerProvider,
      Provider<SendLocationHelper> sendLocationHelperFactoryProvider,
      Provider<EmergencyHelper> emergencyHelperProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<UiManager> uiManagerProvider, Provider<DisplayNames> displayNamesProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Time> timeProvider) {
    return new EmergencyImpl_Factory(loggerProvider, accountsProvider, configProvider, signInManageProvider, powerManagerProvider, customizationsProvider, contactManagerProvider, cryptoProvider, recentsProvider, contactSelectorProvider, pttBusProvider, messageEnvironmentProvider, alerterProvider, shiftsProvider, audioManagerProvider, messageManagerProvider, sendLocationHelperFactoryProvider, emergencyHelperProvider, networkEnvironmentProvider, uiManagerProvider, displayNamesProvider, languageManagerProvider, timeProvider);
  }

  /**
   * Lets callers build a controller from values they already hold, bypassing the stored providers,
   * with the same argument shapes that get() produces.
   */
  public static EmergencyController newInstance(Logger logger, Lazy<Accounts> accountsProvider,
      Lazy<Config> configProvider, Lazy<SignInManager> signInManageProvider,
      Lazy<PowerManager> powerManagerProvider, Lazy<Customizations> customizationsProvider,
      Lazy<ContactManager> contactManagerProvider, Lazy<Crypto> cryptoProvider,
      Lazy<Recents> recentsProvider, Lazy<ContactSelector> contactSelectorProvider,
      Lazy<PttBus> pttBusProvider, Lazy<MessageEnvironment> messageEnvironmentProvider,
      Provider<Alerter> alerterProvider, Provider<Shifts> shiftsProvider,
      Provider<AudioManager> audioManagerProvider, Provider<MessageManager> messageManagerProvider,
      Provider<SendLocationHelper> sendLocationHelperFactory,
      Provider<EmergencyHelper> emergencyHelper, NetworkCoreEnvironment networkEnvironment,
      UiManager uiManager, DisplayNames displayNames, LanguageManager languageManager,
      Time time) {
    // Arguments go straight into the EmergencyController constructor in order, so its signature,
    // this method, get(), create and the field list must all change in step.
    return new EmergencyController(logger, accountsProvider, configProvider, signInManageProvider, powerManagerProvider, customizationsProvider, contactManagerProvider, cryptoProvider, recentsProvider, contactSelectorProvider, pttBusProvider, messageEnvironmentProvider, alerterProvider, shiftsProvider, audioManagerProvider, messageManagerProvider, sendLocationHelperFactory, emergencyHelper, networkEnvironment, uiManager, displayNames, languageManager, time);
  }
}
