/*
 * Fills the dependency fields of a HeadsetButtonReceiver from nine Dagger providers that are held
 * from construction on. injectMembers resolves the logger, crypto and emergency providers at once
 * and stores the results. The other six are stored on the receiver as Provider objects, so those
 * dependencies are created only when the receiver itself calls get. Each static inject_ method
 * writes exactly one field and can be used on its own, and create is a factory that forwards to
 * the constructor.
 */
package com.seldezo.ui;

import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.Logger;
import com.seldezo.crypto.Crypto;
import com.seldezo.emergency.Emergency;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.pttbuttons.PttKeyProcessor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HeadsetButtonReceiver_MembersInjector implements MembersInjector<HeadsetButtonReceiver> {
  /**
   * Providers are kept unresolved here; none of them is asked for a value until injectMembers
   * runs.
   */
  private final Provider<Logger> _loggerProvider;

  private final Provider<Crypto> _cryptoProvider;

  private final Provider<Emergency> _emergencyProvider;

  private final Provider<PttKeyProcessor> _pttKeyProcessorProvider;

  private final Provider<PttButtons> _pttButtonsProvider;

  private final Provider<ContactSelector> _contactSelectorProvider;

  private final Provider<MessageManager> _messageManagerProvider;

  private final Provider<MessageEnvironment> _messageEnvironmentProvider;

  private final Provider<PhoneCallStateMonitor> _phoneCallStateMonitorProvider;

  /**
   * Only stores references, so building the injector creates no dependency and checks no argument
   * for null.
   */
  public HeadsetButtonReceiver_MembersInjector(Provider<Logger> _loggerProvider,
      Provider<Crypto> _cryptoProvider, Provider<Emergency> _emergencyProvider,
      Provider<PttKeyProcessor> _pttKeyProcessorProvider,
      Provider<PttButtons> _pttButtonsProvider, Provider<ContactSelector> _contactSelectorProvider,
      Provider<MessageManager> _messageManagerProvider,
      Provider<MessageEnvironment> _messageEnvironmentProvider,
      Provider<PhoneCallStateMonitor> _phoneCallStateMonitorProvider) {
    this._loggerProvider = _loggerProvider;
    this._cryptoProvider = _cryptoProvider;
    this._emergencyProvider = _emergencyProvider;
    this._pttKeyProcessorProvider = _pttKeyProcessorProvider;
    this._pttButtonsProvider = _pttButtonsProvider;
    this._contactSelectorProvider = _contactSelectorProvider;
    this._messageManagerProvider = _messageManagerProvider;
    this._messageEnvironmentProvider = _messageEnvironmentProvider;
    this._phoneCallStateMonitorProvider = _phoneCallStateMonitorProvider;
  }

  /**
   * Arguments are forwarded by position, so their order must match the constructor's parameter
   * order.
   */
  public static MembersInjector<HeadsetButtonReceiver> create(Provider<Logger> _loggerProvider,
      Provider<Crypto> _cryptoProvider, Provider<Emergency> _emergencyProvider,
      Provider<PttKeyProcessor> _pttKeyProcessorProvider,
      Provider<PttButtons> _pttButtonsProvider, Provider<ContactSelector> _contactSelectorProvider,
      Provider<MessageManager> _messageManagerProvider,
      Provider<MessageEnvironment> _messageEnvironmentProvider,
      Provider<PhoneCallStateMonitor> _phoneCallStateMonitorProvider) {
    return new HeadsetButtonReceiver_MembersInjector(_loggerProvider, _cryptoProvider, _emergencyProvider, _pttKeyProcessorProvider, _pttButtonsProvider, _contactSelectorProvider, _messageManagerProvider, _messageEnvironmentProvider, _phoneCallStateMonitorProvider);
  }

  /**
   * Stores the provider itself rather than an instance, overwriting whatever the field already
   * held.
   */
  public static void inject_contactSelectorProvider(HeadsetButtonReceiver instance,
      Provider<ContactSelector> _contactSelectorProvider) {
    instance._contactSelectorProvider = _contactSelectorProvider;
  }

  /**
   * Stores an already resolved instance; inject_emergency and inject_logger follow the same
   * pattern.
   */
  public static void inject_crypto(HeadsetButtonReceiver instance, Crypto _crypto) {
    instance._crypto = _crypto;
  }

  public static void inject_emergency(HeadsetButtonReceiver instance, Emergency _emergency) {
    instance._emergency = _emergency;
  }

  public static void inject_logger(HeadsetButtonReceiver instance, Logger _logger) {
    instance._logger = _logger;
  }

  public static void inject_messageEnvironmentProvider(HeadsetButtonReceiver instance,
      Provider<MessageEnvironment> _messageEnvironmentProvider) {
    instance._messageEnvironmentProvider = _messageEnvironmentProvider;
  }

  public static void inject_messageManagerProvider(HeadsetButtonReceiver instance,
      Provider<MessageManager> _messageManagerProvider) {
    instance._messageManagerProvider = _messageManagerProvider;
  }

  public static void inject_phoneCallStateMonitorProvider(HeadsetButtonReceiver instance,
      Provider<PhoneCallStateMonitor> _phoneCallStateMonitorProvider) {
    instance._phoneCallStateMonitorProvider = _phoneCallStateMonitorProvider;
  }

  public static void inject_pttButtonsProvider(HeadsetButtonReceiver instance,
      Provider<PttButtons> _pttButtonsProvider) {
    instance._pttButtonsProvider = _pttButtonsProvider;
  }

  public static void inject_pttKeyProcessorProvider(HeadsetButtonReceiver instance,
      Provider<PttKeyProcessor> _pttKeyProcessorProvider) {
    instance._pttKeyProcessorProvider = _pttKeyProcessorProvider;
  }

  /**
   * Calling this again repeats every assignment and calls get on the first three providers again;
   * whether that yields new instances depends on how those providers are bound.
   */
  @Override
  public void injectMembers(HeadsetButtonReceiver instance) {
    // The three eager get calls run in this order, so if a later one throws, the fields set before
    // it stay set.
    inject_logger(instance, _loggerProvider.get());
    inject_crypto(instance, _cryptoProvider.get());
    inject_emergency(instance, _emergencyProvider.get());
    // From here on the providers are passed through untouched, so a failure creating these
    // dependencies surfaces only later, when the receiver first calls get.
    inject_pttKeyProcessorProvider(instance, _pttKeyProcessorProvider);
    inject_pttButtonsProvider(instance, _pttButtonsProvider);
    inject_contactSelectorProvider(instance, _contactSelectorProvider);
    inject_messageManagerProvider(instance, _messageManagerProvider);
    inject_messageEnvironmentProvider(instance, _messageEnvironmentProvider);
    inject_phoneCallStateMonitorProvider(instance, _phoneCallStateMonitorProvider);
  }
}
