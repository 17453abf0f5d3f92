/*
 * Dagger-generated injector that fills FindChannelActivity's fields from the providers it holds
 * since construction. injectMembers hands each dependency over in one of three forms. The first is
 * an instance obtained at once with get(). The second is the Provider itself, so the activity
 * resolves it on each use. The third is a DoubleCheck.lazy wrapper that resolves on the first
 * get() and then returns the cached instance. Inherited fields are written through the
 * SeldezoActivityBase and SeldezoActivity injectors' static setters. Only the login connector is
 * written by this class. Construction resolves nothing.
 */
package com.seldezo.ui;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.audio.AudioManager;
import com.seldezo.client.accounts.UpdateAccount;
import com.seldezo.client.core.DebugMenuActions;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactManager;
import com.seldezo.core.Logger;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.overlay.Overlays;
import com.seldezo.platform.EmergencyHelper;
import com.seldezo.profiles.AccountVerifier;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills FindChannelActivity's injected fields. Fields declared in SeldezoActivityBase come first,
 * then SeldezoActivity's, then the activity's own.
 */
public final class FindChannelActivity_MembersInjector implements MembersInjector<FindChannelActivity> {
  /**
   * Resolved with get() during injectMembers and written through SeldezoActivityBase's
   * injectLogger.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  /**
   * Resolved at injection, so the activity receives the runner instance.
   */
  private final Provider<Runner> _uiRunnerProvider;

  /**
   * Passed on unresolved, so the activity holds a Provider and gets an InactivityTimer on each
   * call it makes.
   */
  private final Provider<InactivityTimer> _inactivityTimerProvider;

  private final Provider<BackgroundHelper> _backgroundHelperProvider;

  /**
   * Resolved at injection; the activity receives the tracker instance, not a provider.
   */
  private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  /**
   * Supplies a LanguageManager, resolved at injection and written by inject_locale.
   */
  private final Provider<LanguageManager> _localeProvider;

  /**
   * Handed over as a Provider, like the key processor and contact list providers below.
   */
  private final Provider<AudioManager> _audioManagerProvider;

  private final Provider<PttKeyProcessor> _keyProcessorProvider;

  private final Provider<ContactList> _contactListProvider;

  /**
   * Wrapped in DoubleCheck.lazy, so the use case is built no earlier than the activity's first
   * get().
   */
  private final Provider<GetActiveAccountUseCase> _activeAccountProvider;

  /**
   * Resolved eagerly at injection, together with the accessibility, UI and contact managers below.
   */
  private final Provider<SvcWrapper> _svcWrapperProvider;

  private final Provider<AccessibilityManager> _accessibilityManagerProvider;

  private final Provider<UiManager> _uiManagerProvider;

  /**
   * Wrapped lazily, like the active-account provider.
   */
  private final Provider<PttBus> _pttBusProvider;

  private final Provider<ContactManager> _contactManagerProvider;

  /**
   * First of the SeldezoActivity fields; passed through as a Provider.
   */
  private final Provider<Overlays> _overlaysProvider;

  /**
   * This provider and the update-account provider are both wrapped lazily for SeldezoActivity.
   */
  private final Provider<DebugMenuActions> _debugUtilsProvider;

  private final Provider<UpdateAccount> _updateAccountProvider;

  /**
   * Resolved at injection, as are the sign-in manager and the image-button, emergency and
   * alert-button dependencies.
   */
  private final Provider<AppInitDelayedAction> _appInitDelayedActionProvider;

  private final Provider<SignInManager> _signInManagerProvider;

  /**
   * Passed through unresolved as a Provider.
   */
  private final Provider<AccountVerifier> _accountVerifierProvider;

  private final Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider;

  private final Provider<EmergencyHelper> _emergencyHelperProvider;

  private final Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider;

  /**
   * The activity's own dependency; stored as a Provider and turned into a Lazy only when injected.
   */
  private final Provider<LoginServerConnector> loginServerConnectorProvider;

  /**
   * Stores the providers without calling them; no dependency is created until injectMembers runs.
   */
  public FindChannelActivity_MembersInjector(Provider<Logger> loggerProvider,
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
      Provider<LoginServerConnector> loginServerConnectorProvider) {
    // Assignments only; each field keeps its provider for the injector's lifetime, and the same
    // providers serve every activity it injects.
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
    this.loginServerConnectorProvider = loginServerConnectorProvider;
  }

  /**
   * Static factory that forwards its arguments in the same order to the constructor.
   */
  public static MembersInjector<FindChannelActivity> create(Provider<Logger> loggerProvider,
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
      Provider<LoginServerConnector> loginServerConnectorProvider) {
    // The argument order must match the constructor's; each position has its own Provider type, so
    // a swap fails to compile.
    return new FindChannelActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _contactListProvider, _activeAccountProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _overlaysProvider, _debugUtilsProvider, _updateAccountProvider, _appInitDelayedActionProvider, _signInManagerProvider, _accountVerifierProvider, _imageButtonVisibilityUseCaseProvider, _emergencyHelperProvider, _alertButtonVisibilityUseCaseProvider, loginServerConnectorProvider);
  }

  /**
   * Writes the field directly, so the field must be visible within this package; it can be called
   * on its own to set only this field.
   */
  public static void injectLoginServerConnectorProvider(FindChannelActivity instance,
      Lazy<LoginServerConnector> loginServerConnectorProvider) {
    instance.loginServerConnectorProvider = loginServerConnectorProvider;
  }

  /**
   * Runs the setters in the order the class comment gives. The eager get() calls happen in that
   * order too, so the first provider that throws leaves every later field unset.
   */
  @Override
  public void injectMembers(FindChannelActivity instance) {
    // Calling get() here means a failing logger provider shows up at injection time rather than on
    // first use.
    com.seldezo.ui.SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    com.seldezo.ui.SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // The provider itself is passed, not an instance.
    com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, _contactListProvider);
    // DoubleCheck.lazy returns a Lazy that calls the provider once, under double-checked locking,
    // and caches the result.
    com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
    com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
    com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
    // Each injected activity gets its own Lazy wrapper, so one activity's first get() does not
    // resolve the PttBus for another unless the provider itself is scoped.
    com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
    // SeldezoActivity's setters start here; overlays stay a Provider.
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_overlays(instance, _overlaysProvider);
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(_debugUtilsProvider));
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(_updateAccountProvider));
    // Eager resolution resumes for the app-init action and the sign-in manager.
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_signInManager(instance, _signInManagerProvider.get());
    // The account verifier stays a Provider, unlike its eager neighbours.
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, _accountVerifierProvider);
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider.get());
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, _emergencyHelperProvider.get());
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider.get());
    // The activity's own field is set last, after every inherited one.
    injectLoginServerConnectorProvider(instance, DoubleCheck.lazy(loginServerConnectorProvider));
  }
}
