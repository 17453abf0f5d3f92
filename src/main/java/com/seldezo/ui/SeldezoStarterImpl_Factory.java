/*
 * Builds an AppInitializer for Dagger by keeping one Provider per constructor argument and
 * resolving them only when get() is called. get() hands each dependency to newInstance in one of
 * three forms. Some are resolved at once with Provider.get(). Some are wrapped in
 * DoubleCheck.lazy, so they are built on first use and then cached. The rest are passed as the raw
 * Provider, so AppInitializer can ask for them repeatedly. create and the constructor only store
 * providers, so building the factory builds no dependency, and newInstance is the one place here
 * that calls the AppInitializer constructor, whose argument order it must match position by
 * position.
 */
package com.seldezo.ui;

import android.content.Context;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.AppClosedAnalytics;
import com.seldezo.audio.AudioManager;
import com.seldezo.client.core.dispatch.DispatchEventHandler;
import com.seldezo.client.core.notifications.ContactNotificationManager;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntryDecentralized;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.consumer.ConsumerUpsellManager;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.contacts.DefaultContactTracker;
import com.seldezo.contacts.UpsellTagManager;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.CoreServices;
import com.seldezo.core.Customizations;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.core.PathsProvider;
import com.seldezo.core.PersistingStorage;
import com.seldezo.core.PowerManager;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.bluetooth.BluetoothInfoLoggingUseCase;
import com.seldezo.core.usb.UsbReceiver;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageImageLoader;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.MessageNotificationManager;
import com.seldezo.network.HttpClient;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.BluetoothConnectionStateReceiver;
import com.seldezo.platform.BluetoothDiscoveryReceiver;
import com.seldezo.plugins.PlugInNotificationManager;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.IdentifyHardwareKeyUseCase;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.usb.ReadUsbUseCase;
import com.seldezo.util.ThemeMode;
import com.seldezo.util.Time;
import com.seldezo.flags.ExternalConfigSetup;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import java.util.Optional;

import javax.inject.Provider;

/**
 * No AppInitializer is cached in this class, so every call to get() constructs a new one from
 * whatever the stored providers return at that moment.
 */
public final class SeldezoStarterImpl_Factory implements Factory<AppInitializer> {
  /**
   * get() resolves this provider immediately, along with the theme, font, orientation, core,
   * logger, config, storage and time providers that follow. A failure while any of them builds its
   * value is thrown from get() itself rather than later from inside AppInitializer.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ConfigEntryDecentralized<ThemeMode>> lightThemeProvider;

  /**
   * fontBoostProvider and fixedOrientationProvider have the same type,
   * ConfigEntryDecentralized<Integer>. Swapping them in the constructor, create, get() or
   * newInstance would still compile but would route the font value into the orientation slot, so
   * their order must stay identical in all four places.
   */
  private final Provider<ConfigEntryDecentralized<Integer>> fontBoostProvider;

  private final Provider<ConfigEntryDecentralized<Integer>> fixedOrientationProvider;

  private final Provider<CoreServices> coreEnvironmentProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<PersistingStorage> storageProvider;

  private final Provider<Time> timeProvider;

  /**
   * From here through pttBusProvider, apart from powerManagerProvider, get() wraps each provider
   * in DoubleCheck.lazy. Each such dependency is not built when AppInitializer is constructed. It
   * is built on the first Lazy.get(), and every later call on that same Lazy returns that one
   * instance.
   */
  private final Provider<ClientBootstrap> clientHelperProvider;

  private final Provider<PttButtons> pttButtonsProvider;

  private final Provider<Accounts> accountsProvider;

  /**
   * Unlike the lazily wrapped providers around it, this one is resolved inside get(), so
   * AppInitializer receives a ready PowerManager and any failure to build it surfaces at
   * construction time.
   */
  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<PluginRegistry> pluginRegistryProvider;

  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  private final Provider<ContactNotificationManager> contactListNotificationsProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<PlugInNotificationManager> plugInNotificationManagerProvider;

  private final Provider<Diagnostics> diagnisticsProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<PttKeyProcessor> pttKeyProcessorProvider;

  /**
   * This provider reaches AppInitializer as Lazy<LanguageManager>, while
   * languageManagerDirectProvider, of the same Provider type, is resolved eagerly. Whether both
   * yield the same object depends on the bindings that supply them, not on this class.
   */
  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<Customizations> customizationsProvider;

  private final Provider<PttBus> pttBusProvider;

  /**
   * This provider and the three after it are handed to AppInitializer unwrapped, with no
   * DoubleCheck caching added. Each get() that AppInitializer makes on them goes back to the
   * underlying binding. messageImageLoaderProvider, profileImageHelperFactoryProvider,
   * httpClientFactoryProvider and usbReceiverFactoryProvider are passed the same way.
   */
  private final Provider<GetActiveAccountUseCase> getActiveAccountUseCaseFactoryProvider;

  private final Provider<AppInitDelayedAction> appInitDelayedActionFactoryProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<ContactManager> contactManagerProvider;

  private final Provider<FirebaseConfig> firebaseConfigProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  /**
   * From here through dispatchSetupProvider, every provider is again wrapped in DoubleCheck.lazy,
   * so none of these dependencies is constructed until AppInitializer first asks its Lazy for it.
   */
  private final Provider<DefaultContactTracker> defaultContactTrackerProvider;

  private final Provider<BluetoothDiscoveryReceiver> bluetoothDiscoveryReceiverProvider;

  private final Provider<BluetoothConnectionStateReceiver> bluetoothConnectionStateReceiverProvider;

  private final Provider<WidgetsManager> widgetsManagerProvider;

  private final Provider<AppClosedAnalytics> appClosedAnalyticsProvider;

  private final Provider<ConsumerUpsellManager> consumerUpsellManagerProvider;

  private final Provider<ReadUsbUseCase> readUsbUseCaseProvider;

  private final Provider<DispatchEventHandler> dispatchSetupProvider;

  /**
   * pathsProvider, languageManagerDirectProvider and externalConfigSetupOptionalProvider are
   * resolved eagerly in get(), even though they sit among lazily wrapped and raw providers. Their
   * values therefore exist before the AppInitializer constructor runs.
   */
  private final Provider<PathsProvider> pathsProvider;

  private final Provider<LanguageManager> languageManagerDirectProvider;

  /**
   * Wrapped in DoubleCheck.lazy like the other lazy fields, so the notification manager is created
   * only on first use.
   */
  private final Provider<MessageNotificationManager> messageNotificationManagerProvider;

  /**
   * get() obtains the Optional itself eagerly. It may be empty, and AppInitializer receives it
   * unchanged, so any presence check happens there and not in this factory.
   */
  private final Provider<Optional<ExternalConfigSetup>> externalConfigSetupOptionalProvider;

  private final Provider<MessageImageLoader> messageImageLoaderProvider;

  private final Provider<UpsellTagManager> upsellTagManagerProvider;

  /**
   * Although the name ends in Factory, this is a plain Provider that newInstance passes through
   * untouched. No separate factory object is involved in this class.
   */
  private final Provider<ProfileImageHelper> profileImageHelperFactoryProvider;

  private final Provider<BluetoothInfoLoggingUseCase> bluetoothInfoLoggingUseCaseProvider;

  private final Provider<HttpClient> httpClientFactoryProvider;

  private final Provider<UsbReceiver> usbReceiverFactoryProvider;

  /**
   * The last eager dependency. Because it is the final argument in get(), it is requested only
   * after every earlier provider has been resolved or wrapped without throwing.
   */
  private final Provider<IdentifyHardwareKeyUseCase> identifyHardwareKeyUseCaseProvider;

  /**
   * Only stores the providers and calls none of them, so constructing this factory builds no
   * dependency. The parameter order matches the field order and the order used by create.
   */
  public SeldezoStarterImpl_Factory(Provider<Context> contextProvider,
      Provider<ConfigEntryDecentralized<ThemeMode>> lightThemeProvider,
      Provider<ConfigEntryDecentralized<Integer>> fontBoostProvider,
      Provider<ConfigEntryDecentralized<Integer>> fixedOrientationProvider,
      Provider<CoreServices> coreEnvironmentProvider, Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<PersistingStorage> storageProvider,
      Provider<Time> timeProvider, Provider<ClientBootstrap> clientHelperProvider,
      Provider<PttButtons> pttButtonsProvider, Provider<Accounts> accountsProvider,
      Provider<PowerManager> powerManagerProvider, Provider<PluginRegistry> pluginRegistryProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<ContactNotificationManager> contactListNotificationsProvider,
      Provider<UiManager> uiManagerProvider, Provider<SignInManager> signInManagerProvider,
      Provider<PlugInNotificationManager> plugInNotificationManagerProvider,
      Provider<Diagnostics> diagnisticsProvider, Provider<AudioManager> audioManagerProvider,
      Provider<PttKeyProcessor> pttKeyProcessorProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<Customizations> customizationsProvider, Provider<PttBus> pttBusProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountUseCaseFactoryProvider,
      Provider<AppInitDelayedAction> appInitDelayedActionFactoryProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<ContactManager> contactManagerProvider,
      Provider<FirebaseConfig> firebaseConfigProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<DefaultContactTracker> defaultContactTrackerProvider,
      Provider<BluetoothDiscoveryReceiver> bluetoothDiscoveryReceiverProvider,
      Provider<BluetoothConnectionStateReceiver> bluetoothConnectionStateReceiverProvider,
      Provider<WidgetsManager> widgetsManagerProvider,
      Provider<AppClosedAnalytics> appClosedAnalyticsProvider,
      Provider<ConsumerUpsellManager> consumerUpsellManagerProvider,
      Provider<ReadUsbUseCase> readUsbUseCaseProvider,
      Provider<DispatchEventHandler> dispatchSetupProvider, Provider<PathsProvider> pathsProvider,
      Provider<LanguageManager> languageManagerDirectProvider,
      Provider<MessageNotificationManager> messageNotificationManagerProvider,
      Provider<Optional<ExternalConfigSetup>> externalConfigSetupOptionalProvider,
      Provider<MessageImageLoader> messageImageLoaderProvider,
      Provider<UpsellTagManager> upsellTagManagerProvider,
      Provider<ProfileImageHelper> profileImageHelperFactoryProvider,
      Provider<BluetoothInfoLoggingUseCase> bluetoothInfoLoggingUseCaseProvider,
      Provider<HttpClient> httpClientFactoryProvider, Provider<UsbReceiver> usbReceiverFactoryProvider,
      Provider<IdentifyHardwareKeyUseCase> identifyHardwareKeyUseCaseProvider) {
    // Two pairs of parameters share a type: the ConfigEntryDecentralized<Integer> pair and the
    // LanguageManager pair. Assigning either one of a pair to the other's field would compile, but
    // would silently swap which value is used, or whether it is resolved eagerly or lazily.
    this.contextProvider = contextProvider;
    this.lightThemeProvider = lightThemeProvider;
    this.fontBoostProvider = fontBoostProvider;
    this.fixedOrientationProvider = fixedOrientationProvider;
    this.coreEnvironmentProvider = coreEnvironmentProvider;
    this.loggerProvider = loggerProvider;
    this.configProvider = configProvider;
    this.storageProvider = storageProvider;
    this.timeProvider = timeProvider;
    this.clientHelperProvider = clientHelperProvider;
    this.pttButtonsProvider = pttButtonsProvider;
    this.accountsProvider = accountsProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.pluginRegistryProvider = pluginRegistryProvider;
    this.networkEnvironmentProvider = networkEnvironmentProvider;
    this.contactListNotificationsProvider = contactListNotificationsProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.plugInNotificationManagerProvider = plugInNotificationManagerProvider;
    this.diagnisticsProvider = diagnisticsProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.pttKeyProcessorProvider = pttKeyProcessorProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.customizationsProvider = customizationsProvider;
    this.pttBusProvider = pttBusProvider;
    this.getActiveAccountUseCaseFactoryProvider = getActiveAccountUseCaseFactoryProvider;
    this.appInitDelayedActionFactoryProvider = appInitDelayedActionFactoryProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.firebaseConfigProvider = firebaseConfigProvider;
    this.analyticsProvider = analyticsProvider;
    this.defaultContactTrackerProvider = defaultContactTrackerProvider;
    this.bluetoothDiscoveryReceiverProvider = bluetoothDiscoveryReceiverProvider;
    this.bluetoothConnectionStateReceiverProvider = bluetoothConnectionStateReceiverProvider;
    this.widgetsManagerProvider = widgetsManagerProvider;
    this.appClosedAnalyticsProvider = appClosedAnalyticsProvider;
    this.consumerUpsellManagerProvider = consumerUpsellManagerProvider;
    this.readUsbUseCaseProvider = readUsbUseCaseProvider;
    this.dispatchSetupProvider = dispatchSetupProvider;
    this.pathsProvider = pathsProvider;
    this.languageManagerDirectProvider = languageManagerDirectProvider;
    this.messageNotificationManagerProvider = messageNotificationManagerProvider;
    this.externalConfigSetupOptionalProvider = externalConfigSetupOptionalProvider;
    this.messageImageLoaderProvider = messageImageLoaderProvider;
    this.upsellTagManagerProvider = upsellTagManagerProvider;
    this.profileImageHelperFactoryProvider = profileImageHelperFactoryProvider;
    this.bluetoothInfoLoggingUseCaseProvider = bluetoothInfoLoggingUseCaseProvider;
    this.httpClientFactoryProvider = httpClientFactoryProvider;
    this.usbReceiverFactoryProvider = usbReceiverFactoryProvider;
    this.identifyHardwareKeyUseCaseProvider = identifyHardwareKeyUseCaseProvider;
  }

  /**
   * Java evaluates the arguments left to right, so the eager get() calls run in list order, from
   * contextProvider first to identifyHardwareKeyUseCaseProvider last. If one of them throws, later
   * providers are never asked and no AppInitializer is built. Each call creates fresh DoubleCheck
   * wrappers, so two AppInitializers obtained from two get() calls share lazily cached values only
   * if the underlying providers themselves return shared instances.
   */
  @Override
  public AppInitializer get() {
    // Of the fifty-two arguments, fourteen are resolved here, thirty are wrapped in
    // DoubleCheck.lazy and eight are passed as raw Provider objects. The form chosen for each must
    // match the parameter type newInstance declares, T, Lazy<T> or Provider<T>, and the compiler
    // enforces that match.
    return newInstance(contextProvider.get(), lightThemeProvider.get(), fontBoostProvider.get(), fixedOrientationProvider.get(), coreEnvironmentProvider.get(), loggerProvider.get(), configProvider.get(), storageProvider.get(), timeProvider.get(), DoubleCheck.lazy(clientHelperProvider), DoubleCheck.lazy(pttButtonsProvider), DoubleCheck.lazy(accountsProvider), powerManagerProvider.get(), DoubleCheck.lazy(pluginRegistryProvider), DoubleCheck.lazy(networkEnvironmentProvider), DoubleCheck.lazy(contactListNotificationsProvider), DoubleCheck.lazy(uiManagerProvider), DoubleCheck.lazy(signInManagerProvider), DoubleCheck.lazy(plugInNotificationManagerProvider), DoubleCheck.lazy(diagnisticsProvider), DoubleCheck.lazy(audioManagerProvider), DoubleCheck.lazy(pttKeyProcessorProvider), DoubleCheck.lazy(languageManagerProvider), DoubleCheck.lazy(contactSelectorProvider), DoubleCheck.lazy(customizationsProvider), DoubleCheck.lazy(pttBusProvider), getActiveAccountUseCaseFactoryProvider, appInitDelayedActionFactoryProvider, messageEnvironmentProvider, messageManagerProvider, DoubleCheck.lazy(contactManagerProvider), DoubleCheck.lazy(firebaseConfigProvider), DoubleCheck.lazy(analyticsProvider), DoubleCheck.lazy(defaultContactTrackerProvider), DoubleCheck.lazy(bluetoothDiscoveryReceiverProvider), DoubleCheck.lazy(bluetoothConnectionStateReceiverProvider), DoubleCheck.lazy(widgetsManagerProvider), DoubleCheck.lazy(appClosedAnalyticsProvider), DoubleCheck.lazy(consumerUpsellManagerProvider), DoubleCheck.lazy(readUsbUseCaseProvider), DoubleCheck.lazy(dispatchSetupProvider), pathsProvider.get(), languageManagerDirectProvider.get(), DoubleCheck.lazy(messageNotificationManagerProvider), externalConfigSetupOptionalProvider.get(), messageImageLoaderProvider, DoubleCheck.lazy(upsellTagManagerProvider), profileImageHelperFactoryProvider, DoubleCheck.lazy(bluetoothInfoLoggingUseCaseProvider), httpClientFactoryProvider, usbReceiverFactoryProvider, identifyHardwareKeyUseCaseProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, taking the same providers in the same order.
   * It resolves nothing, so calling it while the dependency graph is being wired builds no
   * dependency.
   */
  public static SeldezoStarterImpl_Factory create(Provider<Context> contextProvider,
      Provider<ConfigEntryDecentralized<ThemeMode>> lightThemeProvider,
      Provider<ConfigEntryDecentralized<Integer>> fontBoostProvider,
      Provider<ConfigEntryDecentralized<Integer>> fixedOrientationProvider,
      Provider<CoreServices> coreEnvironmentProvider, Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<PersistingStorage> storageProvider,
      Provider<Time> timeProvider, Provider<ClientBootstrap> clientHelperProvider,
      Provider<PttButtons> pttButtonsProvider, Provider<Accounts> accountsProvider,
      Provider<PowerManager> powerManagerProvider, Provider<PluginRegistry> pluginRegistryProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<ContactNotificationManager> contactListNotificationsProvider,
      Provider<UiManager> uiManagerProvider, Provider<SignInManager> signInManagerProvider,
      Provider<PlugInNotificationManager> plugInNotificationManagerProvider,
      Provider<Diagnostics> diagnisticsProvider, Provider<AudioManager> audioManagerProvider,
      Provider<PttKeyProcessor> pttKeyProcessorProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<Customizations> customizationsProvider, Provider<PttBus> pttBusProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountUseCaseFactoryProvider,
      Provider<AppInitDelayedAction> appInitDelayedActionFactoryProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<ContactManager> contactManagerProvider,
      Provider<FirebaseConfig> firebaseConfigProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<DefaultContactTracker> defaultContactTrackerProvider,
      Provider<BluetoothDiscoveryReceiver> bluetoothDiscoveryReceiverProvider,
      Provider<BluetoothConnectionStateReceiver> bluetoothConnectionStateReceiverProvider,
      Provider<WidgetsManager> widgetsManagerProvider,
      Provider<AppClosedAnalytics> appClosedAnalyticsProvider,
      Provider<ConsumerUpsellManager> consumerUpsellManagerProvider,
      Provider<ReadUsbUseCase> readUsbUseCaseProvider,
      Provider<DispatchEventHandler> dispatchSetupProvider, Provider<PathsProvider> pathsProvider,
      Provider<LanguageManager> languageManagerDirectProvider,
      Provider<MessageNotificationManager> messageNotificationManagerProvider,
      Provider<Optional<ExternalConfigSetup>> externalConfigSetupOptionalProvider,
      Provider<MessageImageLoader> messageImageLoaderProvider,
      Provider<UpsellTagManager> upsellTagManagerProvider,
      Provider<ProfileImageHelper> profileImageHelperFactoryProvider,
      Provider<BluetoothInfoLoggingUseCase> bluetoothInfoLoggingUseCaseProvider,
      Provider<HttpClient> httpClientFactoryProvider, Provider<UsbReceiver> usbReceiverFactoryProvider,
      Provider<IdentifyHardwareKeyUseCase> identifyHardwareKeyUseCaseProvider) {
    return new SeldezoStarterImpl_Factory(contextProvider, lightThemeProvider, fontBoostProvider, fixedOrientationProvider, coreEnvironmentProvider, loggerProvider, configProvider, storageProvider, timeProvider, clientHelperProvider, pttButtonsProvider, accountsProvider, powerManagerProvider, pluginRegistryProvider, networkEnvironmentProvider, contactListNotificationsProvider, uiManagerProvider, signInManagerProvider, plugInNotificationManagerProvider, diagnisticsProvider, audioManagerProvider, pttKeyProcessorProvider, languageManagerProvider, contactSelectorProvider, customizationsProvider, pttBusProvider, getActiveAccountUseCaseFactoryProvider, appInitDelayedActionFactoryProvider, messageEnvironmentProvider, messageManagerProvider, contactManagerProvider, firebaseConfigProvider, analyticsProvider, defaultContactTrackerProvider, bluetoothDiscoveryReceiverProvider, bluetoothConnectionStateReceiverProvider, widgetsManagerProvider, appClosedAnalyticsProvider, consumerUpsellManagerProvider, readUsbUseCaseProvider, dispatchSetupProvider, pathsProvider, languageManagerDirectProvider, messageNotificationManagerProvider, externalConfigSetupOptionalProvider, messageImageLoaderProvider, upsellTagManagerProvider, profileImageHelperFactoryProvider, bluetoothInfoLoggingUseCaseProvider, httpClientFactoryProvider, usbReceiverFactoryProvider, identifyHardwareKeyUseCaseProvider);
  }

  /**
   * Constructs AppInitializer directly from arguments already in their final form, bypassing any
   * stored providers, and get() delegates here. Several parameters named with a Provider suffix,
   * such as diagnisticsProvider, widgetsManagerProvider and readUsbUseCaseProvider, are declared
   * Lazy, so go by the declared type rather than the name when changing how a dependency is
   * supplied.
   */
  public static AppInitializer newInstance(Context context,
      ConfigEntryDecentralized<ThemeMode> lightTheme,
      ConfigEntryDecentralized<Integer> fontBoost,
      ConfigEntryDecentralized<Integer> fixedOrientation, CoreServices coreEnvironment,
      Logger logger, Config config, PersistingStorage storage, Time time,
      Lazy<ClientBootstrap> clientHelper, Lazy<PttButtons> pttButtons, Lazy<Accounts> accounts,
      PowerManager powerManager, Lazy<PluginRegistry> pluginRegistry,
      Lazy<NetworkCoreEnvironment> networkEnvironment,
      Lazy<ContactNotificationManager> contactListNotifications, Lazy<UiManager> uiManager,
      Lazy<SignInManager> signInManager,
      Lazy<PlugInNotificationManager> plugInNotificationManager, Lazy<Diagnostics> diagnisticsProvider,
      Lazy<AudioManager> audioManager, Lazy<PttKeyProcessor> pttKeyProcessor,
      Lazy<LanguageManager> languageManager, Lazy<ContactSelector> contactSelector,
      Lazy<Customizations> customizations, Lazy<PttBus> pttBus,
      Provider<GetActiveAccountUseCase> getActiveAccountUseCaseFactory,
      Provider<AppInitDelayedAction> appInitDelayedActionFactory,
      Provider<MessageEnvironment> messageEnvironment, Provider<MessageManager> messageManager,
      Lazy<ContactManager> contactManager, Lazy<FirebaseConfig> firebaseConfig,
      Lazy<AnalyticsController> analytics, Lazy<DefaultContactTracker> defaultContactTracker,
      Lazy<BluetoothDiscoveryReceiver> bluetoothDiscoveryReceiver,
      Lazy<BluetoothConnectionStateReceiver> bluetoothConnectionStateReceiver,
      Lazy<WidgetsManager> widgetsManagerProvider,
      Lazy<AppClosedAnalytics> appClosedAnalyticsProvider,
      Lazy<ConsumerUpsellManager> consumerUpsellManager,
      Lazy<ReadUsbUseCase> readUsbUseCaseProvider,
      Lazy<DispatchEventHandler> dispatchSetupProvider, PathsProvider pathsProvider,
      LanguageManager languageManagerDirect,
      Lazy<MessageNotificationManager> messageNotificationManagerProvider,
      Optional<ExternalConfigSetup> externalConfigSetupOptional,
      Provider<MessageImageLoader> messageImageLoaderProvider,
      Lazy<UpsellTagManager> upsellTagManagerProvider,
      Provider<ProfileImageHelper> profileImageHelperFactoryProvider,
      Lazy<BluetoothInfoLoggingUseCase> bluetoothInfoLoggingUseCaseProvider,
      Provider<HttpClient> httpClientFactoryProvider, Provider<UsbReceiver> usbReceiverFactoryProvider,
      IdentifyHardwareKeyUseCase identifyHardwareKeyUseCase) {
    // Arguments pass straight through in declared order. fontBoost and fixedOrientation are the
    // only neighbours here told apart purely by position, so reordering them in this call without
    // reordering AppInitializer's constructor would compile yet exchange their values.
    return new AppInitializer(context, lightTheme, fontBoost, fixedOrientation, coreEnvironment, logger, config, storage, time, clientHelper, pttButtons, accounts, powerManager, pluginRegistry, networkEnvironment, contactListNotifications, uiManager, signInManager, plugInNotificationManager, diagnisticsProvider, audioManager, pttKeyProcessor, languageManager, contactSelector, customizations, pttBus, getActiveAccountUseCaseFactory, appInitDelayedActionFactory, messageEnvironment, messageManager, contactManager, firebaseConfig, analytics, defaultContactTracker, bluetoothDiscoveryReceiver, bluetoothConnectionStateReceiver, widgetsManagerProvider, appClosedAnalyticsProvider, consumerUpsellManager, readUsbUseCaseProvider, dispatchSetupProvider, pathsProvider, languageManagerDirect, messageNotificationManagerProvider, externalConfigSetupOptional, messageImageLoaderProvider, upsellTagManagerProvider, profileImageHelperFactoryProvider, bluetoothInfoLoggingUseCaseProvider, httpClientFactoryProvider, usbReceiverFactoryProvider, identifyHardwareKeyUseCase);
  }
}
