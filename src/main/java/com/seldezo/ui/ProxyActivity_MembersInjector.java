/*
 * Sets up Dagger field injection for ProxyActivity. A component builds the injector through create
 * or the constructor from twenty-two providers, and injectMembers then pulls values from them in
 * one of three forms. A value may be resolved at once with get(), wrapped by DoubleCheck.lazy so
 * the first use creates and keeps it, or handed over as a raw Provider that the activity calls
 * later. Fields inherited from SeldezoActivityBase go through that class's static injectors.
 * ProxyActivity's own fields go through the single-assignment static methods declared here.
 */
package com.seldezo.ui;

import com.seldezo.accounts.CustomTabsSeldezoWorkController;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.audio.AudioManager;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactManager;
import com.seldezo.core.Logger;
import com.seldezo.core.UiManager;
import com.seldezo.core.links.DynamicLinkHandler;
import com.seldezo.crypto.Crypto;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.sso.SsoCustomTabsController;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.ui.notifications.NotificationIntents;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills the injectable fields of a ProxyActivity: the fields SeldezoActivityBase declares first,
 * through that class's static injectors, then ProxyActivity's own. Nothing here checks for null,
 * so whatever a provider returns is stored as is.
 */
public final class ProxyActivity_MembersInjector implements MembersInjector<ProxyActivity> {
  /**
   * The first sixteen providers feed fields that SeldezoActivityBase declares, and the last six
   * feed ProxyActivity's own fields. Each provider is final and set once by the constructor.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Runner> _uiRunnerProvider;

  private final Provider<InactivityTimer> _inactivityTimerProvider;

  private final Provider<BackgroundHelper> _backgroundHelperProvider;

  private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  private final Provider<LanguageManager> _localeProvider;

  private final Provider<AudioManager> _audioManagerProvider;

  /**
   * This provider and _pttKeyProcessorProvider below share the type Provider<PttKeyProcessor> but
   * fill two separate fields, one in the base class and one in ProxyActivity, so the compiler
   * cannot tell their positions apart.
   */
  private final Provider<PttKeyProcessor> _keyProcessorProvider;

  private final Provider<ContactList> _contactListProvider;

  private final Provider<GetActiveAccountUseCase> _activeAccountProvider;

  private final Provider<SvcWrapper> _svcWrapperProvider;

  private final Provider<AccessibilityManager> _accessibilityManagerProvider;

  private final Provider<UiManager> _uiManagerProvider;

  private final Provider<PttBus> _pttBusProvider;

  private final Provider<ContactManager> _contactManagerProvider;

  private final Provider<DynamicLinkHandler> _dynamicLinkHandlerProvider;

  private final Provider<CustomTabsSeldezoWorkController> _customTabsSeldezoWorkControllerProvider;

  private final Provider<SsoCustomTabsController> _ssoCustomTabsControllerProvider;

  private final Provider<Crypto> _cryptoProvider;

  private final Provider<PttKeyProcessor> _pttKeyProcessorProvider;

  /**
   * Kept here as a Provider, but injectMembers wraps it in a Lazy before storing it, so the
   * activity field of the same name holds a Lazy.
   */
  private final Provider<NotificationIntents> messageNotificationHelperProvider;

  public ProxyActivity_MembersInjector(Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<Runner> _uiRunnerProvider,
      Provider<InactivityTimer> _inactivityTimerProvider,
      Provider<BackgroundHelper> _backgroundHelperProvider,
      Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      Provider<LanguageManager> _localeProvider, Provider<AudioManager> _audioManagerProvider,
      Provider<PttKeyProcessor> _keyProcessorProvider,
      Provider<ContactList> _contactListProvider,
      Provider<GetActiveAccountUseCase> _activeAccountProvider,
      Provider<SvcWrapper> _svcWrapperProvider,
      Provider<AccessibilityManager> _accessibilityManagerProvider,
      Provider<UiManager> _uiManagerProvider, Provider<PttBus> _pttBusProvider,
      Provider<ContactManager> _contactManagerProvider,
      Provider<DynamicLinkHandler> _dynamicLinkHandlerProvider,
      Provider<CustomTabsSeldezoWorkController> _customTabsSeldezoWorkControllerProvider,
      Provider<SsoCustomTabsController> _ssoCustomTabsControllerProvider,
      Provider<Crypto> _cryptoProvider, Provider<PttKeyProcessor> _pttKeyProcessorProvider,
      Provider<NotificationIntents> messageNotificationHelperProvider) {
    // The constructor only stores references and calls no provider, so building the injector
    // creates no dependency.
    this.loggerProvider = loggerProvider;
    this.configProvider = configProvider;
    this._uiRunnerProvider = _uiRunnerProvider;
    this._inactivityTimerProvider = _inactivityTimerProvider;
    this._backgroundHelperProvider = _backgroundHelperProvider;
    this._foregroundActivityTrackerProvider = _foregroundActivityTrackerProvider;
    this._localeProvider = _localeProvider;
    this._audioManagerProvider = _audioManagerProvider;
    this._keyProcessorProvider = _keyProcessorProvider;
    this._contactListProvider = _contactListProvider;
    this._activeAccountProvider = _activeAccountProvider;
    this._svcWrapperProvider = _svcWrapperProvider;
    this._accessibilityManagerProvider = _accessibilityManagerProvider;
    this._uiManagerProvider = _uiManagerProvider;
    this._pttBusProvider = _pttBusProvider;
    this._contactManagerProvider = _contactManagerProvider;
    this._dynamicLinkHandlerProvider = _dynamicLinkHandlerProvider;
    this._customTabsSeldezoWorkControllerProvider = _customTabsSeldezoWorkControllerProvider;
    this._ssoCustomTabsControllerProvider = _ssoCustomTabsControllerProvider;
    this._cryptoProvider = _cryptoProvider;
    this._pttKeyProcessorProvider = _pttKeyProcessorProvider;
    this.messageNotificationHelperProvider = messageNotificationHelperProvider;
  }

  /**
   * Passes its arguments to the constructor in the same order. Two parameters share
   * Provider<PttKeyProcessor>, so swapping them in either list still compiles but fills the wrong
   * field.
   */
  public static MembersInjector<ProxyActivity> create(Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<Runner> _uiRunnerProvider,
      Provider<InactivityTimer> _inactivityTimerProvider,
      Provider<BackgroundHelper> _backgroundHelperProvider,
      Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      Provider<LanguageManager> _localeProvider, Provider<AudioManager> _audioManagerProvider,
      Provider<PttKeyProcessor> _keyProcessorProvider,
      Provider<ContactList> _contactListProvider,
      Provider<GetActiveAccountUseCase> _activeAccountProvider,
      Provider<SvcWrapper> _svcWrapperProvider,
      Provider<AccessibilityManager> _accessibilityManagerProvider,
      Provider<UiManager> _uiManagerProvider, Provider<PttBus> _pttBusProvider,
      Provider<ContactManager> _contactManagerProvider,
      Provider<DynamicLinkHandler> _dynamicLinkHandlerProvider,
      Provider<CustomTabsSeldezoWorkController> _customTabsSeldezoWorkControllerProvider,
      Provider<SsoCustomTabsController> _ssoCustomTabsControllerProvider,
      Provider<Crypto> _cryptoProvider, Provider<PttKeyProcessor> _pttKeyProcessorProvider,
      Provider<NotificationIntents> messageNotificationHelperProvider) {
    return new ProxyActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _contactListProvider, _activeAccountProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _dynamicLinkHandlerProvider, _customTabsSeldezoWorkControllerProvider, _ssoCustomTabsControllerProvider, _cryptoProvider, _pttKeyProcessorProvider, messageNotificationHelperProvider);
  }

  /**
   * Stores the Lazy as given. Because injectMembers builds it with DoubleCheck.lazy, the first
   * get() on it creates the value and later calls return that same value.
   */
  public static void injectMessageNotificationHelperProvider(ProxyActivity instance,
      Lazy<NotificationIntents> messageNotificationHelperProvider) {
    instance.messageNotificationHelperProvider = messageNotificationHelperProvider;
  }

  /**
   * These static injectors assign directly to ProxyActivity fields, which therefore cannot be
   * private. Being public and static, each can also be called on its own to set one field.
   */
  public static void inject_crypto(ProxyActivity instance, Crypto _crypto) {
    instance._crypto = _crypto;
  }

  public static void inject_customTabsSeldezoWorkController(ProxyActivity instance,
      CustomTabsSeldezoWorkController _customTabsSeldezoWorkController) {
    instance._customTabsSeldezoWorkController = _customTabsSeldezoWorkController;
  }

  public static void inject_dynamicLinkHandler(ProxyActivity instance,
      DynamicLinkHandler _dynamicLinkHandler) {
    instance._dynamicLinkHandler = _dynamicLinkHandler;
  }

  /**
   * Stores the provider itself, so a PttKeyProcessor is obtained only when the activity calls
   * get(), not during injection.
   */
  public static void inject_pttKeyProcessorProvider(ProxyActivity instance,
      Provider<PttKeyProcessor> _pttKeyProcessorProvider) {
    instance._pttKeyProcessorProvider = _pttKeyProcessorProvider;
  }

  public static void inject_ssoCustomTabsController(ProxyActivity instance,
      SsoCustomTabsController _ssoCustomTabsController) {
    instance._ssoCustomTabsController = _ssoCustomTabsController;
  }

  @Override
  public void injectMembers(ProxyActivity instance) {
    // Values fetched with get() are created or looked up at this point. If one throws, injection
    // stops there and every later field stays unset.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // Raw providers such as this one go in unresolved. Whether repeated get() calls return one
    // instance depends on the binding, which this class does not control.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, _contactListProvider);
    // DoubleCheck.lazy defers building GetActiveAccountUseCase until its first use and then keeps
    // returning that instance. Each injectMembers call makes a fresh Lazy, so the cache belongs to
    // this activity instance.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
    // The PttBus is likewise wrapped in a Lazy, unlike the audio, key-processor and contact-list
    // providers above, which go in unwrapped.
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
    // ProxyActivity's own fields are set after every SeldezoActivityBase field, so base-class fields
    // are already in place when these assignments run.
    inject_dynamicLinkHandler(instance, _dynamicLinkHandlerProvider.get());
    inject_customTabsSeldezoWorkController(instance, _customTabsSeldezoWorkControllerProvider.get());
    inject_ssoCustomTabsController(instance, _ssoCustomTabsControllerProvider.get());
    inject_crypto(instance, _cryptoProvider.get());
    // This uses _pttKeyProcessorProvider, not _keyProcessorProvider; the latter already went to
    // the base-class field above.
    inject_pttKeyProcessorProvider(instance, _pttKeyProcessorProvider);
    // The Lazy is created here from the stored Provider, so the NotificationIntents is not built
    // until the activity first uses it.
    injectMessageNotificationHelperProvider(instance, DoubleCheck.lazy(messageNotificationHelperProvider));
  }
}
