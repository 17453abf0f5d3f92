/*
 * Fills each @Inject field of AdhocAddUsersActivity from one of thirty Providers, which are passed
 * to the constructor or to create in a fixed order and kept in final fields. injectMembers sends
 * each value to a static setter. Sixteen go to SeldezoActivityBase's injector, nine to
 * SeldezoActivity's and four to AdhocUsersActivity's, and one goes to this class's own
 * inject_networkEnvironment. Per field it chooses among a resolved instance, the raw Provider, and
 * a DoubleCheck.lazy wrapper. The injector keeps no other state, so one instance can inject any
 * number of activities, resolving the get() fields again for each call.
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
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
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

public final class AdhocAddUsersActivity_MembersInjector implements MembersInjector<AdhocAddUsersActivity> {
  /**
   * Feeds SeldezoActivityBase's logger, resolved with get() while injectMembers runs.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Runner> _uiRunnerProvider;

  /**
   * Handed to the base class as the raw Provider, so no InactivityTimer is built during injection
   * and the base class chooses when and how often to call get().
   */
  private final Provider<InactivityTimer> _inactivityTimerProvider;

  private final Provider<BackgroundHelper> _backgroundHelperProvider;

  private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  private final Provider<LanguageManager> _localeProvider;

  /**
   * Passed on unresolved, like _inactivityTimerProvider.
   */
  private final Provider<AudioManager> _audioManagerProvider;

  /**
   * Passed on unresolved as well.
   */
  private final Provider<PttKeyProcessor> _keyProcessorProvider;

  /**
   * Passed on unresolved as well.
   */
  private final Provider<ContactList> _contactListProvider;

  /**
   * Wrapped in DoubleCheck.lazy, so the use case is built on the first get() and that Lazy returns
   * the same instance afterwards.
   */
  private final Provider<GetActiveAccountUseCase> _activeAccountProvider;

  /**
   * Resolved eagerly, like most of the base-class providers.
   */
  private final Provider<SvcWrapper> _svcWrapperProvider;

  private final Provider<AccessibilityManager> _accessibilityManagerProvider;

  /**
   * Feeds only SeldezoActivityBase's UiManager field.
   */
  private final Provider<UiManager> _uiManagerProvider;

  /**
   * Also wrapped lazily, as with _activeAccountProvider.
   */
  private final Provider<PttBus> _pttBusProvider;

  private final Provider<ContactManager> _contactManagerProvider;

  /**
   * First of the nine SeldezoActivity providers; passed on as the raw Provider.
   */
  private final Provider<Overlays> _overlaysProvider;

  /**
   * Wrapped lazily.
   */
  private final Provider<DebugMenuActions> _debugUtilsProvider;

  /**
   * Wrapped lazily.
   */
  private final Provider<UpdateAccount> _updateAccountProvider;

  /**
   * Resolved eagerly, as are the two providers after it.
   */
  private final Provider<AppInitDelayedAction> _appInitDelayedActionProvider;

  private final Provider<SignInManager> _signInManagerProvider;

  /**
   * Passed on as the raw Provider, like _overlaysProvider.
   */
  private final Provider<AccountVerifier> _accountVerifierProvider;

  private final Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider;

  private final Provider<EmergencyHelper> _emergencyHelperProvider;

  private final Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider;

  /**
   * This is a second UiManager provider, separate from _uiManagerProvider. That one feeds the
   * SeldezoActivityBase field and this one feeds the AdhocUsersActivity field, so the two fields may
   * receive different instances.
   */
  private final Provider<UiManager> uiManagerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  /**
   * The only AdhocUsersActivity field injected lazily.
   */
  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  /**
   * The single provider for this activity's own field. It is wrapped lazily, so
   * NetworkCoreEnvironment is first resolved when loadMembers calls _networkEnvironment.get() to
   * build a MemberLoader.
   */
  private final Provider<NetworkCoreEnvironment> _networkEnvironmentProvider;

  /**
   * Only stores references and calls no provider, so building the injector resolves nothing. The
   * parameters are positional, and two share the type Provider<UiManager>. Swapping
   * _uiManagerProvider and uiManagerProvider would still compile but would cross the two UiManager
   * fields.
   */
  public AdhocAddUsersActivity_MembersInjector(Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<Runner> _uiRunnerProvider,
      Provider<InactivityTimer> _inactivityTimerProvider,
      Provider<BackgroundHelper> _backgroundHelperProvider,
      Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      Provider<LanguageManager> _localeProvider,
      Provider<AudioManager> _audioManagerProvider,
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
      Provider<UiManager> uiManagerProvider, Provider<Accounts> accountsProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<NetworkCoreEnvironment> _networkEnvironmentProvider) {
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
    this.accountsProvider = accountsProvider;
    this.analyticsProvider = analyticsProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this._networkEnvironmentProvider = _networkEnvironmentProvider;
  }

  /**
   * Forwards all thirty providers to the constructor in the same order and returns the result as
   * the MembersInjector interface.
   */
  public static MembersInjector<AdhocAddUsersActivity> create(Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<Runner> _uiRunnerProvider,
      Provider<InactivityTimer> _inactivityTimerProvider,
      Provider<BackgroundHelper> _backgroundHelperProvider,
      Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      Provider<LanguageManager> _localeProvider,
      Provider<AudioManager> _audioManagerProvider,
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
      Provider<UiManager> uiManagerProvider, Provider<Accounts> accountsProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<NetworkCoreEnvironment> _networkEnvironmentProvider) {
    return new AdhocAddUsersActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _contactListProvider, _activeAccountProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _overlaysProvider, _debugUtilsProvider, _updateAccountProvider, _appInitDelayedActionProvider, _signInManagerProvider, _accountVerifierProvider, _imageButtonVisibilityUseCaseProvider, _emergencyHelperProvider, _alertButtonVisibilityUseCaseProvider, uiManagerProvider, accountsProvider, analyticsProvider, messageEnvironmentProvider, _networkEnvironmentProvider);
  }

  /**
   * Writes the protected field directly, which is allowed because this injector is in the
   * activity's package. injectMembers calls it last, and it can also set this one field on its
   * own.
   */
  public static void inject_networkEnvironment(AdhocAddUsersActivity instance,
      Lazy<NetworkCoreEnvironment> _networkEnvironment) {
    instance._networkEnvironment = _networkEnvironment;
  }

  /**
   * Sets fields base class first: SeldezoActivityBase, then SeldezoActivity, then AdhocUsersActivity,
   * then this activity's own field. Three forms are mixed, and each must match the declared field
   * type. provider.get() resolves the dependency immediately. Passing the provider itself leaves
   * every lookup to the field's owner. DoubleCheck.lazy makes the first get() resolve the
   * dependency, and later calls return that same instance.
   */
  @Override
  public void injectMembers(AdhocAddUsersActivity instance) {
    // Each get() call here runs while injectMembers runs, in the order listed, so these
    // dependencies exist before the activity uses any field.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // The Provider itself is stored, with no get() call.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, _contactListProvider);
    // A DoubleCheck.lazy wrapper is made on each injectMembers call, unless the provider already
    // implements Lazy.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
    // SeldezoActivity's fields start here, after all of SeldezoActivityBase's.
    SeldezoActivity_MembersInjector.inject_overlays(instance, _overlaysProvider);
    SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(_debugUtilsProvider));
    SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(_updateAccountProvider));
    SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
    SeldezoActivity_MembersInjector.inject_signInManager(instance, _signInManagerProvider.get());
    SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, _accountVerifierProvider);
    SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, _emergencyHelperProvider.get());
    SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider.get());
    // AdhocUsersActivity's setters take the activity as their instance, so the same object
    // receives these four fields.
    AdhocUsersActivity_MembersInjector.injectUiManager(instance, uiManagerProvider.get());
    AdhocUsersActivity_MembersInjector.injectAccounts(instance, accountsProvider.get());
    AdhocUsersActivity_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    AdhocUsersActivity_MembersInjector.injectMessageEnvironment(instance, DoubleCheck.lazy(messageEnvironmentProvider));
    // The activity's own field is set last.
    inject_networkEnvironment(instance, DoubleCheck.lazy(_networkEnvironmentProvider));
  }
}
