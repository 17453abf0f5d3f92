/*
 * Copies dependencies from Dagger providers into the fields of a MeshUserProfileActivity across
 * three levels of its class hierarchy. The constructor, reached through create, stores 33
 * providers. injectMembers then resolves or wraps each one and passes it to a static setter. It
 * reuses the setters of SeldezoActivityBase_MembersInjector and SeldezoActivity_MembersInjector
 * for inherited fields and uses its own setters for the activity's fields. Each dependency reaches
 * its field in one of three forms: a value fetched at injection time, the Provider itself for the
 * activity to query later, or a DoubleCheck.lazy wrapper that resolves once on first use.
 */
package com.seldezo.ui;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.accounts.SendActiveAccountStatusUpdateUseCase;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.audio.AudioManager;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactManager;
import com.seldezo.core.Logger;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.session.SessionEnvironment;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.overlay.Overlays;
import com.seldezo.profiles.AccountVerifier;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.util.Runner;
import com.seldezo.client.core.DebugMenuActions;
import com.seldezo.client.accounts.UpdateAccount;
import com.seldezo.platform.EmergencyHelper;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills the injectable fields of MeshUserProfileActivity and its ancestors SeldezoActivityBase and
 * SeldezoActivity. It only holds providers; nothing is resolved until injectMembers runs.
 */
public final class MeshUserProfileActivity_MembersInjector implements MembersInjector<MeshUserProfileActivity> {
  /**
   * Fields are kept in constructor order: the first sixteen feed SeldezoActivityBase fields, the
   * next nine feed SeldezoActivity fields, and the last eight feed fields declared on
   * MeshUserProfileActivity itself.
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

  /**
   * Feeds the uiManager field inherited from SeldezoActivityBase, while uiManagerProvider below
   * feeds a separate field of the same type on the activity; the two fields may hold different
   * objects unless the binding is scoped.
   */
  private final Provider<UiManager> _uiManagerProvider;

  private final Provider<PttBus> _pttBusProvider;

  private final Provider<ContactManager> _contactManagerProvider;

  private final Provider<Overlays> _overlaysProvider;

  private final Provider<DebugMenuActions> _debugUtilsProvider;

  private final Provider<UpdateAccount> _updateAccountProvider;

  private final Provider<AppInitDelayedAction> _appInitDelayedActionProvider;

  /**
   * Feeds the inherited SeldezoActivity field, while signInManagerProvider feeds the activity's
   * own field; as with UiManager, both get calls return one shared object only if the binding is
   * scoped.
   */
  private final Provider<SignInManager> _signInManagerProvider;

  private final Provider<AccountVerifier> _accountVerifierProvider;

  private final Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider;

  private final Provider<EmergencyHelper> _emergencyHelperProvider;

  private final Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider;

  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<AnalyticsController> analyticsControllerProvider;

  private final Provider<Shifts> shiftsProvider;

  private final Provider<SessionEnvironment> sessionEnvironmentProvider;

  private final Provider<SendActiveAccountStatusUpdateUseCase> sendActiveAccountStatusUpdateProvider;

  /**
   * Arguments are matched by position and several share a type, so swapping the two UiManager or
   * the two SignInManager providers would still compile but would wire each into the other field.
   */
  public MeshUserProfileActivity_MembersInjector(Provider<Logger> loggerProvider,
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
      Provider<ContactManager> _contactManagerProvider, Provider<Overlays> _overlaysProvider,
      Provider<DebugMenuActions> _debugUtilsProvider,
      Provider<UpdateAccount> _updateAccountProvider,
      Provider<AppInitDelayedAction> _appInitDelayedActionProvider,
      Provider<SignInManager> _signInManagerProvider,
      Provider<AccountVerifier> _accountVerifierProvider,
      Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider,
      Provider<EmergencyHelper> _emergencyHelperProvider,
      Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<Accounts> accountsProvider, Provider<UiManager> uiManagerProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<AnalyticsController> analyticsControllerProvider, Provider<Shifts> shiftsProvider,
      Provider<SessionEnvironment> sessionEnvironmentProvider,
      Provider<SendActiveAccountStatusUpdateUseCase> sendActiveAccountStatusUpdateProvider) {
    // No argument is checked for null here; a null provider surfaces only later, for example as a
    // NullPointerException when injectMembers calls get on it.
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
    this.networkEnvironmentProvider = networkEnvironmentProvider;
    this.accountsProvider = accountsProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.analyticsControllerProvider = analyticsControllerProvider;
    this.shiftsProvider = shiftsProvider;
    this.sessionEnvironmentProvider = sessionEnvironmentProvider;
    this.sendActiveAccountStatusUpdateProvider = sendActiveAccountStatusUpdateProvider;
  }

  /**
   * Forwards every provider to the constructor in the same order and returns the MembersInjector
   * interface, so callers see nothing of this class beyond injectMembers.
   */
  public static MembersInjector<MeshUserProfileActivity> create(
      Provider<Logger> loggerProvider, Provider<Config> configProvider,
      Provider<Runner> _uiRunnerProvider, Provider<InactivityTimer> _inactivityTimerProvider,
      Provider<BackgroundHelper> _backgroundHelperProvider,
      Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      Provider<LanguageManager> _localeProvider, Provider<AudioManager> _audioManagerProvider,
      Provider<PttKeyProcessor> _keyProcessorProvider,
      Provider<ContactList> _contactListProvider,
      Provider<GetActiveAccountUseCase> _activeAccountProvider,
      Provider<SvcWrapper> _svcWrapperProvider,
      Provider<AccessibilityManager> _accessibilityManagerProvider,
      Provider<UiManager> _uiManagerProvider, Provider<PttBus> _pttBusProvider,
      Provider<ContactManager> _contactManagerProvider, Provider<Overlays> _overlaysProvider,
      Provider<DebugMenuActions> _debugUtilsProvider,
      Provider<UpdateAccount> _updateAccountProvider,
      Provider<AppInitDelayedAction> _appInitDelayedActionProvider,
      Provider<SignInManager> _signInManagerProvider,
      Provider<AccountVerifier> _accountVerifierProvider,
      Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider,
      Provider<EmergencyHelper> _emergencyHelperProvider,
      Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<Accounts> accountsProvider, Provider<UiManager> uiManagerProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<AnalyticsController> analyticsControllerProvider, Provider<Shifts> shiftsProvider,
      Provider<SessionEnvironment> sessionEnvironmentProvider,
      Provider<SendActiveAccountStatusUpdateUseCase> sendActiveAccountStatusUpdateProvider) {
    return new MeshUserProfileActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _contactListProvider, _activeAccountProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _overlaysProvider, _debugUtilsProvider, _updateAccountProvider, _appInitDelayedActionProvider, _signInManagerProvider, _accountVerifierProvider, _imageButtonVisibilityUseCaseProvider, _emergencyHelperProvider, _alertButtonVisibilityUseCaseProvider, networkEnvironmentProvider, accountsProvider, uiManagerProvider, signInManagerProvider, analyticsControllerProvider, shiftsProvider, sessionEnvironmentProvider, sendActiveAccountStatusUpdateProvider);
  }

  /**
   * Each call resolves the eagerly fetched dependencies afresh, so injecting the same activity
   * twice overwrites its fields with whatever the providers return the second time and replaces
   * the lazy wrappers with new, unresolved ones.
   */
  @Override
  public void injectMembers(MeshUserProfileActivity instance) {
    // Fields of the oldest ancestor come first, then SeldezoActivity, then this class. The get()
    // calls resolve dependencies in this sequence, so any provider with construction side effects
    // runs in this order.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // The timer is not built here: the activity receives the Provider and gets an InactivityTimer
    // each time it calls get, which may be a new object per call if the binding is unscoped.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    // Audio manager, key processor and contact list are likewise handed over as providers, which
    // defers their creation until the activity asks for them.
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, _contactListProvider);
    // DoubleCheck.lazy wraps the provider in a Lazy that calls it on the first get, caches that
    // result and returns it on every later get, so this activity sees one GetActiveAccountUseCase
    // even when the binding is unscoped.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    // Fetched now with get, so SvcWrapper must be constructible at injection time; an exception
    // thrown by its provider escapes injectMembers and leaves every field after this one unset.
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
    // Lazy like the active-account use case, so PttBus is not resolved until the activity first
    // calls get on the wrapper.
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
    // These fields belong to SeldezoActivity, and its injector's static methods do the assignments
    // so the logic is not repeated here.
    SeldezoActivity_MembersInjector.inject_overlays(instance, _overlaysProvider);
    // Both are wrapped lazily, and each injectMembers call makes new wrappers, so every activity
    // instance keeps its own cached value.
    SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(_debugUtilsProvider));
    SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(_updateAccountProvider));
    SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
    // Resolved from _signInManagerProvider into the inherited field; the activity's own
    // signInManager is filled a few lines later from a different provider.
    SeldezoActivity_MembersInjector.inject_signInManager(instance, _signInManagerProvider.get());
    SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, _accountVerifierProvider);
    SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, _emergencyHelperProvider.get());
    SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider.get());
    // The remaining assignments go through this class's own static setters, because these fields
    // are declared on MeshUserProfileActivity rather than on an ancestor.
    injectNetworkEnvironment(instance, networkEnvironmentProvider.get());
    injectAccounts(instance, accountsProvider.get());
    // A second UiManager fetch for the activity's own field; it returns the same object as the
    // inherited field only if both providers lead to one scoped binding.
    injectUiManager(instance, uiManagerProvider.get());
    injectSignInManager(instance, signInManagerProvider.get());
    injectAnalyticsController(instance, analyticsControllerProvider.get());
    // Shifts and SessionEnvironment are stored as providers, so the activity resolves them when it
    // uses them rather than during injection.
    injectShiftsProvider(instance, shiftsProvider);
    injectSessionEnvironmentProvider(instance, sessionEnvironmentProvider);
    injectSendActiveAccountStatusUpdate(instance, sendActiveAccountStatusUpdateProvider.get());
  }

  /**
   * Public and static so other code can set this one field without building a MembersInjector; it
   * writes the field directly, which requires the field to be visible within com.seldezo.ui.
   */
  public static void injectNetworkEnvironment(MeshUserProfileActivity instance,
      NetworkCoreEnvironment networkEnvironment) {
    instance.networkEnvironment = networkEnvironment;
  }

  public static void injectAccounts(MeshUserProfileActivity instance, Accounts accounts) {
    instance.accounts = accounts;
  }

  public static void injectUiManager(MeshUserProfileActivity instance, UiManager uiManager) {
    instance.uiManager = uiManager;
  }

  public static void injectSignInManager(MeshUserProfileActivity instance,
      SignInManager signInManager) {
    instance.signInManager = signInManager;
  }

  public static void injectAnalyticsController(MeshUserProfileActivity instance,
      AnalyticsController analyticsController) {
    instance.analyticsController = analyticsController;
  }

  /**
   * Stores the Provider itself, not a Shifts value, so the activity's field must have the type
   * Provider<Shifts>.
   */
  public static void injectShiftsProvider(MeshUserProfileActivity instance,
      Provider<Shifts> shiftsProvider) {
    instance.shiftsProvider = shiftsProvider;
  }

  public static void injectSessionEnvironmentProvider(MeshUserProfileActivity instance,
      Provider<SessionEnvironment> sessionEnvironmentProvider) {
    instance.sessionEnvironmentProvider = sessionEnvironmentProvider;
  }

  /**
   * Receives a use case that is already resolved; unlike the two provider setters above, nothing
   * is deferred here.
   */
  public static void injectSendActiveAccountStatusUpdate(MeshUserProfileActivity instance,
      SendActiveAccountStatusUpdateUseCase sendActiveAccountStatusUpdate) {
    instance.sendActiveAccountStatusUpdate = sendActiveAccountStatusUpdate;
  }
}
