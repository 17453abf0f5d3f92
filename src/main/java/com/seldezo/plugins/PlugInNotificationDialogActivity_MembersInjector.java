/*
 * Fills the dependency fields of a PlugInNotificationDialogActivity from seventeen providers that
 * are held from construction. injectMembers goes through the static setters of
 * SeldezoActivityBase_MembersInjector and one setter of this class. For each field it picks one of
 * three forms: a value fetched on the spot, the Provider itself for the activity to query later,
 * or a DoubleCheck.lazy wrapper that fetches on first use and then keeps that value.
 */
package com.seldezo.plugins;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.audio.AudioManager;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactManager;
import com.seldezo.core.Logger;
import com.seldezo.core.UiManager;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.ui.BackgroundHelper;
import com.seldezo.ui.InactivityTimer;
import com.seldezo.ui.SvcWrapper;
import com.seldezo.ui.SeldezoActivityBase_MembersInjector;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills the SeldezoActivityBase fields first, then this activity's own field. The base part must
 * stay in step with SeldezoActivityBase_MembersInjector.
 */
public final class PlugInNotificationDialogActivity_MembersInjector implements MembersInjector<PlugInNotificationDialogActivity> {
  /**
   * The first sixteen providers feed base-class fields in the order injectMembers uses them; only
   * plugInNotificationManagerProvider feeds this activity's own field.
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

  private final Provider<PlugInNotificationManager> plugInNotificationManagerProvider;

  /**
   * Stores the providers only; nothing is resolved until injectMembers, so one injector can serve
   * many activities and each call fetches again.
   */
  public PlugInNotificationDialogActivity_MembersInjector(Provider<Logger> loggerProvider,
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
      Provider<ContactManager> _contactManagerProvider,
      Provider<PlugInNotificationManager> plugInNotificationManagerProvider) {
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
    this.plugInNotificationManagerProvider = plugInNotificationManagerProvider;
  }

  /**
   * Static equivalent of the constructor, typed as the MembersInjector interface. All seventeen
   * provider types differ, so passing arguments in the wrong order fails to compile instead of
   * mixing up dependencies.
   */
  public static MembersInjector<PlugInNotificationDialogActivity> create(
      Provider<Logger> loggerProvider, Provider<Config> configProvider,
      Provider<Runner> _uiRunnerProvider, Provider<InactivityTimer> _inactivityTimerProvider,
      Provider<BackgroundHelper> _backgroundHelperProvider,
      Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      Provider<LanguageManager> _localeProvider, Provider<AudioManager> _audioManagerProvider,
      Provider<PttKeyProcessor> _keyProcessorProvider, Provider<ContactList> _contactListProvider,
      Provider<GetActiveAccountUseCase> _activeAccountProvider,
      Provider<SvcWrapper> _svcWrapperProvider,
      Provider<AccessibilityManager> _accessibilityManagerProvider,
      Provider<UiManager> _uiManagerProvider, Provider<PttBus> _pttBusProvider,
      Provider<ContactManager> _contactManagerProvider,
      Provider<PlugInNotificationManager> plugInNotificationManagerProvider) {
    return new PlugInNotificationDialogActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _contactListProvider, _activeAccountProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, plugInNotificationManagerProvider);
  }

  /**
   * Assigns the field directly, so PlugInNotificationDialogActivity must keep
   * plugInNotificationManagerProvider visible within com.seldezo.plugins. Being static, it needs
   * no injector instance.
   */
  public static void injectPlugInNotificationManagerProvider(
      PlugInNotificationDialogActivity instance,
      Lazy<PlugInNotificationManager> plugInNotificationManagerProvider) {
    instance.plugInNotificationManagerProvider = plugInNotificationManagerProvider;
  }

  @Override
  public void injectMembers(PlugInNotificationDialogActivity instance) {
    // Ten of the seventeen fields get a value fetched right now: logger, config, UI runner,
    // background helper, foreground tracker, locale, svcWrapper, accessibility manager, UI manager
    // and contact manager. If any provider throws, the fields set after it stay unset.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // The inactivity timer, audio manager, key processor and contact list go in as bare Providers.
    // The activity can fetch them later, and depending on their bindings it may get a different
    // object on each fetch.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, _contactListProvider);
    // Active account, PttBus and the notification manager are wrapped in DoubleCheck.lazy: nothing
    // is created now, the first get() on the wrapper fetches and caches the value, and later get()
    // calls return that same object.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
    // A new DoubleCheck is built on each call, so two activities get separate caches, and the
    // provider is asked at most once per activity, on that activity's first use.
    injectPlugInNotificationManagerProvider(instance, DoubleCheck.lazy(plugInNotificationManagerProvider));
  }
}
