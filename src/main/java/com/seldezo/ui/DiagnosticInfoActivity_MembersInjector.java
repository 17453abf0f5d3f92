/*
 * Sets the injectable fields of an already constructed DiagnosticInfoActivity from twenty-six
 * providers. create builds the injector from those providers. injectMembers is then called with an
 * activity instance and writes each field through the static setters of
 * SeldezoActivityBase_MembersInjector, SeldezoActivity_MembersInjector and this class. A field
 * receives one of three forms: a value resolved during injection, the provider itself for the
 * activity to call later, or a DoubleCheck.lazy handle that builds its value on first use and
 * keeps it. The injector caches nothing, so every injected activity gets its own lazy handles.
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
import com.seldezo.core.PersistingStorage;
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
import com.seldezo.util.Runner;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills the injectable fields of a DiagnosticInfoActivity. It sets the SeldezoActivityBase fields
 * first, then the SeldezoActivity fields, then the activity's own storage field.
 */
public final class DiagnosticInfoActivity_MembersInjector implements MembersInjector<DiagnosticInfoActivity> {
  /**
   * The first sixteen providers feed the SeldezoActivityBase setters, the next nine the
   * SeldezoActivity setters, and storageProvider the one setter in this class; the constructor and
   * create take them in that same order.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Runner> _uiRunnerProvider;

  /**
   * Passed to the activity as a Provider rather than a value, so injection itself never builds an
   * InactivityTimer.
   */
  private final Provider<InactivityTimer> _inactivityTimerProvider;

  private final Provider<BackgroundHelper> _backgroundHelperProvider;

  private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  private final Provider<LanguageManager> _localeProvider;

  /**
   * _audioManagerProvider, _keyProcessorProvider and _contactListProvider are likewise handed over
   * as providers, so the activity resolves them only when its own code calls get.
   */
  private final Provider<AudioManager> _audioManagerProvider;

  private final Provider<PttKeyProcessor> _keyProcessorProvider;

  private final Provider<ContactList> _contactListProvider;

  /**
   * Wrapped in DoubleCheck.lazy during injection, so GetActiveAccountUseCase is built at most once
   * for each injected activity, and only if that activity asks for it.
   */
  private final Provider<GetActiveAccountUseCase> _activeAccountProvider;

  private final Provider<SvcWrapper> _svcWrapperProvider;

  private final Provider<AccessibilityManager> _accessibilityManagerProvider;

  private final Provider<UiManager> _uiManagerProvider;

  /**
   * Also handed over as a lazy handle, so creating the activity does not by itself create a
   * PttBus.
   */
  private final Provider<PttBus> _pttBusProvider;

  private final Provider<ContactManager> _contactManagerProvider;

  /**
   * Given to the activity as a provider, not as a resolved Overlays value.
   */
  private final Provider<Overlays> _overlaysProvider;

  /**
   * _debugUtilsProvider and _updateAccountProvider become lazy handles, while
   * _accountVerifierProvider below is passed as a bare provider.
   */
  private final Provider<DebugMenuActions> _debugUtilsProvider;

  private final Provider<UpdateAccount> _updateAccountProvider;

  private final Provider<AppInitDelayedAction> _appInitDelayedActionProvider;

  private final Provider<SignInManager> _signInManagerProvider;

  private final Provider<AccountVerifier> _accountVerifierProvider;

  private final Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider;

  private final Provider<EmergencyHelper> _emergencyHelperProvider;

  private final Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider;

  /**
   * Resolved directly in injectMembers and stored through injectStorage.
   */
  private final Provider<PersistingStorage> storageProvider;

  /**
   * Only stores the twenty-six providers; no dependency is created until injectMembers runs.
   */
  public DiagnosticInfoActivity_MembersInjector(Provider<Logger> loggerProvider,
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
      Provider<PersistingStorage> storageProvider) {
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
    this.storageProvider = storageProvider;
  }

  /**
   * Returns the MembersInjector interface rather than the concrete class, so callers rely only on
   * injectMembers; the arguments are forwarded unchanged and in order.
   */
  public static MembersInjector<DiagnosticInfoActivity> create(Provider<Logger> loggerProvider,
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
      Provider<PersistingStorage> storageProvider) {
    return new DiagnosticInfoActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _contactListProvider, _activeAccountProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _overlaysProvider, _debugUtilsProvider, _updateAccountProvider, _appInitDelayedActionProvider, _signInManagerProvider, _accountVerifierProvider, _imageButtonVisibilityUseCaseProvider, _emergencyHelperProvider, _alertButtonVisibilityUseCaseProvider, storageProvider);
  }

  /**
   * Static, so the field can be set without an injector instance, in the same way injectMembers
   * sets inherited fields through the other injectors' static setters. It assigns the field
   * directly, so storage must be a field this package can reach; a null argument is simply stored.
   */
  public static void injectStorage(DiagnosticInfoActivity instance, PersistingStorage storage) {
    instance.storage = storage;
  }

  /**
   * Works on an existing instance, since Android creates activities itself and cannot pass
   * constructor arguments to them. The calls run strictly in sequence: if a provider's get throws
   * part way through, the fields already set keep their values and the remaining ones stay unset.
   */
  @Override
  public void injectMembers(DiagnosticInfoActivity instance) {
    // Each direct get here runs during injection, so these dependencies exist once injectMembers
    // returns and cost work at that time, unlike the provider and lazy forms.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // Hands over the provider object itself; any InactivityTimer comes from whatever that provider
    // returns when the activity calls it later.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, _contactListProvider);
    // DoubleCheck.lazy is called anew for each activity, so one activity's cached
    // GetActiveAccountUseCase is never seen through another activity's handle.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
    // From here on, the setters come from SeldezoActivity_MembersInjector and fill the fields
    // reached through the SeldezoActivity layer.
    SeldezoActivity_MembersInjector.inject_overlays(instance, _overlaysProvider);
    SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(_debugUtilsProvider));
    SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(_updateAccountProvider));
    // AppInitDelayedAction, SignInManager, ImageButtonVisibilityUseCase, EmergencyHelper and
    // AlertButtonVisibilityUseCase are all resolved right away, so a failure in any of them stops
    // injection at that point.
    SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
    SeldezoActivity_MembersInjector.inject_signInManager(instance, _signInManagerProvider.get());
    SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, _accountVerifierProvider);
    SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, _emergencyHelperProvider.get());
    SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider.get());
    // Set last, through this class's own setter, after every inherited field has been written.
    injectStorage(instance, storageProvider.get());
  }
}
