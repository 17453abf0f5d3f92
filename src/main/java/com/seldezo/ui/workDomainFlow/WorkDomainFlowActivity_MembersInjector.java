/*
 * Copies dependency values from thirty-one providers into the fields of a WorkDomainFlowActivity.
 * The providers are handed in once, through create or the constructor, and are held for the
 * injector's lifetime. injectMembers then pulls from them each time an activity is injected. Each
 * field takes one of three forms: a value fetched at once with get(), the Provider itself for the
 * activity to query later, or a Lazy from DoubleCheck that fetches on first use and then reuses
 * that result. The static injectAnalytics also lets a caller set the activity's own field
 * directly.
 */
package com.seldezo.ui.workDomainFlow;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.analytics.OnboardingAnalytics;
import com.seldezo.audio.AudioManager;
import com.seldezo.client.accounts.UpdateAccount;
import com.seldezo.client.core.DebugMenuActions;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactManager;
import com.seldezo.core.Logger;
import com.seldezo.core.Permissions;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.navigation.Navigator;
import com.seldezo.overlay.Overlays;
import com.seldezo.platform.EmergencyHelper;
import com.seldezo.profiles.AccountVerifier;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.ui.AlertButtonVisibilityUseCase;
import com.seldezo.ui.AppInitDelayedAction;
import com.seldezo.ui.BackgroundHelper;
import com.seldezo.ui.ImageButtonVisibilityUseCase;
import com.seldezo.ui.InactivityTimer;
import com.seldezo.ui.IntroFlowNextScreenUseCase;
import com.seldezo.ui.PerformMeshSigninActivity_MembersInjector;
import com.seldezo.ui.SvcWrapper;
import com.seldezo.ui.SeldezoActivityBase_MembersInjector;
import com.seldezo.ui.SeldezoActivity_MembersInjector;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.util.Runner;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills the injected fields of WorkDomainFlowActivity, walking its class chain in order:
 * SeldezoActivityBase, SeldezoActivity, PerformMeshSigninActivity, then the activity's own analytics
 * field. Each call writes fields on the given instance and keeps no reference to it.
 */
public final class WorkDomainFlowActivity_MembersInjector implements MembersInjector<WorkDomainFlowActivity> {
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

  private final Provider<Navigator> _navigatorProvider;

  /**
   * A second SignInManager provider, separate from _signInManagerProvider. That one feeds the
   * SeldezoActivity field and this one feeds the PerformMeshSigninActivity field. Unless the binding
   * is scoped, the two fields can hold different instances.
   */
  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<IntroFlowNextScreenUseCase> introFlowNextScreenUseCaseProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<OnboardingAnalytics> analyticsProvider;

  /**
   * Parameter order is fixed, because create forwards its arguments by position.
   * _signInManagerProvider and signInManagerProvider share the type Provider<SignInManager>, so
   * swapping them would still compile but would feed each sign-in field from the other provider.
   */
  public WorkDomainFlowActivity_MembersInjector(Provider<Logger> loggerProvider,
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
      Provider<Navigator> _navigatorProvider, Provider<SignInManager> signInManagerProvider,
      Provider<Accounts> accountsProvider,
      Provider<IntroFlowNextScreenUseCase> introFlowNextScreenUseCaseProvider,
      Provider<Permissions> permissionsProvider,
      Provider<OnboardingAnalytics> analyticsProvider) {
    // The constructor only stores the providers and calls no get(), so building the injector
    // resolves no dependencies. Nothing is fetched until injectMembers runs.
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
    this._navigatorProvider = _navigatorProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.accountsProvider = accountsProvider;
    this.introFlowNextScreenUseCaseProvider = introFlowNextScreenUseCaseProvider;
    this.permissionsProvider = permissionsProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Static entry point that returns the injector typed as a MembersInjector. It takes the same
   * thirty-one providers in the same order as the constructor.
   */
  public static MembersInjector<WorkDomainFlowActivity> create(Provider<Logger> loggerProvider,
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
      Provider<Navigator> _navigatorProvider, Provider<SignInManager> signInManagerProvider,
      Provider<Accounts> accountsProvider,
      Provider<IntroFlowNextScreenUseCase> introFlowNextScreenUseCaseProvider,
      Provider<Permissions> permissionsProvider,
      Provider<OnboardingAnalytics> analyticsProvider) {
    // The arguments pass straight through by position, so this list must stay aligned with the
    // constructor's parameter list whenever a dependency is added or removed.
    return new WorkDomainFlowActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _contactListProvider, _activeAccountProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _overlaysProvider, _debugUtilsProvider, _updateAccountProvider, _appInitDelayedActionProvider, _signInManagerProvider, _accountVerifierProvider, _imageButtonVisibilityUseCaseProvider, _emergencyHelperProvider, _alertButtonVisibilityUseCaseProvider, _navigatorProvider, signInManagerProvider, accountsProvider, introFlowNextScreenUseCaseProvider, permissionsProvider, analyticsProvider);
  }

  /**
   * Assigns the field directly, with no null check, so a null analytics value is stored as it is.
   * injectMembers uses this method for its last step, and it can also be called on its own to set
   * just this one field.
   */
  public static void injectAnalytics(WorkDomainFlowActivity instance,
      OnboardingAnalytics analytics) {
    instance.analytics = analytics;
  }

  /**
   * Runs the four groups in a fixed order, with base-class fields first and the activity's own
   * field last. Each get() happens here in sequence, so if a provider throws, fields set by
   * earlier steps stay set and later ones stay unset. Calling this method twice on one instance
   * overwrites every field and creates new Lazy wrappers, so values cached by the earlier Lazy
   * objects are not carried over.
   */
  @Override
  public void injectMembers(WorkDomainFlowActivity instance) {
    // Fields declared on SeldezoActivityBase. Where get() is used, the field receives whatever the
    // binding supplies at this moment.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // The inactivity timer, audio manager, key processor and contact list go in as raw Providers
    // rather than values. The activity therefore decides when to fetch them, and it gets a fresh
    // result on each get() unless the binding is scoped.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, _contactListProvider);
    // DoubleCheck.lazy wraps the provider in a Lazy that calls get() only on first access and
    // returns that same object afterwards. A new wrapper is made on every injection, so two
    // activities never share one Lazy.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
    // The bus gets the same Lazy wrapping as the active account, so it is only resolved when the
    // activity first reads it.
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
    // Fields declared on SeldezoActivity. Overlays goes in as a raw Provider, while debug actions
    // and account updating are wrapped in Lazy.
    SeldezoActivity_MembersInjector.inject_overlays(instance, _overlaysProvider);
    SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(_debugUtilsProvider));
    SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(_updateAccountProvider));
    SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
    // The sign-in manager stored on SeldezoActivity comes from _signInManagerProvider, not from
    // signInManagerProvider used below.
    SeldezoActivity_MembersInjector.inject_signInManager(instance, _signInManagerProvider.get());
    // Like overlays, the account verifier is stored as a Provider, and the activity resolves it
    // when it needs it.
    SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, _accountVerifierProvider);
    SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, _emergencyHelperProvider.get());
    SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider.get());
    // Fields declared on PerformMeshSigninActivity. These are filled only after both base groups
    // have been set.
    PerformMeshSigninActivity_MembersInjector.inject_navigator(instance, _navigatorProvider.get());
    PerformMeshSigninActivity_MembersInjector.injectSignInManager(instance, signInManagerProvider.get());
    PerformMeshSigninActivity_MembersInjector.injectAccounts(instance, accountsProvider.get());
    // The intro-flow next-screen use case is passed as its Provider, so each lookup by the
    // activity is a separate request to the binding.
    PerformMeshSigninActivity_MembersInjector.injectIntroFlowNextScreenUseCase(instance, introFlowNextScreenUseCaseProvider);
    PerformMeshSigninActivity_MembersInjector.injectPermissions(instance, permissionsProvider.get());
    // The final step sets the one field that WorkDomainFlowActivity declares itself, through the
    // static helper above.
    injectAnalytics(instance, analyticsProvider.get());
  }
}
