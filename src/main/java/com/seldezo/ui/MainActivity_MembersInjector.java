/*
 * Fills a MainActivity with its dependencies. create builds the injector from one Provider per
 * dependency, the constructor stores them, and injectMembers walks the stored providers and passes
 * each value to a field-setting method. Fields of the two parent classes are set through
 * SeldezoActivityBase_MembersInjector and SeldezoActivity_MembersInjector, while MainActivity's
 * own fields go through the static inject methods declared here. Each dependency reaches its field
 * in one of three forms: an object fetched by get() during injection, a DoubleCheck Lazy that
 * fetches on first use and then caches, or the raw Provider itself. Apart from its final provider
 * fields the injector keeps no state, so one instance can inject any number of activities.
 */
package com.seldezo.ui;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.audio.AudioManager;
import com.seldezo.client.accounts.UpdateAccount;
import com.seldezo.client.core.DebugMenuActions;
import com.seldezo.config.Config;
import com.seldezo.contacts.CanCurrentUserSpeakInChannelUseCase;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.Alerter;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.links.DynamicLinkHandler;
import com.seldezo.di.PrimaryNetworkCoreQualifier;
import com.seldezo.di.SecondaryNetworkCoreQualifier;
import com.seldezo.dispatch.ui.DispatchViewModelFactory;
import com.seldezo.emergency.Emergency;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageNotificationManager;
import com.seldezo.navigation.Navigator;
import com.seldezo.network.HttpClient;
import com.seldezo.network.NetworkDialogueCore;
import com.seldezo.network.QualityOfService;
import com.seldezo.overlay.Overlays;
import com.seldezo.platform.EmergencyHelper;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.profiles.AccountVerifier;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.ui.bluetoothpairing.analytics.BluetoothPairingAnalytics;
import com.seldezo.ui.channelmanagement.domain.GetAllChannelUsersUseCase;
import com.seldezo.ui.channelmanagement.domain.ShouldShowCreateChannelUseCase;
import com.seldezo.ui.favorites.FavoritesManager;
import com.seldezo.ui.settings.root.SettingsEnvironment;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills every injected field of a MainActivity from the providers held here. That includes fields
 * declared on SeldezoActivityBase and SeldezoActivity, so this one injector covers the whole class
 * hierarchy.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Its get() is the first call in injectMembers, so the Logger is built, or fetched if scoped,
   * before any other dependency.
   */
  private final Provider<Logger> loggerProvider;

  /**
   * Resolved eagerly into SeldezoActivityBase's config field. configProvider2 serves
   * MainActivity's own Lazy<Config> field, so one activity can hold Config values from two
   * separate provider calls.
   */
  private final Provider<Config> configProvider;

  private final Provider<Runner> _uiRunnerProvider;

  /**
   * Passed on as the Provider itself and never get()-called here, so SeldezoActivityBase decides
   * when and how often an InactivityTimer is made. With an unscoped binding, each of its get()
   * calls yields a new object.
   */
  private final Provider<InactivityTimer> _inactivityTimerProvider;

  private final Provider<BackgroundHelper> _backgroundHelperProvider;

  private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  private final Provider<LanguageManager> _localeProvider;

  /**
   * Like _keyProcessorProvider and _contactListProvider, this is handed over raw rather than
   * resolved, so none of these objects is built while injection runs.
   */
  private final Provider<AudioManager> _audioManagerProvider;

  private final Provider<PttKeyProcessor> _keyProcessorProvider;

  private final Provider<ContactList> _contactListProvider;

  /**
   * Wrapped by DoubleCheck.lazy, so no GetActiveAccountUseCase is built until the activity first
   * calls get() on the Lazy. Later calls return that same object.
   */
  private final Provider<GetActiveAccountUseCase> _activeAccountProvider;

  private final Provider<SvcWrapper> _svcWrapperProvider;

  private final Provider<AccessibilityManager> _accessibilityManagerProvider;

  private final Provider<UiManager> _uiManagerProvider;

  private final Provider<PttBus> _pttBusProvider;

  /**
   * Resolved eagerly for SeldezoActivityBase. _contactManagerProvider2 supplies MainActivity's own
   * Lazy field of the same type, so mixing the two up in a constructor call would still compile.
   */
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

  /**
   * Its get() starts MainActivity's own fields in injectMembers. Every field from that point on is
   * written by the static methods of this class.
   */
  private final Provider<SeldezoStarter> appInitProvider;

  private final Provider<IntroFlowNextScreenUseCase> introFlowNextScreenUseCaseProvider;

  /**
   * Handed to MainActivity as a raw Provider, as are introFlowNextScreenUseCaseProvider and
   * httpClientFactoryProvider. For example, three navigator.get() calls on an unscoped binding
   * give three Navigator objects, where a Lazy would give one.
   */
  private final Provider<Navigator> navigatorProvider;

  private final Provider<DynamicLinkHandler> _dynamicLinkHandlerProvider;

  private final Provider<QualityOfService> _qosProvider;

  /**
   * A second Overlays provider, separate from _overlaysProvider. This one reaches MainActivity's
   * own field as a Lazy, while the first goes unwrapped to SeldezoActivity. Both have the same type,
   * so swapping them still compiles.
   */
  private final Provider<Overlays> _overlaysProvider2;

  private final Provider<ViewStateTextResolver> _viewStateTextResolverProvider;

  /**
   * Shares its type with _secondaryNetworkCoreProvider. Only the constructor position tells the
   * two apart, and injectMembers routes this one to _primaryNetworkCore and the other to
   * _secondaryNetworkCore.
   */
  private final Provider<NetworkDialogueCore> _primaryNetworkCoreProvider;

  private final Provider<NetworkDialogueCore> _secondaryNetworkCoreProvider;

  private final Provider<PluginRegistry> _pluginRegistryProvider;

  private final Provider<ContactManager> _contactManagerProvider2;

  private final Provider<DetailsDlgMenuActionsHelper> _detailsDlgMenuActionsHelperProvider;

  private final Provider<SettingsEnvironment> settingsRootEnvironmentProvider;

  /**
   * One of the few MainActivity providers whose get() runs during injection; most of its
   * neighbours are wrapped in a Lazy instead.
   */
  private final Provider<DispatchViewModelFactory> dispatchViewModelFactoryProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<Config> configProvider2;

  private final Provider<Diagnostics> _diagnosticsProvider;

  private final Provider<PowerManager> _powerManagerProvider;

  private final Provider<MessageNotificationManager> messageNotificationManagerProvider;

  private final Provider<BluetoothPairingAnalytics> bluetoothPairingAnalyticEventsProvider;

  private final Provider<HttpClient> httpClientFactoryProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<CanCurrentUserSpeakInChannelUseCase>
      canCurrentUserSpeakInChannelUseCaseProvider;

  /**
   * Same type as _imageButtonVisibilityUseCaseProvider, and get() is called on each. SeldezoActivity
   * and MainActivity can therefore end up holding two different objects unless the binding is
   * scoped.
   */
  private final Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider;

  private final Provider<ShouldShowCreateChannelUseCase> shouldShowCreateChannelUseCaseProvider;

  private final Provider<GetAllChannelUsersUseCase> getAllChannelUsersUseCaseProvider;

  private final Provider<Alerter> alerterProvider;

  private final Provider<FavoritesManager> favoritesProvider;

  private final Provider<EmergencyCancelHandler> emergencyCancelHandlerProvider;

  private final Provider<EmergencyButtonAnimationHelper> emergencyButtonAnimationHelperProvider;

  private final Provider<Emergency> emergencyProvider;

  /**
   * Stores each provider as given, with no null check and no get() call, so a null provider fails
   * only when injectMembers reaches it. The parameters include five same-typed pairs (Config,
   * Overlays, ContactManager, NetworkDialogueCore, ImageButtonVisibilityUseCase), and only their
   * position keeps each pair in the right order.
   */
  public MainActivity_MembersInjector(
      Provider<Logger> loggerProvider, Provider<Config> configProvider,
      Provider<Runner> _uiRunnerProvider,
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
      Provider<ContactManager> _contactManagerProvider,
      Provider<Overlays> _overlaysProvider, Provider<DebugMenuActions> _debugUtilsProvider,
      Provider<UpdateAccount> _updateAccountProvider,
      Provider<AppInitDelayedAction> _appInitDelayedActionProvider,
      Provider<SignInManager> _signInManagerProvider,
      Provider<AccountVerifier> _accountVerifierProvider,
      Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider,
      Provider<EmergencyHelper> _emergencyHelperProvider,
      Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider,
      Provider<SeldezoStarter> appInitProvider,
      Provider<IntroFlowNextScreenUseCase> introFlowNextScreenUseCaseProvider,
      Provider<Navigator> navigatorProvider,
      Provider<DynamicLinkHandler> _dynamicLinkHandlerProvider, Provider<QualityOfService> _qosProvider,
      Provider<Overlays> _overlaysProvider2,
      Provider<ViewStateTextResolver> _viewStateTextResolverProvider,
      Provider<NetworkDialogueCore> _primaryNetworkCoreProvider,
      Provider<NetworkDialogueCore> _secondaryNetworkCoreProvider,
      Provider<PluginRegistry> _pluginRegistryProvider,
      Provider<ContactManager> _contactManagerProvider2,
      Provider<DetailsDlgMenuActionsHelper> _detailsDlgMenuActionsHelperProvider,
      Provider<SettingsEnvironment> settingsRootEnvironmentProvider,
      Provider<DispatchViewModelFactory> dispatchViewModelFactoryProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider, Provider<Config> configProvider2,
      Provider<Diagnostics> _diagnosticsProvider,
      Provider<PowerManager> _powerManagerProvider,
      Provider<MessageNotificationManager> messageNotificationManagerProvider,
      Provider<BluetoothPairingAnalytics> bluetoothPairingAnalyticEventsProvider,
      Provider<HttpClient> httpClientFactoryProvider, Provider<ContactSelector> contactSelectorProvider,
      Provider<CanCurrentUserSpeakInChannelUseCase>
          canCurrentUserSpeakInChannelUseCaseProvider,
      Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider,
      Provider<ShouldShowCreateChannelUseCase> shouldShowCreateChannelUseCaseProvider,
      Provider<GetAllChannelUsersUseCase> getAllChannelUsersUseCaseProvider, Provider<Alerter> alerterProvider,
      Provider<FavoritesManager> favoritesProvider,
      Provider<EmergencyCancelHandler> emergencyCancelHandlerProvider,
      Provider<EmergencyButtonAnimationHelper> emergencyButtonAnimationHelperProvider,
      Provider<Emergency> emergencyProvider) {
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
    this.appInitProvider = appInitProvider;
    this.introFlowNextScreenUseCaseProvider = introFlowNextScreenUseCaseProvider;
    this.navigatorProvider = navigatorProvider;
    this._dynamicLinkHandlerProvider = _dynamicLinkHandlerProvider;
    this._qosProvider = _qosProvider;
    this._overlaysProvider2 = _overlaysProvider2;
    this._viewStateTextResolverProvider = _viewStateTextResolverProvider;
    this._primaryNetworkCoreProvider = _primaryNetworkCoreProvider;
    this._secondaryNetworkCoreProvider = _secondaryNetworkCoreProvider;
    this._pluginRegistryProvider = _pluginRegistryProvider;
    this._contactManagerProvider2 = _contactManagerProvider2;
    this._detailsDlgMenuActionsHelperProvider = _detailsDlgMenuActionsHelperProvider;
    this.settingsRootEnvironmentProvider = settingsRootEnvironmentProvider;
    this.dispatchViewModelFactoryProvider = dispatchViewModelFactoryProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.configProvider2 = configProvider2;
    this._diagnosticsProvider = _diagnosticsProvider;
    this._powerManagerProvider = _powerManagerProvider;
    this.messageNotificationManagerProvider = messageNotificationManagerProvider;
    this.bluetoothPairingAnalyticEventsProvider = bluetoothPairingAnalyticEventsProvider;
    this.httpClientFactoryProvider = httpClientFactoryProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.canCurrentUserSpeakInChannelUseCaseProvider = canCurrentUserSpeakInChannelUseCaseProvider;
    this.imageButtonVisibilityUseCaseProvider = imageButtonVisibilityUseCaseProvider;
    this.shouldShowCreateChannelUseCaseProvider = shouldShowCreateChannelUseCaseProvider;
    this.getAllChannelUsersUseCaseProvider = getAllChannelUsersUseCaseProvider;
    this.alerterProvider = alerterProvider;
    this.favoritesProvider = favoritesProvider;
    this.emergencyCancelHandlerProvider = emergencyCancelHandlerProvider;
    this.emergencyButtonAnimationHelperProvider = emergencyButtonAnimationHelperProvider;
    this.emergencyProvider = emergencyProvider;
  }

  /**
   * Returns a new injector on every call. Nothing is cached or shared between calls, and the
   * arguments get no checks beyond what the constructor does, which is none.
   */
  public static MembersInjector<MainActivity> create(
      Provider<Logger> loggerProvider, Provider<Config> configProvider,
      Provider<Runner> _uiRunnerProvider,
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
      Provider<ContactManager> _contactManagerProvider,
      Provider<Overlays> _overlaysProvider, Provider<DebugMenuActions> _debugUtilsProvider,
      Provider<UpdateAccount> _updateAccountProvider,
      Provider<AppInitDelayedAction> _appInitDelayedActionProvider,
      Provider<SignInManager> _signInManagerProvider,
      Provider<AccountVerifier> _accountVerifierProvider,
      Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider,
      Provider<EmergencyHelper> _emergencyHelperProvider,
      Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider,
      Provider<SeldezoStarter> appInitProvider,
      Provider<IntroFlowNextScreenUseCase> introFlowNextScreenUseCaseProvider,
      Provider<Navigator> navigatorProvider,
      Provider<DynamicLinkHandler> _dynamicLinkHandlerProvider, Provider<QualityOfService> _qosProvider,
      Provider<Overlays> _overlaysProvider2,
      Provider<ViewStateTextResolver> _viewStateTextResolverProvider,
      Provider<NetworkDialogueCore> _primaryNetworkCoreProvider,
      Provider<NetworkDialogueCore> _secondaryNetworkCoreProvider,
      Provider<PluginRegistry> _pluginRegistryProvider,
      Provider<ContactManager> _contactManagerProvider2,
      Provider<DetailsDlgMenuActionsHelper> _detailsDlgMenuActionsHelperProvider,
      Provider<SettingsEnvironment> settingsRootEnvironmentProvider,
      Provider<DispatchViewModelFactory> dispatchViewModelFactoryProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider, Provider<Config> configProvider2,
      Provider<Diagnostics> _diagnosticsProvider,
      Provider<PowerManager> _powerManagerProvider,
      Provider<MessageNotificationManager> messageNotificationManagerProvider,
      Provider<BluetoothPairingAnalytics> bluetoothPairingAnalyticEventsProvider,
      Provider<HttpClient> httpClientFactoryProvider, Provider<ContactSelector> contactSelectorProvider,
      Provider<CanCurrentUserSpeakInChannelUseCase>
          canCurrentUserSpeakInChannelUseCaseProvider,
      Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider,
      Provider<ShouldShowCreateChannelUseCase> shouldShowCreateChannelUseCaseProvider,
      Provider<GetAllChannelUsersUseCase> getAllChannelUsersUseCaseProvider, Provider<Alerter> alerterProvider,
      Provider<FavoritesManager> favoritesProvider,
      Provider<EmergencyCancelHandler> emergencyCancelHandlerProvider,
      Provider<EmergencyButtonAnimationHelper> emergencyButtonAnimationHelperProvider,
      Provider<Emergency> emergencyProvider) {
    // Arguments go through in exactly the constructor's parameter order. Because of the same-typed
    // pairs, reordering them here would silently cross-wire fields, for example swapping which
    // Config provider feeds the base class and which feeds MainActivity.
    return new MainActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _contactListProvider, _activeAccountProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _overlaysProvider, _debugUtilsProvider, _updateAccountProvider, _appInitDelayedActionProvider, _signInManagerProvider, _accountVerifierProvider, _imageButtonVisibilityUseCaseProvider, _emergencyHelperProvider, _alertButtonVisibilityUseCaseProvider, appInitProvider, introFlowNextScreenUseCaseProvider, navigatorProvider, _dynamicLinkHandlerProvider, _qosProvider, _overlaysProvider2, _viewStateTextResolverProvider, _primaryNetworkCoreProvider, _secondaryNetworkCoreProvider, _pluginRegistryProvider, _contactManagerProvider2, _detailsDlgMenuActionsHelperProvider, settingsRootEnvironmentProvider, dispatchViewModelFactoryProvider, messageEnvironmentProvider, configProvider2, _diagnosticsProvider, _powerManagerProvider, messageNotificationManagerProvider, bluetoothPairingAnalyticEventsProvider, httpClientFactoryProvider, contactSelectorProvider, canCurrentUserSpeakInChannelUseCaseProvider, imageButtonVisibilityUseCaseProvider, shouldShowCreateChannelUseCaseProvider, getAllChannelUsersUseCaseProvider, alerterProvider, favoritesProvider, emergencyCancelHandlerProvider, emergencyButtonAnimationHelperProvider, emergencyProvider);
  }

  /**
   * Each static inject method assigns straight to a field of the instance, so that field has to be
   * reachable from com.seldezo.ui. No null check is made, and any earlier value is overwritten. A
   * caller may use these methods to set one field without running injectMembers.
   */
  public static void injectAlerterProvider(MainActivity instance, Lazy<Alerter> alerterProvider) {
    // The field holds a Lazy<Alerter>. injectMembers passes a fresh
    // DoubleCheck.lazy(alerterProvider), so each injected activity resolves at most one Alerter
    // through this field.
    instance.alerterProvider = alerterProvider;
  }

  public static void injectAppInit(MainActivity instance, SeldezoStarter appInit) {
    // Receives an already-built SeldezoStarter. injectMembers obtains it with
    // appInitProvider.get() after every SeldezoActivityBase and SeldezoActivity dependency has
    // been set.
    instance.appInit = appInit;
  }

  public static void injectBluetoothPairingAnalyticEvents(MainActivity instance,
      BluetoothPairingAnalytics bluetoothPairingAnalyticEvents) {
    instance.bluetoothPairingAnalyticEvents = bluetoothPairingAnalyticEvents;
  }

  public static void injectCanCurrentUserSpeakInChannelUseCase(MainActivity instance,
      CanCurrentUserSpeakInChannelUseCase canCurrentUserSpeakInChannelUseCase) {
    instance.canCurrentUserSpeakInChannelUseCase = canCurrentUserSpeakInChannelUseCase;
  }

  public static void injectConfigProvider(MainActivity instance, Lazy<Config> configProvider) {
    // Takes a Lazy<Config>. injectMembers supplies it from configProvider2 and leaves
    // configProvider to SeldezoActivityBase's eager config field.
    instance.configProvider = configProvider;
  }

  public static void injectContactSelector(MainActivity instance, ContactSelector contactSelector) {
    instance.contactSelector = contactSelector;
  }

  public static void injectDispatchViewModelFactory(MainActivity instance,
      DispatchViewModelFactory dispatchViewModelFactory) {
    instance.dispatchViewModelFactory = dispatchViewModelFactory;
  }

  public static void injectEmergency(MainActivity instance, Emergency emergency) {
    instance.emergency = emergency;
  }

  public static void injectEmergencyButtonAnimationHelper(MainActivity instance,
      EmergencyButtonAnimationHelper emergencyButtonAnimationHelper) {
    instance.emergencyButtonAnimationHelper = emergencyButtonAnimationHelper;
  }

  public static void injectEmergencyCancelHandler(MainActivity instance,
      EmergencyCancelHandler emergencyCancelHandler) {
    instance.emergencyCancelHandler = emergencyCancelHandler;
  }

  public static void injectFavorites(MainActivity instance, Lazy<FavoritesManager> favorites) {
    instance.favorites = favorites;
  }

  public static void injectGetAllChannelUsersUseCase(MainActivity instance,
      GetAllChannelUsersUseCase getAllChannelUsersUseCase) {
    instance.getAllChannelUsersUseCase = getAllChannelUsersUseCase;
  }

  public static void injectHttpClientFactory(MainActivity instance,
      Provider<HttpClient> httpClientFactory) {
    // Stores the Provider, not a client. Each get() the activity makes goes back to the binding,
    // so an unscoped binding hands out a new HttpClient every time.
    instance.httpClientFactory = httpClientFactory;
  }

  public static void injectImageButtonVisibilityUseCase(MainActivity instance,
      ImageButtonVisibilityUseCase imageButtonVisibilityUseCase) {
    // Fed from imageButtonVisibilityUseCaseProvider, not from the underscore-prefixed provider
    // that SeldezoActivity_MembersInjector receives.
    instance.imageButtonVisibilityUseCase = imageButtonVisibilityUseCase;
  }

  public static void injectIntroFlowNextScreenUseCase(MainActivity instance,
      Provider<IntroFlowNextScreenUseCase> introFlowNextScreenUseCase) {
    // Like injectNavigator and injectHttpClientFactory, this keeps the raw Provider, so the
    // activity picks when each IntroFlowNextScreenUseCase is produced.
    instance.introFlowNextScreenUseCase = introFlowNextScreenUseCase;
  }

  public static void injectMessageEnvironmentProvider(MainActivity instance,
      Lazy<MessageEnvironment> messageEnvironmentProvider) {
    // Together with injectMessageNotificationManagerProvider, this takes a Lazy, so injectMembers
    // itself builds neither the MessageEnvironment nor the MessageNotificationManager.
    instance.messageEnvironmentProvider = messageEnvironmentProvider;
  }

  public static void injectMessageNotificationManagerProvider(MainActivity instance,
      Lazy<MessageNotificationManager> messageNotificationManagerProvider) {
    instance.messageNotificationManagerProvider = messageNotificationManagerProvider;
  }

  public static void injectNavigator(MainActivity instance, Provider<Navigator> navigator) {
    instance.navigator = navigator;
  }

  public static void injectSettingsRootEnvironment(MainActivity instance,
      Lazy<SettingsEnvironment> settingsRootEnvironment) {
    instance.settingsRootEnvironment = settingsRootEnvironment;
  }

  public static void injectShouldShowCreateChannelUseCase(MainActivity instance,
      ShouldShowCreateChannelUseCase shouldShowCreateChannelUseCase) {
    instance.shouldShowCreateChannelUseCase = shouldShowCreateChannelUseCase;
  }

  public static void inject_contactManagerProvider(MainActivity instance,
      Lazy<ContactManager> _contactManagerProvider) {
    // Writes MainActivity's Lazy ContactManager field. injectMembers feeds it from
    // _contactManagerProvider2, while SeldezoActivityBase's ContactManager comes eagerly from
    // _contactManagerProvider.
    instance._contactManagerProvider = _contactManagerProvider;
  }

  public static void inject_detailsDlgMenuActionsHelperProvider(MainActivity instance,
      Lazy<DetailsDlgMenuActionsHelper> _detailsDlgMenuActionsHelperProvider) {
    instance._detailsDlgMenuActionsHelperProvider = _detailsDlgMenuActionsHelperProvider;
  }

  public static void inject_diagnosticsProvider(MainActivity instance,
      Lazy<Diagnostics> _diagnosticsProvider) {
    instance._diagnosticsProvider = _diagnosticsProvider;
  }

  public static void inject_dynamicLinkHandler(MainActivity instance,
      DynamicLinkHandler _dynamicLinkHandler) {
    // A plain object rather than a Lazy, so injectMembers builds the DynamicLinkHandler during
    // injection, between the Navigator provider and the QualityOfService Lazy.
    instance._dynamicLinkHandler = _dynamicLinkHandler;
  }

  public static void inject_overlaysProvider(MainActivity instance,
      Lazy<Overlays> _overlaysProvider) {
    instance._overlaysProvider = _overlaysProvider;
  }

  public static void inject_pluginRegistryProvider(MainActivity instance,
      Lazy<PluginRegistry> _pluginRegistryProvider) {
    instance._pluginRegistryProvider = _pluginRegistryProvider;
  }

  public static void inject_powerManagerProvider(MainActivity instance,
      Lazy<PowerManager> _powerManagerProvider) {
    instance._powerManagerProvider = _powerManagerProvider;
  }

  /**
   * The qualifier on this method marks which NetworkDialogueCore binding belongs here, since the
   * parameter type alone matches both network-core methods.
   */
  @PrimaryNetworkCoreQualifier
  public static void inject_primaryNetworkCore(MainActivity instance,
      Lazy<NetworkDialogueCore> _primaryNetworkCore) {
    instance._primaryNetworkCore = _primaryNetworkCore;
  }

  public static void inject_qosProvider(MainActivity instance,
      Lazy<QualityOfService> _qosProvider) {
    instance._qosProvider = _qosProvider;
  }

  /**
   * Same type as the primary-core method. The differing qualifier is what tells the two apart, and
   * injectMembers pairs it with _secondaryNetworkCoreProvider.
   */
  @SecondaryNetworkCoreQualifier
  public static void inject_secondaryNetworkCore(MainActivity instance,
      Lazy<NetworkDialogueCore> _secondaryNetworkCore) {
    instance._secondaryNetworkCore = _secondaryNetworkCore;
  }

  public static void inject_viewStateTextResolver(MainActivity instance,
      ViewStateTextResolver _viewStateTextResolver) {
    // Takes a ready ViewStateTextResolver, so the object exists before any later MainActivity
    // field in injectMembers is resolved.
    instance._viewStateTextResolver = _viewStateTextResolver;
  }

  /**
   * Runs in three groups: SeldezoActivityBase fields, then SeldezoActivity fields, then MainActivity's
   * own. The assignments do not depend on each other. Order matters only through the get() calls,
   * which build dependencies in the sequence written, and through which value lands in which
   * same-typed field.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // Each get() here builds or fetches its object right away, in the order written. If one
    // throws, the exception leaves injectMembers, earlier fields keep their values, and every
    // field after it stays unset.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // Raw providers like this one cost nothing during injection, because building waits until the
    // activity calls get().
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, _contactListProvider);
    // DoubleCheck.lazy makes a fresh Lazy on every injectMembers call, so caching is per activity.
    // Two MainActivity instances each get their own Lazy, and each may resolve its own
    // GetActiveAccountUseCase unless the binding is scoped.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    // Last SeldezoActivityBase field. Its ContactManager is resolved now, unlike the Lazy
    // ContactManager that MainActivity receives further down.
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
    // SeldezoActivity's fields come after all SeldezoActivityBase fields and before MainActivity's
    // own.
    SeldezoActivity_MembersInjector.inject_overlays(instance, _overlaysProvider);
    SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(_debugUtilsProvider));
    SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(_updateAccountProvider));
    SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
    SeldezoActivity_MembersInjector.inject_signInManager(instance, _signInManagerProvider.get());
    SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, _accountVerifierProvider);
    SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, _emergencyHelperProvider.get());
    SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider.get());
    // get() runs in line order, so AppInitDelayedAction, SignInManager and the other eager
    // SeldezoActivity dependencies already exist when the SeldezoStarter is built here.
    injectAppInit(instance, appInitProvider.get());
    injectIntroFlowNextScreenUseCase(instance, introFlowNextScreenUseCaseProvider);
    injectNavigator(instance, navigatorProvider);
    inject_dynamicLinkHandler(instance, _dynamicLinkHandlerProvider.get());
    inject_qosProvider(instance, DoubleCheck.lazy(_qosProvider));
    // Uses _overlaysProvider2, not _overlaysProvider. The SeldezoActivity field above got the raw
    // provider, while this field gets a caching Lazy. The two may therefore hand out different
    // Overlays objects unless the binding is scoped.
    inject_overlaysProvider(instance, DoubleCheck.lazy(_overlaysProvider2));
    inject_viewStateTextResolver(instance, _viewStateTextResolverProvider.get());
    // Primary and secondary cores are both Lazy and come from same-typed providers. Swapping these
    // two lines would compile and put each core in the other's field.
    inject_primaryNetworkCore(instance, DoubleCheck.lazy(_primaryNetworkCoreProvider));
    inject_secondaryNetworkCore(instance, DoubleCheck.lazy(_secondaryNetworkCoreProvider));
    inject_pluginRegistryProvider(instance, DoubleCheck.lazy(_pluginRegistryProvider));
    // Uses _contactManagerProvider2, not the provider that fed SeldezoActivityBase above. Which
    // objects match therefore depends on how the ContactManager binding is scoped.
    inject_contactManagerProvider(instance, DoubleCheck.lazy(_contactManagerProvider2));
    inject_detailsDlgMenuActionsHelperProvider(instance, DoubleCheck.lazy(_detailsDlgMenuActionsHelperProvider));
    injectSettingsRootEnvironment(instance, DoubleCheck.lazy(settingsRootEnvironmentProvider));
    // Resolved eagerly amid a run of Lazy fields, so the DispatchViewModelFactory is built during
    // injection even if the activity never uses it.
    injectDispatchViewModelFactory(instance, dispatchViewModelFactoryProvider.get());
    injectMessageEnvironmentProvider(instance, DoubleCheck.lazy(messageEnvironmentProvider));
    // A second route to Config. The base config field already holds configProvider.get() from the
    // top of this method, while this Lazy resolves configProvider2 only on first use, so the two
    // can differ unless the binding is scoped.
    injectConfigProvider(instance, DoubleCheck.lazy(configProvider2));
    inject_diagnosticsProvider(instance, DoubleCheck.lazy(_diagnosticsProvider));
    inject_powerManagerProvider(instance, DoubleCheck.lazy(_powerManagerProvider));
    injectMessageNotificationManagerProvider(instance, DoubleCheck.lazy(messageNotificationManagerProvider));
    injectBluetoothPairingAnalyticEvents(instance, bluetoothPairingAnalyticEventsProvider.get());
    // The raw Provider is stored, so each get() by the activity asks the binding again, which
    // gives a new client per call when the binding is unscoped.
    injectHttpClientFactory(instance, httpClientFactoryProvider);
    injectContactSelector(instance, contactSelectorProvider.get());
    injectCanCurrentUserSpeakInChannelUseCase(instance, canCurrentUserSpeakInChannelUseCaseProvider.get());
    // A second, independent get() for ImageButtonVisibilityUseCase. Whether this object is the one
    // SeldezoActivity received depends on how the binding is scoped.
    injectImageButtonVisibilityUseCase(instance, imageButtonVisibilityUseCaseProvider.get());
    injectShouldShowCreateChannelUseCase(instance, shouldShowCreateChannelUseCaseProvider.get());
    injectGetAllChannelUsersUseCase(instance, getAllChannelUsersUseCaseProvider.get());
    // Alerter and FavoritesManager are deferred behind Lazy, while EmergencyCancelHandler,
    // EmergencyButtonAnimationHelper and Emergency below are built now.
    injectAlerterProvider(instance, DoubleCheck.lazy(alerterProvider));
    injectFavorites(instance, DoubleCheck.lazy(favoritesProvider));
    injectEmergencyCancelHandler(instance, emergencyCancelHandlerProvider.get());
    injectEmergencyButtonAnimationHelper(instance, emergencyButtonAnimationHelperProvider.get());
    // Last assignment. Once it returns, every field named in this method has been written. A
    // second call on the same activity would overwrite all of them with fresh values and new Lazy
    // wrappers.
    injectEmergency(instance, emergencyProvider.get());
  }
}
