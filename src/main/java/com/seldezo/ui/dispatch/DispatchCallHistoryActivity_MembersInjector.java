/*
 * Fills an already constructed DispatchCallHistoryActivity with its dependencies. The constructor
 * or create stores the providers without resolving any of them. injectMembers then writes the
 * fields inherited from SeldezoActivityBase through that class's injector, then the
 * SeldezoActivity fields through its injector, and finally the activity's own four fields through
 * the static methods here. Each field receives one of three forms: a value fetched at injection
 * time with get(), the Provider itself for the activity to query later, or a DoubleCheck.lazy
 * wrapper that fetches on first use. The same providers serve every injectMembers call made on
 * this injector.
 */
package com.seldezo.ui.dispatch;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.audio.AudioManager;
import com.seldezo.client.accounts.UpdateAccount;
import com.seldezo.client.core.DebugMenuActions;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactManager;
import com.seldezo.core.Logger;
import com.seldezo.core.Permissions;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.links.DynamicLinkHandler;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.overlay.Overlays;
import com.seldezo.platform.EmergencyHelper;
import com.seldezo.profiles.AccountVerifier;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.ui.AlertButtonVisibilityUseCase;
import com.seldezo.ui.AppInitDelayedAction;
import com.seldezo.ui.BackgroundHelper;
import com.seldezo.ui.ImageButtonVisibilityUseCase;
import com.seldezo.ui.InactivityTimer;
import com.seldezo.ui.SvcWrapper;
import com.seldezo.ui.ViewStateTextResolver;
import com.seldezo.ui.SeldezoActivityBase_MembersInjector;
import com.seldezo.ui.SeldezoActivity_MembersInjector;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.util.Runner;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills every injectable field of DispatchCallHistoryActivity, including those declared in
 * SeldezoActivityBase and SeldezoActivity. Values come from the providers handed in at construction.
 */
public final class DispatchCallHistoryActivity_MembersInjector implements MembersInjector<DispatchCallHistoryActivity> {
  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  /**
   * The Runner is resolved once per injectMembers call. The activity keeps that value, not this
   * provider.
   */
  private final Provider<Runner> _uiRunnerProvider;

  /**
   * This provider is handed to the activity as is, not resolved. The activity can request an
   * InactivityTimer whenever it calls get(), and whether that gives a new object depends on the
   * binding.
   */
  private final Provider<InactivityTimer> _inactivityTimerProvider;

  private final Provider<BackgroundHelper> _backgroundHelperProvider;

  private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  /**
   * This provider supplies a LanguageManager, which injectMembers passes to inject_locale.
   */
  private final Provider<LanguageManager> _localeProvider;

  /**
   * The audio, key-processor and contact-list providers are all passed to the activity unresolved,
   * so the activity decides when to call get() on each.
   */
  private final Provider<AudioManager> _audioManagerProvider;

  private final Provider<PttKeyProcessor> _keyProcessorProvider;

  private final Provider<ContactList> _contactListProvider;

  /**
   * This provider is wrapped in DoubleCheck.lazy during injection, so no GetActiveAccountUseCase
   * is requested until the activity first uses it.
   */
  private final Provider<GetActiveAccountUseCase> _activeAccountProvider;

  private final Provider<SvcWrapper> _svcWrapperProvider;

  private final Provider<AccessibilityManager> _accessibilityManagerProvider;

  private final Provider<UiManager> _uiManagerProvider;

  private final Provider<PttBus> _pttBusProvider;

  private final Provider<ContactManager> _contactManagerProvider;

  /**
   * The Overlays provider itself is stored in the activity rather than a resolved value.
   */
  private final Provider<Overlays> _overlaysProvider;

  /**
   * This provider supplies DebugMenuActions. Like the update-account provider, it reaches the
   * activity behind a Lazy.
   */
  private final Provider<DebugMenuActions> _debugUtilsProvider;

  private final Provider<UpdateAccount> _updateAccountProvider;

  private final Provider<AppInitDelayedAction> _appInitDelayedActionProvider;

  private final Provider<SignInManager> _signInManagerProvider;

  /**
   * The AccountVerifier provider is handed over unresolved, like the overlays provider.
   */
  private final Provider<AccountVerifier> _accountVerifierProvider;

  private final Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider;

  private final Provider<EmergencyHelper> _emergencyHelperProvider;

  private final Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider;

  private final Provider<DynamicLinkHandler> dynamicLinkHandlerProvider;

  /**
   * This provider is kept apart from _uiManagerProvider even though the type is the same. It fills
   * the activity's own uiManager field, while the other fills the field in SeldezoActivityBase. The
   * two may yield different instances.
   */
  private final Provider<UiManager> uiManagerProvider;

  private final Provider<ViewStateTextResolver> viewStateTextResolverProvider;

  private final Provider<Permissions> permissionsProvider;

  /**
   * Parameters are positional, and two of them have type Provider<UiManager>. Swapping
   * _uiManagerProvider and uiManagerProvider would still compile but would fill each UiManager
   * field from the other's source.
   */
  public DispatchCallHistoryActivity_MembersInjector(Provider<Logger> loggerProvider,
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
      Provider<DynamicLinkHandler> dynamicLinkHandlerProvider,
      Provider<UiManager> uiManagerProvider,
      Provider<ViewStateTextResolver> viewStateTextResolverProvider,
      Provider<Permissions> permissionsProvider) {
    // Only assignments happen here, so no dependency is created before injectMembers runs.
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
    this.dynamicLinkHandlerProvider = dynamicLinkHandlerProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.viewStateTextResolverProvider = viewStateTextResolverProvider;
    this.permissionsProvider = permissionsProvider;
  }

  /**
   * Takes the same arguments in the same order as the constructor but returns the MembersInjector
   * interface, so callers do not depend on this concrete class.
   */
  public static MembersInjector<DispatchCallHistoryActivity> create(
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
      Provider<DynamicLinkHandler> dynamicLinkHandlerProvider,
      Provider<UiManager> uiManagerProvider,
      Provider<ViewStateTextResolver> viewStateTextResolverProvider,
      Provider<Permissions> permissionsProvider) {
    return new DispatchCallHistoryActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _contactListProvider, _activeAccountProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _overlaysProvider, _debugUtilsProvider, _updateAccountProvider, _appInitDelayedActionProvider, _signInManagerProvider, _accountVerifierProvider, _imageButtonVisibilityUseCaseProvider, _emergencyHelperProvider, _alertButtonVisibilityUseCaseProvider, dynamicLinkHandlerProvider, uiManagerProvider, viewStateTextResolverProvider, permissionsProvider);
  }

  /**
   * Writes the field directly, so the field must be visible from this package. Whatever the caller
   * passes, null included, is stored as is. Being public and static, this method lets one field be
   * set without running injectMembers.
   */
  public static void injectDynamicLinkHandler(DispatchCallHistoryActivity instance,
      DynamicLinkHandler dynamicLinkHandler) {
    instance.dynamicLinkHandler = dynamicLinkHandler;
  }

  /**
   * Sets only the permissions field, with the same direct assignment as the other inject methods.
   */
  public static void injectPermissions(DispatchCallHistoryActivity instance,
      Permissions permissions) {
    instance.permissions = permissions;
  }

  /**
   * Writes the activity's own uiManager field. A caller can use it to set that one field alone.
   */
  public static void injectUiManager(DispatchCallHistoryActivity instance, UiManager uiManager) {
    instance.uiManager = uiManager;
  }

  /**
   * Stores the resolver as given. The method does not read any other injected field.
   */
  public static void injectViewStateTextResolver(DispatchCallHistoryActivity instance,
      ViewStateTextResolver viewStateTextResolver) {
    instance.viewStateTextResolver = viewStateTextResolver;
  }

  /**
   * Fields are set in class-hierarchy order: SeldezoActivityBase first, then SeldezoActivity, then
   * this activity's own fields. Each step is a plain assignment, so none of them reads another
   * injected field.
   */
  @Override
  public void injectMembers(DispatchCallHistoryActivity instance) {
    // If any provider below throws, injection stops at that step and every later field, including
    // all of the activity's own, is left unset.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // The provider object is stored, not a timer, so no InactivityTimer is created during
    // injection.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    // This step and the next two hand over providers rather than values, so the audio manager, key
    // processor and contact list are looked up only when the activity asks for them.
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, _contactListProvider);
    // The Lazy defers the lookup until the activity first calls its get(), then returns that same
    // result on later calls.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
    // The PttBus is deferred the same way, so it is not obtained unless the activity uses it.
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
    // From here on the SeldezoActivity fields are set. Overlays arrives as a provider to be
    // resolved by the activity.
    SeldezoActivity_MembersInjector.inject_overlays(instance, _overlaysProvider);
    // Both DebugMenuActions and UpdateAccount are wrapped in Lazy, so neither is built during
    // injection.
    SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(_debugUtilsProvider));
    SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(_updateAccountProvider));
    // The next four values are resolved right away, so their providers are called in this order on
    // every injection.
    SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
    SeldezoActivity_MembersInjector.inject_signInManager(instance, _signInManagerProvider.get());
    SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, _accountVerifierProvider);
    SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, _emergencyHelperProvider.get());
    SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider.get());
    // The activity's own fields are set after every inherited one. By this point all
    // SeldezoActivityBase and SeldezoActivity fields already hold their values.
    injectDynamicLinkHandler(instance, dynamicLinkHandlerProvider.get());
    injectUiManager(instance, uiManagerProvider.get());
    injectViewStateTextResolver(instance, viewStateTextResolverProvider.get());
    // Permissions is the last field set, so a failure in any earlier step leaves it unset.
    injectPermissions(instance, permissionsProvider.get());
  }
}
