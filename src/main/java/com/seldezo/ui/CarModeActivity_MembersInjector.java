/*
 * Fills the injectable fields of a CarModeActivity from thirty-five providers. injectMembers first
 * passes the instance to the static injectors of SeldezoActivityBase, then to those of
 * SeldezoActivity, and finally sets the activity's own fields through this class's static inject
 * methods. Each dependency is handed over in one of three forms. It is resolved now with get,
 * wrapped in a DoubleCheck lazy that resolves on first use and then caches, or passed as the raw
 * provider for the activity to call itself.
 */
package com.seldezo.ui;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.PttErrorAnalytics;
import com.seldezo.audio.AudioManager;
import com.seldezo.client.accounts.UpdateAccount;
import com.seldezo.client.core.DebugMenuActions;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.Alerter;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageManager;
import com.seldezo.overlay.Overlays;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.platform.EmergencyHelper;
import com.seldezo.profiles.AccountVerifier;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.util.Runner;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Holds only providers and no per-activity state, so one injector can serve any number of
 * CarModeActivity instances.
 */
public final class CarModeActivity_MembersInjector implements MembersInjector<CarModeActivity> {
  /**
   * The sixteen fields up to _contactManagerProvider feed the SeldezoActivityBase injector, and
   * the next nine feed the SeldezoActivity injector. The ten from uiManagerProvider on feed this
   * class's own inject methods, in the same order as the calls in injectMembers.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Runner> _uiRunnerProvider;

  private final Provider<InactivityTimer> _inactivityTimerProvider;

  private final Provider<BackgroundHelper> _backgroundHelperProvider;

  private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  private final Provider<LanguageManager> _localeProvider;

  private final Provider<AudioManager> _audioManagerProvider;

  private final Provider<PttKeyProcessor> _keyProcessorProvider;

  private final Provider<ContactList> _contactListProvider;

  private final Provider<GetActiveAccountUseCase> _activeAccountProvider;

  private final Provider<SvcWrapper> _svcWrapperProvider;

  private final Provider<AccessibilityManager> _accessibilityManagerProvider;

  private final Provider<UiManager> _uiManagerProvider;

  private final Provider<PttBus> _pttBusProvider;

  private final Provider<ContactManager> _contactManagerProvider;

  private final Provider<Overlays> _overlaysProvider;

  private final Provider<DebugMenuActions> _debugUtilsProvider;

  private final Provider<UpdateAccount> _updateAccountProvider;

  private final Provider<AppInitDelayedAction> _appInitDelayedActionProvider;

  private final Provider<SignInManager> _signInManagerProvider;

  private final Provider<AccountVerifier> _accountVerifierProvider;

  private final Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider;

  private final Provider<EmergencyHelper> _emergencyHelperProvider;

  private final Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider;

  /**
   * UiManager, SignInManager and ContactManager each come through two separate providers, one for
   * an earlier injector and one for this class. Each provider is called on its own, so the two
   * values are the same object only if the binding hands out one shared instance.
   */
  private final Provider<UiManager> uiManagerProvider;

  private final Provider<Alerter> alerterProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<ContactManager> contactManagerProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider;

  private final Provider<PttErrorAnalytics> pttAnalyticsProvider;

  /**
   * Parameters arrive in field order and are stored without checks, so a null provider only
   * surfaces when it is used.
   */
  public CarModeActivity_MembersInjector(Provider<Logger> loggerProvider,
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
      Provider<Overlays> _overlaysProvider, Provider<DebugMenuActions> _debugUtilsProvider,
      Provider<UpdateAccount> _updateAccountProvider,
      Provider<AppInitDelayedAction> _appInitDelayedActionProvider,
      Provider<SignInManager> _signInManagerProvider,
      Provider<AccountVerifier> _accountVerifierProvider,
      Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider,
      Provider<EmergencyHelper> _emergencyHelperProvider,
      Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider,
      Provider<UiManager> uiManagerProvider, Provider<Alerter> alerterProvider,
      Provider<DisplayNames> displayNamesProvider, Provider<SignInManager> signInManagerProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<ContactManager> contactManagerProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider,
      Provider<PttErrorAnalytics> pttAnalyticsProvider) {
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
    this._overlaysProvider = _overlaysProvider;
    this._debugUtilsProvider = _debugUtilsProvider;
    this._updateAccountProvider = _updateAccountProvider;
    this._appInitDelayedActionProvider = _appInitDelayedActionProvider;
    this._signInManagerProvider = _signInManagerProvider;
    this._accountVerifierProvider = _accountVerifierProvider;
    this._imageButtonVisibilityUseCaseProvider = _imageButtonVisibilityUseCaseProvider;
    this._emergencyHelperProvider = _emergencyHelperProvider;
    this._alertButtonVisibilityUseCaseProvider = _alertButtonVisibilityUseCaseProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.alerterProvider = alerterProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.phoneCallStateMonitorProvider = phoneCallStateMonitorProvider;
    this.pttAnalyticsProvider = pttAnalyticsProvider;
  }

  /**
   * Only forwards its thirty-five arguments to the constructor. Adding a dependency means changing
   * this signature, the constructor and the call below together.
   */
  public static MembersInjector<CarModeActivity> create(Provider<Logger> loggerProvider,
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
      Provider<Overlays> _overlaysProvider, Provider<DebugMenuActions> _debugUtilsProvider,
      Provider<UpdateAccount> _updateAccountProvider,
      Provider<AppInitDelayedAction> _appInitDelayedActionProvider,
      Provider<SignInManager> _signInManagerProvider,
      Provider<AccountVerifier> _accountVerifierProvider,
      Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider,
      Provider<EmergencyHelper> _emergencyHelperProvider,
      Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider,
      Provider<UiManager> uiManagerProvider, Provider<Alerter> alerterProvider,
      Provider<DisplayNames> displayNamesProvider, Provider<SignInManager> signInManagerProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<ContactManager> contactManagerProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider,
      Provider<PttErrorAnalytics> pttAnalyticsProvider) {
    // Argument order is the only link to the constructor's parameters. UiManager, SignInManager
    // and ContactManager providers each appear twice, so swapping a pair of those would still
    // compile.
    return new CarModeActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _contactListProvider, _activeAccountProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _overlaysProvider, _debugUtilsProvider, _updateAccountProvider, _appInitDelayedActionProvider, _signInManagerProvider, _accountVerifierProvider, _imageButtonVisibilityUseCaseProvider, _emergencyHelperProvider, _alertButtonVisibilityUseCaseProvider, uiManagerProvider, alerterProvider, displayNamesProvider, signInManagerProvider, contactSelectorProvider, contactManagerProvider, messageManagerProvider, analyticsProvider, phoneCallStateMonitorProvider, pttAnalyticsProvider);
  }

  /**
   * Writes the field directly, so CarModeActivity's alerter field must be visible from this
   * package; the same holds for every inject method below.
   */
  public static void injectAlerter(CarModeActivity instance, Alerter alerter) {
    instance.alerter = alerter;
  }

  /**
   * Stores the provider itself rather than an AnalyticsController, so the activity decides when,
   * and how often, to call get.
   */
  public static void injectAnalyticsProvider(CarModeActivity instance,
      Provider<AnalyticsController> analyticsProvider) {
    instance.analyticsProvider = analyticsProvider;
  }

  /**
   * Receives the value from contactManagerProvider, not _contactManagerProvider, which goes to the
   * base injector instead.
   */
  public static void injectContactManager(CarModeActivity instance, ContactManager contactManager) {
    instance.contactManager = contactManager;
  }

  /**
   * Plain assignment with no null check, so whatever the provider returned is stored as is.
   */
  public static void injectContactSelector(CarModeActivity instance, ContactSelector contactSelector) {
    instance.contactSelector = contactSelector;
  }

  /**
   * Being public and static, this and the other inject methods can be called without an injector
   * instance. injectMembers calls those of SeldezoActivityBase and SeldezoActivity the same way.
   */
  public static void injectDisplayNames(CarModeActivity instance, DisplayNames displayNames) {
    instance.displayNames = displayNames;
  }

  /**
   * Like injectAnalyticsProvider, hands over the provider, so no MessageManager is created during
   * injection.
   */
  public static void injectMessageManagerProvider(CarModeActivity instance,
      Provider<MessageManager> messageManagerProvider) {
    instance.messageManagerProvider = messageManagerProvider;
  }

  /**
   * Receives an instance resolved at injection time, unlike the lazy and provider-typed
   * dependencies.
   */
  public static void injectPhoneCallStateMonitor(CarModeActivity instance,
      PhoneCallStateMonitor phoneCallStateMonitor) {
    instance.phoneCallStateMonitor = phoneCallStateMonitor;
  }

  /**
   * Resolved eagerly like the phone call monitor; the PttErrorAnalytics instance is stored as
   * returned.
   */
  public static void injectPttAnalytics(CarModeActivity instance,
      PttErrorAnalytics pttAnalytics) {
    instance.pttAnalytics = pttAnalytics;
  }

  /**
   * Fed by signInManagerProvider; the separate _signInManagerProvider value goes to the
   * SeldezoActivity injector.
   */
  public static void injectSignInManager(CarModeActivity instance, SignInManager signInManager) {
    instance.signInManager = signInManager;
  }

  /**
   * Fed by uiManagerProvider, while _uiManagerProvider feeds the base injector earlier in
   * injectMembers.
   */
  public static void injectUiManager(CarModeActivity instance, UiManager uiManager) {
    instance.uiManager = uiManager;
  }

  /**
   * Runs in three stages on the calling thread: the SeldezoActivityBase fields, then the
   * SeldezoActivity fields, then CarModeActivity's own. Every get call creates or fetches a
   * dependency right now. If one of them throws, the instance is left with only the earlier fields
   * set.
   */
  @Override
  public void injectMembers(CarModeActivity instance) {
    // get is called here, so Logger and Config must be obtainable at injection time.
    com.seldezo.ui.SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    com.seldezo.ui.SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // The inactivity timer goes over as a provider, not an instance, so nothing is built now. The
    // audio manager, key processor and contact list below are handled the same way.
    com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, _contactListProvider);
    // DoubleCheck.lazy makes the active account use case get built on the first Lazy.get and
    // reused after that. The PttBus two lines down is wrapped the same way.
    com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
    com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
    com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
    com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
    // From here the SeldezoActivity injector takes over. Overlays and the account verifier stay as
    // providers, while debug utilities and account update are lazy.
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_overlays(instance, _overlaysProvider);
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(_debugUtilsProvider));
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(_updateAccountProvider));
    // The remaining SeldezoActivity dependencies are resolved eagerly with get.
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_signInManager(instance, _signInManagerProvider.get());
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, _accountVerifierProvider);
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider.get());
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, _emergencyHelperProvider.get());
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider.get());
    // CarModeActivity's own fields start here; all except the message manager and analytics are
    // resolved with get right away.
    injectUiManager(instance, uiManagerProvider.get());
    injectAlerter(instance, alerterProvider.get());
    injectDisplayNames(instance, displayNamesProvider.get());
    injectSignInManager(instance, signInManagerProvider.get());
    injectContactSelector(instance, contactSelectorProvider.get());
    injectContactManager(instance, contactManagerProvider.get());
    // These two pass the providers themselves, so neither MessageManager nor AnalyticsController
    // is created during injection.
    injectMessageManagerProvider(instance, messageManagerProvider);
    injectAnalyticsProvider(instance, analyticsProvider);
    injectPhoneCallStateMonitor(instance, phoneCallStateMonitorProvider.get());
    // Last step; once it returns, every field this class handles has been set.
    injectPttAnalytics(instance, pttAnalyticsProvider.get());
  }
}
