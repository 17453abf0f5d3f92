package uk.melmetec.responder;

import android.hardware.usb.UsbManager;
import com.seldezo.analytics.PttErrorAnalytics;
import com.seldezo.analytics.PttErrorAnalytics2;
import com.seldezo.audio.CodecFactory;
import com.seldezo.client.core.ChannelAutoDisconnectImpl;
import com.seldezo.client.core.LoadingWebView;
import com.seldezo.client.core.RecentMessageCache;
import com.seldezo.client.core.dispatch.DispatchApiConnectionImpl;
import com.seldezo.client.core.dispatch.DispatchController;
import com.seldezo.client.core.dispatch.DispatchEventHandler;
import com.seldezo.client.core.dispatch.DispatchNotificationController;
import com.seldezo.client.core.notifications.ContactNotificationManager;
import com.seldezo.client.core.notifications.NotificationQueue;
import com.seldezo.client.history.ThrottledHistoryDownloader;
import com.seldezo.client.profiles.CrosslinkPictureCacheImpl;
import com.seldezo.client.profiles.TemporaryProfileCacheImpl;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.consumer.ConsumerUpsellManager;
import com.seldezo.contacts.ChannelAutoDisconnect;
import com.seldezo.contacts.ContactListProvider;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.DefaultContactTracker;
import com.seldezo.contacts.DefaultContactTracker2;
import com.seldezo.contacts.UpsellTagManager;
import com.seldezo.contacts.UpsellTagManagerImpl;
import com.seldezo.contacts.profiles.ProfileManager;
import com.seldezo.core.CallAlertFilter;
import com.seldezo.core.CoreServices;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.MdmConfigManager;
import com.seldezo.core.bluetooth.AndroidBluetooth;
import com.seldezo.core.bluetooth.BlueParrottSdkConnection;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.core.bluetooth.BluetoothRepository;
import com.seldezo.core.bluetooth.BluetoothSppClient;
import com.seldezo.core.bluetooth.BluetoothSppManager;
import com.seldezo.core.usb.ReadUsbUseCaseImpl;
import com.seldezo.core.usb.UsbDataSourceImpl;
import com.seldezo.dispatch.analytics.DispatchAnalyticsTracker;
import com.seldezo.dispatch.notifications.DispatchNotificationManager;
import com.seldezo.emergency.Emergency;
import com.seldezo.history.HistoryDownloader;
import com.seldezo.history.HistoryList;
import com.seldezo.iap.IapBillingManager;
import com.seldezo.iap.IapClient;
import com.seldezo.iap.IapClientImpl;
import com.seldezo.iap.IapSeldezoWorkClient;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageImageLoader;
import com.seldezo.messages.MessageNotificationManager;
import com.seldezo.notifications.PushNotifications;
import com.seldezo.platform.BluetoothButtonManager;
import com.seldezo.platform.BluetoothConnectionStateReceiver;
import com.seldezo.platform.BluetoothDiscoveryReceiver;
import com.seldezo.platform.MdmConfigManagerImpl;
import com.seldezo.platform.audio.DefaultCodecFactory;
import com.seldezo.platform.buttons.AccessoryKeyButton;
import com.seldezo.platform.buttons.CatKeyIdentifier;
import com.seldezo.platform.buttons.IsafeButtonHandler;
import com.seldezo.plugins.dispatch.Dispatch;
import com.seldezo.plugins.dispatch.DispatchApiConnection;
import com.seldezo.profiles.CrosslinkPictureCacheManager;
import com.seldezo.pttbuttons.HardwareKeyIdentifier;
import com.seldezo.recents.Recents;
import com.seldezo.ui.AppInitActionQueue;
import com.seldezo.ui.ClientBootstrap;
import com.seldezo.ui.VibratorImpl;
import com.seldezo.ui.WidgetsManager;
import com.seldezo.ui.SeldezoStarter;
import com.seldezo.ui.blueparrott.BlueParrottHeadsetManager;
import com.seldezo.ui.favorites.Favorites;
import com.seldezo.ui.favorites.FavoritesImpl;
import com.seldezo.usb.ReadUsbUseCase;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

/**
 * Provider graph for the application-wide singleton component. The initializeN methods fill these
 * fields in order, and a later method may read fields that an earlier one assigned. Nothing is
 * constructed while they run, because instances are built only on the first get().
 */
public final class DaggerMainApplication_HiltComponents_SingletonC {
  /**
   * Interface-typed fields are often filled by wrapping an implementation's provider. The raw
   * (Provider) casts drop the generic type so that provider can stand where the interface is
   * expected, and nothing checks the element type at runtime.
   */
  private static final class SingletonCImpl extends MainApplication_HiltComponents.SingletonC {
    private Provider<LoadingWebView> loadingWebViewProvider;
    private Provider<IsafeButtonHandler> isafeButtonHandlerProvider;
    private Provider<BlueParrottHeadsetManager> blueParrottHeadsetManagerProvider;
    private Provider<NotificationQueue> notificationQueueProvider;
    private Provider<ReadUsbUseCaseImpl> readUsbUseCaseImplProvider;
    private Provider<DispatchApiConnectionImpl> dispatchApiConnectionImplProvider;
    private Provider<ContactNotificationManager> contactNotificationManagerProvider;
    private Provider<DispatchAnalyticsTracker.Factory> dispatchAnalyticsTrackerFactoryProvider;
    private Provider<BluetoothLeClientInterface> bleClientProvider;
    private Provider<BlueParrottSdkConnection> blueParrottSdkConnectionProvider;
    private Provider<BluetoothConnectionStateReceiver> bluetoothConnectionStateReceiverProvider;
    private Provider<BluetoothDiscoveryReceiver> bluetoothDiscoveryReceiverProvider;
    private Provider<CrosslinkPictureCacheImpl> crosslinkPictureCacheImplProvider;
    private Provider<UsbDataSourceImpl> usbDataSourceImplProvider;
    private Provider<CallAlertFilter> callAlertFilterProvider;
    private Provider<HardwareKeyIdentifier> catHardwareIdentifierProvider;
    private Provider<ChannelAutoDisconnect> channelAutoDisconnectProvider;
    private Provider<CodecFactory> codecFactoryProvider;
    private Provider<ContactListProvider> contactListProvider;
    private Provider<ContactManager> contactManagerProvider;
    private Provider<CrosslinkPictureCacheManager> crosslinkPictureCacheManagerProvider;
    private Provider<AccessoryKeyButton> accessoryKeyButtonProvider;
    private Provider<DefaultCodecFactory> defaultCodecFactoryProvider;
    private Provider<DefaultContactTracker> defaultContactTrackerProvider;
    private Provider<DispatchApiConnection> dispatchApiConnectionProvider;
    private Provider<DispatchNotificationManager> dispatchNotificationManagerProvider;
    private Provider<Dispatch> dispatchProvider;
    private Provider<DisplayNames> displayNamesProvider;
    private Provider<IapClientImpl> iapClientImplProvider;
    private Provider<DispatchController> dispatchControllerProvider;
    private Provider<Emergency> emergencyProvider;
    private Provider<IapBillingManager> iapBillingManagerProvider;
    private Provider<DispatchNotificationController> dispatchNotificationControllerProvider;
    private Provider<FavoritesImpl> favoritesImplProvider;
    private Provider<Favorites> favoritesProvider;
    private Provider<RecentMessageCache> recentMessageCacheProvider;
    private Provider<ChannelAutoDisconnectImpl> channelAutoDisconnectImplProvider;
    private Provider<DispatchEventHandler> dispatchEventHandlerProvider;
    private Provider<HistoryDownloader> historyDownloaderProvider;
    private Provider<BluetoothButtonManager> bluetoothButtonManagerProvider;
    private Provider<ThrottledHistoryDownloader> throttledHistoryDownloaderProvider;
    private Provider<HardwareKeyIdentifier> iSafeHardwareIdentifierProvider;
    private Provider<IapClient> iapClientProvider;
    private Provider<IapSeldezoWorkClient> iapSeldezoWorkClientProvider;
    private Provider<CoreServices> coreServicesProvider;
    private Provider<VibratorImpl> vibratorImplProvider;
    private Provider<TemporaryProfileCacheImpl> temporaryProfileCacheImplProvider;
    private Provider<DefaultContactTracker2> defaultContactTracker2Provider;
    private Provider<MdmConfigManagerImpl> mdmConfigManagerImplProvider;
    private Provider<MdmConfigManager> mdmConfigManagerProvider;
    private Provider<MessageEnvironment> messageEnvironmentProvider;
    private Provider<MessageNotificationManager> messageNotificationManagerProvider;
    private Provider<UpsellTagManagerImpl> upsellTagManagerImplProvider;
    private Provider<PttErrorAnalytics2> pttErrorAnalytics2Provider;
    private Provider<ConsumerUpsellManager> provideConsumerUpsellManagerProvider;
    private Provider<FirebaseConfig> provideFireBaseConfigProvider;
    private Provider<HistoryList> provideHistoryListProvider;
    private Provider<MessageImageLoader> provideMessageImageLoaderProvider;
    private Provider<PushNotifications> providePushNotificationsProvider;
    private Provider<UsbManager> provideUsbManagerProvider;
    private Provider<PttErrorAnalytics> pttAnalyticsProvider;
    private Provider<CatKeyIdentifier> catKeyIdentifierProvider;
    private Provider<ReadUsbUseCase> readUsbUseCaseProvider;
    private Provider<Recents> recentsProvider;
    private Provider<WidgetsManager> widgetsManagerProvider;
    private Provider<BluetoothSppClient> sppClientProvider;
    private Provider<SeldezoStarter> starterProvider;
    private Provider<AndroidBluetooth> androidBluetoothProvider;
    private Provider<ProfileManager> temporaryProfileCacheProvider;
    private Provider<AppInitActionQueue> appInitActionQueueProvider;
    private Provider<UpsellTagManager> upsellTagManagerProvider;
    private Provider<ClientBootstrap> clientBootstrapProvider;
    private Provider<BluetoothRepository> bluetoothRepositoryProvider;
    private Provider<BluetoothSppManager> bluetoothSppManagerProvider;
    /**
     * This is passed to every SwitchingProvider so that, when its get() runs, it can call back
     * into this component for its own dependencies.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * This method only wires providers. Each field it reads must already be assigned, but the
     * object behind that field need not exist yet.
     */
    private void initialize4(final ApplicationContextModule applicationContextModuleParam) {
      // temporaryProfileCacheImplProvider must be assigned before this line runs.
      // DoubleCheck.provider captures the field's current value and rejects null, so running this
      // before that assignment fails at startup.
      temporaryProfileCacheProvider = DoubleCheck.provider((Provider) temporaryProfileCacheImplProvider);
      // The number selects which binding this SwitchingProvider builds when get() is called. It
      // has to stay paired with the type this field declares.
      loadingWebViewProvider = new SwitchingProvider<>(singletonCImpl, 54);
      // SingleCheck memoizes without taking a lock. Unlike DoubleCheck, it does not serialize
      // concurrent first calls, so the wrapped constructor can run more than once across threads.
      // DisplayNames is served here from the binding behind loadingWebViewProvider.
      displayNamesProvider = SingleCheck.provider((Provider) loadingWebViewProvider);
      // DelegateFactory is a placeholder for a binding that sits in a dependency cycle. Other
      // providers may hold it right away, but calling get() before setDelegate throws
      // IllegalStateException. Its delegate is set in initialize9.
      contactManagerProvider = new DelegateFactory<>();
      // The delegate is set in initialize8, and it must be set before anything calls get() on this
      // placeholder.
      messageEnvironmentProvider = new DelegateFactory<>();
      // Wrapping in DoubleCheck makes the codec factory a single shared instance. Code that uses
      // defaultCodecFactoryProvider directly gets a new object on every get().
      defaultCodecFactoryProvider = new SwitchingProvider<>(singletonCImpl, 57);
      codecFactoryProvider = DoubleCheck.provider((Provider) defaultCodecFactoryProvider);
      // This placeholder is resolved in initialize9 from recentsImplProvider.
      recentsProvider = new DelegateFactory<>();
      mdmConfigManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 58);
      mdmConfigManagerProvider = DoubleCheck.provider((Provider) mdmConfigManagerImplProvider);
      emergencyProvider = new DelegateFactory<>();
      defaultContactTracker2Provider = new SwitchingProvider<>(singletonCImpl, 59);
      defaultContactTrackerProvider = DoubleCheck.provider((Provider) defaultContactTracker2Provider);
      blueParrottHeadsetManagerProvider = new SwitchingProvider<>(singletonCImpl, 60);
      blueParrottSdkConnectionProvider = DoubleCheck.provider((Provider) blueParrottHeadsetManagerProvider);
      provideHistoryListProvider = new SwitchingProvider<>(singletonCImpl, 61);
      iapClientImplProvider = new SwitchingProvider<>(singletonCImpl, 62);
      iapClientProvider = DoubleCheck.provider((Provider) iapClientImplProvider);
      iapBillingManagerProvider = new SwitchingProvider<>(singletonCImpl, 63);
      iapSeldezoWorkClientProvider = DoubleCheck.provider((Provider) iapBillingManagerProvider);
      bluetoothButtonManagerProvider = new SwitchingProvider<>(singletonCImpl, 65);
      bleClientProvider = DoubleCheck.provider((Provider) bluetoothButtonManagerProvider);
      bluetoothSppManagerProvider = new SwitchingProvider<>(singletonCImpl, 64);
      sppClientProvider = DoubleCheck.provider((Provider) bluetoothSppManagerProvider);
      coreServicesProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 46));
    }

    /**
     * This method continues the same wiring and relies on every field assigned in initialize4.
     */
    private void initialize5(final ApplicationContextModule applicationContextModuleParam) {
      notificationQueueProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 67));
      // This placeholder is resolved in initialize8 through notificationManagerImplProvider.
      messageNotificationManagerProvider = new DelegateFactory<>();
      crosslinkPictureCacheImplProvider = new SwitchingProvider<>(singletonCImpl, 68);
      crosslinkPictureCacheManagerProvider = DoubleCheck.provider((Provider) crosslinkPictureCacheImplProvider);
      provideMessageImageLoaderProvider = new SwitchingProvider<>(singletonCImpl, 69);
      throttledHistoryDownloaderProvider = new SwitchingProvider<>(singletonCImpl, 70);
      historyDownloaderProvider = DoubleCheck.provider((Provider) throttledHistoryDownloaderProvider);
      upsellTagManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 71);
      upsellTagManagerProvider = DoubleCheck.provider((Provider) upsellTagManagerImplProvider);
      provideFireBaseConfigProvider = new SwitchingProvider<>(singletonCImpl, 72);
      recentMessageCacheProvider = new SwitchingProvider<>(singletonCImpl, 73);
      callAlertFilterProvider = DoubleCheck.provider((Provider) recentMessageCacheProvider);
      channelAutoDisconnectImplProvider = new SwitchingProvider<>(singletonCImpl, 74);
      channelAutoDisconnectProvider = DoubleCheck.provider((Provider) channelAutoDisconnectImplProvider);
      providePushNotificationsProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 75));
      // This placeholder is resolved in initialize9 from contactListManagerProvider.
      contactListProvider = new DelegateFactory<>();
      favoritesImplProvider = new SwitchingProvider<>(singletonCImpl, 76);
      favoritesProvider = DoubleCheck.provider((Provider) favoritesImplProvider);
      pttErrorAnalytics2Provider = new SwitchingProvider<>(singletonCImpl, 77);
      pttAnalyticsProvider = DoubleCheck.provider((Provider) pttErrorAnalytics2Provider);
      clientBootstrapProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 66));
      contactNotificationManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 78));
      // This placeholder is resolved in initialize7 from seldezoStarterImplProvider.
      starterProvider = new DelegateFactory<>();
      appInitActionQueueProvider = new SwitchingProvider<>(singletonCImpl, 79);
      bluetoothRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 81));
    }

    /**
     * Fields read here, such as the USB and dispatch implementation providers, are assigned
     * earlier in this same method. The wrapping line must come after the line that assigns the
     * field it wraps.
     */
    private void initialize6(final ApplicationContextModule applicationContextModuleParam) {
      bluetoothDiscoveryReceiverProvider = new SwitchingProvider<>(singletonCImpl, 80);
      bluetoothConnectionStateReceiverProvider = new SwitchingProvider<>(singletonCImpl, 82);
      widgetsManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 83));
      provideConsumerUpsellManagerProvider = new SwitchingProvider<>(singletonCImpl, 84);
      provideUsbManagerProvider = new SwitchingProvider<>(singletonCImpl, 87);
      usbDataSourceImplProvider = new SwitchingProvider<>(singletonCImpl, 86);
      usbDataSourceProvider = DoubleCheck.provider((Provider) usbDataSourceImplProvider);
      readUsbUseCaseImplProvider = new SwitchingProvider<>(singletonCImpl, 85);
      readUsbUseCaseProvider = DoubleCheck.provider((Provider) readUsbUseCaseImplProvider);
      dispatchNotificationControllerProvider = new SwitchingProvider<>(singletonCImpl, 90);
      dispatchNotificationManagerProvider = DoubleCheck.provider((Provider) dispatchNotificationControllerProvider);
      // This placeholder is created and resolved within this method, at the setDelegate call
      // below. Providers built in between may hold it, because nothing calls get() on it while
      // wiring.
      dispatchProvider = new DelegateFactory<>();
      // The analytics tracker factory is memoized without a lock. Concurrent first calls may each
      // construct one.
      dispatchAnalyticsTrackerFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, 92));
      dispatchApiConnectionImplProvider = new SwitchingProvider<>(singletonCImpl, 91);
      dispatchApiConnectionProvider = DoubleCheck.provider((Provider) dispatchApiConnectionImplProvider);
      dispatchControllerProvider = new SwitchingProvider<>(singletonCImpl, 89);
      // setDelegate may be called only once per DelegateFactory, and a second call throws
      // IllegalStateException. The delegate is scoped, so every holder of dispatchProvider shares
      // one Dispatch instance.
      DelegateFactory.setDelegate(dispatchProvider, DoubleCheck.provider((Provider) dispatchControllerProvider));
      dispatchEventHandlerProvider = new SwitchingProvider<>(singletonCImpl, 88);
      androidBluetoothProvider = new SwitchingProvider<>(singletonCImpl, 93);
      usbReceiverProvider = new SwitchingProvider<>(singletonCImpl, 94);
      isafeButtonHandlerProvider = new SwitchingProvider<>(singletonCImpl, 95);
      iSafeHardwareIdentifierProvider = DoubleCheck.provider((Provider) isafeButtonHandlerProvider);
      catKeyIdentifierProvider = new SwitchingProvider<>(singletonCImpl, 96);
      catHardwareIdentifierProvider = DoubleCheck.provider((Provider) catKeyIdentifierProvider);
      accessoryKeyButtonProvider = new SwitchingProvider<>(singletonCImpl, 97);
    }

    /**
     * accessoryKeyButtonProvider was assigned as the last step of initialize6, and the first line
     * here depends on that order.
     */
    private void initialize7(final ApplicationContextModule applicationContextModuleParam) {
      inricoHardwareIdentifierProvider = DoubleCheck.provider((Provider) accessoryKeyButtonProvider);
      ruggearKeyHandlerProvider = new SwitchingProvider<>(singletonCImpl, 98);
      ruggearHardwareIdentifierProvider = DoubleCheck.provider((Provider) ruggearKeyHandlerProvider);
      siyataKeyIdentifierProvider = new SwitchingProvider<>(singletonCImpl, 99);
      siyataHardwareIdentifierProvider = DoubleCheck.provider((Provider) siyataKeyIdentifierProvider);
      seuicKeyIdentifierProvider = new SwitchingProvider<>(singletonCImpl, 100);
      seuicHardwareIdentifierProvider = DoubleCheck.provider((Provider) seuicKeyIdentifierProvider);
      sonimKeyIdentifierProvider = new SwitchingProvider<>(singletonCImpl, 101);
      sonimHardwareIdentifierProvider = DoubleCheck.provider((Provider) sonimKeyIdentifierProvider);
      unidenKeyIdentifierProvider = new SwitchingProvider<>(singletonCImpl, 102);
      unidenHardwareIdentifierProvider = DoubleCheck.provider((Provider) unidenKeyIdentifierProvider);
      spectralinkKeyIdentifierProvider = new SwitchingProvider<>(singletonCImpl, 103);
      spectralLinkHardwareIdentifierProvider = DoubleCheck.provider((Provider) spectralinkKeyIdentifierProvider);
      zebraKeyIdentifierProvider = new SwitchingProvider<>(singletonCImpl, 104);
      zebraHardwareIdentifierProvider = DoubleCheck.provider((Provider) zebraKeyIdentifierProvider);
      teloKeyIdentifierProvider = new SwitchingProvider<>(singletonCImpl, 105);
      teloHardwareIdentifierProvider = DoubleCheck.provider((Provider) teloKeyIdentifierProvider);
      seldezoStarterImplProvider = new SwitchingProvider<>(singletonCImpl, 45);
      // This resolves the starter placeholder created in initialize5. Any get() on starterProvider
      // before this line would throw.
      DelegateFactory.setDelegate(starterProvider, DoubleCheck.provider((Provider) seldezoStarterImplProvider));
      uiRunnerImplProvider = new SwitchingProvider<>(singletonCImpl, 44);
      DelegateFactory.setDelegate(uiRunnerProvider, DoubleCheck.provider((Provider) uiRunnerImplProvider));
      phoneCallStateMonitorImplProvider = new SwitchingProvider<>(singletonCImpl, 43);
      DelegateFactory.setDelegate(phoneCallStateMonitorProvider, DoubleCheck.provider((Provider) phoneCallStateMonitorImplProvider));
      vibratorImplProvider = new SwitchingProvider<>(singletonCImpl, 106);
      alerterImplProvider = new SwitchingProvider<>(singletonCImpl, 42);
    }

    /**
     * Most calls here close cycles opened in earlier methods. Each must run before the first get()
     * on its placeholder, which means before the component is handed out.
     */
    private void initialize8(final ApplicationContextModule applicationContextModuleParam) {
      // alerterImplProvider was assigned at the end of initialize7. If that assignment moved below
      // this line, a null delegate would be captured.
      DelegateFactory.setDelegate(provideAlerterProvider, DoubleCheck.provider((Provider) alerterImplProvider));
      // This delegate is an unscoped SwitchingProvider rather than a DoubleCheck, so every get()
      // through contactSelectorImplProvider builds a new object.
      DelegateFactory.setDelegate(contactSelectorImplProvider, new SwitchingProvider<>(singletonCImpl, 41));
      messageEnvironmentImplProvider = new SwitchingProvider<>(singletonCImpl, 26);
      DelegateFactory.setDelegate(messageEnvironmentProvider, DoubleCheck.provider((Provider) messageEnvironmentImplProvider));
      ttsEngineProvider = new SwitchingProvider<>(singletonCImpl, 107);
      analyticsImplProvider = new SwitchingProvider<>(singletonCImpl, 108);
      messageManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 25);
      DelegateFactory.setDelegate(messageManagerProvider, DoubleCheck.provider((Provider) messageManagerImplProvider));
      notificationIntentsProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 109));
      notificationManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 22);
      DelegateFactory.setDelegate(messageNotificationManagerProvider, DoubleCheck.provider((Provider) notificationManagerImplProvider));
      pictureCacheManagerDiskImplProvider = new SwitchingProvider<>(singletonCImpl, 110);
      // The small and large picture managers wrap the same SwitchingProvider in two separate
      // DoubleChecks. They are therefore two distinct cached instances of one implementation, not
      // one shared object.
      smallProfilePictureManagerProvider = DoubleCheck.provider((Provider) pictureCacheManagerDiskImplProvider);
      largeProfilePictureManagerProvider = DoubleCheck.provider((Provider) pictureCacheManagerDiskImplProvider);
      ssoCustomTabsControllerImplProvider = new SwitchingProvider<>(singletonCImpl, 111);
      ssoCustomTabsControllerProvider = DoubleCheck.provider((Provider) ssoCustomTabsControllerImplProvider);
      customTabsSeldezoWorkControllerImplProvider = new SwitchingProvider<>(singletonCImpl, 112);
      customTabsSeldezoWorkControllerProvider = DoubleCheck.provider((Provider) customTabsSeldezoWorkControllerImplProvider);
      uiManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 17);
      DelegateFactory.setDelegate(uiManagerProvider, DoubleCheck.provider((Provider) uiManagerImplProvider));
      diagnosticsImplProvider = new SwitchingProvider<>(singletonCImpl, 15);
      DelegateFactory.setDelegate(diagnosticsProvider, DoubleCheck.provider((Provider) diagnosticsImplProvider));
      qualityOfServiceImplProvider = new SwitchingProvider<>(singletonCImpl, 13);
      // qualityOfServiceProvider is a plain scoped field, not a placeholder, so it can be assigned
      // directly without setDelegate.
      qualityOfServiceProvider = DoubleCheck.provider((Provider) qualityOfServiceImplProvider);
      loginServerConnectorImplProvider = new SwitchingProvider<>(singletonCImpl, 113);
    }

    /**
     * loginServerConnectorImplProvider was assigned as the last step of initialize8. The first
     * line here must keep running after it.
     */
    private void initialize9(final ApplicationContextModule applicationContextModuleParam) {
      loginServerConnectorProvider = DoubleCheck.provider((Provider) loginServerConnectorImplProvider);
      supernodesImplProvider = new SwitchingProvider<>(singletonCImpl, 114);
      supernodesProvider = DoubleCheck.provider((Provider) supernodesImplProvider);
      primaryNetworkCoreImplProvider = new SwitchingProvider<>(singletonCImpl, 115);
      primaryNetworkCoreProvider = DoubleCheck.provider((Provider) primaryNetworkCoreImplProvider);
      secondaryNetworkCoreImplProvider = new SwitchingProvider<>(singletonCImpl, 116);
      secondaryNetworkCoreProvider = DoubleCheck.provider((Provider) secondaryNetworkCoreImplProvider);
      networkCoreFactoryProvider = new SwitchingProvider<>(singletonCImpl, 118);
      serverImplProvider = new SwitchingProvider<>(singletonCImpl, 117);
      // Only the scoped serverCoreProvider shares one server instance. networkCoreFactoryProvider
      // is left unwrapped, so each get() on it constructs anew.
      serverCoreProvider = DoubleCheck.provider((Provider) serverImplProvider);
      clientNetworkEnvironmentProvider = new SwitchingProvider<>(singletonCImpl, 12);
      // This and the setDelegate calls after it resolve placeholders opened in initialize4 and
      // initialize5. Once this method returns, those providers can be used.
      DelegateFactory.setDelegate(networkEnvironmentProvider, DoubleCheck.provider((Provider) clientNetworkEnvironmentProvider));
      contactManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 11);
      DelegateFactory.setDelegate(contactManagerProvider, DoubleCheck.provider((Provider) contactManagerImplProvider));
      contactListManagerProvider = new SwitchingProvider<>(singletonCImpl, 8);
      DelegateFactory.setDelegate(contactListProvider, DoubleCheck.provider((Provider) contactListManagerProvider));
      recentsImplProvider = new SwitchingProvider<>(singletonCImpl, 3);
      DelegateFactory.setDelegate(recentsProvider, DoubleCheck.provider((Provider) recentsImplProvider));
      accountManagerProvider = new SwitchingProvider<>(singletonCImpl, 2);
      DelegateFactory.setDelegate(accountsProvider, DoubleCheck.provider((Provider) accountManagerProvider));
      locationManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 120);
      locationManagerProvider = DoubleCheck.provider((Provider) locationManagerImplProvider);
      locationTrackerProvider = new SwitchingProvider<>(singletonCImpl, 119);
      locationSharingProvider = new SwitchingProvider<>(singletonCImpl, 121);
      // emergencyManagerProvider is not wrapped in DoubleCheck, so each get() on it builds a new
      // instance.
      emergencyManagerProvider = new SwitchingProvider<>(singletonCImpl, 0);
    }
  }
}
