/*
 * Fills a WelcomeActivity's injected fields from one Provider per field, covering fields declared
 * in SeldezoActivityBase, in SeldezoActivity and in WelcomeActivity itself. The constructor and
 * create only store the providers; nothing is resolved until injectMembers. injectMembers hands
 * each field over in one of three forms: an object taken from get() at once, the Provider itself
 * so the activity resolves it later, or a DoubleCheck.lazy wrapper that resolves on first use and
 * then keeps that object.
 */
package com.seldezo.ui;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.OnboardingAnalytics;
import com.seldezo.audio.AudioManager;
import com.seldezo.client.accounts.UpdateAccount;
import com.seldezo.client.core.DebugMenuActions;
import com.seldezo.config.Config;
import com.seldezo.config.WorkDomainFlowConfig;
import com.seldezo.consumer.ConsumerUpsellManager;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactManager;
import com.seldezo.core.Logger;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.overlay.Overlays;
import com.seldezo.platform.EmergencyHelper;
import com.seldezo.profiles.AccountVerifier;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.ui.workDomainFlow.analytics.WorkDomainAnalytics;
import com.seldezo.util.Runner;
import com.seldezo.util.Time;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  /**
   * Each provider field is final, is set once in the constructor and feeds exactly one injected
   * field.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Runner> _uiRunnerProvider;

  /**
   * This provider is handed over as the Provider itself, not resolved here, so the activity
   * decides when and how often to ask for a timer.
   */
  private final Provider<InactivityTimer> _inactivityTimerProvider;

  private final Provider<BackgroundHelper> _backgroundHelperProvider;

  private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  private final Provider<LanguageManager> _localeProvider;

  private final Provider<AudioManager> _audioManagerProvider;

  private final Provider<PttKeyProcessor> _keyProcessorProvider;

  private final Provider<ContactList> _contactListProvider;

  /**
   * Wrapped in DoubleCheck.lazy at injection, so the use case is created only if the activity asks
   * for it.
   */
  private final Provider<GetActiveAccountUseCase> _activeAccountProvider;

  private final Provider<SvcWrapper> _svcWrapperProvider;

  private final Provider<AccessibilityManager> _accessibilityManagerProvider;

  /**
   * Feeds the base class's UiManager field. uiManagerProvider below feeds WelcomeActivity's own
   * field, and the two are resolved by separate get() calls.
   */
  private final Provider<UiManager> _uiManagerProvider;

  /**
   * Also passed through DoubleCheck.lazy, so the bus is not resolved during injection.
   */
  private final Provider<PttBus> _pttBusProvider;

  private final Provider<ContactManager> _contactManagerProvider;

  /**
   * Passed on as the Provider unresolved, like _accountVerifierProvider, _audioManagerProvider and
   * upsellManagerProvider.
   */
  private final Provider<Overlays> _overlaysProvider;

  private final Provider<DebugMenuActions> _debugUtilsProvider;

  private final Provider<UpdateAccount> _updateAccountProvider;

  private final Provider<AppInitDelayedAction> _appInitDelayedActionProvider;

  private final Provider<SignInManager> _signInManagerProvider;

  private final Provider<AccountVerifier> _accountVerifierProvider;

  private final Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider;

  private final Provider<EmergencyHelper> _emergencyHelperProvider;

  private final Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider;

  private final Provider<OnboardingAnalytics> onboardingAnalyticsProvider;

  private final Provider<WorkDomainFlowConfig> workDomainFlowConfigProvider;

  private final Provider<WorkDomainAnalytics> workDomainAnalyticsHelperProvider;

  private final Provider<Time> timeProvider;

  /**
   * This has the same type as _uiManagerProvider. Whether both fields end up holding one object
   * depends on how UiManager is bound, not on this class.
   */
  private final Provider<UiManager> uiManagerProvider;

  private final Provider<AnalyticsController> analyticsControllerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<ConsumerUpsellManager> upsellManagerProvider;

  /**
   * Parameters are positional. Most have distinct Provider types, so a wrong order fails to
   * compile, but the two Provider<UiManager> parameters could be swapped without any error.
   */
  public WelcomeActivity_MembersInjector(Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<Runner> _uiRunnerProvider,
      Provider<InactivityTimer> _inactivityTimerProvider,
      Provider<BackgroundHelper> _backgroundHelperProvider,
      Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      Provider<LanguageManager> _localeProvider, Provider<AudioManager> _audioManagerProvider,
      Provider<PttKeyProcessor> _keyProcessorProvider,
      Provider<ContactList> _contactListProvider, Provider<GetActiveAccountUseCase> _activeAccountProvider,
      Provider<SvcWrapper> _svcWrapperProvider,
      Provider<AccessibilityManager> _accessibilityManagerProvider,
      Provider<UiManager> _uiManagerProvider, Provider<PttBus> _pttBusProvider,
      Provider<ContactManager> _contactManagerProvider, Provider<Overlays> _overlaysProvider,
      Provider<DebugMenuActions> _debugUtilsProvider, Provider<UpdateAccount> _updateAccountProvider,
      Provider<AppInitDelayedAction> _appInitDelayedActionProvider,
      Provider<SignInManager> _signInManagerProvider,
      Provider<AccountVerifier> _accountVerifierProvider,
      Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider,
      Provider<EmergencyHelper> _emergencyHelperProvider,
      Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider,
      Provider<OnboardingAnalytics> onboardingAnalyticsProvider,
      Provider<WorkDomainFlowConfig> workDomainFlowConfigProvider,
      Provider<WorkDomainAnalytics> workDomainAnalyticsHelperProvider, Provider<Time> timeProvider,
      Provider<UiManager> uiManagerProvider,
      Provider<AnalyticsController> analyticsControllerProvider, Provider<Accounts> accountsProvider,
      Provider<ConsumerUpsellManager> upsellManagerProvider) {
    // Only references are stored here, with no get() call, so building the injector creates none
    // of the dependencies.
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
    this.onboardingAnalyticsProvider = onboardingAnalyticsProvider;
    this.workDomainFlowConfigProvider = workDomainFlowConfigProvider;
    this.workDomainAnalyticsHelperProvider = workDomainAnalyticsHelperProvider;
    this.timeProvider = timeProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.analyticsControllerProvider = analyticsControllerProvider;
    this.accountsProvider = accountsProvider;
    this.upsellManagerProvider = upsellManagerProvider;
  }

  /**
   * This static entry point returns the MembersInjector interface type. Its parameter list must
   * stay aligned with the constructor's, since the arguments are passed straight through in the
   * same order.
   */
  public static MembersInjector<WelcomeActivity> create(Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<Runner> _uiRunnerProvider,
      Provider<InactivityTimer> _inactivityTimerProvider,
      Provider<BackgroundHelper> _backgroundHelperProvider,
      Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      Provider<LanguageManager> _localeProvider, Provider<AudioManager> _audioManagerProvider,
      Provider<PttKeyProcessor> _keyProcessorProvider,
      Provider<ContactList> _contactListProvider, Provider<GetActiveAccountUseCase> _activeAccountProvider,
      Provider<SvcWrapper> _svcWrapperProvider,
      Provider<AccessibilityManager> _accessibilityManagerProvider,
      Provider<UiManager> _uiManagerProvider, Provider<PttBus> _pttBusProvider,
      Provider<ContactManager> _contactManagerProvider, Provider<Overlays> _overlaysProvider,
      Provider<DebugMenuActions> _debugUtilsProvider, Provider<UpdateAccount> _updateAccountProvider,
      Provider<AppInitDelayedAction> _appInitDelayedActionProvider,
      Provider<SignInManager> _signInManagerProvider,
      Provider<AccountVerifier> _accountVerifierProvider,
      Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider,
      Provider<EmergencyHelper> _emergencyHelperProvider,
      Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider,
      Provider<OnboardingAnalytics> onboardingAnalyticsProvider,
      Provider<WorkDomainFlowConfig> workDomainFlowConfigProvider,
      Provider<WorkDomainAnalytics> workDomainAnalyticsHelperProvider, Provider<Time> timeProvider,
      Provider<UiManager> uiManagerProvider,
      Provider<AnalyticsController> analyticsControllerProvider, Provider<Accounts> accountsProvider,
      Provider<ConsumerUpsellManager> upsellManagerProvider) {
    // Each call builds a fresh injector; nothing is cached between calls.
    return new WelcomeActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _contactListProvider, _activeAccountProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _overlaysProvider, _debugUtilsProvider, _updateAccountProvider, _appInitDelayedActionProvider, _signInManagerProvider, _accountVerifierProvider, _imageButtonVisibilityUseCaseProvider, _emergencyHelperProvider, _alertButtonVisibilityUseCaseProvider, onboardingAnalyticsProvider, workDomainFlowConfigProvider, workDomainAnalyticsHelperProvider, timeProvider, uiManagerProvider, analyticsControllerProvider, accountsProvider, upsellManagerProvider);
  }

  /**
   * Static setters let injectors for subclasses of WelcomeActivity fill these fields as well, the
   * same way SeldezoActivityBase_MembersInjector is used below. Direct assignment requires the
   * fields to be non-private.
   */
  public static void injectAccounts(WelcomeActivity instance, Accounts accounts) {
    // This is a plain assignment, so a null argument is stored as it is.
    instance.accounts = accounts;
  }

  public static void injectAnalyticsController(WelcomeActivity instance,
      AnalyticsController analyticsController) {
    instance.analyticsController = analyticsController;
  }

  public static void injectOnboardingAnalytics(WelcomeActivity instance,
      OnboardingAnalytics onboardingAnalytics) {
    instance.onboardingAnalytics = onboardingAnalytics;
  }

  public static void injectTime(WelcomeActivity instance, Time time) {
    instance.time = time;
  }

  public static void injectUiManager(WelcomeActivity instance, UiManager uiManager) {
    instance.uiManager = uiManager;
  }

  public static void injectUpsellManagerProvider(WelcomeActivity instance,
      Provider<ConsumerUpsellManager> upsellManagerProvider) {
    // The Provider is stored, so WelcomeActivity calls get() itself each time it needs the upsell
    // manager.
    instance.upsellManagerProvider = upsellManagerProvider;
  }

  public static void injectWorkDomainAnalyticsHelper(WelcomeActivity instance,
      WorkDomainAnalytics workDomainAnalyticsHelper) {
    instance.workDomainAnalyticsHelper = workDomainAnalyticsHelper;
  }

  public static void injectWorkDomainFlowConfig(WelcomeActivity instance,
      WorkDomainFlowConfig workDomainFlowConfig) {
    instance.workDomainFlowConfig = workDomainFlowConfig;
  }

  /**
   * Base-class fields are filled first, then SeldezoActivity's, then WelcomeActivity's own. Calls
   * that use get() resolve their dependency now, and a failure there stops injection partway
   * through.
   */
  @Override
  public void injectMembers(WelcomeActivity instance) {
    // Base-class fields go through the setters in SeldezoActivityBase_MembersInjector; Logger and
    // Config are the first objects resolved.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // Unlike its neighbours, this passes the Provider, not an instance, matching a setter that
    // takes a Provider.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, _contactListProvider);
    // DoubleCheck.lazy resolves on the first get() and returns that same object on every later
    // get(), even if the binding would make a new one each time. For example, two calls both
    // return the instance made by the first.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
    // Same lazy wrapping as the active account, so resolving the bus waits until the activity
    // first uses it.
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
    // SeldezoActivity's fields follow, starting with overlays as a plain Provider.
    SeldezoActivity_MembersInjector.inject_overlays(instance, _overlaysProvider);
    SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(_debugUtilsProvider));
    SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(_updateAccountProvider));
    // AppInitDelayedAction, SignInManager, the two visibility use cases and EmergencyHelper are
    // resolved at this point, in the order written.
    SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
    SeldezoActivity_MembersInjector.inject_signInManager(instance, _signInManagerProvider.get());
    SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, _accountVerifierProvider);
    SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, _emergencyHelperProvider.get());
    SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider.get());
    // From here on, the class's own static setters fill WelcomeActivity's fields.
    injectOnboardingAnalytics(instance, onboardingAnalyticsProvider.get());
    injectWorkDomainFlowConfig(instance, workDomainFlowConfigProvider.get());
    injectWorkDomainAnalyticsHelper(instance, workDomainAnalyticsHelperProvider.get());
    injectTime(instance, timeProvider.get());
    // This is a second, separate get() on the other UiManager provider. It is the object given to
    // inject_uiManager above only if the binding returns a shared instance.
    injectUiManager(instance, uiManagerProvider.get());
    injectAnalyticsController(instance, analyticsControllerProvider.get());
    injectAccounts(instance, accountsProvider.get());
    // In the last step the Provider is stored unresolved, so no upsell manager is created during
    // injection.
    injectUpsellManagerProvider(instance, upsellManagerProvider);
  }
}
