/*
 * Injects an Activity's dependencies from thirty Dagger providers, which are stored once and
 * reused for every injection. injectMembers writes each field in one of three forms, chosen per
 * field. Calling get() now gives a ready object. Passing the Provider itself lets the activity
 * call get() later, as often as it likes. Wrapping in DoubleCheck.lazy gives a Lazy that calls the
 * provider only on its first get(). The base-class fields are set through
 * SeldezoActivityBase_MembersInjector and SeldezoActivity_MembersInjector, and the Activity's own
 * fields through the static inject methods below.
 */
package com.seldezo.sdk;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.audio.AudioManager;
import com.seldezo.client.accounts.UpdateAccount;
import com.seldezo.client.core.DebugMenuActions;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.Logger;
import com.seldezo.core.SdkHelper;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.overlay.Overlays;
import com.seldezo.platform.EmergencyHelper;
import com.seldezo.profiles.AccountVerifier;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.recents.Recents;
import com.seldezo.ui.AppInitDelayedAction;
import com.seldezo.ui.BackgroundHelper;
import com.seldezo.ui.ImageButtonVisibilityUseCase;
import com.seldezo.ui.InactivityTimer;
import com.seldezo.ui.SvcWrapper;
import com.seldezo.ui.SeldezoActivityBase_MembersInjector;
import com.seldezo.ui.SeldezoActivity_MembersInjector;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.ui.AlertButtonVisibilityUseCase;
import com.seldezo.ui.WidgetsManager;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Injects the fields of Activity and its base classes: SeldezoActivityBase fields first, then
 * SeldezoActivity fields, then Activity's own. Calls that use get() resolve their dependency at
 * injection time, in this order, so any side effects of creating those objects follow the same
 * order.
 */
public final class Activity_MembersInjector implements MembersInjector<Activity> {
  /**
   * The instance that get() returns is decided by the provider passed to the constructor, not by
   * this class; the same provider object serves every Activity this injector fills.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Runner> _uiRunnerProvider;

  /**
   * Handed to the activity unresolved, so no InactivityTimer is obtained during injection; the
   * same holds for the audio manager, key processor, contact list, overlays, account verifier and
   * SDK helper providers.
   */
  private final Provider<InactivityTimer> _inactivityTimerProvider;

  private final Provider<BackgroundHelper> _backgroundHelperProvider;

  private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  private final Provider<LanguageManager> _localeProvider;

  private final Provider<AudioManager> _audioManagerProvider;

  private final Provider<PttKeyProcessor> _keyProcessorProvider;

  private final Provider<ContactList> _contactListProvider;

  /**
   * Wrapped in a Lazy at injection, so the use case is obtained only when the activity first asks
   * for it; pttBus, debugUtils, updateAccount, widgetsManager, contactSelector and recents are
   * treated the same way.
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

  private final Provider<SdkHelper> _sdkHelperProvider;

  /**
   * The only provider among the Activity's own fields that is resolved during injection; the other
   * four reach the activity as a Provider or a Lazy.
   */
  private final Provider<HistoryListItemTranscriptionStateUseCase> _transcriptionStateUseCaseProvider;

  private final Provider<WidgetsManager> widgetsManagerProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<Recents> recentsProvider;

  /**
   * Only stores the providers and calls none of them, so building the injector creates no
   * dependencies; all work waits for injectMembers.
   */
  public Activity_MembersInjector(Provider<Logger> loggerProvider,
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
      Provider<SdkHelper> _sdkHelperProvider,
      Provider<HistoryListItemTranscriptionStateUseCase> _transcriptionStateUseCaseProvider,
      Provider<WidgetsManager> widgetsManagerProvider,
      Provider<ContactSelector> contactSelectorProvider, Provider<Recents> recentsProvider) {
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
    this._sdkHelperProvider = _sdkHelperProvider;
    this._transcriptionStateUseCaseProvider = _transcriptionStateUseCaseProvider;
    this.widgetsManagerProvider = widgetsManagerProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.recentsProvider = recentsProvider;
  }

  /**
   * Passes the providers to the constructor by position; every parameter has a distinct type, so
   * swapping two arguments fails to compile instead of wiring the wrong dependency.
   */
  public static MembersInjector<Activity> create(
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
      Provider<SdkHelper> _sdkHelperProvider,
      Provider<HistoryListItemTranscriptionStateUseCase> _transcriptionStateUseCaseProvider,
      Provider<WidgetsManager> widgetsManagerProvider,
      Provider<ContactSelector> contactSelectorProvider, Provider<Recents> recentsProvider) {
    return new Activity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _contactListProvider, _activeAccountProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _overlaysProvider, _debugUtilsProvider, _updateAccountProvider, _appInitDelayedActionProvider, _signInManagerProvider, _accountVerifierProvider, _imageButtonVisibilityUseCaseProvider, _emergencyHelperProvider, _alertButtonVisibilityUseCaseProvider, _sdkHelperProvider, _transcriptionStateUseCaseProvider, widgetsManagerProvider, contactSelectorProvider, recentsProvider);
  }

  /**
   * Writes the Lazy straight into the Activity field, so that field must be visible from this
   * package; ContactSelector is not created until the activity first calls get() on it.
   */
  public static void injectContactSelectorProvider(Activity instance,
      Lazy<ContactSelector> contactSelectorProvider) {
    instance.contactSelectorProvider = contactSelectorProvider;
  }

  public static void injectRecentsProvider(Activity instance,
      Lazy<Recents> recentsProvider) {
    instance.recentsProvider = recentsProvider;
  }

  /**
   * Like the other static inject methods, this can be called on its own for one field;
   * injectMembers calls each of them once, after the base-class fields are set.
   */
  public static void injectWidgetsManagerProvider(Activity instance,
      Lazy<WidgetsManager> widgetsManagerProvider) {
    instance.widgetsManagerProvider = widgetsManagerProvider;
  }

  /**
   * The Provider itself is stored, so each get() in the activity asks the provider again rather
   * than reusing one cached value.
   */
  public static void inject_sdkHelperProvider(Activity instance,
      Provider<SdkHelper> _sdkHelperProvider) {
    instance._sdkHelperProvider = _sdkHelperProvider;
  }

  /**
   * Receives an already resolved instance, unlike the four provider and Lazy setters around it.
   */
  public static void inject_transcriptionStateUseCase(Activity instance,
      HistoryListItemTranscriptionStateUseCase _transcriptionStateUseCase) {
    instance._transcriptionStateUseCase = _transcriptionStateUseCase;
  }

  @Override
  public void injectMembers(Activity instance) {
    // Logger and Config are resolved first; any object whose creation needs them from the provider
    // graph is built before the later get() calls run.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, _contactListProvider);
    // DoubleCheck.lazy makes a new Lazy on each injectMembers call. Two Activity instances
    // therefore never share one Lazy's cached value, although the provider may still hand them the
    // same object.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
    // Overlays reaches the activity as a raw Provider, while its neighbours in this block are
    // resolved now or wrapped in a Lazy.
    SeldezoActivity_MembersInjector.inject_overlays(instance, _overlaysProvider);
    SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(_debugUtilsProvider));
    SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(_updateAccountProvider));
    SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
    SeldezoActivity_MembersInjector.inject_signInManager(instance, _signInManagerProvider.get());
    SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, _accountVerifierProvider);
    SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, _emergencyHelperProvider.get());
    SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider.get());
    // From here on, only fields declared on Activity are set, by the static methods of this class.
    inject_sdkHelperProvider(instance, _sdkHelperProvider);
    inject_transcriptionStateUseCase(instance, _transcriptionStateUseCaseProvider.get());
    injectWidgetsManagerProvider(instance, DoubleCheck.lazy(widgetsManagerProvider));
    injectContactSelectorProvider(instance, DoubleCheck.lazy(contactSelectorProvider));
    injectRecentsProvider(instance, DoubleCheck.lazy(recentsProvider));
  }
}
