/*
 * Holds nineteen providers and, when injectMembers runs on an activity, writes each dependency
 * into it: sixteen through the setters of SeldezoActivityBase_MembersInjector and three through
 * this class's own static inject methods. Thirteen providers are resolved with get() at injection
 * time. Four are handed over as providers, so the activity resolves them later itself. Two are
 * wrapped in a Lazy that resolves on first use. The providers are asked again on every
 * injectMembers call, and results from earlier calls are not reused.
 */
package com.seldezo.accounts;

import com.seldezo.audio.AudioManager;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactManager;
import com.seldezo.core.Logger;
import com.seldezo.core.UiManager;
import com.seldezo.customtabs.CustomTabs;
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

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills the injectable fields of a CustomTabsSeldezoWorkActivity: first those set through
 * SeldezoActivityBase_MembersInjector, then the activity's own three fields. Only providers are held
 * here, so nothing is resolved until injectMembers runs.
 */
public final class CustomTabsSeldezoWorkActivity_MembersInjector implements MembersInjector<CustomTabsSeldezoWorkActivity> {
  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Runner> _uiRunnerProvider;

  /**
   * Passed on as a Provider rather than a resolved InactivityTimer, so the activity decides when,
   * and how often, to ask for one.
   */
  private final Provider<InactivityTimer> _inactivityTimerProvider;

  private final Provider<BackgroundHelper> _backgroundHelperProvider;

  private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  private final Provider<LanguageManager> _localeProvider;

  private final Provider<AudioManager> _audioManagerProvider;

  private final Provider<PttKeyProcessor> _keyProcessorProvider;

  private final Provider<ContactList> _contactListProvider;

  /**
   * Wrapped in a fresh DoubleCheck.lazy on each injection, so this provider is not called until
   * the activity first calls get() on the Lazy it receives.
   */
  private final Provider<GetActiveAccountUseCase> _activeAccountProvider;

  private final Provider<SvcWrapper> _svcWrapperProvider;

  private final Provider<AccessibilityManager> _accessibilityManagerProvider;

  private final Provider<UiManager> _uiManagerProvider;

  /**
   * Handled the same lazy way as _activeAccountProvider: PttBus is looked up only when the
   * activity first reads it.
   */
  private final Provider<PttBus> _pttBusProvider;

  private final Provider<ContactManager> _contactManagerProvider;

  /**
   * customTabsProvider, controllerProvider and loggerProvider2 feed the activity's own fields
   * through injectCustomTabs, injectController and injectLogger, not through the base-class
   * setters.
   */
  private final Provider<CustomTabs> customTabsProvider;

  private final Provider<CustomTabsSeldezoWorkController> controllerProvider;

  /**
   * A second Logger source, kept apart from loggerProvider, because the activity's own logger
   * field is filled separately from the one set through SeldezoActivityBase_MembersInjector.
   */
  private final Provider<Logger> loggerProvider2;

  /**
   * Only stores the providers and calls no get(), so building the injector cannot fail because a
   * dependency fails to build.
   */
  public CustomTabsSeldezoWorkActivity_MembersInjector(Provider<Logger> loggerProvider,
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
      Provider<ContactManager> _contactManagerProvider, Provider<CustomTabs> customTabsProvider,
      Provider<CustomTabsSeldezoWorkController> controllerProvider,
      Provider<Logger> loggerProvider2) {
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
    this.customTabsProvider = customTabsProvider;
    this.controllerProvider = controllerProvider;
    this.loggerProvider2 = loggerProvider2;
  }

  /**
   * Forwards its arguments to the constructor in the same order. loggerProvider and
   * loggerProvider2 share the type Provider<Logger>, so swapping them still compiles but sends
   * each Logger to the other field.
   */
  public static MembersInjector<CustomTabsSeldezoWorkActivity> create(Provider<Logger> loggerProvider,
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
      Provider<ContactManager> _contactManagerProvider, Provider<CustomTabs> customTabsProvider,
      Provider<CustomTabsSeldezoWorkController> controllerProvider,
      Provider<Logger> loggerProvider2) {
    return new CustomTabsSeldezoWorkActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _contactListProvider, _activeAccountProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, customTabsProvider, controllerProvider, loggerProvider2);
  }

  /**
   * Writes the field directly with no null check, and can be called on its own without running
   * injectMembers.
   */
  public static void injectController(CustomTabsSeldezoWorkActivity instance,
      CustomTabsSeldezoWorkController controller) {
    instance.controller = controller;
  }

  /**
   * Same direct field write as injectController; a null customTabs is stored as it is.
   */
  public static void injectCustomTabs(CustomTabsSeldezoWorkActivity instance, CustomTabs customTabs) {
    instance.customTabs = customTabs;
  }

  /**
   * Writes instance.logger on CustomTabsSeldezoWorkActivity; the Logger passed at the start of
   * injectMembers goes through SeldezoActivityBase_MembersInjector.injectLogger instead.
   */
  public static void injectLogger(CustomTabsSeldezoWorkActivity instance, Logger logger) {
    instance.logger = logger;
  }

  /**
   * Fields set through SeldezoActivityBase_MembersInjector come first, then the activity's own. Most
   * providers are resolved here, once per call.
   */
  @Override
  public void injectMembers(CustomTabsSeldezoWorkActivity instance) {
    // Base-class fields go first; if any get() throws, the call stops and every field after it,
    // including the activity's own three, stays unset.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // The provider itself is stored with no get() call, so no InactivityTimer exists yet when
    // injection finishes.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    // This setter and the next two also receive providers, not values, for AudioManager,
    // PttKeyProcessor and ContactList.
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, _contactListProvider);
    // DoubleCheck.lazy returns a Lazy that calls the provider on its first get() and then keeps
    // returning that same object; a new Lazy is made on every injectMembers call, so two
    // activities never share one cache through this line.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
    // The activity's own fields are set only after every base-class field is in place.
    injectCustomTabs(instance, customTabsProvider.get());
    injectController(instance, controllerProvider.get());
    // Resolves loggerProvider2 separately from loggerProvider at the top; whether both yield the
    // same Logger depends on how each provider is bound.
    injectLogger(instance, loggerProvider2.get());
  }
}
