/*
 * Fills the injected members of a PerformMeshSigninActivity through Dagger's MembersInjector
 * contract. create or the constructor stores thirty final providers. injectMembers then feeds
 * sixteen of them to SeldezoActivityBase_MembersInjector, nine to SeldezoActivity_MembersInjector,
 * and five to this class's static setters, which write the activity's protected fields. For each
 * field, a provider is resolved at once with get(), handed over unresolved, or wrapped with
 * DoubleCheck.lazy to resolve on first use. Two providers share the SignInManager type but fill
 * different fields, so their positions in every parameter list matter.
 */
package com.seldezo.ui;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.GetActiveAccountUseCase;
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
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.util.Runner;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Keeps only provider references, so a single injector can fill any number of activities; each
 * activity receives values resolved during its own injectMembers call.
 */
public final class PerformMeshSigninActivity_MembersInjector implements MembersInjector<PerformMeshSigninActivity> {
  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Runner> _uiRunnerProvider;

  /**
   * Passed to the activity unresolved, so no InactivityTimer is built during injection.
   */
  private final Provider<InactivityTimer> _inactivityTimerProvider;

  private final Provider<BackgroundHelper> _backgroundHelperProvider;

  private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  /**
   * Supplies a LanguageManager, which injectMembers passes to SeldezoActivityBase's inject_locale
   * setter.
   */
  private final Provider<LanguageManager> _localeProvider;

  private final Provider<AudioManager> _audioManagerProvider;

  private final Provider<PttKeyProcessor> _keyProcessorProvider;

  private final Provider<ContactList> _contactListProvider;

  /**
   * Wrapped with DoubleCheck.lazy when injected: resolved on the activity's first get() and reused
   * afterwards.
   */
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

  /**
   * Last of the providers for inherited members; it is resolved eagerly and given to
   * SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase.
   */
  private final Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider;

  /**
   * The providers from here on feed fields declared on PerformMeshSigninActivity itself. The ones
   * above feed SeldezoActivityBase and SeldezoActivity.
   */
  private final Provider<Navigator> _navigatorProvider;

  /**
   * Same type as _signInManagerProvider but a different target: that one feeds SeldezoActivity's
   * field, this one feeds signInManager here. Swapping the two still compiles. Whether both return
   * one instance depends on the binding's scope.
   */
  private final Provider<SignInManager> signInManagerProvider;

  /**
   * Resolved during injection; onActivityResult uses the resulting Accounts to create the
   * signed-in Account.
   */
  private final Provider<Accounts> accountsProvider;

  /**
   * The only one of this class's own five providers that is handed over unresolved, matching the
   * activity's Provider-typed field.
   */
  private final Provider<IntroFlowNextScreenUseCase> introFlowNextScreenUseCaseProvider;

  /**
   * Feeds the activity's permissions field, which is set last of all.
   */
  private final Provider<Permissions> permissionsProvider;

  /**
   * Stores references only; no provider is called and none is checked for null. Every parameter
   * type other than SignInManager occurs once, so any other misordering fails to compile.
   */
  public PerformMeshSigninActivity_MembersInjector(Provider<Logger> loggerProvider,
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
      Provider<Permissions> permissionsProvider) {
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
    // Positional: the 27th constructor argument lands here and the 21st lands in
    // _signInManagerProvider.
    this.signInManagerProvider = signInManagerProvider;
    this.accountsProvider = accountsProvider;
    this.introFlowNextScreenUseCaseProvider = introFlowNextScreenUseCaseProvider;
    this.permissionsProvider = permissionsProvider;
  }

  /**
   * Static factory that forwards all thirty providers to the constructor in the same order; each
   * call returns a new injector.
   */
  public static MembersInjector<PerformMeshSigninActivity> create(Provider<Logger> loggerProvider,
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
      Provider<Permissions> permissionsProvider) {
    return new PerformMeshSigninActivity_MembersInjector(loggerProvider, configProvider,
        _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _contactListProvider, _activeAccountProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _overlaysProvider, _debugUtilsProvider, _updateAccountProvider, _appInitDelayedActionProvider, _signInManagerProvider, _accountVerifierProvider, _imageButtonVisibilityUseCaseProvider, _emergencyHelperProvider, _alertButtonVisibilityUseCaseProvider, _navigatorProvider, signInManagerProvider, accountsProvider, introFlowNextScreenUseCaseProvider, permissionsProvider);
  }

  /**
   * Writes the protected field directly. That works only while this injector stays in com.seldezo.ui
   * beside the activity.
   */
  public static void injectAccounts(PerformMeshSigninActivity instance, Accounts accounts) {
    instance.accounts = accounts;
  }

  /**
   * Stores the provider itself, so the activity resolves an IntroFlowNextScreenUseCase each time
   * it calls get().
   */
  public static void injectIntroFlowNextScreenUseCase(PerformMeshSigninActivity instance,
      Provider<IntroFlowNextScreenUseCase> introFlowNextScreenUseCase) {
    instance.introFlowNextScreenUseCase = introFlowNextScreenUseCase;
  }

  /**
   * These public static setters let another injector fill just one field, as injectMembers here
   * does through SeldezoActivity_MembersInjector; each assigns its argument as given, null
   * included.
   */
  public static void injectPermissions(PerformMeshSigninActivity instance,
      Permissions permissions) {
    instance.permissions = permissions;
  }

  /**
   * Targets the signInManager field that onSignInState's reset action binds through
   * signInManager::resetSignIn.
   */
  public static void injectSignInManager(PerformMeshSigninActivity instance,
      SignInManager signInManager) {
    instance.signInManager = signInManager;
  }

  /**
   * Sets the navigator that openNextScreen uses to reach the Home destination.
   */
  public static void inject_navigator(PerformMeshSigninActivity instance, Navigator _navigator) {
    instance._navigator = _navigator;
  }

  /**
   * Order follows the class hierarchy: SeldezoActivityBase members, then SeldezoActivity members, then
   * this class's fields. Each get() resolves its dependency now. A throwing provider leaves
   * earlier fields set and later ones unset.
   */
  @Override
  public void injectMembers(PerformMeshSigninActivity instance) {
    // Each get() in this method resolves its dependency during injection, so a failing binding
    // throws here rather than when the activity first uses the field.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    // Audio, key processing and the contact list are handed over as providers, on this line and
    // the next two, and resolved only when the activity asks.
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, _contactListProvider);
    // DoubleCheck.lazy calls the provider once, on the first get() of the returned Lazy, and
    // returns the same instance afterwards; it locks so that concurrent first calls agree.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
    // Lazy as well, though the setter's name ends in Provider; the wrapping must match the
    // parameter type that inject_pttBusProvider declares.
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
    // SeldezoActivity's setters start here; overlays stay an unresolved provider.
    SeldezoActivity_MembersInjector.inject_overlays(instance, _overlaysProvider);
    // Debug actions and, on the next line, account updating are deferred, so neither is built
    // unless the activity uses it.
    SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(_debugUtilsProvider));
    SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(_updateAccountProvider));
    // AppInitDelayedAction is resolved now, before either sign-in manager is requested.
    SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
    // Sets SeldezoActivity's sign-in manager. The identically typed field of this class is set
    // separately further down.
    SeldezoActivity_MembersInjector.inject_signInManager(instance, _signInManagerProvider.get());
    // The verifier is handed over unresolved; the three use-case and helper setters after it
    // resolve now.
    SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, _accountVerifierProvider);
    SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, _emergencyHelperProvider.get());
    SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider.get());
    // The activity's own fields follow; the navigator is resolved now, so openNextScreen needs no
    // further lookup.
    inject_navigator(instance, _navigatorProvider.get());
    // If this provider throws, SeldezoActivity's sign-in manager is already set while this class's
    // field stays unset.
    injectSignInManager(instance, signInManagerProvider.get());
    injectAccounts(instance, accountsProvider.get());
    // Passes the provider without calling get(), so this step never invokes the binding.
    injectIntroFlowNextScreenUseCase(instance, introFlowNextScreenUseCaseProvider);
    // Last step; when permissionsProvider throws, every other field of the activity is already
    // set.
    injectPermissions(instance, permissionsProvider.get());
  }
}
