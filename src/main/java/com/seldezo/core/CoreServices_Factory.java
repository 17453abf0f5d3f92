/*
 * Builds CoreServices objects for the Dagger graph from a fixed set of dependency providers. The
 * constructor or create() only stores the providers. Each get() call turns them into constructor
 * arguments and passes them to newInstance(), which calls the CoreServices constructor. get()
 * resolves the context, logger, config, paths and language manager at once. It wraps most other
 * providers in fresh DoubleCheck.lazy holders and passes the contact selector, history and
 * analytics providers through unwrapped. Each CoreServices therefore gets its own Lazy holders;
 * whether two instances see the same object depends on the underlying provider.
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
 * The only state is the stored providers, so one factory can serve any number of get() calls.
 * dagger.internal.Factory extends javax.inject.Provider, so this factory can itself be handed to
 * code that expects a Provider<CoreServices>.
 */
public final class CoreServices_Factory implements Factory<CoreServices> {
  /**
   * Every field holds a provider, not a dependency. Building the factory looks nothing up. All
   * fields are final, so the wiring of a factory is fixed once it is constructed; to change a
   * dependency, create a new factory.
   */
  private final Provider<Context> _appContextProvider;

  private final Provider<Logger> _loggerProvider;

  private final Provider<Config> _configProvider;

  private final Provider<PathsProvider> _pathsProvider;

  /**
   * The five providers from the context through the language manager are the only ones get() calls
   * directly. Those objects therefore exist before the CoreServices constructor runs, and a
   * failure while creating any of them surfaces from get() itself.
   */
  private final Provider<LanguageManager> _languageManagerProvider;

  /**
   * From here on, get() wraps each provider in a Lazy, except the three marked below. Their
   * objects are created only when CoreServices first asks a Lazy for its value, and the Lazy keeps
   * that value afterwards.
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
   * Passed to CoreServices as a plain Provider, not a Lazy, so each lookup goes back to the
   * binding and this factory caches nothing. With an unscoped binding that can mean a new
   * ContactSelector on every call.
   */
  private final Provider<ContactSelector> _contactSelectorProvider;

  private final Provider<Emergency> _emergencyProvider;

  private final Provider<DefaultContactTracker> _defaultContactTrackerProvider;

  private final Provider<BlueParrottSdkConnection> _blueParrottSdkConnectionProvider;

  private final Provider<PttButtons> _pttButtonsProvider;

  /**
   * Handed over unwrapped like the contact selector, so history lookups are not memoized here.
   */
  private final Provider<HistoryList> _historyProvider;

  private final Provider<IapClient> _iapClientProvider;

  private final Provider<IapSeldezoWorkClient> _iapSeldezoWorkClientProvider;

  private final Provider<BluetoothSppClient> _sppClientProvider;

  /**
   * The third provider that get() passes through without a Lazy wrapper.
   */
  private final Provider<AnalyticsController> _analyticsProvider;

  private final Provider<MessageEnvironment> _messageEnvironmentProvider;

  /**
   * Last parameter in every signature of this class. When a dependency is added, its position has
   * to match in the constructor, create(), newInstance() and the CoreServices constructor.
   */
  private final Provider<MessageManager> _messageManagerProvider;

  /**
   * Takes the providers in the same order as create() and newInstance(). Arguments are positional,
   * so this list must stay aligned with the CoreServices constructor signature when a dependency
   * is added or removed.
   */
  public CoreServices_Factory(Provider<Context> _appContextProvider,
      Provider<Logger> _loggerProvider, Provider<Config> _configProvider,
      Provider<PathsProvider> _pathsProvider, Provider<LanguageManager> _languageManagerProvider,
      Provider<Accounts> _accountsProvider,
      Provider<AccountSettingsProvider> _accountSettingsProvider,
      Provider<SignInManager> _signInManagerProvider,
      Provider<Permissions> _permissionsProvider,
      Provider<Customizations> _customizationsProvider,
      Provider<PowerManager> _powerManagerProvider, Provider<Runner> _uiRunnerProvider,
      Provider<Diagnostics> _diagnosticsProvider, Provider<Time> _timeProvider,
      Provider<PttKeyProcessor> _pttKeyProcessorProvider, Provider<Crypto> _cryptoProvider,
      Provider<PersistingStorage> _storageProvider,
      Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      Provider<DisplayNames> _displayNamesProvider, Provider<Alerter> _alerterProvider,
      Provider<AudioManager> _audioManagerProvider,
      Provider<ContactManager> _contactManagerProvider,
      Provider<CodecFactory> _codecFactoryProvider, Provider<Recents> _recentsProvider,
      Provider<PttBus> _pttBusProvider,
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
    // Only assigns references; no provider is called during construction.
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
   * Creates a new CoreServices on every call, because the factory keeps no instance of its own.
   * Any single-instance behaviour has to come from outside this class.
   */
  @Override
  public CoreServices get() {
    // Java evaluates arguments left to right, so the context is obtained first and the language
    // manager last among the eager lookups. Each DoubleCheck.lazy holder is created here, per
    // call. Example: if CoreServices calls get() twice on its Lazy<Crypto>, the crypto provider is
    // asked once and the second call returns the cached object. If it calls get() twice on its
    // Provider<HistoryList>, the history provider is asked twice.
    return newInstance(_appContextProvider.get(), _loggerProvider.get(), _configProvider.get(), _pathsProvider.get(), _languageManagerProvider.get(), DoubleCheck.lazy(_accountsProvider), DoubleCheck.lazy(_accountSettingsProvider), DoubleCheck.lazy(_signInManagerProvider), DoubleCheck.lazy(_permissionsProvider), DoubleCheck.lazy(_customizationsProvider), DoubleCheck.lazy(_powerManagerProvider), DoubleCheck.lazy(_uiRunnerProvider), DoubleCheck.lazy(_diagnosticsProvider), DoubleCheck.lazy(_timeProvider), DoubleCheck.lazy(_pttKeyProcessorProvider), DoubleCheck.lazy(_cryptoProvider), DoubleCheck.lazy(_storageProvider), DoubleCheck.lazy(_foregroundActivityTrackerProvider), DoubleCheck.lazy(_displayNamesProvider), DoubleCheck.lazy(_alerterProvider), DoubleCheck.lazy(_audioManagerProvider), DoubleCheck.lazy(_contactManagerProvider), DoubleCheck.lazy(_codecFactoryProvider), DoubleCheck.lazy(_recentsProvider), DoubleCheck.lazy(_pttBusProvider), DoubleCheck.lazy(_networkCoreEnvironmentProvider), DoubleCheck.lazy(_appClosedAnalyticsProvider), DoubleCheck.lazy(_uiManagerProvider), DoubleCheck.lazy(_mdmConfigManagerProvider), _contactSelectorProvider, DoubleCheck.lazy(_emergencyProvider), DoubleCheck.lazy(_defaultContactTrackerProvider), DoubleCheck.lazy(_blueParrottSdkConnectionProvider), DoubleCheck.lazy(_pttButtonsProvider), _historyProvider, DoubleCheck.lazy(_iapClientProvider), DoubleCheck.lazy(_iapSeldezoWorkClientProvider), DoubleCheck.lazy(_sppClientProvider), _analyticsProvider, DoubleCheck.lazy(_messageEnvironmentProvider), DoubleCheck.lazy(_messageManagerProvider));
  }

  /**
   * Returns a new factory that holds the given providers unchanged and in the same order. Unlike
   * the dependency-free factories below, it does not reuse a shared instance, because each factory
   * carries its own providers.
   */
  public static CoreServices_Factory create(Provider<Context> _appContextProvider,
      Provider<Logger> _loggerProvider, Provider<Config> _configProvider,
      Provider<PathsProvider> _pathsProvider, Provider<LanguageManager> _languageManagerProvider,
      Provider<Accounts> _accountsProvider,
      Provider<AccountSettingsProvider> _accountSettingsProvider,
      Provider<SignInManager> _signInManagerProvider,
      Provider<Permissions> _permissionsProvider,
      Provider<Customizations> _customizationsProvider,
      Provider<PowerManager> _powerManagerProvider, Provider<Runner> _uiRunnerProvider,
      Provider<Diagnostics> _diagnosticsProvider, Provider<Time> _timeProvider,
      Provider<PttKeyProcessor> _pttKeyProcessorProvider, Provider<Crypto> _cryptoProvider,
      Provider<PersistingStorage> _storageProvider,
      Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      Provider<DisplayNames> _displayNamesProvider, Provider<Alerter> _alerterProvider,
      Provider<AudioManager> _audioManagerProvider,
      Provider<ContactManager> _contactManagerProvider,
      Provider<CodecFactory> _codecFactoryProvider, Provider<Recents> _recentsProvider,
      Provider<PttBus> _pttBusProvider,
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
    // Nothing here calls a provider, so create() can run before any of the dependencies can be
    // built.
    return new CoreServices_Factory(_appContextProvider, _loggerProvider, _configProvider, _pathsProvider, _languageManagerProvider, _accountsProvider, _accountSettingsProvider, _signInManagerProvider, _permissionsProvider, _customizationsProvider, _powerManagerProvider, _uiRunnerProvider, _diagnosticsProvider, _timeProvider, _pttKeyProcessorProvider, _cryptoProvider, _storageProvider, _foregroundActivityTrackerProvider, _displayNamesProvider, _alerterProvider, _audioManagerProvider, _contactManagerProvider, _codecFactoryProvider, _recentsProvider, _pttBusProvider, _networkCoreEnvironmentProvider, _appClosedAnalyticsProvider, _uiManagerProvider, _mdmConfigManagerProvider, _contactSelectorProvider, _emergencyProvider, _defaultContactTrackerProvider, _blueParrottSdkConnectionProvider, _pttButtonsProvider, _historyProvider, _iapClientProvider, _iapSeldezoWorkClientProvider, _sppClientProvider, _analyticsProvider, _messageEnvironmentProvider, _messageManagerProvider);
  }

  /**
   * Builds a CoreServices directly from resolved values, Lazy holders and Providers, without
   * touching any factory fields. A caller that uses this method chooses which dependencies are
   * eager, cached or fetched again. The parameter types fix that choice for get(): plain objects,
   * Lazy or Provider.
   */
  public static CoreServices newInstance(Context _appContext, Logger _logger, Config _config,
      PathsProvider _paths, LanguageManager _languageManager, Lazy<Accounts> _accountsProvider,
      Lazy<AccountSettingsProvider> _accountSettingsProvider,
      Lazy<SignInManager> _signInManagerProvider, Lazy<Permissions> _permissionsProvider,
      Lazy<Customizations> _customizationsProvider, Lazy<PowerManager> _powerManagerProvider,
      Lazy<Runner> _uiRunnerProvider, Lazy<Diagnostics> _diagnosticsProvider,
      Lazy<Time> _timeProvider, Lazy<PttKeyProcessor> _pttKeyProcessorProvider,
      Lazy<Crypto> _cryptoProvider, Lazy<PersistingStorage> _storageProvider,
      Lazy<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      Lazy<DisplayNames> _displayNamesProvider, Lazy<Alerter> _alerterProvider,
      Lazy<AudioManager> _audioManagerProvider, Lazy<ContactManager> _contactManagerProvider,
      Lazy<CodecFactory> _codecFactoryProvider, Lazy<Recents> _recentsProvider,
      Lazy<PttBus> _pttBusProvider, Lazy<NetworkCoreEnvironment> _networkCoreEnvironmentProvider,
      Lazy<AppClosedAnalytics> _appClosedAnalyticsProvider, Lazy<UiManager> _uiManagerProvider,
      Lazy<MdmConfigManager> _mdmConfigManagerProvider,
      Provider<ContactSelector> _contactSelectorProvider, Lazy<Emergency> _emergencyProvider,
      Lazy<DefaultContactTracker> _defaultContactTrackerProvider,
      Lazy<BlueParrottSdkConnection> _blueParrottSdkConnectionProvider,
      Lazy<PttButtons> _pttButtonsProvider, Provider<HistoryList> _historyProvider,
      Lazy<IapClient> _iapClientProvider, Lazy<IapSeldezoWorkClient> _iapSeldezoWorkClientProvider,
      Lazy<BluetoothSppClient> _sppClientProvider, Provider<AnalyticsController> _analyticsProvider,
      Lazy<MessageEnvironment> _messageEnvironmentProvider,
      Lazy<MessageManager> _messageManagerProvider) {
    // Passes every value straight through. This factory adds no checks or defaults of its own, so
    // any validation belongs to the CoreServices constructor.
    return new CoreServices(_appContext, _logger, _config, _paths, _languageManager, _accountsProvider, _accountSettingsProvider, _signInManagerProvider, _permissionsProvider, _customizationsProvider, _powerManagerProvider, _uiRunnerProvider, _diagnosticsProvider, _timeProvider, _pttKeyProcessorProvider, _cryptoProvider, _storageProvider, _foregroundActivityTrackerProvider, _displayNamesProvider, _alerterProvider, _audioManagerProvider, _contactManagerProvider, _codecFactoryProvider, _recentsProvider, _pttBusProvider, _networkCoreEnvironmentProvider, _appClosedAnalyticsProvider, _uiManagerProvider, _mdmConfigManagerProvider, _contactSelectorProvider, _emergencyProvider, _defaultContactTrackerProvider, _blueParrottSdkConnectionProvider, _pttButtonsProvider, _historyProvider, _iapClientProvider, _iapSeldezoWorkClientProvider, _sppClientProvider, _analyticsProvider, _messageEnvironmentProvider, _messageManagerProvider);
  }
}
