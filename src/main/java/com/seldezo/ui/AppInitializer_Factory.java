/*
 * Builds `AppInitializer` objects for Dagger from 52 injected providers. The constructor and
 * `create` only store those providers; nothing is resolved until `get()`. At that point each
 * dependency is handled in one of three ways: resolved at once into a plain value, wrapped in a
 * caching `Lazy` via `DoubleCheck.lazy`, or handed over as the raw `Provider`. `get()` then passes
 * everything to `newInstance`, which calls the `AppInitializer` constructor positionally. Several
 * parameters share a type, so the argument order in `create`, the constructor, `get()` and
 * `newInstance` must stay aligned by hand, because the compiler cannot catch a swap between
 * same-typed slots.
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
 * Apart from the final provider fields, the factory holds no state, so one instance can serve any
 * number of `get()` calls, and each call yields a new `AppInitializer`.
 */
public final class AppInitializer_Factory implements Factory<AppInitializer> {
  /**
   * Resolved with `get()` inside `get()` and passed as a plain value. Thirteen other fields are
   * treated the same way: the three config entries, core services, logger, config, storage, time,
   * power manager, paths, `languageManagerProvider2`, the `Optional`, and the hardware-key use
   * case.
   */
  private final Provider<Context> contextProvider;

  /**
   * This is the only config entry typed on `ThemeMode`, so misplacing it among the three config
   * entries would fail to compile, unlike the two `Integer` entries below.
   */
  private final Provider<ConfigEntryDecentralized<ThemeMode>> lightThemeProvider;

  /**
   * Shares its exact type, `ConfigEntryDecentralized<Integer>`, with `fixedOrientationProvider`.
   * Swapping these two in any argument list would still compile and silently hand `AppInitializer`
   * the wrong setting.
   */
  private final Provider<ConfigEntryDecentralized<Integer>> fontBoostProvider;

  /**
   * Resolved immediately in `get()`, in the fourth argument slot, right after `fontBoostProvider`.
   * `newInstance` and the `AppInitializer` constructor must keep the same relative order for these
   * two.
   */
  private final Provider<ConfigEntryDecentralized<Integer>> fixedOrientationProvider;

  private final Provider<CoreServices> coreEnvironmentProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<PersistingStorage> storageProvider;

  private final Provider<Time> timeProvider;

  /**
   * This is the first of 30 providers wrapped with `DoubleCheck.lazy` in `get()`. None of them is
   * called while the `AppInitializer` is built; each is called once, on the first `Lazy.get()`,
   * and the result is cached for later calls on that wrapper.
   */
  private final Provider<ClientBootstrap> clientHelperProvider;

  private final Provider<PttButtons> pttButtonsProvider;

  private final Provider<Accounts> accountsProvider;

  /**
   * Unlike the neighbouring managers, this one is resolved at once in `get()`, so any failure in
   * building it stops construction of the `AppInitializer`.
   */
  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<PluginRegistry> pluginRegistryProvider;

  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  private final Provider<ContactNotificationManager> contactListNotificationsProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<PlugInNotificationManager> plugInNotificationManagerProvider;

  /**
   * The name is used as it stands throughout the file. It is wrapped lazily in `get()` like the
   * other services around it.
   */
  private final Provider<Diagnostics> diagnisticsProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<PttKeyProcessor> pttKeyProcessorProvider;

  /**
   * Passed as a `Lazy<LanguageManager>`, while `languageManagerProvider2` has the same `Provider`
   * type but is resolved eagerly. Both fields are `Provider<LanguageManager>`, so swapping them in
   * the constructor or `create` would compile unnoticed.
   */
  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<Customizations> customizationsProvider;

  private final Provider<PttBus> pttBusProvider;

  /**
   * This is the first of eight providers passed to `AppInitializer` unwrapped. The receiver
   * decides when and how often to call `get()`, and whether repeated calls return one object or
   * several depends on how the binding is scoped, not on this factory.
   */
  private final Provider<GetActiveAccountUseCase> getActiveAccountUseCaseFactoryProvider;

  private final Provider<AppInitDelayedAction> appInitDelayedActionFactoryProvider;

  /**
   * Passed through as a raw `Provider`, like the field below it, so each `get()` call made later
   * by `AppInitializer` goes straight to the binding with no caching added here.
   */
  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<ContactManager> contactManagerProvider;

  private final Provider<FirebaseConfig> firebaseConfigProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<DefaultContactTracker> defaultContactTrackerProvider;

  private final Provider<BluetoothDiscoveryReceiver> bluetoothDiscoveryReceiverProvider;

  private final Provider<BluetoothConnectionStateReceiver> bluetoothConnectionStateReceiverProvider;

  private final Provider<WidgetsManager> widgetsManagerProvider;

  private final Provider<AppClosedAnalytics> appClosedAnalyticsProvider;

  private final Provider<ConsumerUpsellManager> consumerUpsellManagerProvider;

  private final Provider<ReadUsbUseCase> readUsbUseCaseProvider;

  private final Provider<DispatchEventHandler> dispatchSetupProvider;

  private final Provider<PathsProvider> pathsProvider;

  /**
   * This is the eager twin of `languageManagerProvider`. Its value is obtained during `get()`, so
   * `AppInitializer` receives a resolved `LanguageManager` in the same call as its lazy
   * counterpart.
   */
  private final Provider<LanguageManager> languageManagerProvider2;

  private final Provider<MessageNotificationManager> messageNotificationManagerProvider;

  /**
   * The `Optional` itself is resolved eagerly and passed on as is. An empty `Optional` is handed
   * to `AppInitializer` unchanged, and this factory does no presence check.
   */
  private final Provider<Optional<ExternalConfigSetup>> externalConfigSetupOptionalProvider;

  /**
   * Passed as a raw `Provider`, unlike the lazily wrapped `upsellTagManagerProvider` that follows
   * it in the argument list.
   */
  private final Provider<MessageImageLoader> messageImageLoaderProvider;

  private final Provider<UpsellTagManager> upsellTagManagerProvider;

  /**
   * Passed as a raw `Provider`, so `AppInitializer` may call it repeatedly rather than getting a
   * single cached value.
   */
  private final Provider<ProfileImageHelper> profileImageHelperFactoryProvider;

  private final Provider<BluetoothInfoLoggingUseCase> bluetoothInfoLoggingUseCaseProvider;

  /**
   * Passed through unwrapped, together with `usbReceiverFactoryProvider`, as the last two raw
   * providers in the argument list.
   */
  private final Provider<HttpClient> httpClientFactoryProvider;

  private final Provider<UsbReceiver> usbReceiverFactoryProvider;

  /**
   * This is the last argument and is resolved eagerly, so it is obtained only after every earlier
   * eager provider has returned.
   */
  private final Provider<IdentifyHardwareKeyUseCase> identifyHardwareKeyUseCaseProvider;

  /**
   * Stores the providers without calling `get()` on any of them. Building the factory therefore
   * creates no dependency and cannot fail because of one; all resolution is deferred to `get()`.
   */
  public AppInitializer_Factory(Provider<Context> contextProvider,
      Provider<ConfigEntryDecentralized<ThemeMode>> lightThemeProvider,
      Provider<ConfigEntryDecentralized<Integer>> fontBoostProvider,
      Provider<ConfigEntryDecentralized<Integer>> fixedOrientationProvider,
      Provider<CoreServices> coreEnvironmentProvider, Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<PersistingStorage> storageProvider,
      Provider<Time> timeProvider, Provider<ClientBootstrap> clientHelperProvider,
      Provider<PttButtons> pttButtonsProvider, Provider<Accounts> accountsProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<PluginRegistry> pluginRegistryProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<ContactNotificationManager> contactListNotificationsProvider,
      Provider<UiManager> uiManagerProvider, Provider<SignInManager> signInManagerProvider,
      Provider<PlugInNotificationManager> plugInNotificationManagerProvider,
      Provider<Diagnostics> diagnisticsProvider, Provider<AudioManager> audioManagerProvider,
      Provider<PttKeyProcessor> pttKeyProcessorProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<ContactSelector> contactSelectorProvider,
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
      Provider<LanguageManager> languageManagerProvider2,
      Provider<MessageNotificationManager> messageNotificationManagerProvider,
      Provider<Optional<ExternalConfigSetup>> externalConfigSetupOptionalProvider,
      Provider<MessageImageLoader> messageImageLoaderProvider,
      Provider<UpsellTagManager> upsellTagManagerProvider,
      Provider<ProfileImageHelper> profileImageHelperFactoryProvider,
      Provider<BluetoothInfoLoggingUseCase> bluetoothInfoLoggingUseCaseProvider,
      Provider<HttpClient> httpClientFactoryProvider, Provider<UsbReceiver> usbReceiverFactoryProvider,
      Provider<IdentifyHardwareKeyUseCase> identifyHardwareKeyUseCaseProvider) {
    // Each parameter goes to the field of the same name. The fields are final, so the set of
    // providers cannot change after construction.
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
    this.languageManagerProvider2 = languageManagerProvider2;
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
   * Builds a new `AppInitializer` on every call. Nothing is cached across calls, so two calls
   * produce two initializers, each with its own `Lazy` wrappers.
   */
  @Override
  public AppInitializer get() {
    // Java evaluates arguments left to right, so the eager `get()` calls run from
    // `contextProvider` first to `identifyHardwareKeyUseCaseProvider` last. If one throws, the
    // later providers are never called and no `AppInitializer` is built. `DoubleCheck.lazy` only
    // wraps here without resolving. For example, after two `get()` calls, the first `pttBus.get()`
    // on each initializer calls `pttBusProvider.get()` once for that wrapper, so the provider is
    // called twice in total and each wrapper then returns its own cached value.
    return newInstance(contextProvider.get(), lightThemeProvider.get(), fontBoostProvider.get(), fixedOrientationProvider.get(), coreEnvironmentProvider.get(), loggerProvider.get(), configProvider.get(), storageProvider.get(), timeProvider.get(), DoubleCheck.lazy(clientHelperProvider), DoubleCheck.lazy(pttButtonsProvider), DoubleCheck.lazy(accountsProvider), powerManagerProvider.get(), DoubleCheck.lazy(pluginRegistryProvider), DoubleCheck.lazy(networkEnvironmentProvider), DoubleCheck.lazy(contactListNotificationsProvider), DoubleCheck.lazy(uiManagerProvider), DoubleCheck.lazy(signInManagerProvider), DoubleCheck.lazy(plugInNotificationManagerProvider), DoubleCheck.lazy(diagnisticsProvider), DoubleCheck.lazy(audioManagerProvider), DoubleCheck.lazy(pttKeyProcessorProvider), DoubleCheck.lazy(languageManagerProvider), DoubleCheck.lazy(contactSelectorProvider), DoubleCheck.lazy(customizationsProvider), DoubleCheck.lazy(pttBusProvider), getActiveAccountUseCaseFactoryProvider, appInitDelayedActionFactoryProvider, messageEnvironmentProvider, messageManagerProvider, DoubleCheck.lazy(contactManagerProvider), DoubleCheck.lazy(firebaseConfigProvider), DoubleCheck.lazy(analyticsProvider), DoubleCheck.lazy(defaultContactTrackerProvider), DoubleCheck.lazy(bluetoothDiscoveryReceiverProvider), DoubleCheck.lazy(bluetoothConnectionStateReceiverProvider), DoubleCheck.lazy(widgetsManagerProvider), DoubleCheck.lazy(appClosedAnalyticsProvider), DoubleCheck.lazy(consumerUpsellManagerProvider), DoubleCheck.lazy(readUsbUseCaseProvider), DoubleCheck.lazy(dispatchSetupProvider), pathsProvider.get(), languageManagerProvider2.get(), DoubleCheck.lazy(messageNotificationManagerProvider), externalConfigSetupOptionalProvider.get(), messageImageLoaderProvider, DoubleCheck.lazy(upsellTagManagerProvider), profileImageHelperFactoryProvider, DoubleCheck.lazy(bluetoothInfoLoggingUseCaseProvider), httpClientFactoryProvider, usbReceiverFactoryProvider, identifyHardwareKeyUseCaseProvider.get());
  }

  /**
   * Static entry point with exactly the constructor's parameter list. It does nothing but forward,
   * so the rules on argument order and same-typed parameters apply here unchanged.
   */
  public static AppInitializer_Factory create(Provider<Context> contextProvider,
      Provider<ConfigEntryDecentralized<ThemeMode>> lightThemeProvider,
      Provider<ConfigEntryDecentralized<Integer>> fontBoostProvider,
      Provider<ConfigEntryDecentralized<Integer>> fixedOrientationProvider,
      Provider<CoreServices> coreEnvironmentProvider, Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<PersistingStorage> storageProvider,
      Provider<Time> timeProvider, Provider<ClientBootstrap> clientHelperProvider,
      Provider<PttButtons> pttButtonsProvider, Provider<Accounts> accountsProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<PluginRegistry> pluginRegistryProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<ContactNotificationManager> contactListNotificationsProvider,
      Provider<UiManager> uiManagerProvider, Provider<SignInManager> signInManagerProvider,
      Provider<PlugInNotificationManager> plugInNotificationManagerProvider,
      Provider<Diagnostics> diagnisticsProvider, Provider<AudioManager> audioManagerProvider,
      Provider<PttKeyProcessor> pttKeyProcessorProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<ContactSelector> contactSelectorProvider,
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
      Provider<LanguageManager> languageManagerProvider2,
      Provider<MessageNotificationManager> messageNotificationManagerProvider,
      Provider<Optional<ExternalConfigSetup>> externalConfigSetupOptionalProvider,
      Provider<MessageImageLoader> messageImageLoaderProvider,
      Provider<UpsellTagManager> upsellTagManagerProvider,
      Provider<ProfileImageHelper> profileImageHelperFactoryProvider,
      Provider<BluetoothInfoLoggingUseCase> bluetoothInfoLoggingUseCaseProvider,
      Provider<HttpClient> httpClientFactoryProvider, Provider<UsbReceiver> usbReceiverFactoryProvider,
      Provider<IdentifyHardwareKeyUseCase> identifyHardwareKeyUseCaseProvider) {
    // Forwards all 52 providers in declaration order. Because two `Provider<LanguageManager>` and
    // two `Provider<ConfigEntryDecentralized<Integer>>` parameters are positional, reordering
    // either pair would compile but mix them up.
    return new AppInitializer_Factory(contextProvider, lightThemeProvider, fontBoostProvider, fixedOrientationProvider, coreEnvironmentProvider, loggerProvider, configProvider, storageProvider, timeProvider, clientHelperProvider, pttButtonsProvider, accountsProvider, powerManagerProvider, pluginRegistryProvider, networkEnvironmentProvider, contactListNotificationsProvider, uiManagerProvider, signInManagerProvider, plugInNotificationManagerProvider, diagnisticsProvider, audioManagerProvider, pttKeyProcessorProvider, languageManagerProvider, contactSelectorProvider, customizationsProvider, pttBusProvider, getActiveAccountUseCaseFactoryProvider, appInitDelayedActionFactoryProvider, messageEnvironmentProvider, messageManagerProvider, contactManagerProvider, firebaseConfigProvider, analyticsProvider, defaultContactTrackerProvider, bluetoothDiscoveryReceiverProvider, bluetoothConnectionStateReceiverProvider, widgetsManagerProvider, appClosedAnalyticsProvider, consumerUpsellManagerProvider, readUsbUseCaseProvider, dispatchSetupProvider, pathsProvider, languageManagerProvider2, messageNotificationManagerProvider, externalConfigSetupOptionalProvider, messageImageLoaderProvider, upsellTagManagerProvider, profileImageHelperFactoryProvider, bluetoothInfoLoggingUseCaseProvider, httpClientFactoryProvider, usbReceiverFactoryProvider, identifyHardwareKeyUseCaseProvider);
  }

  /**
   * Accepts dependencies already in their final shape (plain values, `Lazy` or `Provider`), so
   * callers can build an `AppInitializer` without this factory by supplying their own wrappers.
   * Each parameter's kind must match what the `AppInitializer` constructor expects, and `get()`
   * must produce that same kind for each slot.
   */
  public static AppInitializer newInstance(Context context,
      ConfigEntryDecentralized<ThemeMode> lightTheme, ConfigEntryDecentralized<Integer> fontBoost,
      ConfigEntryDecentralized<Integer> fixedOrientation, CoreServices coreEnvironment,
      Logger logger, Config config, PersistingStorage storage, Time time,
      Lazy<ClientBootstrap> clientHelper, Lazy<PttButtons> pttButtonsProvider,
      Lazy<Accounts> accountsProvider, PowerManager powerManager,
      Lazy<PluginRegistry> pluginRegistryProvider,
      Lazy<NetworkCoreEnvironment> networkEnvironmentProvider,
      Lazy<ContactNotificationManager> contactListNotifications,
      Lazy<UiManager> uiManagerProvider, Lazy<SignInManager> signInManagerProvider,
      Lazy<PlugInNotificationManager> plugInNotificationManagerProvider,
      Lazy<Diagnostics> diagnisticsProvider, Lazy<AudioManager> audioManagerProvider,
      Lazy<PttKeyProcessor> pttKeyProcessorProvider, Lazy<LanguageManager> languageManagerProvider,
      Lazy<ContactSelector> contactSelectorProvider, Lazy<Customizations> customizationsProvider,
      Lazy<PttBus> pttBusProvider, Provider<GetActiveAccountUseCase> getActiveAccountUseCaseFactory,
      Provider<AppInitDelayedAction> appInitDelayedActionFactory,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<MessageManager> messageManagerProvider, Lazy<ContactManager> contactManagerProvider,
      Lazy<FirebaseConfig> firebaseConfigProvider, Lazy<AnalyticsController> analyticsProvider,
      Lazy<DefaultContactTracker> defaultContactTracker,
      Lazy<BluetoothDiscoveryReceiver> bluetoothDiscoveryReceiver,
      Lazy<BluetoothConnectionStateReceiver> bluetoothConnectionStateReceiver,
      Lazy<WidgetsManager> widgetsManagerProvider, Lazy<AppClosedAnalytics> appClosedAnalyticsProvider,
      Lazy<ConsumerUpsellManager> consumerUpsellManagerProvider,
      Lazy<ReadUsbUseCase> readUsbUseCaseProvider,
      Lazy<DispatchEventHandler> dispatchSetupProvider, PathsProvider paths,
      LanguageManager languageManager,
      Lazy<MessageNotificationManager> messageNotificationManagerProvider,
      Optional<ExternalConfigSetup> externalConfigSetupOptional,
      Provider<MessageImageLoader> messageImageLoaderProvider,
      Lazy<UpsellTagManager> upsellTagManagerProvider,
      Provider<ProfileImageHelper> profileImageHelperFactory,
      Lazy<BluetoothInfoLoggingUseCase> bluetoothInfoLoggingUseCase,
      Provider<HttpClient> httpClientFactory, Provider<UsbReceiver> usbReceiverFactory,
      IdentifyHardwareKeyUseCase identifyHardwareKeyUseCase) {
    // Passes every parameter positionally. Here `languageManagerProvider` (`Lazy`) and
    // `languageManager` (plain) differ in type, so a swap would not compile. `fontBoost` and
    // `fixedOrientation` still share a type and depend on order alone.
    return new AppInitializer(context, lightTheme, fontBoost, fixedOrientation, coreEnvironment, logger, config, storage, time, clientHelper, pttButtonsProvider, accountsProvider, powerManager, pluginRegistryProvider, networkEnvironmentProvider, contactListNotifications, uiManagerProvider, signInManagerProvider, plugInNotificationManagerProvider, diagnisticsProvider, audioManagerProvider, pttKeyProcessorProvider, languageManagerProvider, contactSelectorProvider, customizationsProvider, pttBusProvider, getActiveAccountUseCaseFactory, appInitDelayedActionFactory, messageEnvironmentProvider, messageManagerProvider, contactManagerProvider, firebaseConfigProvider, analyticsProvider, defaultContactTracker, bluetoothDiscoveryReceiver, bluetoothConnectionStateReceiver, widgetsManagerProvider, appClosedAnalyticsProvider, consumerUpsellManagerProvider, readUsbUseCaseProvider, dispatchSetupProvider, paths, languageManager, messageNotificationManagerProvider, externalConfigSetupOptional, messageImageLoaderProvider, upsellTagManagerProvider, profileImageHelperFactory, bluetoothInfoLoggingUseCase, httpClientFactory, usbReceiverFactory, identifyHardwareKeyUseCase);
  }
}
