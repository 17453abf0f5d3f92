/*
 * Fills the injectable fields of a GalleryActivity from a fixed set of dependency providers,
 * including fields set through the static methods of SeldezoActivityBase_MembersInjector and
 * SeldezoActivity_MembersInjector. The providers arrive once, through create or the constructor,
 * and are kept in final fields; nothing is resolved until injectMembers runs. Each injectMembers
 * call resolves some providers at once, passes others through unchanged, and wraps the rest in a
 * fresh DoubleCheck.lazy, so every activity instance gets its own Lazy objects. The public static
 * inject methods each set one GalleryActivity field and can also be called on their own.
 */
package com.seldezo.ui;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.analytics.AnalyticsController;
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
import com.seldezo.history.HistoryList;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageNotificationManager;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.overlay.Overlays;
import com.seldezo.platform.EmergencyHelper;
import com.seldezo.profiles.AccountVerifier;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.recents.Recents;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Holds no mutable state: every field is final and set once in the constructor, so one injector
 * can serve any number of activities, and each injectMembers call reads the providers afresh.
 */
public final class GalleryActivity_MembersInjector implements MembersInjector<GalleryActivity> {
  /**
   * Resolved with get() on every injection; the Logger is the first value set on the activity,
   * through the SeldezoActivityBase injector.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  /**
   * Resolved immediately with get(), so the activity stores the Runner itself rather than this
   * provider.
   */
  private final Provider<Runner> _uiRunnerProvider;

  /**
   * Not resolved here: the provider object itself is handed to the activity, so an InactivityTimer
   * is only created or looked up when the activity calls get() on it.
   */
  private final Provider<InactivityTimer> _inactivityTimerProvider;

  private final Provider<BackgroundHelper> _backgroundHelperProvider;

  private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  private final Provider<LanguageManager> _localeProvider;

  /**
   * Passed through as a bare Provider, in the same way as the key processor and contact list
   * providers.
   */
  private final Provider<AudioManager> _audioManagerProvider;

  private final Provider<PttKeyProcessor> _keyProcessorProvider;

  private final Provider<ContactList> _contactListProvider;

  /**
   * Wrapped in DoubleCheck.lazy during injection, so the GetActiveAccountUseCase is fetched on the
   * first read of the Lazy and then cached for that activity.
   */
  private final Provider<GetActiveAccountUseCase> _activeAccountProvider;

  private final Provider<SvcWrapper> _svcWrapperProvider;

  private final Provider<AccessibilityManager> _accessibilityManagerProvider;

  private final Provider<UiManager> _uiManagerProvider;

  /**
   * Also wrapped in a Lazy, even though the base injector method that receives it is named for a
   * provider.
   */
  private final Provider<PttBus> _pttBusProvider;

  /**
   * Resolved eagerly for the SeldezoActivityBase field; the GalleryActivity field of the same type
   * is served from _contactManagerProvider2 instead.
   */
  private final Provider<ContactManager> _contactManagerProvider;

  /**
   * First of the values passed to SeldezoActivity_MembersInjector; handed over as a bare Provider,
   * so each get() by the activity asks the binding again.
   */
  private final Provider<Overlays> _overlaysProvider;

  private final Provider<DebugMenuActions> _debugUtilsProvider;

  private final Provider<UpdateAccount> _updateAccountProvider;

  private final Provider<AppInitDelayedAction> _appInitDelayedActionProvider;

  private final Provider<SignInManager> _signInManagerProvider;

  private final Provider<AccountVerifier> _accountVerifierProvider;

  /**
   * Resolved at injection time, like the emergency helper and the alert-button use case, so these
   * bindings must be constructible when injectMembers runs.
   */
  private final Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider;

  private final Provider<EmergencyHelper> _emergencyHelperProvider;

  private final Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider;

  /**
   * Wrapped in DoubleCheck.lazy for GalleryActivity's own field, so the first read of that field
   * calls get() on this provider, not on _contactManagerProvider; whether both fields end up with
   * one ContactManager depends on the binding's scope.
   */
  private final Provider<ContactManager> _contactManagerProvider2;

  private final Provider<Recents> _recentsProvider;

  /**
   * Among the providers for GalleryActivity's own fields, this is the only one passed through
   * unwrapped, so the activity gets a Provider rather than a Lazy and any caching is up to the
   * binding.
   */
  private final Provider<HistoryList> _historyProvider;

  private final Provider<NetworkCoreEnvironment> _networkEnvironmentProvider;

  /**
   * This pairs up like the ContactManager providers: the first fills the SeldezoActivity field and
   * this one the GalleryActivity field. Each is read with its own get(), so the two fields hold
   * the same object only if the binding is scoped.
   */
  private final Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider2;

  private final Provider<MessageNotificationManager> _messageNotificationManagerProvider;

  private final Provider<AnalyticsController> _analyticsProvider;

  private final Provider<Permissions> _permissionsProvider;

  private final Provider<Accounts> _accountsProvider;

  /**
   * Stores each provider without calling get(), so building the injector creates no dependencies;
   * no argument is checked for null here.
   */
  public GalleryActivity_MembersInjector(Provider<Logger> loggerProvider,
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
      Provider<ContactManager> _contactManagerProvider2, Provider<Recents> _recentsProvider,
      Provider<HistoryList> _historyProvider,
      Provider<NetworkCoreEnvironment> _networkEnvironmentProvider,
      Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider2,
      Provider<MessageNotificationManager> _messageNotificationManagerProvider,
      Provider<AnalyticsController> _analyticsProvider, Provider<Permissions> _permissionsProvider,
      Provider<Accounts> _accountsProvider) {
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
    this._contactManagerProvider2 = _contactManagerProvider2;
    this._recentsProvider = _recentsProvider;
    this._historyProvider = _historyProvider;
    this._networkEnvironmentProvider = _networkEnvironmentProvider;
    this._imageButtonVisibilityUseCaseProvider2 = _imageButtonVisibilityUseCaseProvider2;
    this._messageNotificationManagerProvider = _messageNotificationManagerProvider;
    this._analyticsProvider = _analyticsProvider;
    this._permissionsProvider = _permissionsProvider;
    this._accountsProvider = _accountsProvider;
  }

  /**
   * Static factory with the same parameter list as the constructor. Arguments are positional and
   * two types appear twice (ContactManager and ImageButtonVisibilityUseCase), so swapping either
   * pair still compiles but routes a provider to the wrong activity field.
   */
  public static MembersInjector<GalleryActivity> create(Provider<Logger> loggerProvider,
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
      Provider<ContactManager> _contactManagerProvider2, Provider<Recents> _recentsProvider,
      Provider<HistoryList> _historyProvider,
      Provider<NetworkCoreEnvironment> _networkEnvironmentProvider,
      Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider2,
      Provider<MessageNotificationManager> _messageNotificationManagerProvider,
      Provider<AnalyticsController> _analyticsProvider, Provider<Permissions> _permissionsProvider,
      Provider<Accounts> _accountsProvider) {
    // Forwards every argument unchanged and in the same order; each call returns a new injector.
    return new GalleryActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _contactListProvider, _activeAccountProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _overlaysProvider, _debugUtilsProvider, _updateAccountProvider, _appInitDelayedActionProvider, _signInManagerProvider, _accountVerifierProvider, _imageButtonVisibilityUseCaseProvider, _emergencyHelperProvider, _alertButtonVisibilityUseCaseProvider, _contactManagerProvider2, _recentsProvider, _historyProvider, _networkEnvironmentProvider, _imageButtonVisibilityUseCaseProvider2, _messageNotificationManagerProvider, _analyticsProvider, _permissionsProvider, _accountsProvider);
  }

  /**
   * Fields are filled base class first: SeldezoActivityBase, then SeldezoActivity, then
   * GalleryActivity. Three delivery forms are used, and changing one changes behaviour. get()
   * resolves the dependency now, so it must already be constructible when the activity is
   * injected. A bare Provider lets the activity ask for a value each time it needs one.
   * DoubleCheck.lazy defers the first get() until the field is read, then returns the same object
   * on every later read of that Lazy, even across threads.
   */
  @Override
  public void injectMembers(GalleryActivity instance) {
    // If any get() here throws, injectMembers stops at that point and every later field, including
    // all SeldezoActivity and GalleryActivity ones, stays unset.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // The inactivity timer is passed as the provider itself, as are the audio manager, key
    // processor and contact list providers below.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, _contactListProvider);
    // Each injectMembers call builds a new DoubleCheck, so the cached GetActiveAccountUseCase
    // belongs to one activity instance; a recreated activity gets a fresh Lazy that resolves
    // again.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
    // The PttBus also arrives as a Lazy, so it is only fetched when the activity first reads it.
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    // Last SeldezoActivityBase field: this ContactManager is resolved eagerly, separately from the
    // Lazy built from _contactManagerProvider2 below.
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
    // SeldezoActivity fields start here: overlays and the account verifier go in as bare
    // Providers, debug actions and account updates as Lazy, and the rest are resolved now.
    SeldezoActivity_MembersInjector.inject_overlays(instance, _overlaysProvider);
    SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(_debugUtilsProvider));
    SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(_updateAccountProvider));
    SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
    SeldezoActivity_MembersInjector.inject_signInManager(instance, _signInManagerProvider.get());
    SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, _accountVerifierProvider);
    SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, _emergencyHelperProvider.get());
    SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider.get());
    // GalleryActivity's own fields follow; most are wrapped in DoubleCheck.lazy, with the history
    // list passed as a bare Provider and the image button use case resolved eagerly.
    inject_contactManagerProvider(instance, DoubleCheck.lazy(_contactManagerProvider2));
    inject_recentsProvider(instance, DoubleCheck.lazy(_recentsProvider));
    // A bare Provider: unlike the Lazy fields around it, repeated get() calls by the activity are
    // not cached by this injector.
    inject_historyProvider(instance, _historyProvider);
    inject_networkEnvironmentProvider(instance, DoubleCheck.lazy(_networkEnvironmentProvider));
    // This is a separate get() from the one used for SeldezoActivity's field above; see the second
    // provider field.
    inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider2.get());
    inject_messageNotificationManagerProvider(instance, DoubleCheck.lazy(_messageNotificationManagerProvider));
    inject_analyticsProvider(instance, DoubleCheck.lazy(_analyticsProvider));
    inject_permissionsProvider(instance, DoubleCheck.lazy(_permissionsProvider));
    // Last field set; once this line is reached, every field this injector handles has a value.
    inject_accountsProvider(instance, DoubleCheck.lazy(_accountsProvider));
  }

  /**
   * Writes the field directly with no null check, replacing any earlier value; it needs no
   * injector instance, so a single field can be set by hand.
   */
  public static void inject_accountsProvider(GalleryActivity instance, Lazy<Accounts> _accountsProvider) {
    instance._accountsProvider = _accountsProvider;
  }

  /**
   * Assigns the Lazy as given; the activity must call get() on it to obtain the
   * AnalyticsController.
   */
  public static void inject_analyticsProvider(GalleryActivity instance,
      Lazy<AnalyticsController> _analyticsProvider) {
    instance._analyticsProvider = _analyticsProvider;
  }

  /**
   * Sets only the GalleryActivity field; the SeldezoActivityBase ContactManager field is set by
   * inject_contactManager in that class's injector.
   */
  public static void inject_contactManagerProvider(GalleryActivity instance,
      Lazy<ContactManager> _contactManagerProvider) {
    instance._contactManagerProvider = _contactManagerProvider;
  }

  /**
   * Takes a Provider rather than a Lazy, matching the bare provider passed from injectMembers.
   */
  public static void inject_historyProvider(GalleryActivity instance,
      Provider<HistoryList> _historyProvider) {
    instance._historyProvider = _historyProvider;
  }

  /**
   * Takes the resolved object, not a provider, so the value is fixed at injection time;
   * SeldezoActivity's field of the same type is set separately.
   */
  public static void inject_imageButtonVisibilityUseCase(GalleryActivity instance,
      ImageButtonVisibilityUseCase _imageButtonVisibilityUseCase) {
    instance._imageButtonVisibilityUseCase = _imageButtonVisibilityUseCase;
  }

  /**
   * Only stores the Lazy; no resolution happens until its first get().
   */
  public static void inject_messageNotificationManagerProvider(GalleryActivity instance,
      Lazy<MessageNotificationManager> _messageNotificationManagerProvider) {
    instance._messageNotificationManagerProvider = _messageNotificationManagerProvider;
  }

  /**
   * The NetworkCoreEnvironment is likewise looked up only on the first get() of this Lazy.
   */
  public static void inject_networkEnvironmentProvider(GalleryActivity instance,
      Lazy<NetworkCoreEnvironment> _networkEnvironmentProvider) {
    instance._networkEnvironmentProvider = _networkEnvironmentProvider;
  }

  public static void inject_permissionsProvider(GalleryActivity instance,
      Lazy<Permissions> _permissionsProvider) {
    instance._permissionsProvider = _permissionsProvider;
  }

  /**
   * A Lazy passed here by a caller is stored as is, without the DoubleCheck wrapping that
   * injectMembers applies.
   */
  public static void inject_recentsProvider(GalleryActivity instance,
      Lazy<Recents> _recentsProvider) {
    instance._recentsProvider = _recentsProvider;
  }
}
