/*
 * Builds EmergencyController instances for a Dagger graph from twenty-three stored Providers, one
 * for each constructor dependency. The constructor and the static create only record the
 * providers, and nothing is resolved until get() runs. Each get() resolves six dependencies at
 * once and wraps eleven in DoubleCheck.lazy, so they are fetched on first use and then reused. It
 * hands the last six over as plain Providers, then delegates to newInstance, which calls the
 * EmergencyController constructor with all twenty-three arguments in a fixed order.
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
 * Holds no state besides the providers, so one factory can serve any number of get() calls, and
 * each call yields a new EmergencyController with its own Lazy wrappers.
 */
public final class EmergencyController_Factory implements Factory<EmergencyController> {
  /**
   * Resolved eagerly in get(), and first of the eager ones because Java evaluates arguments left
   * to right, so if this provider fails, no other provider is asked.
   */
  private final Provider<Logger> loggerProvider;

  /**
   * First of the eleven providers, from here through messageEnvironmentProvider, that get() wraps
   * in DoubleCheck.lazy, so none of them is queried while the controller is being built.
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

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  /**
   * First of the six providers, from here through emergencyHelperProvider, that are passed on
   * unwrapped, so the controller decides when and how often to call get() on them; whether
   * repeated calls return the same object depends on how each type is bound.
   */
  private final Provider<Alerter> alerterProvider;

  private final Provider<Shifts> shiftsProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<SendLocationHelper> sendLocationHelperFactoryProvider;

  private final Provider<EmergencyHelper> emergencyHelperProvider;

  /**
   * First of five more eager dependencies, through timeProvider, resolved on every get() after the
   * logger and before the controller is constructed.
   */
  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Time> timeProvider;

  /**
   * Only stores references and checks nothing, so a null provider is not caught here and fails
   * later, either in get() or when the controller first uses it.
   */
  public EmergencyController_Factory(Provider<Logger> loggerProvider,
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
   * Each call builds a fresh EmergencyController, and the factory caches no instance, so two calls
   * give two controllers that do not share their lazily fetched dependencies.
   */
  @Override
  public EmergencyController get() {
    // Example: after two get() calls there are two DoubleCheck wrappers around cryptoProvider, one
    // per controller, and each may query it once on first use, while loggerProvider.get() has
    // already run twice.
    return newInstance(loggerProvider.get(), DoubleCheck.lazy(accountsProvider), DoubleCheck.lazy(configProvider), DoubleCheck.lazy(signInManageProvider), DoubleCheck.lazy(powerManagerProvider), DoubleCheck.lazy(customizationsProvider), DoubleCheck.lazy(contactManagerProvider), DoubleCheck.lazy(cryptoProvider), DoubleCheck.lazy(recentsProvider), DoubleCheck.lazy(contactSelectorProvider), DoubleCheck.lazy(pttBusProvider), DoubleCheck.lazy(messageEnvironmentProvider), alerterProvider, shiftsProvider, audioManagerProvider, messageManagerProvider, sendLocationHelperFactoryProvider, emergencyHelperProvider, networkEnvironmentProvider.get(), uiManagerProvider.get(), displayNamesProvider.get(), languageManagerProvider.get(), timeProvider.get());
  }

  /**
   * Static entry point with the same effect as the constructor, and its parameters follow the same
   * order as the fields.
   */
  public static EmergencyController_Factory create(Provider<Logger> loggerProvider,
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
    return new EmergencyController_Factory(loggerProvider, accountsProvider, configProvider, signInManageProvider, powerManagerProvider, customizationsProvider, contactManagerProvider, cryptoProvider, recentsProvider, contactSelectorProvider, pttBusProvider, messageEnvironmentProvider, alerterProvider, shiftsProvider, audioManagerProvider, messageManagerProvider, sendLocationHelperFactoryProvider, emergencyHelperProvider, networkEnvironmentProvider, uiManagerProvider, displayNamesProvider, languageManagerProvider, timeProvider);
  }

  /**
   * Builds a controller from values the caller supplies (instances, Lazy wrappers and Providers)
   * without going through stored providers, and adds no logic of its own beyond the constructor
   * call.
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
    // Passes every argument straight through in declaration order, so a change to the
    // EmergencyController constructor means changing this call, the parameter list above, get(),
    // create and the fields together.
    return new EmergencyController(logger, accountsProvider, configProvider, signInManageProvider, powerManagerProvider, customizationsProvider, contactManagerProvider, cryptoProvider, recentsProvider, contactSelectorProvider, pttBusProvider, messageEnvironmentProvider, alerterProvider, shiftsProvider, audioManagerProvider, messageManagerProvider, sendLocationHelperFactory, emergencyHelper, networkEnvironment, uiManager, displayNames, languageManager, time);
  }
}
