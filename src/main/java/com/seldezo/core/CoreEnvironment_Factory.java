/*
 * Dagger factory that builds CoreServices from 41 injected providers. The constructor and create
 * only store the providers; nothing is resolved until get() runs. get() then calls five providers
 * at once (context, logger, config, paths, language manager), wraps 33 in DoubleCheck.lazy so
 * those dependencies are built on first use, and passes three providers through unchanged.
 * newInstance takes the same dependencies in already-resolved or wrapped form. Argument order is
 * positional and shared by the constructor, create, get and newInstance, so adding a dependency
 * means changing all four in step.
 */
package com.seldezo.core;

import android.content.Context;

import com.seldezo.accounts.AccountSettingsProvider;
import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.AppClosedAnalytics;
import com.seldezo.audio.AudioManager;
import com.seldezo.audio.CodecFactory;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.contacts.DefaultContactTracker;
import com.seldezo.core.bluetooth.BlueParrottSdkConnection;
import com.seldezo.core.bluetooth.BluetoothSppClient;
import com.seldezo.crypto.Crypto;
import com.seldezo.emergency.Emergency;
import com.seldezo.history.HistoryList;
import com.seldezo.iap.IapClient;
import com.seldezo.iap.IapSeldezoWorkClient;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.recents.Recents;
import com.seldezo.util.Runner;
import com.seldezo.util.Time;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Factory<CoreServices>, so the graph obtains CoreServices through get(); the class
 * keeps no state beyond the final provider fields, each assigned once in the constructor.
 */
public final class CoreEnvironment_Factory implements Factory<CoreServices> {
  /**
   * Called directly in get(), so the context is resolved each time get() runs and CoreServices
   * receives the instance itself rather than a wrapper; the same holds for the next four fields.
   */
  private final Provider<Context> _appContextProvider;

  private final Provider<Logger> _loggerProvider;

  private final Provider<Config> _configProvider;

  private final Provider<PathsProvider> _pathsProvider;

  private final Provider<LanguageManager> _languageManagerProvider;

  /**
   * From here through the MDM config provider, get() wraps each field in DoubleCheck.lazy: the
   * provider is called on the first Lazy.get() and its result is cached for later calls on that
   * same wrapper.
   */
  private final Provider<Accounts> _accountsProvider;

  private final Provider<AccountSettingsProvider> _accountSettingsProvider;

  private final Provider<SignInManager> _signInManagerProvider;

  private final Provider<Permissions> _permissionsProvider;

  private final Provider<Customizations> _customizationsProvider;

  private final Provider<PowerManager> _powerManagerProvider;

  private final Provider<Runner> _uiRunnerProvider;

  private final Provider<Diagnostics> _diagnosticsProvider;

  private final Provider<Time> _timeProvider;

  private final Provider<PttKeyProcessor> _pttKeyProcessorProvider;

  private final Provider<Crypto> _cryptoProvider;

  private final Provider<PersistingStorage> _storageProvider;

  private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  private final Provider<DisplayNames> _displayNamesProvider;

  /**
   * Alerter is among the lazily wrapped dependencies, so get() itself does not obtain an Alerter;
   * that happens on the first Lazy.get() of the wrapper.
   */
  private final Provider<Alerter> _alerterProvider;

  private final Provider<AudioManager> _audioManagerProvider;

  private final Provider<ContactManager> _contactManagerProvider;

  private final Provider<CodecFactory> _codecFactoryProvider;

  private final Provider<Recents> _recentsProvider;

  private final Provider<PttBus> _pttBusProvider;

  private final Provider<NetworkCoreEnvironment> _networkCoreEnvironmentProvider;

  private final Provider<AppClosedAnalytics> _appClosedAnalyticsProvider;

  private final Provider<UiManager> _uiManagerProvider;

  private final Provider<MdmConfigManager> _mdmConfigManagerProvider;

  /**
   * Passed to CoreServices as a raw Provider, not wrapped, so each call on it goes back to the
   * binding and may return a new ContactSelector unless that binding is scoped.
   */
  private final Provider<ContactSelector> _contactSelectorProvider;

  /**
   * Wrapped lazily again, as are the next three fields.
   */
  private final Provider<Emergency> _emergencyProvider;

  private final Provider<DefaultContactTracker> _defaultContactTrackerProvider;

  private final Provider<BlueParrottSdkConnection> _blueParrottSdkConnectionProvider;

  private final Provider<PttButtons> _pttButtonsProvider;

  /**
   * Also passed unwrapped, with the same per-call behaviour as the contact selector provider.
   */
  private final Provider<HistoryList> _historyProvider;

  /**
   * The next three providers are wrapped lazily.
   */
  private final Provider<IapClient> _iapClientProvider;

  private final Provider<IapSeldezoWorkClient> _iapSeldezoWorkClientProvider;

  private final Provider<BluetoothSppClient> _sppClientProvider;

  /**
   * The third provider handed over unwrapped; the two after it are wrapped lazily.
   */
  private final Provider<AnalyticsController> _analyticsProvider;

  private final Provider<MessageEnvironment> _messageEnvironmentProvider;

  private final Provider<MessageManager> _messageManagerProvider;

  /**
   * Only stores the providers; no provider is called here, so creating the factory builds none of
   * the dependencies.
   */
  public CoreEnvironment_Factory(Provider<Context> _appContextProvider,
      Provider<Logger> _loggerProvider, Provider<Config> _configProvider,
      Provider<PathsProvider> _pathsProvider, Provider<LanguageManager> _languageManagerProvider,
      Provider<Accounts> _accountsProvider,
      Provider<AccountSettingsProvider> _accountSettingsProvider,
      Provider<SignInManager> _signInManagerProvider, Provider<Permissions> _permissionsProvider,
      Provider<Customizations> _customizationsProvider,
      Provider<PowerManager> _powerManagerProvider, Provider<Runner> _uiRunnerProvider,
      Provider<Diagnostics> _diagnosticsProvider, Provider<Time> _timeProvider,
      Provider<PttKeyProcessor> _pttKeyProcessorProvider, Provider<Crypto> _cryptoProvider,
      Provider<PersistingStorage> _storageProvider,
      Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      Provider<DisplayNames> _displayNamesProvider, Provider<Alerter> _alerterProvider,
      Provider<AudioManager> _audioManagerProvider,
      Provider<ContactManager> _contactManagerProvider, Provider<CodecFactory> _codecFactoryProvider,
      Provider<Recents> _recentsProvider, Provider<PttBus> _pttBusProvider,
      Provider<NetworkCoreEnvironment> _networkCoreEnvironmentProvider,
      Provider<AppClosedAnalytics> _appClosedAnalyticsProvider,
      Provider<UiManager> _uiManagerProvider, Provider<MdmConfigManager> _mdmConfigManagerProvider,
      Provider<ContactSelector> _contactSelectorProvider, Provider<Emergency> _emergencyProvider,
      Provider<DefaultContactTracker> _defaultContactTrackerProvider,
      Provider<BlueParrottSdkConnection> _blueParrottSdkConnectionProvider,
      Provider<PttButtons> _pttButtonsProvider, Provider<HistoryList> _historyProvider,
      Provider<IapClient> _iapClientProvider,
      Provider<IapSeldezoWorkClient> _iapSeldezoWorkClientProvider,
      Provider<BluetoothSppClient> _sppClientProvider,
      Provider<AnalyticsController> _analyticsProvider,
      Provider<MessageEnvironment> _messageEnvironmentProvider,
      Provider<MessageManager> _messageManagerProvider) {
    // Each parameter goes to the field of the same name; the assignment order has no effect since
    // none of them calls a provider.
    this._appContextProvider = _appContextProvider;
    this._loggerProvider = _loggerProvider;
    this._configProvider = _configProvider;
    this._pathsProvider = _pathsProvider;
    this._languageManagerProvider = _languageManagerProvider;
    this._accountsProvider = _accountsProvider;
    this._accountSettingsProvider = _accountSettingsProvider;
    this._signInManagerProvider = _signInManagerProvider;
    this._permissionsProvider = _permissionsProvider;
    this._customizationsProvider = _customizationsProvider;
    this._powerManagerProvider = _powerManagerProvider;
    this._uiRunnerProvider = _uiRunnerProvider;
    this._diagnosticsProvider = _diagnosticsProvider;
    this._timeProvider = _timeProvider;
    this._pttKeyProcessorProvider = _pttKeyProcessorProvider;
    this._cryptoProvider = _cryptoProvider;
    this._storageProvider = _storageProvider;
    this._foregroundActivityTrackerProvider = _foregroundActivityTrackerProvider;
    this._displayNamesProvider = _displayNamesProvider;
    this._alerterProvider = _alerterProvider;
    this._audioManagerProvider = _audioManagerProvider;
    this._contactManagerProvider = _contactManagerProvider;
    this._codecFactoryProvider = _codecFactoryProvider;
    this._recentsProvider = _recentsProvider;
    this._pttBusProvider = _pttBusProvider;
    this._networkCoreEnvironmentProvider = _networkCoreEnvironmentProvider;
    this._appClosedAnalyticsProvider = _appClosedAnalyticsProvider;
    this._uiManagerProvider = _uiManagerProvider;
    this._mdmConfigManagerProvider = _mdmConfigManagerProvider;
    this._contactSelectorProvider = _contactSelectorProvider;
    this._emergencyProvider = _emergencyProvider;
    this._defaultContactTrackerProvider = _defaultContactTrackerProvider;
    this._blueParrottSdkConnectionProvider = _blueParrottSdkConnectionProvider;
    this._pttButtonsProvider = _pttButtonsProvider;
    this._historyProvider = _historyProvider;
    this._iapClientProvider = _iapClientProvider;
    this._iapSeldezoWorkClientProvider = _iapSeldezoWorkClientProvider;
    this._sppClientProvider = _sppClientProvider;
    this._analyticsProvider = _analyticsProvider;
    this._messageEnvironmentProvider = _messageEnvironmentProvider;
    this._messageManagerProvider = _messageManagerProvider;
  }

  /**
   * Produces a new CoreServices on each call and does not cache it; whether repeated calls share
   * dependency instances depends on how each binding is scoped.
   */
  @Override
  public CoreServices get() {
    // Positions must match newInstance exactly: the five eager values come first, and the three
    // unwrapped providers sit at positions 30, 35 and 39. Arguments are evaluated left to right,
    // so if an eager provider throws, no wrapper is made and no CoreServices results.
    return newInstance(_appContextProvider.get(), _loggerProvider.get(), _configProvider.get(), _pathsProvider.get(), _languageManagerProvider.get(), DoubleCheck.lazy(_accountsProvider), DoubleCheck.lazy(_accountSettingsProvider), DoubleCheck.lazy(_signInManagerProvider), DoubleCheck.lazy(_permissionsProvider), DoubleCheck.lazy(_customizationsProvider), DoubleCheck.lazy(_powerManagerProvider), DoubleCheck.lazy(_uiRunnerProvider), DoubleCheck.lazy(_diagnosticsProvider), DoubleCheck.lazy(_timeProvider), DoubleCheck.lazy(_pttKeyProcessorProvider), DoubleCheck.lazy(_cryptoProvider), DoubleCheck.lazy(_storageProvider), DoubleCheck.lazy(_foregroundActivityTrackerProvider), DoubleCheck.lazy(_displayNamesProvider), DoubleCheck.lazy(_alerterProvider), DoubleCheck.lazy(_audioManagerProvider), DoubleCheck.lazy(_contactManagerProvider), DoubleCheck.lazy(_codecFactoryProvider), DoubleCheck.lazy(_recentsProvider), DoubleCheck.lazy(_pttBusProvider), DoubleCheck.lazy(_networkCoreEnvironmentProvider), DoubleCheck.lazy(_appClosedAnalyticsProvider), DoubleCheck.lazy(_uiManagerProvider), DoubleCheck.lazy(_mdmConfigManagerProvider), _contactSelectorProvider, DoubleCheck.lazy(_emergencyProvider), DoubleCheck.lazy(_defaultContactTrackerProvider), DoubleCheck.lazy(_blueParrottSdkConnectionProvider), DoubleCheck.lazy(_pttButtonsProvider), _historyProvider, DoubleCheck.lazy(_iapClientProvider), DoubleCheck.lazy(_iapSeldezoWorkClientProvider), DoubleCheck.lazy(_sppClientProvider), _analyticsProvider, DoubleCheck.lazy(_messageEnvironmentProvider), DoubleCheck.lazy(_messageManagerProvider));
  }

  /**
   * Static entry point taking the same 41 providers in the same order; it builds a new factory on
   * each call, unlike CustomizationsImpl_Factory.create, which returns one shared instance.
   */
  public static CoreEnvironment_Factory create(Provider<Context> _appContextProvider,
      Provider<Logger> _loggerProvider, Provider<Config> _configProvider,
      Provider<PathsProvider> _pathsProvider, Provider<LanguageManager> _languageManagerProvider,
      Provider<Accounts> _accountsProvider,
      Provider<AccountSettingsProvider> _accountSettingsProvider,
      Provider<SignInManager> _signInManagerProvider, Provider<Permissions> _permissionsProvider,
      Provider<Customizations> _customizationsProvider,
      Provider<PowerManager> _powerManagerProvider, Provider<Runner> _uiRunnerProvider,
      Provider<Diagnostics> _diagnosticsProvider, Provider<Time> _timeProvider,
      Provider<PttKeyProcessor> _pttKeyProcessorProvider, Provider<Crypto> _cryptoProvider,
      Provider<PersistingStorage> _storageProvider,
      Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      Provider<DisplayNames> _displayNamesProvider, Provider<Alerter> _alerterProvider,
      Provider<AudioManager> _audioManagerProvider,
      Provider<ContactManager> _contactManagerProvider, Provider<CodecFactory> _codecFactoryProvider,
      Provider<Recents> _recentsProvider, Provider<PttBus> _pttBusProvider,
      Provider<NetworkCoreEnvironment> _networkCoreEnvironmentProvider,
      Provider<AppClosedAnalytics> _appClosedAnalyticsProvider,
      Provider<UiManager> _uiManagerProvider, Provider<MdmConfigManager> _mdmConfigManagerProvider,
      Provider<ContactSelector> _contactSelectorProvider, Provider<Emergency> _emergencyProvider,
      Provider<DefaultContactTracker> _defaultContactTrackerProvider,
      Provider<BlueParrottSdkConnection> _blueParrottSdkConnectionProvider,
      Provider<PttButtons> _pttButtonsProvider, Provider<HistoryList> _historyProvider,
      Provider<IapClient> _iapClientProvider,
      Provider<IapSeldezoWorkClient> _iapSeldezoWorkClientProvider,
      Provider<BluetoothSppClient> _sppClientProvider,
      Provider<AnalyticsController> _analyticsProvider,
      Provider<MessageEnvironment> _messageEnvironmentProvider,
      Provider<MessageManager> _messageManagerProvider) {
    return new CoreEnvironment_Factory(_appContextProvider, _loggerProvider, _configProvider, _pathsProvider, _languageManagerProvider, _accountsProvider, _accountSettingsProvider, _signInManagerProvider, _permissionsProvider, _customizationsProvider, _powerManagerProvider, _uiRunnerProvider, _diagnosticsProvider, _timeProvider, _pttKeyProcessorProvider, _cryptoProvider, _storageProvider, _foregroundActivityTrackerProvider, _displayNamesProvider, _alerterProvider, _audioManagerProvider, _contactManagerProvider, _codecFactoryProvider, _recentsProvider, _pttBusProvider, _networkCoreEnvironmentProvider, _appClosedAnalyticsProvider, _uiManagerProvider, _mdmConfigManagerProvider, _contactSelectorProvider, _emergencyProvider, _defaultContactTrackerProvider, _blueParrottSdkConnectionProvider, _pttButtonsProvider, _historyProvider, _iapClientProvider, _iapSeldezoWorkClientProvider, _sppClientProvider, _analyticsProvider, _messageEnvironmentProvider, _messageManagerProvider);
  }

  /**
   * Builds CoreServices without going through the stored providers: the caller passes the five
   * resolved objects, the Lazy wrappers and the three raw Providers directly.
   */
  public static CoreServices newInstance(Context appContext, Logger logger, Config config,
      PathsProvider pathsProvider, LanguageManager languageManager, Lazy<Accounts> accountsLazy,
      Lazy<AccountSettingsProvider> accountsSettingsLazy, Lazy<SignInManager> signinLazy,
      Lazy<Permissions> permissionsLazy, Lazy<Customizations> customizationsLazy,
      Lazy<PowerManager> powerManagerLazy, Lazy<Runner> mainRunnerLazy,
      Lazy<Diagnostics> diagnosticsLazy, Lazy<Time> timeLazy,
      Lazy<PttKeyProcessor> pttKeyProcessorLazy, Lazy<Crypto> cryptoLazy,
      Lazy<PersistingStorage> storageLazy, Lazy<ForegroundActivityTracker> foregroundLazy,
      Lazy<DisplayNames> displayNamesLazy, Lazy<Alerter> alerterLazy, Lazy<AudioManager> audioLazy,
      Lazy<ContactManager> contactsLazy, Lazy<CodecFactory> codecFactoryLazy,
      Lazy<Recents> recentsLazy, Lazy<PttBus> pttBusLazy,
      Lazy<NetworkCoreEnvironment> networkEnvironmentLazy,
      Lazy<AppClosedAnalytics> appClosedAnalyticsLazy, Lazy<UiManager> uiManagerLazy,
      Lazy<MdmConfigManager> mdmConfigLazy, Provider<ContactSelector> contactSelectorProvider,
      Lazy<Emergency> emergencyLazy, Lazy<DefaultContactTracker> trackerLazy,
      Lazy<BlueParrottSdkConnection> sdkConnectionLazy, Lazy<PttButtons> pttLazy,
      Provider<HistoryList> historyProvider, Lazy<IapClient> iapLazy,
      Lazy<IapSeldezoWorkClient> iapSeldezoLazy, Lazy<BluetoothSppClient> sppLazy,
      Provider<AnalyticsController> analyticsProvider, Lazy<MessageEnvironment> messenvLazy,
      Lazy<MessageManager> messmanLazy) {
    // Forwards every argument positionally; several parameter names differ from the field names
    // (mainRunnerLazy carries the UI runner, pttLazy carries PttButtons), and only position
    // decides which CoreServices parameter each one reaches.
    return new CoreServices(appContext, logger, config, pathsProvider, languageManager, accountsLazy, accountsSettingsLazy, signinLazy, permissionsLazy, customizationsLazy, powerManagerLazy, mainRunnerLazy, diagnosticsLazy, timeLazy, pttKeyProcessorLazy, cryptoLazy, storageLazy, foregroundLazy, displayNamesLazy, alerterLazy, audioLazy, contactsLazy, codecFactoryLazy, recentsLazy, pttBusLazy, networkEnvironmentLazy, appClosedAnalyticsLazy, uiManagerLazy, mdmConfigLazy, contactSelectorProvider, emergencyLazy, trackerLazy, sdkConnectionLazy, pttLazy, historyProvider, iapLazy, iapSeldezoLazy, sppLazy, analyticsProvider, messenvLazy, messmanLazy);
  }
}
