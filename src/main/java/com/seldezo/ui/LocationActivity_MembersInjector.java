/*
 * Wires one LocationActivity instance at a time: the constructor, or create with the same
 * parameter order, keeps the providers, and injectMembers hands each to a static setter. Providers
 * reach the activity in three forms: a value made by get() during injection, the provider itself
 * for the activity to call later, or a DoubleCheck lazy that resolves on first use and then
 * caches. The five static inject methods here set LocationActivity's own fields; the rest go
 * through the SeldezoActivityBase and SeldezoActivity injectors.
 */
package com.seldezo.ui;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.audio.AudioManager;
import com.seldezo.client.accounts.UpdateAccount;
import com.seldezo.client.core.DebugMenuActions;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.history.HistoryList;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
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
 * Fills LocationActivity's fields, including those it inherits from SeldezoActivity and
 * SeldezoActivityBase, from thirty providers held for the injector's lifetime. Each injectMembers
 * call resolves them again, so one injector can serve many activity instances.
 */
public final class LocationActivity_MembersInjector implements MembersInjector<LocationActivity> {
  /**
   * Resolved with get() in injectMembers, so a logger exists before any activity code runs; each
   * provider below whose comment does not say otherwise is delivered the same way.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Runner> _uiRunnerProvider;

  /**
   * Handed over unresolved, so the activity gets the provider and each of its get() calls asks the
   * binding again.
   */
  private final Provider<InactivityTimer> _inactivityTimerProvider;

  private final Provider<BackgroundHelper> _backgroundHelperProvider;

  private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  private final Provider<LanguageManager> _localeProvider;

  /**
   * Passed as the provider itself, so injection creates no audio manager.
   */
  private final Provider<AudioManager> _audioManagerProvider;

  /**
   * Also passed as the provider itself; injection never calls get() on it.
   */
  private final Provider<PttKeyProcessor> _keyProcessorProvider;

  /**
   * Passed unresolved, like the audio and key providers.
   */
  private final Provider<ContactList> _contactListProvider;

  /**
   * Wrapped with DoubleCheck.lazy, so the activity resolves it on its first get() and keeps that
   * result.
   */
  private final Provider<GetActiveAccountUseCase> _activeAccountProvider;

  private final Provider<SvcWrapper> _svcWrapperProvider;

  private final Provider<AccessibilityManager> _accessibilityManagerProvider;

  private final Provider<UiManager> _uiManagerProvider;

  /**
   * Delivered as a lazy; creation waits for the activity's first get().
   */
  private final Provider<PttBus> _pttBusProvider;

  private final Provider<ContactManager> _contactManagerProvider;

  /**
   * Given to SeldezoActivity's injector as a bare provider.
   */
  private final Provider<Overlays> _overlaysProvider;

  /**
   * This and the update-account provider both reach the activity as lazies.
   */
  private final Provider<DebugMenuActions> _debugUtilsProvider;

  private final Provider<UpdateAccount> _updateAccountProvider;

  private final Provider<AppInitDelayedAction> _appInitDelayedActionProvider;

  private final Provider<SignInManager> _signInManagerProvider;

  /**
   * Delivered unresolved as a provider.
   */
  private final Provider<AccountVerifier> _accountVerifierProvider;

  private final Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider;

  private final Provider<EmergencyHelper> _emergencyHelperProvider;

  private final Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider;

  /**
   * Same ContactManager type as the sixteenth constructor argument but a separate provider: that
   * one is resolved into the base class field, while this one reaches LocationActivity's own field
   * as a lazy.
   */
  private final Provider<ContactManager> _contactManagerProvider2;

  /**
   * Passed bare into a field whose setter calls it a factory, so each get() in the activity asks
   * the binding anew.
   */
  private final Provider<ProfileImageHelper> _profileImageHelperFactoryProvider;

  /**
   * Delivered as a lazy, like the second contact manager provider.
   */
  private final Provider<Recents> _recentsProvider;

  /**
   * Passed bare, so the activity obtains history lists on demand.
   */
  private final Provider<HistoryList> _historyProvider;

  /**
   * Resolved during injection, as the last field set.
   */
  private final Provider<Diagnostics> _diagnosticsProvider;

  /**
   * Only stores references; no provider is called here, so building an injector creates nothing.
   * The parameters are positional and two share the ContactManager type, so swapping those two
   * still compiles.
   */
  public LocationActivity_MembersInjector(Provider<Logger> loggerProvider,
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
      Provider<ContactManager> _contactManagerProvider2,
      Provider<ProfileImageHelper> _profileImageHelperFactoryProvider,
      Provider<Recents> _recentsProvider, Provider<HistoryList> _historyProvider,
      Provider<Diagnostics> _diagnosticsProvider) {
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
    this._profileImageHelperFactoryProvider = _profileImageHelperFactoryProvider;
    this._recentsProvider = _recentsProvider;
    this._historyProvider = _historyProvider;
    this._diagnosticsProvider = _diagnosticsProvider;
  }

  /**
   * Forwards its arguments unchanged and in the same order to the constructor, returning the
   * injector typed as its MembersInjector interface.
   */
  public static MembersInjector<LocationActivity> create(Provider<Logger> loggerProvider,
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
      Provider<ContactManager> _contactManagerProvider2,
      Provider<ProfileImageHelper> _profileImageHelperFactoryProvider,
      Provider<Recents> _recentsProvider, Provider<HistoryList> _historyProvider,
      Provider<Diagnostics> _diagnosticsProvider) {
    return new LocationActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _contactListProvider, _activeAccountProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _overlaysProvider, _debugUtilsProvider, _updateAccountProvider, _appInitDelayedActionProvider, _signInManagerProvider, _accountVerifierProvider, _imageButtonVisibilityUseCaseProvider, _emergencyHelperProvider, _alertButtonVisibilityUseCaseProvider, _contactManagerProvider2, _profileImageHelperFactoryProvider, _recentsProvider, _historyProvider, _diagnosticsProvider);
  }

  /**
   * Sets LocationActivity's field directly, so that field must be visible within com.seldezo.ui;
   * the lazy is stored as given.
   */
  public static void inject_contactManagerProvider(LocationActivity instance,
      Lazy<ContactManager> _contactManagerProvider) {
    instance._contactManagerProvider = _contactManagerProvider;
  }

  /**
   * Takes an already created Diagnostics rather than a provider, so the activity cannot defer or
   * repeat its creation; a null instance throws NullPointerException on the assignment.
   */
  public static void inject_diagnostics(LocationActivity instance, Diagnostics _diagnostics) {
    instance._diagnostics = _diagnostics;
  }

  /**
   * Stores the provider unwrapped, leaving when and how often get() runs to the activity.
   */
  public static void inject_historyProvider(LocationActivity instance,
      Provider<HistoryList> _historyProvider) {
    instance._historyProvider = _historyProvider;
  }

  /**
   * The argument is a Provider despite the factory name; storing it lets the activity make helpers
   * on demand.
   */
  public static void inject_profileImageHelperFactory(LocationActivity instance,
      Provider<ProfileImageHelper> _profileImageHelperFactory) {
    instance._profileImageHelperFactory = _profileImageHelperFactory;
  }

  /**
   * Expects a Lazy, so a caller outside injectMembers must wrap its provider itself.
   */
  public static void inject_recentsProvider(LocationActivity instance,
      Lazy<Recents> _recentsProvider) {
    instance._recentsProvider = _recentsProvider;
  }

  /**
   * Fields are filled superclass first: SeldezoActivityBase, then SeldezoActivity, then
   * LocationActivity's own. Values passed through get() are created now, during injection. A bare
   * provider defers creation to the activity, and each get() on it asks the binding again.
   */
  @Override
  public void injectMembers(LocationActivity instance) {
    // Each get() runs during injection, so a failure escapes injectMembers and stops it there: for
    // example, if _uiRunnerProvider.get() throws, logger and config are set and the other
    // twenty-eight fields are not injected.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // The provider itself is passed, not a timer, so injection creates no timer.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, _contactListProvider);
    // DoubleCheck.lazy builds a new Lazy on each injectMembers call, so each activity instance
    // caches its own result from its first get(), and the wrapper guards that first get() against
    // concurrent callers.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    // Eager use of the first ContactManager provider; the second is applied later, as a lazy, to
    // LocationActivity's own field.
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
    // From here on the setters belong to SeldezoActivity's injector.
    SeldezoActivity_MembersInjector.inject_overlays(instance, _overlaysProvider);
    SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(_debugUtilsProvider));
    SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(_updateAccountProvider));
    SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
    SeldezoActivity_MembersInjector.inject_signInManager(instance, _signInManagerProvider.get());
    SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, _accountVerifierProvider);
    SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, _emergencyHelperProvider.get());
    SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider.get());
    // LocationActivity's own fields start here; this lazy wraps _contactManagerProvider2, not the
    // provider already resolved for the base class field.
    inject_contactManagerProvider(instance, DoubleCheck.lazy(_contactManagerProvider2));
    inject_profileImageHelperFactory(instance, _profileImageHelperFactoryProvider);
    inject_recentsProvider(instance, DoubleCheck.lazy(_recentsProvider));
    inject_historyProvider(instance, _historyProvider);
    // The only get() among LocationActivity's own fields, and the last resolution in the
    // injection.
    inject_diagnostics(instance, _diagnosticsProvider.get());
  }
}
