/*
 * Fills a SeldezoActivityBase's dependency fields. The constructor or create stores one Provider
 * per dependency without calling any of them. injectMembers then passes a value for each one to a
 * static setter that writes the matching field. The values come in three forms. Most fields get
 * the object returned by Provider.get() at injection time. The inactivity timer, audio manager,
 * key processor and contact list fields get the Provider itself, so the activity can ask for them
 * later. The active account and PTT bus fields get a DoubleCheck.lazy wrapper, which is resolved
 * once on first use and cached after that. The static setters can also be called on their own,
 * without an injector instance.
 */
package com.seldezo.ui;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.audio.AudioManager;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactManager;
import com.seldezo.core.Logger;
import com.seldezo.core.UiManager;
import com.seldezo.di.ForegroundScope;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Assigns sixteen dependency fields of a SeldezoActivityBase from the stored providers. The static
 * setters write those fields directly. The fields must therefore stay non-private, and
 * SeldezoActivityBase must stay reachable from package com.seldezo.ui.
 */
public final class SeldezoActivityBase_MembersInjector implements MembersInjector<SeldezoActivityBase> {
  /**
   * One provider per target field, listed in the same order as the constructor parameters and the
   * calls in injectMembers. _localeProvider supplies the LanguageManager that ends up in the
   * activity's _locale field.
   */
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

  /**
   * Only stores the sixteen providers. Nothing is created or looked up until injectMembers runs.
   */
  public SeldezoActivityBase_MembersInjector(Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<Runner> _uiRunnerProvider,
      Provider<InactivityTimer> _inactivityTimerProvider,
      Provider<BackgroundHelper> _backgroundHelperProvider,
      Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      Provider<LanguageManager> _localeProvider, Provider<AudioManager> _audioManagerProvider,
      Provider<PttKeyProcessor> _keyProcessorProvider,
      Provider<ContactList> _contactListProvider, Provider<GetActiveAccountUseCase> _activeAccountProvider,
      Provider<SvcWrapper> _svcWrapperProvider,
      Provider<AccessibilityManager> _accessibilityManagerProvider,
      Provider<UiManager> _uiManagerProvider, Provider<PttBus> _pttBusProvider,
      Provider<ContactManager> _contactManagerProvider) {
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
  }

  /**
   * Static factory equivalent to the constructor. It passes all sixteen providers on in the same
   * positional order.
   */
  public static MembersInjector<SeldezoActivityBase> create(Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<Runner> _uiRunnerProvider,
      Provider<InactivityTimer> _inactivityTimerProvider,
      Provider<BackgroundHelper> _backgroundHelperProvider,
      Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      Provider<LanguageManager> _localeProvider, Provider<AudioManager> _audioManagerProvider,
      Provider<PttKeyProcessor> _keyProcessorProvider,
      Provider<ContactList> _contactListProvider, Provider<GetActiveAccountUseCase> _activeAccountProvider,
      Provider<SvcWrapper> _svcWrapperProvider,
      Provider<AccessibilityManager> _accessibilityManagerProvider,
      Provider<UiManager> _uiManagerProvider, Provider<PttBus> _pttBusProvider,
      Provider<ContactManager> _contactManagerProvider) {
    return new SeldezoActivityBase_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _contactListProvider, _activeAccountProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider);
  }

  /**
   * Each call resolves its values again: eager fields get whatever their provider returns now, and
   * both Lazy fields get new wrappers. Whether two activities share an instance therefore depends
   * on each provider's binding, not on this injector.
   */
  @Override
  public void injectMembers(SeldezoActivityBase instance) {
    injectLogger(instance, loggerProvider.get());
    injectConfig(instance, configProvider.get());
    inject_uiRunner(instance, _uiRunnerProvider.get());
    // The Provider itself is stored rather than a value, so no InactivityTimer is created here.
    // The activity gets one only when it calls get() on the field, and every such call reaches the
    // binding again.
    inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    inject_locale(instance, _localeProvider.get());
    // As with the inactivity timer, the audio manager, key processor and contact list fields below
    // receive their providers unopened.
    inject_audioManagerProvider(instance, _audioManagerProvider);
    inject_keyProcessorProvider(instance, _keyProcessorProvider);
    inject_contactListProvider(instance, _contactListProvider);
    // DoubleCheck.lazy calls the provider on the first get() and returns that same object on every
    // later get(). The wrapper is new for each injectMembers call, so the cached account use case
    // belongs to this one activity instance.
    inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    inject_svcWrapper(instance, _svcWrapperProvider.get());
    inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
    inject_uiManager(instance, _uiManagerProvider.get());
    // The target field receives a Lazy here, not a Provider. The PTT bus is therefore resolved at
    // most once per activity through this field.
    inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    inject_contactManager(instance, _contactManagerProvider.get());
  }

  /**
   * Each static setter overwrites exactly one field and does not check its argument, so a null
   * value is stored as it is.
   */
  public static void injectLogger(SeldezoActivityBase instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectConfig(SeldezoActivityBase instance, Config config) {
    instance.config = config;
  }

  @ForegroundScope
  public static void inject_uiRunner(SeldezoActivityBase instance, Runner _uiRunner) {
    instance._uiRunner = _uiRunner;
  }

  /**
   * Stores the Provider unchanged. Resolving it is left to the activity.
   */
  public static void inject_inactivityTimerProvider(SeldezoActivityBase instance,
      Provider<InactivityTimer> _inactivityTimerProvider) {
    instance._inactivityTimerProvider = _inactivityTimerProvider;
  }

  public static void inject_backgroundHelper(SeldezoActivityBase instance,
      BackgroundHelper _backgroundHelper) {
    instance._backgroundHelper = _backgroundHelper;
  }

  public static void inject_foregroundActivityTracker(SeldezoActivityBase instance,
      ForegroundActivityTracker _foregroundActivityTracker) {
    instance._foregroundActivityTracker = _foregroundActivityTracker;
  }

  public static void inject_locale(SeldezoActivityBase instance, LanguageManager _locale) {
    instance._locale = _locale;
  }

  public static void inject_audioManagerProvider(SeldezoActivityBase instance,
      Provider<AudioManager> _audioManagerProvider) {
    instance._audioManagerProvider = _audioManagerProvider;
  }

  public static void inject_keyProcessorProvider(SeldezoActivityBase instance,
      Provider<PttKeyProcessor> _keyProcessorProvider) {
    instance._keyProcessorProvider = _keyProcessorProvider;
  }

  public static void inject_contactListProvider(SeldezoActivityBase instance,
      Provider<ContactList> _contactListProvider) {
    instance._contactListProvider = _contactListProvider;
  }

  /**
   * The parameter type is Lazy, so callers of this setter must supply a memoizing wrapper, such as
   * the one built in injectMembers.
   */
  public static void inject_activeAccount(SeldezoActivityBase instance,
      Lazy<GetActiveAccountUseCase> _activeAccount) {
    instance._activeAccount = _activeAccount;
  }

  public static void inject_svcWrapper(SeldezoActivityBase instance, SvcWrapper _svcWrapper) {
    instance._svcWrapper = _svcWrapper;
  }

  public static void inject_accessibilityManager(SeldezoActivityBase instance,
      AccessibilityManager _accessibilityManager) {
    instance._accessibilityManager = _accessibilityManager;
  }

  public static void inject_uiManager(SeldezoActivityBase instance, UiManager _uiManager) {
    instance._uiManager = _uiManager;
  }

  public static void inject_pttBusProvider(SeldezoActivityBase instance, Lazy<PttBus> _pttBusProvider) {
    instance._pttBusProvider = _pttBusProvider;
  }

  public static void inject_contactManager(SeldezoActivityBase instance,
      ContactManager _contactManager) {
    instance._contactManager = _contactManager;
  }
}
