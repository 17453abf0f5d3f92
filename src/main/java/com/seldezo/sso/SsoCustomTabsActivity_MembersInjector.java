/*
 * Implements Dagger member injection for SsoCustomTabsActivity: eighteen providers arrive through
 * create or the constructor, are held in final fields, and on each injectMembers call become field
 * values on the given activity. Base-class fields are routed through
 * SeldezoActivityBase_MembersInjector, while the two SSO fields use this class's own static
 * setters. Each member gets one of three forms: a value resolved during injection, the raw
 * provider for the activity to resolve later, or a lazy wrapper that resolves once on first use.
 */
package com.seldezo.sso;

import com.seldezo.accounts.GetActiveAccountUseCase;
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
 * Fills SsoCustomTabsActivity fields in a fixed order: the sixteen SeldezoActivityBase fields first,
 * then this activity's own customTabs and ssoCustomTabsController.
 */
public final class SsoCustomTabsActivity_MembersInjector implements MembersInjector<SsoCustomTabsActivity> {
  /**
   * One provider field per injected member, kept for the injector's lifetime, so one injector can
   * fill many activities, each getting whatever its own get() call yields.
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

  private final Provider<CustomTabs> customTabsProvider;

  private final Provider<SsoCustomTabsController> ssoCustomTabsControllerProvider;

  /**
   * Every parameter is a Provider with a different type argument, so passing two in the wrong
   * order fails to compile rather than mixing up fields; create forwards the same list
   * positionally, so a signature change here must be mirrored there.
   */
  public SsoCustomTabsActivity_MembersInjector(Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<Runner> uiRunnerProvider,
      Provider<InactivityTimer> inactivityTimerProvider,
      Provider<BackgroundHelper> _backgroundHelperProvider,
      Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      Provider<LanguageManager> _localeProvider, Provider<AudioManager> _audioManagerProvider,
      Provider<PttKeyProcessor> _keyProcessorProvider,
      Provider<ContactList> _contactListProvider,
      Provider<GetActiveAccountUseCase> _activeAccountProvider,
      Provider<SvcWrapper> _svcWrapperProvider,
      Provider<AccessibilityManager> _accessibilityManagerProvider,
      Provider<UiManager> _uiManagerProvider, Provider<PttBus> _pttBusProvider,
      Provider<ContactManager> _contactManagerProvider, Provider<CustomTabs> customTabsProvider,
      Provider<SsoCustomTabsController> ssoCustomTabsControllerProvider) {
    this.loggerProvider = loggerProvider;
    this.configProvider = configProvider;
    // The parameter uiRunnerProvider becomes the field _uiRunnerProvider, and
    // inactivityTimerProvider becomes _inactivityTimerProvider; every other field keeps its
    // parameter's name.
    this._uiRunnerProvider = uiRunnerProvider;
    this._inactivityTimerProvider = inactivityTimerProvider;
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
    this.ssoCustomTabsControllerProvider = ssoCustomTabsControllerProvider;
  }

  /**
   * Static factory that forwards all eighteen providers in constructor order and returns the
   * injector typed only as MembersInjector<SsoCustomTabsActivity>.
   */
  public static MembersInjector<SsoCustomTabsActivity> create(Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<Runner> uiRunnerProvider,
      Provider<InactivityTimer> inactivityTimerProvider,
      Provider<BackgroundHelper> _backgroundHelperProvider,
      Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      Provider<LanguageManager> _localeProvider, Provider<AudioManager> _audioManagerProvider,
      Provider<PttKeyProcessor> _keyProcessorProvider,
      Provider<ContactList> _contactListProvider,
      Provider<GetActiveAccountUseCase> _activeAccountProvider,
      Provider<SvcWrapper> _svcWrapperProvider,
      Provider<AccessibilityManager> _accessibilityManagerProvider,
      Provider<UiManager> _uiManagerProvider, Provider<PttBus> _pttBusProvider,
      Provider<ContactManager> _contactManagerProvider, Provider<CustomTabs> customTabsProvider,
      Provider<SsoCustomTabsController> ssoCustomTabsControllerProvider) {
    return new SsoCustomTabsActivity_MembersInjector(loggerProvider, configProvider, uiRunnerProvider, inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _contactListProvider, _activeAccountProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, customTabsProvider, ssoCustomTabsControllerProvider);
  }

  /**
   * Writes the field directly, so SsoCustomTabsActivity.customTabs must stay visible to this
   * package or this line stops compiling; being static, it lets other code set the field without
   * building an injector.
   */
  public static void injectCustomTabs(SsoCustomTabsActivity instance, CustomTabs customTabs) {
    instance.customTabs = customTabs;
  }

  /**
   * Same direct-write pattern as injectCustomTabs; nothing here checks the argument, so a null is
   * stored as given.
   */
  public static void injectSsoCustomTabsController(SsoCustomTabsActivity instance,
      SsoCustomTabsController ssoCustomTabsController) {
    instance.ssoCustomTabsController = ssoCustomTabsController;
  }

  @Override
  public void injectMembers(SsoCustomTabsActivity instance) {
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // The timer provider itself is stored, not a timer, so nothing is resolved now; the activity
    // decides when, and how often, to call get().
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    // Audio manager, key processor and contact list are also handed over as raw providers,
    // deferring their construction to the activity.
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, _contactListProvider);
    // DoubleCheck.lazy wraps the provider in a Lazy that calls get() on first use and returns that
    // same object afterwards, so the active-account use case is built at most once per injection.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
    // Same lazy wrapping for the bus; each injectMembers call creates a fresh Lazy, so a second
    // injection discards any value cached by the first.
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
    // Both SSO fields are resolved eagerly and set last, after every base field is in place.
    injectCustomTabs(instance, customTabsProvider.get());
    injectSsoCustomTabsController(instance, ssoCustomTabsControllerProvider.get());
  }
}
