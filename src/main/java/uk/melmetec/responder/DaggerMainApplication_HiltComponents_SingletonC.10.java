package uk.melmetec.responder;

import android.app.Service;
import com.seldezo.accounts.AccountsDefaults;
import com.seldezo.accounts.AccountsState;
import com.seldezo.accounts.CustomTabsSeldezoWorkControllerImpl;
import com.seldezo.accounts.DeleteAccountUseCaseImpl;
import com.seldezo.analytics.UserCategorizationAnalytics2;
import com.seldezo.client.core.DebugMenuActions;
import com.seldezo.client.core.SupernodeConnector;
import com.seldezo.client.core.network.NetworkRetryHelper;
import com.seldezo.client.core.network.NetworkStateHelper;
import com.seldezo.client.history.HistoryAudioPlayer;
import com.seldezo.client.profiles.PictureCacheManagerDiskImpl;
import com.seldezo.contacts.RecentContactImpl;
import com.seldezo.core.TranslationsToggle;
import com.seldezo.di.SingletonDependencies;
import com.seldezo.di.SingletonDependencies_Companion_ProvideContactListFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideCoroutineMainFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvidePermissionsPrimingConfigFactory;
import com.seldezo.history.HistoryListItemTranscriptionStateUseCaseImpl;
import com.seldezo.network.LoginServerConnectorImpl;
import com.seldezo.network.ProtocolParserImpl;
import com.seldezo.network.ServerImpl;
import com.seldezo.notifications.NotificationStatusEnvironmentImpl;
import com.seldezo.platform.EmergencyHelper;
import com.seldezo.platform.LocationSendHelper;
import com.seldezo.platform.audio.VoxController;
import com.seldezo.platform.buttons.ButtonSettings;
import com.seldezo.platform.buttons.ContactPttButton;
import com.seldezo.platform.buttons.CruiseKeyHandler;
import com.seldezo.platform.buttons.MalataButtonIdentifier;
import com.seldezo.platform.buttons.SpectralinkKeyIdentifier;
import com.seldezo.platform.buttons.ZebraButtonIdentifier;
import com.seldezo.platform.input.DuplicateButtonFilter;
import com.seldezo.platform.input.PttButtonCallbackHandler;
import com.seldezo.platform.location.LocationManagerImpl;
import com.seldezo.platform.location.LocationTrackerFactoryImpl;
import com.seldezo.sdk.Seldezo;
import com.seldezo.sso.SsoController;
import com.seldezo.tts.TtsPlayer;
import com.seldezo.ui.BootCompletedHelper;
import com.seldezo.ui.ContactActionsProvider;
import com.seldezo.ui.FirebaseCloudMessagingService;
import com.seldezo.ui.FirebaseCloudMessagingService_MembersInjector;
import com.seldezo.ui.IntroFlowNextScreenResolver;
import com.seldezo.ui.Svc;
import com.seldezo.ui.SvcWrapperImpl;
import com.seldezo.ui.VibratorImpl;
import com.seldezo.ui.accessibility.AccessibilityManagerImpl;
import com.seldezo.ui.adminconsolebanner.data.AdminConsoleBannerDataSource;
import com.seldezo.ui.notifications.NotificationIntents;
import com.seldezo.ui.notifications.PushNotificationHandler;
import com.seldezo.ui.overlay.OverlayManager;
import com.seldezo.ui.overlay.OverlayService;
import com.seldezo.ui.workDomainFlow.data.WorkDomainRepository;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import java.util.Optional;
import elmevia.ContactMapper;

public final class DaggerMainApplication_HiltComponents_SingletonC {
  private static final class SingletonCImpl extends MainApplication_HiltComponents.SingletonC {
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Resolves every singleton binding through one class keyed by id instead of a separate
     * provider class per binding. Each instance holds a fixed id, and get() builds the matching
     * object anew on every call; any caching comes from whatever wraps the provider.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      // Ids are grouped in blocks of 100, each block served by its own getter.
      @Override
      public T get() {
        // Ids are split into blocks of 100 by integer division, e.g. id 137 / 100 = 1 goes to get1
        // and builds PttButtonCallbackHandler. A new id at 148 or above must be added as a case in
        // the right block, and an id of 200 or more needs a new block here too.
        switch (id / 100) {
          case 0: {
            return get0();
          }

          case 1: {
            return get1();
          }

          // An id with no block is a wiring error, not a runtime condition, so it fails loudly
          // instead of returning null.
          default: {
            throw new AssertionError(id);
          }
        }
      }

      /**
       * The casts to T are unchecked: the id alone decides the type, so a provider created with
       * the wrong id fails with ClassCastException at the caller, not here.
       */
      @SuppressWarnings("unchecked")
      private T get1() {
        switch (id) {
          case 100: {
            return (T) new CruiseKeyHandler();
          }

          case 101: {
            // DoubleCheck.lazy defers building the PTT buttons and bus until ButtonSettings first
            // asks for them, then keeps that one instance. Turning these into .get() would
            // construct them during this constructor, and that recurses if either one needs
            // ButtonSettings in turn.
            return (T) new ButtonSettings(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get(), singletonCImpl.persistingStorageProvider.get(), singletonCImpl.provideConfigProvider.get(), DoubleCheck.lazy(singletonCImpl.pttButtonsProvider), DoubleCheck.lazy(singletonCImpl.pttBusProvider));
          }

          case 102: {
            return (T) new MalataButtonIdentifier();
          }

          case 103: {
            return (T) new SpectralinkKeyIdentifier();
          }

          case 104: {
            return (T) new ZebraButtonIdentifier();
          }

          case 105: {
            return (T) new ContactPttButton(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get(), singletonCImpl.clientAccountsProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.uiRunnerProvider.get());
          }

          case 106: {
            return (T) new VibratorImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          }

          case 107: {
            return (T) new TtsPlayer(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());
          }

          case 108: {
            return (T) new VoxController(singletonCImpl.loggerProvider.get(), singletonCImpl.timeProvider.get(), singletonCImpl.messageManagerProvider.get(), singletonCImpl.provideAudioManagerProvider.get(), singletonCImpl.provideAlerterProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.powerManagerProvider.get());
          }

          case 109: {
            return (T) new NotificationIntents(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), DoubleCheck.lazy(singletonCImpl.messageNotificationManagerProvider), DoubleCheck.lazy(singletonCImpl.uiManagerProvider), DoubleCheck.lazy(singletonCImpl.pttBusProvider));
          }

          case 110: {
            return (T) new PictureCacheManagerDiskImpl();
          }

          case 111: {
            return (T) new SsoController(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get(), singletonCImpl.powerManagerProvider.get());
          }

          case 112: {
            return (T) new CustomTabsSeldezoWorkControllerImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get());
          }

          case 113: {
            // All three dependencies are lazy, so creating the connector builds none of them; the
            // cost and any failure move to first use.
            return (T) new LoginServerConnectorImpl(DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider), DoubleCheck.lazy(singletonCImpl.accountsProvider), DoubleCheck.lazy(singletonCImpl.favoritesProvider));
          }

          case 114: {
            return (T) new SupernodeConnector(DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider), DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), DoubleCheck.lazy(singletonCImpl.codecFactoryProvider), DoubleCheck.lazy(singletonCImpl.qualityOfServiceProvider));
          }

          case 115: {
            return (T) new NetworkStateHelper(singletonCImpl.loggerProvider.get(), DoubleCheck.lazy(singletonCImpl.powerManagerProvider));
          }

          case 116: {
            return (T) new NetworkRetryHelper(singletonCImpl.loggerProvider.get(), DoubleCheck.lazy(singletonCImpl.powerManagerProvider));
          }

          case 117: {
            // The parser is passed as a provider, not an instance, so ServerImpl decides when, and
            // how often, to call get(). The cast is only needed because the constructor takes
            // javax.inject.Provider.
            return (T) new ServerImpl((javax.inject.Provider) singletonCImpl.protocolParserImplProvider);
          }

          case 118: {
            return (T) new ProtocolParserImpl(singletonCImpl.loggerProvider.get(), singletonCImpl.accountsProvider.get());
          }

          case 119: {
            return (T) new LocationSendHelper(singletonCImpl.locationManagerProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.uiRunnerProvider.get());
          }

          case 120: {
            // Every LocationManagerImpl gets its own tracker factory; it is not shared through the
            // graph.
            return (T) new LocationManagerImpl(new LocationTrackerFactoryImpl());
          }

          case 121: {
            // Analytics is passed as a raw provider while the other arguments are resolved once
            // here, so EmergencyHelper fetches analytics only when it uses it.
            return (T) new EmergencyHelper(singletonCImpl.uiManagerProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.permissionsProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.provideAnalyticsProvider, singletonCImpl.messageEnvironmentProvider.get(), singletonCImpl.timeProvider.get());
          }

          case 122: {
            return (T) new BootCompletedHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.powerManagerProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.provideConfigProvider.get(), DoubleCheck.lazy(singletonCImpl.svcWrapperImplProvider), singletonCImpl.bootSettingsProvider.get(), singletonCImpl.timeProvider.get(), singletonCImpl.persistingStorageProvider.get(), singletonCImpl.signInManagerProvider.get());
          }

          case 123: {
            return (T) new SvcWrapperImpl();
          }

          case 124: {
            // Arguments go by position and must match the Seldezo constructor order exactly. Several
            // of them are providers or lazies, not instances (analytics, message manager, SDK
            // helper, history list, foreground service, push processor, ad hocs), so those objects
            // need not exist when Seldezo is created.
            return (T) new Seldezo(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.starterProvider.get(), singletonCImpl.sdkSettings(), singletonCImpl.provideAnalyticsProvider, singletonCImpl.pttBusProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.accountsHelperProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.customizationsProvider.get(), singletonCImpl.clientAccountsProvider.get(), singletonCImpl.messageManagerProvider, singletonCImpl.emergencyProvider.get(), singletonCImpl.signInManagerProvider.get(), (javax.inject.Provider) singletonCImpl.sdkHelperProvider, DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), singletonCImpl.messageNotificationManagerProvider.get(), singletonCImpl.diagnosticsProvider.get(), singletonCImpl.contactManagerProvider.get(), singletonCImpl.recentsProvider.get(), singletonCImpl.provideHistoryListProvider, (javax.inject.Provider) singletonCImpl.sdkControllerProvider, singletonCImpl.provideForegroundServiceProvider, singletonCImpl.pushNotificationProcessorProvider, singletonCImpl.permissionsProvider.get(), singletonCImpl.notificationStatusEnvironmentProvider.get(), singletonCImpl.uiManagerProvider.get(), singletonCImpl.dispatchApiConnectionProvider.get(), singletonCImpl.provideAdhocsProvider, singletonCImpl.contactMapperProvider.get());
          }

          case 125: {
            // Audio playback is a provider, so the player can ask for a new playback object per
            // use. The audio manager and codec factory are deferred until first needed.
            return (T) new HistoryAudioPlayer(singletonCImpl.loggerProvider.get(), (javax.inject.Provider) singletonCImpl.audioPlaybackProvider, singletonCImpl.provideHistoryListProvider, DoubleCheck.lazy(singletonCImpl.provideAudioManagerProvider), DoubleCheck.lazy(singletonCImpl.codecFactoryProvider), singletonCImpl.historyPlayerSettings());
          }

          case 126: {
            return (T) SingletonDependencies.Companion.provideForegroundService();
          }

          case 127: {
            return (T) new PushNotificationHandler(singletonCImpl.loggerProvider.get(), DoubleCheck.lazy(singletonCImpl.PluginRegistryProvider), DoubleCheck.lazy(singletonCImpl.messageNotificationManagerProvider), DoubleCheck.lazy(singletonCImpl.uiManagerProvider));
          }

          case 128: {
            return (T) new NotificationStatusEnvironmentImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), (javax.inject.Provider) singletonCImpl.notificationHelperProvider, singletonCImpl.uiManagerProvider.get(), DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), DoubleCheck.lazy(singletonCImpl.messageManagerProvider), DoubleCheck.lazy(singletonCImpl.notificationSettingsProvider));
          }

          case 129: {
            return (T) new ContactMapper(singletonCImpl.displayNamesProvider.get(), singletonCImpl.accountsHelperProvider.get());
          }

          case 130: {
            return (T) SingletonDependencies_Companion_ProvideContactListFactory.provideContactList(singletonCImpl.loggerProvider.get(), singletonCImpl.contactManagerProvider.get());
          }

          case 131: {
            return (T) new AccessibilityManagerImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          }

          case 132: {
            return (T) new IntroFlowNextScreenResolver(singletonCImpl.accountsHelperProvider.get(), singletonCImpl.signInManagerProvider.get(), SingletonDependencies_Companion_ProvidePermissionsPrimingConfigFactory.providePermissionsPrimingConfig(), singletonCImpl.permissionsProvider.get(), singletonCImpl.introFlowConfig());
          }

          case 133: {
            return (T) new OverlayManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.accountsProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.provideShiftsProvider, singletonCImpl.uiManagerProvider, DoubleCheck.lazy(singletonCImpl.permissionsProvider), singletonCImpl.pttBusProvider.get());
          }

          case 134: {
            // The second argument is always empty here, so DebugMenuActions has to cope without
            // that value.
            return (T) new DebugMenuActions(DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider), Optional.empty(), DoubleCheck.lazy(singletonCImpl.pttBusProvider), DoubleCheck.lazy(singletonCImpl.serverCoreProvider));
          }

          case 135: {
            return (T) SingletonDependencies.Companion.provideAccountVerifier();
          }

          case 136: {
            return (T) new HistoryListItemTranscriptionStateUseCaseImpl(DoubleCheck.lazy(singletonCImpl.uiManagerProvider), DoubleCheck.lazy(singletonCImpl.provideConfigProvider));
          }

          case 137: {
            // The message manager is passed as a provider, while phone-call state, analytics and
            // duplicate behaviour are resolved now, so those three are built before the handler.
            return (T) new PttButtonCallbackHandler(singletonCImpl.pttButtonInput(), singletonCImpl.messageManagerProvider, DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), singletonCImpl.phoneCallStateMonitorProvider.get(), singletonCImpl.pttAnalyticsProvider.get(), DoubleCheck.lazy(singletonCImpl.provideAlerterProvider), singletonCImpl.duplicateBehaviourProvider.get());
          }

          case 138: {
            return (T) new DuplicateButtonFilter(singletonCImpl.foregroundActivityTrackerProvider.get());
          }

          case 139: {
            return (T) new ContactActionsProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideConfigProvider.get(), DoubleCheck.lazy(singletonCImpl.clientAccountsProvider), DoubleCheck.lazy(singletonCImpl.contactManagerProvider), singletonCImpl.accountsProvider.get(), DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider), DoubleCheck.lazy(singletonCImpl.favoritesProvider), DoubleCheck.lazy(singletonCImpl.signInManagerProvider), DoubleCheck.lazy(singletonCImpl.defaultContactTrackerProvider), DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), singletonCImpl.contactActionsHelper(), singletonCImpl.channelActionsUseCase(), singletonCImpl.channelStateUseCase());
          }

          case 140: {
            return (T) new AccountsDefaults();
          }

          case 141: {
            // A fresh AccountsState is made for each use case instance and is not shared with any
            // other binding.
            return (T) new DeleteAccountUseCaseImpl(singletonCImpl.commandRunnerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.loginServerConnectorProvider.get(), singletonCImpl.signInManagerProvider.get(), new AccountsState());
          }

          case 142: {
            return (T) SingletonDependencies.Companion.provideAppIntentManager();
          }

          case 143: {
            return (T) new AdminConsoleBannerDataSource(singletonCImpl.provideHttpClientProvider, singletonCImpl.accountsProvider.get(), singletonCImpl.cryptoProvider.get(), SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain(), singletonCImpl.loggerProvider.get());
          }

          case 144: {
            // History list and recents go in as providers, so building the toggle does not build
            // either one.
            return (T) new TranslationsToggle(singletonCImpl.provideConfigProvider.get(), singletonCImpl.provideHistoryListProvider, singletonCImpl.recentsProvider);
          }

          case 145: {
            return (T) new UserCategorizationAnalytics2(singletonCImpl.provideAnalyticsProvider);
          }

          case 146: {
            return (T) new WorkDomainRepository(singletonCImpl.provideHttpClientProvider, singletonCImpl.loggerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.cryptoProvider.get(), SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());
          }

          case 147: {
            return (T) new RecentContactImpl(singletonCImpl.recentsProvider.get(), singletonCImpl.uiManagerProvider.get(), singletonCImpl.pttBusProvider.get(), singletonCImpl.messageManagerProvider, SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());
          }

          // Ids from 100 to 199 that have no case end up here. Keep the cases in step with the ids
          // handed out to SwitchingProvider.
          default: {
            throw new AssertionError(id);
          }
        }
      }
    }
  }

  /**
   * Per-service component: it holds the singleton component and injects fields into each service
   * from it. Nothing here is scoped to the service itself.
   */
  private static final class ServiceCImpl extends MainApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * Each public inject method hands off to a private helper that does the field assignments and
     * returns the same instance.
     */
    @Override
    public void injectFirebaseCloudMessagingService(FirebaseCloudMessagingService service) {
      injectFirebaseCloudMessagingService2(service);
    }

    @Override
    public void injectSvc(Svc service) {
      injectSvc2(service);
    }

    @Override
    public void injectOverlayService(OverlayService service) {
      injectOverlayService2(service);
    }

    /**
     * Sets the fields of a service the platform has already created. It must run before the
     * service uses any of them, or those fields are still null.
     */
    private FirebaseCloudMessagingService injectFirebaseCloudMessagingService2(
        FirebaseCloudMessagingService instance) {
      // Only the logger is resolved eagerly, so it can be used right away.
      FirebaseCloudMessagingService_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      // Push processing, UI manager and bus are lazies, so starting the messaging service does not
      // build them until a message actually needs them.
      FirebaseCloudMessagingService_MembersInjector.injectPushNotificationProcessorProvider(instance, DoubleCheck.lazy(singletonCImpl.pushNotificationProcessorProvider));
      FirebaseCloudMessagingService_MembersInjector.injectUiManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.uiManagerProvider));
      FirebaseCloudMessagingService_MembersInjector.injectPttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      return instance;
    }

  }
}
