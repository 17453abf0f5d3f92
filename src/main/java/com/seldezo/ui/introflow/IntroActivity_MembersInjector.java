/*
 * Sets every injected field of an IntroActivity from providers held by this injector. create() and
 * the constructor only store the providers; injectMembers() does the work. For inherited fields it
 * calls static setters on SeldezoActivityBase_MembersInjector and SeldezoActivity_MembersInjector,
 * and for IntroActivity's fields it calls its own static setters. Each field gets one of three
 * things, depending on how it is declared: an instance fetched at injection time, the provider
 * itself, or a DoubleCheck.lazy wrapper. The injector keeps no per-activity state, so one instance
 * can inject many activities.
 */
package com.seldezo.ui.introflow;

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
import com.seldezo.overlay.Overlays;
import com.seldezo.platform.EmergencyHelper;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.profiles.AccountVerifier;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.ui.AlertButtonVisibilityUseCase;
import com.seldezo.ui.AppInitDelayedAction;
import com.seldezo.ui.BackgroundHelper;
import com.seldezo.ui.ImageButtonVisibilityUseCase;
import com.seldezo.ui.InactivityTimer;
import com.seldezo.ui.SvcWrapper;
import com.seldezo.ui.SeldezoActivityBase_MembersInjector;
import com.seldezo.ui.SeldezoActivity_MembersInjector;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.ui.linkinvitecoworkers.domain.InviteLinkAvailability;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills the fields of IntroActivity and of its bases SeldezoActivityBase and SeldezoActivity in one
 * pass. The constructor and create() take the 29 providers in one fixed order. Swapping two of the
 * same type, such as the two GetActiveAccountUseCase providers, still compiles but wires the wrong
 * one.
 */
public final class IntroActivity_MembersInjector implements MembersInjector<IntroActivity> {
  /**
   * Read once per injectMembers call, like each provider whose get() result is assigned rather
   * than the provider itself.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Runner> _uiRunnerProvider;

  /**
   * Passed on as the provider itself, not an instance, so the activity asks it for a timer
   * whenever it needs one; whether that yields a new timer each time depends on the binding's
   * scope.
   */
  private final Provider<InactivityTimer> _inactivityTimerProvider;

  private final Provider<BackgroundHelper> _backgroundHelperProvider;

  private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  private final Provider<LanguageManager> _localeProvider;

  private final Provider<AudioManager> _audioManagerProvider;

  private final Provider<PttKeyProcessor> _keyProcessorProvider;

  private final Provider<ContactList> _contactListProvider;

  /**
   * First of the two GetActiveAccountUseCase providers; it feeds only the SeldezoActivityBase
   * field, and only through a DoubleCheck.lazy wrapper.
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

  private final Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider;

  private final Provider<Permissions> permissionsProvider;

  /**
   * Second GetActiveAccountUseCase provider, read during injection for IntroActivity's own
   * activeAccount field. The base field gets a separate Lazy from the first provider, so the two
   * fields can end up with different objects unless the binding is scoped.
   */
  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  /**
   * Read once during injection; the value is stored in IntroActivity's
   * shouldShowLinkInviteScreenOnboardingUseCase field.
   */
  private final Provider<InviteLinkAvailability> shouldShowLinkInviteScreenOnboardingUseCaseProvider;

  /**
   * IntroActivity never sees this provider directly: injectMembers wraps it in DoubleCheck.lazy,
   * so the registry is requested at most once, on the first Lazy.get().
   */
  private final Provider<PluginRegistry> plugInRegistryProvider;

  /**
   * Only stores the providers and calls none of them, so building the injector creates no
   * dependencies; nothing here checks for null.
   */
  public IntroActivity_MembersInjector(Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<Runner> _uiRunnerProvider,
      Provider<InactivityTimer> _inactivityTimerProvider,
      Provider<BackgroundHelper> _backgroundHelperProvider,
      Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      Provider<LanguageManager> _localeProvider, Provider<AudioManager> _audioManagerProvider,
      Provider<PttKeyProcessor> _keyProcessorProvider, Provider<ContactList> _contactListProvider,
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
      Provider<Permissions> permissionsProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<InviteLinkAvailability> shouldShowLinkInviteScreenOnboardingUseCaseProvider,
      Provider<PluginRegistry> plugInRegistryProvider) {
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
    this.permissionsProvider = permissionsProvider;
    this.activeAccountProvider = activeAccountProvider;
    this.shouldShowLinkInviteScreenOnboardingUseCaseProvider = shouldShowLinkInviteScreenOnboardingUseCaseProvider;
    this.plugInRegistryProvider = plugInRegistryProvider;
  }

  /**
   * Takes the same arguments in the same order as the constructor and returns the injector typed
   * as MembersInjector<IntroActivity>.
   */
  public static MembersInjector<IntroActivity> create(Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<Runner> _uiRunnerProvider,
      Provider<InactivityTimer> _inactivityTimerProvider,
      Provider<BackgroundHelper> _backgroundHelperProvider,
      Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      Provider<LanguageManager> _localeProvider, Provider<AudioManager> _audioManagerProvider,
      Provider<PttKeyProcessor> _keyProcessorProvider, Provider<ContactList> _contactListProvider,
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
      Provider<Permissions> permissionsProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<InviteLinkAvailability> shouldShowLinkInviteScreenOnboardingUseCaseProvider,
      Provider<PluginRegistry> plugInRegistryProvider) {
    // Forwards every argument unchanged and in place; this is all create() does.
    return new IntroActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _contactListProvider, _activeAccountProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _overlaysProvider, _debugUtilsProvider, _updateAccountProvider, _appInitDelayedActionProvider, _signInManagerProvider, _accountVerifierProvider, _imageButtonVisibilityUseCaseProvider, _emergencyHelperProvider, _alertButtonVisibilityUseCaseProvider, permissionsProvider, activeAccountProvider, shouldShowLinkInviteScreenOnboardingUseCaseProvider, plugInRegistryProvider);
  }

  /**
   * Base-class fields are set first, then SeldezoActivity's, then IntroActivity's own. Each step
   * only assigns, so the order only decides which providers are asked for an instance first.
   */
  @Override
  public void injectMembers(IntroActivity instance) {
    // Values fetched with get() are built while injectMembers runs, so a failure in the Logger or
    // Config binding surfaces here rather than later in the activity.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    // Background helper, foreground tracker and locale are fetched immediately, between the timer
    // and audio providers that are passed as they are.
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    // Audio manager, key processor and contact list also go over as bare providers, leaving every
    // lookup to the activity's own get() calls.
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, _contactListProvider);
    // DoubleCheck.lazy gives a Lazy whose first get() calls the provider and caches the result.
    // Later reads return that same object even for an unscoped binding, and nothing is built if
    // the activity never reads it.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    // Service wrapper, accessibility manager, UI manager and contact manager are fetched
    // immediately, like the logger and config.
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
    // The bus is deferred the same way, so injecting the activity requests no PttBus at all.
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
    // Overlays reach SeldezoActivity as a bare provider rather than an instance.
    SeldezoActivity_MembersInjector.inject_overlays(instance, _overlaysProvider);
    // Debug actions and account updates sit behind Lazy wrappers, so their objects exist only if
    // the activity reads them.
    SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(_debugUtilsProvider));
    SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(_updateAccountProvider));
    // The delayed init action, sign-in manager, both visibility use cases and the emergency helper
    // are fetched now, in the order of these calls.
    SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
    SeldezoActivity_MembersInjector.inject_signInManager(instance, _signInManagerProvider.get());
    // The account verifier stays a bare provider, so the activity can request a verifier whenever
    // it needs one.
    SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, _accountVerifierProvider);
    SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, _emergencyHelperProvider.get());
    SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider.get());
    // IntroActivity's own fields set here use this class's static setters instead of another
    // injector's. Permissions, active account and the link-invite value are fetched now; the
    // plugin registry is deferred.
    injectPermissions(instance, permissionsProvider.get());
    // Uses the second GetActiveAccountUseCase provider and fetches it eagerly, unlike the lazy
    // base-class copy set above.
    injectActiveAccount(instance, activeAccountProvider.get());
    injectShouldShowLinkInviteScreenOnboardingUseCase(instance, shouldShowLinkInviteScreenOnboardingUseCaseProvider.get());
    injectPlugInRegistryProvider(instance, DoubleCheck.lazy(plugInRegistryProvider));
  }

  /**
   * Each static setter writes the field directly, so the field must be reachable from this
   * package. The setter can be called on any IntroActivity without an injector instance, the same
   * way injectMembers uses the base classes' setters.
   */
  public static void injectActiveAccount(IntroActivity instance,
      GetActiveAccountUseCase activeAccount) {
    instance.activeAccount = activeAccount;
  }

  /**
   * Plain assignment; passing null stores null without any check.
   */
  public static void injectPermissions(IntroActivity instance, Permissions permissions) {
    instance.permissions = permissions;
  }

  /**
   * Stores the Lazy as given; the registry itself is resolved on the activity's first get().
   */
  public static void injectPlugInRegistryProvider(IntroActivity instance,
      Lazy<PluginRegistry> plugInRegistryProvider) {
    instance.plugInRegistryProvider = plugInRegistryProvider;
  }

  /**
   * Same direct assignment as the other setters; a repeat call replaces the earlier value.
   */
  public static void injectShouldShowLinkInviteScreenOnboardingUseCase(IntroActivity instance,
      InviteLinkAvailability shouldShowLinkInviteScreenOnboardingUseCase) {
    instance.shouldShowLinkInviteScreenOnboardingUseCase = shouldShowLinkInviteScreenOnboardingUseCase;
  }
}
