/*
 * Copies the dependencies a ProfileActivity needs into its fields. Callers build the injector
 * once, through create or the constructor, and then pass each new activity to injectMembers. That
 * method hands the inherited fields to the SeldezoActivityBase and SeldezoActivity injectors. It
 * sets the activity's own fields through the static inject methods of this class. The only state
 * is the final provider fields, which are written once in the constructor and only read
 * afterwards, so one injector can serve any number of activities.
 */
package com.seldezo.ui;

import com.seldezo.accounts.DeleteAccountUseCase;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.accounts.SendActiveAccountStatusUpdateUseCase;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.audio.AudioManager;
import com.seldezo.client.accounts.UpdateAccount;
import com.seldezo.client.core.DebugMenuActions;
import com.seldezo.client.core.notifications.NotificationQueue;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.Logger;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.session.SessionEnvironment;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.navigation.Navigator;
import com.seldezo.network.NetworkCoreEnvironment;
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
 * Fills every injected field of a ProfileActivity, including fields declared in SeldezoActivityBase
 * and SeldezoActivity. It only holds one Provider per dependency. Nothing is resolved until
 * injectMembers runs, so creating the injector builds no dependency objects.
 */
public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
  /**
   * Like most providers here, loggerProvider is resolved with get() inside injectMembers, so each
   * activity receives whatever instance the provider returns at that moment.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Runner> _uiRunnerProvider;

  /**
   * Handed to the activity as a bare Provider, so no InactivityTimer is created during injection
   * and the activity decides when, and how often, to ask for one.
   */
  private final Provider<InactivityTimer> _inactivityTimerProvider;

  private final Provider<BackgroundHelper> _backgroundHelperProvider;

  private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  /**
   * Supplies the LanguageManager that ends up in the activity's locale field; it is resolved
   * eagerly, together with the UI runner, background helper and foreground tracker.
   */
  private final Provider<LanguageManager> _localeProvider;

  private final Provider<AudioManager> _audioManagerProvider;

  private final Provider<PttKeyProcessor> _keyProcessorProvider;

  private final Provider<ContactList> _contactListProvider;

  /**
   * Wrapped by DoubleCheck.lazy during injection, so no GetActiveAccountUseCase is built until the
   * activity first reads its Lazy field.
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

  /**
   * Resolved eagerly, so an AppInitDelayedAction exists as soon as injection reaches the
   * SeldezoActivity fields.
   */
  private final Provider<AppInitDelayedAction> _appInitDelayedActionProvider;

  private final Provider<SignInManager> _signInManagerProvider;

  private final Provider<AccountVerifier> _accountVerifierProvider;

  private final Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider;

  private final Provider<EmergencyHelper> _emergencyHelperProvider;

  private final Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider;

  /**
   * The network environment is resolved during injection, while the session environment below is
   * handed over unresolved as a Provider.
   */
  private final Provider<NetworkCoreEnvironment> _networkEnvironmentProvider;

  private final Provider<SessionEnvironment> _sessionEnvironmentProvider;

  /**
   * Resolved eagerly and stored in the activity's contactInvitationNotificationManager field as a
   * NotificationQueue.
   */
  private final Provider<NotificationQueue> contactInvitationNotificationManagerProvider;

  /**
   * This provider and the status-update provider below both become Lazy fields, so neither use
   * case is built unless the activity reads it.
   */
  private final Provider<DeleteAccountUseCase> deleteAccountProvider;

  private final Provider<SendActiveAccountStatusUpdateUseCase> sendActiveAccountStatusUpdateProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<AppIntentManager> appIntentManagerProvider;

  /**
   * Also wrapped as a Lazy; it is the last field injectMembers assigns.
   */
  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  /**
   * Stores each provider without a null check. A null provider for an eager field fails only when
   * injectMembers calls get() on it. A null bare Provider is copied into the activity unchanged
   * and fails only when the activity uses it.
   */
  public ProfileActivity_MembersInjector(Provider<Logger> loggerProvider,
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
      Provider<NetworkCoreEnvironment> _networkEnvironmentProvider,
      Provider<SessionEnvironment> _sessionEnvironmentProvider,
      Provider<NotificationQueue> contactInvitationNotificationManagerProvider,
      Provider<DeleteAccountUseCase> deleteAccountProvider,
      Provider<SendActiveAccountStatusUpdateUseCase> sendActiveAccountStatusUpdateProvider,
      Provider<MessageManager> messageManagerProvider, Provider<Navigator> navigatorProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<AppIntentManager> appIntentManagerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider) {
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
    this._networkEnvironmentProvider = _networkEnvironmentProvider;
    this._sessionEnvironmentProvider = _sessionEnvironmentProvider;
    this.contactInvitationNotificationManagerProvider = contactInvitationNotificationManagerProvider;
    this.deleteAccountProvider = deleteAccountProvider;
    this.sendActiveAccountStatusUpdateProvider = sendActiveAccountStatusUpdateProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.analyticsProvider = analyticsProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.appIntentManagerProvider = appIntentManagerProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
  }

  /**
   * Takes the same providers in the same order and forwards them unchanged to the constructor;
   * each call returns a distinct injector.
   */
  public static MembersInjector<ProfileActivity> create(Provider<Logger> loggerProvider,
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
      Provider<NetworkCoreEnvironment> _networkEnvironmentProvider,
      Provider<SessionEnvironment> _sessionEnvironmentProvider,
      Provider<NotificationQueue> contactInvitationNotificationManagerProvider,
      Provider<DeleteAccountUseCase> deleteAccountProvider,
      Provider<SendActiveAccountStatusUpdateUseCase> sendActiveAccountStatusUpdateProvider,
      Provider<MessageManager> messageManagerProvider, Provider<Navigator> navigatorProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<AppIntentManager> appIntentManagerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider) {
    return new ProfileActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _contactListProvider, _activeAccountProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _overlaysProvider, _debugUtilsProvider, _updateAccountProvider, _appInitDelayedActionProvider, _signInManagerProvider, _accountVerifierProvider, _imageButtonVisibilityUseCaseProvider, _emergencyHelperProvider, _alertButtonVisibilityUseCaseProvider, _networkEnvironmentProvider, _sessionEnvironmentProvider, contactInvitationNotificationManagerProvider, deleteAccountProvider, sendActiveAccountStatusUpdateProvider, messageManagerProvider, navigatorProvider, analyticsProvider, contactSelectorProvider, appIntentManagerProvider, messageEnvironmentProvider);
  }

  /**
   * Each static inject method writes straight into a field of ProfileActivity, so the field must
   * stay visible to this package and keep this type. Any one of them can be called alone to set a
   * single field without running the full injection.
   */
  public static void injectAnalytics(ProfileActivity instance, AnalyticsController analytics) {
    instance.analytics = analytics;
  }

  public static void injectAppIntentManagerProvider(ProfileActivity instance,
      Provider<AppIntentManager> appIntentManagerProvider) {
    instance.appIntentManagerProvider = appIntentManagerProvider;
  }

  public static void injectContactInvitationNotificationManager(ProfileActivity instance,
      NotificationQueue contactInvitationNotificationManager) {
    instance.contactInvitationNotificationManager = contactInvitationNotificationManager;
  }

  public static void injectContactSelector(ProfileActivity instance,
      ContactSelector contactSelector) {
    instance.contactSelector = contactSelector;
  }

  /**
   * Takes a Lazy rather than the use case itself; injectMembers supplies a DoubleCheck wrapper,
   * and any other caller must also pass a Lazy.
   */
  public static void injectDeleteAccount(ProfileActivity instance,
      Lazy<DeleteAccountUseCase> deleteAccount) {
    instance.deleteAccount = deleteAccount;
  }

  public static void injectMessageEnvironmentProvider(ProfileActivity instance,
      Lazy<MessageEnvironment> messageEnvironmentProvider) {
    instance.messageEnvironmentProvider = messageEnvironmentProvider;
  }

  public static void injectMessageManagerProvider(ProfileActivity instance,
      Provider<MessageManager> messageManagerProvider) {
    instance.messageManagerProvider = messageManagerProvider;
  }

  /**
   * The activity keeps the Provider itself, so every get() it makes asks the provider again
   * instead of reusing one Navigator.
   */
  public static void injectNavigator(ProfileActivity instance, Provider<Navigator> navigator) {
    instance.navigator = navigator;
  }

  public static void injectSendActiveAccountStatusUpdate(ProfileActivity instance,
      Lazy<SendActiveAccountStatusUpdateUseCase> sendActiveAccountStatusUpdate) {
    instance.sendActiveAccountStatusUpdate = sendActiveAccountStatusUpdate;
  }

  /**
   * Stores an already resolved environment object, unlike the session environment, which arrives
   * as a Provider.
   */
  public static void inject_networkEnvironment(ProfileActivity instance,
      NetworkCoreEnvironment _networkEnvironment) {
    instance._networkEnvironment = _networkEnvironment;
  }

  public static void inject_sessionEnvironmentProvider(ProfileActivity instance,
      Provider<SessionEnvironment> _sessionEnvironmentProvider) {
    instance._sessionEnvironmentProvider = _sessionEnvironmentProvider;
  }

  /**
   * Fields are set in class order: SeldezoActivityBase, then SeldezoActivity, then ProfileActivity
   * itself. Three forms appear. A get() call resolves the dependency now. A bare Provider defers
   * every lookup to the activity. DoubleCheck.lazy resolves on first use and keeps that instance.
   * If any eager get() throws, injection stops there and every later field stays unset.
   */
  @Override
  public void injectMembers(ProfileActivity instance) {
    // Of the 36 fields, 19 are filled with get() results, 10 receive a bare Provider and 7 receive
    // a DoubleCheck Lazy. Only the 19 eager calls can build objects during injection.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // Passed without get(), unlike the runner before it and the background helper after it.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, _contactListProvider);
    // A new DoubleCheck wrapper is made on every injectMembers call. If two activities are
    // injected, each Lazy resolves and caches separately, although the underlying provider may
    // still return the same object to both.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
    // The PTT bus field receives a Lazy, so the bus is looked up on first use and that instance is
    // kept for this activity.
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
    // The first SeldezoActivity field, Overlays, is handed over as a Provider, so its first lookup
    // happens in the activity.
    SeldezoActivity_MembersInjector.inject_overlays(instance, _overlaysProvider);
    // The debug actions and the account updater are both deferred behind Lazy wrappers; the next
    // two fields are resolved immediately.
    SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(_debugUtilsProvider));
    SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(_updateAccountProvider));
    SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
    SeldezoActivity_MembersInjector.inject_signInManager(instance, _signInManagerProvider.get());
    SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, _accountVerifierProvider);
    // The image-button use case, the emergency helper and the alert-button use case are the last
    // three eager SeldezoActivity fields.
    SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, _emergencyHelperProvider.get());
    SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider.get());
    // From here the activity's own fields are set through this class's static helpers, starting
    // with the one network environment resolved now.
    inject_networkEnvironment(instance, _networkEnvironmentProvider.get());
    inject_sessionEnvironmentProvider(instance, _sessionEnvironmentProvider);
    // Resolved eagerly, so the NotificationQueue provider runs once per injected activity.
    injectContactInvitationNotificationManager(instance, contactInvitationNotificationManagerProvider.get());
    // Wrapping in DoubleCheck.lazy costs no lookup now; the use case is built on the first get()
    // of the activity's field.
    injectDeleteAccount(instance, DoubleCheck.lazy(deleteAccountProvider));
    injectSendActiveAccountStatusUpdate(instance, DoubleCheck.lazy(sendActiveAccountStatusUpdateProvider));
    // The message manager and navigator providers go in unresolved, so the activity can obtain a
    // fresh value on each use.
    injectMessageManagerProvider(instance, messageManagerProvider);
    injectNavigator(instance, navigatorProvider);
    // Analytics and the contact selector are the last two dependencies resolved during injection;
    // a failure in either leaves the last two fields unset.
    injectAnalytics(instance, analyticsProvider.get());
    injectContactSelector(instance, contactSelectorProvider.get());
    // Passed through as the Provider itself, matching the field's Provider type.
    injectAppIntentManagerProvider(instance, appIntentManagerProvider);
    // When this returns, every field has been assigned, but none of the seven Lazy fields has
    // resolved anything yet.
    injectMessageEnvironmentProvider(instance, DoubleCheck.lazy(messageEnvironmentProvider));
  }
}
