/*
 * Dagger members injector that fills a DynamicLinkActivity after it exists, since Android, not
 * Dagger, constructs the activity. The constructor and create only keep seventeen providers, and
 * injectMembers is the one place values leave them. Dependencies reach the activity in three
 * forms. Eleven are resolved with get() at injection time. Four are handed over as the Provider
 * itself, so the activity can ask again later. Two are wrapped with DoubleCheck.lazy, so they are
 * built on first use and then reused.
 */
package com.seldezo.client.dynamiclinks;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.audio.AudioManager;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactManager;
import com.seldezo.core.Logger;
import com.seldezo.core.UiManager;
import com.seldezo.core.links.DynamicLinkHandler;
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
 * Fills every injectable member of a DynamicLinkActivity. The inherited ones are set through
 * SeldezoActivityBase_MembersInjector, then the activity's own dynamicLinkHandler. Each provider is
 * only stored here; nothing is resolved before injectMembers runs.
 */
public final class DynamicLinkActivity_MembersInjector implements MembersInjector<DynamicLinkActivity> {
  /**
   * Resolved with get() on each injectMembers call, so an activity receives whatever instance the
   * logger binding returns at that moment.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Runner> _uiRunnerProvider;

  /**
   * Never resolved here: the Provider object itself goes to the activity, which then decides when
   * and how often to obtain a timer.
   */
  private final Provider<InactivityTimer> _inactivityTimerProvider;

  private final Provider<BackgroundHelper> _backgroundHelperProvider;

  private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  private final Provider<LanguageManager> _localeProvider;

  private final Provider<AudioManager> _audioManagerProvider;

  private final Provider<PttKeyProcessor> _keyProcessorProvider;

  private final Provider<ContactList> _contactListProvider;

  /**
   * Wrapped in a new DoubleCheck Lazy on each injection, so each activity builds its account use
   * case at most once, on its first get().
   */
  private final Provider<GetActiveAccountUseCase> _activeAccountProvider;

  private final Provider<SvcWrapper> _svcWrapperProvider;

  private final Provider<AccessibilityManager> _accessibilityManagerProvider;

  private final Provider<UiManager> _uiManagerProvider;

  private final Provider<PttBus> _pttBusProvider;

  private final Provider<ContactManager> _contactManagerProvider;

  private final Provider<DynamicLinkHandler> dynamicLinkHandlerProvider;

  /**
   * Argument order must match create and the field list. Every type here is different, so swapping
   * two arguments fails to compile rather than injecting the wrong object.
   */
  public DynamicLinkActivity_MembersInjector(Provider<Logger> loggerProvider,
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
      Provider<DynamicLinkHandler> dynamicLinkHandlerProvider) {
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
    this.dynamicLinkHandlerProvider = dynamicLinkHandlerProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface. It adds nothing beyond calling
   * the constructor with the same seventeen arguments in the same order.
   */
  public static MembersInjector<DynamicLinkActivity> create(Provider<Logger> loggerProvider,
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
      Provider<DynamicLinkHandler> dynamicLinkHandlerProvider) {
    return new DynamicLinkActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _contactListProvider, _activeAccountProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, dynamicLinkHandlerProvider);
  }

  @Override
  public void injectMembers(DynamicLinkActivity instance) {
    // Base-class members are written first and the handler last, so every inherited field is
    // already set when dynamicLinkHandler is. Most lines call get() eagerly, so an exception from
    // any provider stops the sequence and leaves the later fields unset.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // Passes the provider, not a timer, unlike the get() calls around it.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    // This line and the next two also hand over providers, so audio, key processing and the
    // contact list are looked up by the activity only when it asks for them.
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, _contactListProvider);
    // DoubleCheck.lazy makes a fresh memoizing wrapper for this activity. _activeAccountProvider
    // is not called here, only on the first get() of the Lazy, and later get() calls return that
    // same result.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
    // Wrapped lazily in the same way as the active account, so injecting the activity does not by
    // itself create the bus.
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
    injectDynamicLinkHandler(instance, dynamicLinkHandlerProvider.get());
  }

  /**
   * Static, so it can set the field from any instance and value without needing a provider. It
   * does no null check, so a null handler is stored as given.
   */
  public static void injectDynamicLinkHandler(DynamicLinkActivity instance,
      DynamicLinkHandler dynamicLinkHandler) {
    // Direct assignment compiles only because the field is visible to this package.
    instance.dynamicLinkHandler = dynamicLinkHandler;
  }
}
