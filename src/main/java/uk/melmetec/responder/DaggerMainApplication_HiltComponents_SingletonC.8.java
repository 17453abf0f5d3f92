package uk.melmetec.responder;

import com.google.common.collect.ImmutableSet;
import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.AccountsDefaults;
import com.seldezo.accounts.DeleteAccountUseCaseImpl;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.accounts.GetActiveAccountUseCaseImpl;
import com.seldezo.accounts.ImportAccountsUseCase;
import com.seldezo.accounts.RemoveAllAccountsUseCase;
import com.seldezo.analytics.UserCategorizationAnalytics;
import com.seldezo.analytics.UserCategorizationAnalytics2;
import com.seldezo.client.core.DebugMenuActions;
import com.seldezo.client.core.emergencies.EmergencyController;
import com.seldezo.client.history.HistoryAudioPlayer;
import com.seldezo.contacts.CanCurrentUserSpeakInChannelUseCase;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactSelectorImpl;
import com.seldezo.contacts.PttBusListenerUseCase;
import com.seldezo.core.Logger;
import com.seldezo.core.MdmConfigManager;
import com.seldezo.core.TranslationsToggle;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.crypto.Crypto;
import com.seldezo.emergency.Emergency;
import com.seldezo.history.HistoryListItemTranscriptionStateUseCaseImpl;
import com.seldezo.lifecycle.SeldezoForegroundService;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.notifications.NotificationStatusEnvironment;
import com.seldezo.notifications.NotificationStatusEnvironmentImpl;
import com.seldezo.notifications.PushNotificationProcessor;
import com.seldezo.overlay.Overlays;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.platform.PowerOffReceiver;
import com.seldezo.platform.PowerOffReceiver_MembersInjector;
import com.seldezo.platform.input.DuplicateButtonFilter;
import com.seldezo.platform.input.DuplicateButtonPolicy;
import com.seldezo.platform.input.PttButtonCallbackHandler;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.profiles.AccountVerifier;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.sdk.Seldezo;
import com.seldezo.ui.AppConfigReceiver;
import com.seldezo.ui.AppConfigReceiver_MembersInjector;
import com.seldezo.ui.AppInitActionQueue;
import com.seldezo.ui.AppInitDelayedAction;
import com.seldezo.ui.AppIntentManager;
import com.seldezo.ui.BootCompletedHelper;
import com.seldezo.ui.BootCompletedReceiver;
import com.seldezo.ui.BootCompletedReceiver_MembersInjector;
import com.seldezo.ui.ContactActionsProvider;
import com.seldezo.ui.HeadsetButtonReceiver;
import com.seldezo.ui.HeadsetButtonReceiver_MembersInjector;
import com.seldezo.ui.IntroFlowNextScreenResolver;
import com.seldezo.ui.PttButtonReceiver;
import com.seldezo.ui.PttButtonReceiver_MembersInjector;
import com.seldezo.ui.SvcWrapperImpl;
import com.seldezo.ui.WidgetProvider;
import com.seldezo.ui.WidgetProvider_MembersInjector;
import com.seldezo.ui.WidgetsManager;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.ui.accessibility.AccessibilityManagerImpl;
import com.seldezo.ui.adminconsolebanner.data.AdminConsoleBannerRepository;
import com.seldezo.ui.notifications.MessageNotificationHelper;
import com.seldezo.ui.notifications.NotificationIconReceiver;
import com.seldezo.ui.notifications.NotificationIconReceiver_MembersInjector;
import com.seldezo.ui.notifications.PushNotificationHandler;
import com.seldezo.ui.overlay.OverlayHelper;
import com.seldezo.ui.workDomainFlow.data.WorkDomainRepository;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import java.util.Set;
import elmevia.ContactMapper;

/**
 * Raw casts below widen a provider of an implementation type to a provider of the interface it is
 * bound to, which needs unchecked and rawtypes suppression.
 */
@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class DaggerMainApplication_HiltComponents_SingletonC {

  // App-wide component. Bindings wrapped in DoubleCheck are built at most once per instance of
  // this class and shared by every receiver and child component.
  private static final class SingletonCImpl extends MainApplication_HiltComponents.SingletonC {
    private Provider<PluginRegistry> PluginRegistryProvider;

    private Provider<AccessibilityManagerImpl> accessibilityManagerImplProvider;

    private Provider<ContactMapper> elmeViaImplProvider;

    private Provider<AccessibilityManager> accessibilityManagerProvider;

    private Provider<Accounts> accountsProvider;

    private Provider<NotificationStatusEnvironmentImpl> notificationStatusEnvironmentImplProvider;

    private Provider<BluetoothLeClientInterface> bleClientProvider;

    private Provider<BootCompletedHelper> bootCompletedHelperProvider;

    private Provider<MessageNotificationHelper> messageNotificationHelperProvider;

    private Provider<EmergencyController> emergencyControllerProvider;

    private Provider<WorkDomainRepository> workDomainRepositoryProvider;

    private Provider<Crypto> cryptoProvider;

    private Provider<PttButtonCallbackHandler> pttButtonCallbackHandlerProvider;

    private Provider<AdminConsoleBannerRepository> adminConsoleBannerRepositoryProvider;

    private Provider<DuplicateButtonPolicy> duplicateBehaviourProvider;

    private Provider<DeleteAccountUseCaseImpl> deleteAccountUseCaseImplProvider;

    private Provider<Emergency> emergencyProvider;

    private Provider<OverlayHelper> overlayHelperProvider;

    private Provider<GetActiveAccountUseCaseImpl> getActiveAccountUseCaseImplProvider;

    private Provider<HistoryListItemTranscriptionStateUseCaseImpl> historyListItemTranscriptionStateUseCaseImplProvider;

    private Provider<DuplicateButtonFilter> duplicateButtonFilterProvider;

    private Provider<IntroFlowNextScreenResolver> introFlowNextScreenResolverProvider;

    private Provider<PttKeyProcessor> keyProcessorProvider;

    private Provider<ContactSelectorImpl> contactSelectorImplProvider;

    private Provider<AccountsDefaults> accountsDefaultsProvider;

    private Provider<Logger> loggerProvider;

    private Provider<TranslationsToggle> translationsToggleProvider;

    private Provider<MdmConfigManager> mdmConfigManagerProvider;

    private Provider<MessageEnvironment> messageEnvironmentProvider;

    private Provider<MessageManager> messageManagerProvider;

    private Provider<NotificationStatusEnvironment> notificationStatusEnvironmentProvider;

    private Provider<PttBusListenerUseCase> pttBusListenerUseCaseProvider;

    private Provider<Overlays> overlaysProvider;

    private Provider<HistoryAudioPlayer> historyAudioPlayerProvider;

    private Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider;

    private Provider<AccountVerifier> provideAccountVerifierProvider;

    private Provider<AppIntentManager> provideAppIntentManagerProvider;

    private Provider<ContactList> provideContactListProvider;

    private Provider<SeldezoForegroundService> provideForegroundServiceProvider;

    private Provider<PttBus> pttBusProvider;

    private Provider<PttButtons> pttButtonsProvider;

    private Provider<PushNotificationProcessor> pushNotificationProcessorProvider;

    private Provider<PushNotificationHandler> pushNotificationHandlerProvider;

    private Provider<UserCategorizationAnalytics2> userCategorizationAnalytics2Provider;

    private Provider<WidgetsManager> widgetsManagerProvider;

    private Provider<SvcWrapperImpl> svcWrapperImplProvider;

    private Provider<AppInitActionQueue> appInitActionQueueProvider;

    private Provider<ContactActionsProvider> contactActionsProviderProvider;

    private Provider<UserCategorizationAnalytics> userCategorizationAnalyticsProvider;

    private Provider<DebugMenuActions> debugMenuActionsProvider;

    private Provider<Seldezo> seldezoProvider;

    /**
     * Handed to every SwitchingProvider so it can reach the other provider fields when it is
     * resolved. The fields are still null until the initializeN methods have run.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Runs before initialize11. All initialize steps must finish before anything calls get(), or a
     * provider may read a field that is still null.
     */
    private void initialize10(final ApplicationContextModule applicationContextModuleParam) {
      // The emergency provider was created earlier as a delegate to break a dependency cycle.
      DelegateFactory.setDelegate(emergencyProvider, DoubleCheck.provider((Provider) emergencyControllerProvider));
      // Plain providers carry no cache of their own. Only the DoubleCheck wrappers below guarantee
      // one shared instance.
      svcWrapperImplProvider = new SwitchingProvider<>(singletonCImpl, 123);
      bootCompletedHelperProvider = DoubleCheck.provider(new SwitchingProvider<BootCompletedHelper>(singletonCImpl, 122));
      historyAudioPlayerProvider = new SwitchingProvider<>(singletonCImpl, 125);
      provideForegroundServiceProvider = new SwitchingProvider<>(singletonCImpl, 126);
      // The inner SwitchingProvider is kept in the handler field, and the cached wrapper is stored
      // as the processor. The same pattern repeats below: the DoubleCheck wrapper holds the single
      // cached instance, not the inner field.
      pushNotificationProcessorProvider = DoubleCheck.provider((Provider) (pushNotificationHandlerProvider = new SwitchingProvider<>(singletonCImpl,
          127)));
      notificationStatusEnvironmentProvider = DoubleCheck.provider((Provider) (notificationStatusEnvironmentImplProvider = new SwitchingProvider<>(singletonCImpl,
          128)));
      elmeViaImplProvider = DoubleCheck.provider(new SwitchingProvider<ContactMapper>(singletonCImpl, 129));
      // Ids need not follow assignment order. Each one only has to select its own binding.
      seldezoProvider = DoubleCheck.provider(new SwitchingProvider<Seldezo>(singletonCImpl, 124));
      provideContactListProvider = new SwitchingProvider<>(singletonCImpl, 130);
      accessibilityManagerProvider = DoubleCheck.provider((Provider) (accessibilityManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 131)));
      introFlowNextScreenResolverProvider = new SwitchingProvider<>(singletonCImpl, 132);
      overlaysProvider = DoubleCheck.provider((Provider) (overlayHelperProvider = new SwitchingProvider<>(singletonCImpl, 133)));
      debugMenuActionsProvider = DoubleCheck.provider(new SwitchingProvider<DebugMenuActions>(singletonCImpl, 134));
      provideAccountVerifierProvider = new SwitchingProvider<>(singletonCImpl, 135);
      historyListItemTranscriptionStateUseCaseImplProvider = new SwitchingProvider<>(singletonCImpl, 136);
      // The filter is wired before the callback handler that follows. Since nothing is resolved
      // here, this order only fixes which field is assigned first.
      duplicateBehaviourProvider = DoubleCheck.provider((Provider) (duplicateButtonFilterProvider = new SwitchingProvider<>(singletonCImpl, 138)));
      pttButtonCallbackHandlerProvider = DoubleCheck.provider(new SwitchingProvider<PttButtonCallbackHandler>(singletonCImpl, 137));
      contactActionsProviderProvider = DoubleCheck.provider(new SwitchingProvider<ContactActionsProvider>(singletonCImpl, 139));
      accountsDefaultsProvider = new SwitchingProvider<>(singletonCImpl, 140);
    }

    /**
     * Holds the remaining provider assignments. It must also complete before the first get().
     */
    private void initialize11(final ApplicationContextModule applicationContextModuleParam) {
      deleteAccountUseCaseImplProvider = new SwitchingProvider<>(singletonCImpl, 141);
      provideAppIntentManagerProvider = new SwitchingProvider<>(singletonCImpl, 142);
      adminConsoleBannerRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AdminConsoleBannerRepository>(singletonCImpl, 143));
      translationsToggleProvider = new SwitchingProvider<>(singletonCImpl, 144);
      userCategorizationAnalyticsProvider = DoubleCheck.provider((Provider) (userCategorizationAnalytics2Provider = new SwitchingProvider<>(singletonCImpl,
          145)));
      workDomainRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<WorkDomainRepository>(singletonCImpl, 146));
      pttBusListenerUseCaseProvider = new SwitchingProvider<>(singletonCImpl, 147);
    }

    @Override
    public void injectPowerOffReceiver(PowerOffReceiver powerOffReceiver) {
      injectPowerOffReceiver2(powerOffReceiver);
    }

    @Override
    public AppInitDelayedAction delayedAction() {
      return appInitActionQueueProvider.get();
    }

    @Override
    public GetActiveAccountUseCase getActiveAccount() {
      return getActiveAccountUseCaseImplProvider.get();
    }

    @Override
    public ImportAccountsUseCase importAccounts() {
      return importAccountsUseCase();
    }

    @Override
    public Logger logger() {
      return loggerProvider.get();
    }

    @Override
    public PluginRegistry pluginRegistry() {
      return PluginRegistryProvider.get();
    }

    @Override
    public RemoveAllAccountsUseCase removeAllAccounts() {
      return removeAllAccountsUseCase();
    }

    @Override
    public PttBus createPttBus() {
      return pttBusProvider.get();
    }

    @Override
    public void injectAppConfigReceiver(AppConfigReceiver appConfigReceiver) {
      injectAppConfigReceiver2(appConfigReceiver);
    }

    @Override
    public void injectBootCompletedReceiver(BootCompletedReceiver bootCompletedReceiver) {
      injectBootCompletedReceiver2(bootCompletedReceiver);
    }

    @Override
    public void injectHeadsetButtonReceiver(HeadsetButtonReceiver headsetButtonReceiver) {
      injectHeadsetButtonReceiver2(headsetButtonReceiver);
    }

    @Override
    public void injectPttButtonReceiver(PttButtonReceiver pttButtonReceiver) {
      injectPttButtonReceiver2(pttButtonReceiver);
    }

    @Override
    public void injectWidgetProvider(WidgetProvider widgetProvider) {
      injectWidgetProvider2(widgetProvider);
    }

    @Override
    public CanCurrentUserSpeakInChannelUseCase createUseCase() {
      return canCurrentUserSpeakInChannelUseCase();
    }

    @Override
    public void injectNotificationIconReceiver(NotificationIconReceiver notificationIconReceiver) {
      injectNotificationIconReceiver2(notificationIconReceiver);
    }

    /**
     * An empty set means no binding contributes a value here. The immutable set rejects any add.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a fresh builder bound to this component. Child components built from it
      // share this component's cached instances.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Also a fresh builder per call, tied to the same singleton component.
      return new ServiceCBuilder(singletonCImpl);
    }

    @Override
    public void injectMainApplication(MainApplication mainApplication) {
      injectMainApplication2(mainApplication);
    }

    /**
     * Calls get() during injection, so emergencyProvider must already have its delegate set by
     * initialize10. Otherwise the delegate factory has nothing to forward to.
     */
    private PowerOffReceiver injectPowerOffReceiver2(PowerOffReceiver instance) {
      PowerOffReceiver_MembersInjector.injectEmergency(instance, emergencyProvider.get());
      PowerOffReceiver_MembersInjector.injectBleClient(instance, bleClientProvider.get());
      PowerOffReceiver_MembersInjector.injectAccounts(instance, accountsProvider.get());
      return instance;
    }

    /**
     * Resolves all three dependencies immediately. The receiver holds instances, not providers.
     */
    private AppConfigReceiver injectAppConfigReceiver2(AppConfigReceiver instance) {
      AppConfigReceiver_MembersInjector.injectLogger(instance, loggerProvider.get());
      AppConfigReceiver_MembersInjector.injectMdmConfigManager(instance, mdmConfigManagerProvider.get());
      AppConfigReceiver_MembersInjector.injectAppInitDelayedAction(instance, appInitActionQueueProvider.get());
      return instance;
    }

    private BootCompletedReceiver injectBootCompletedReceiver2(BootCompletedReceiver instance) {
      BootCompletedReceiver_MembersInjector.injectHelper(instance, bootCompletedHelperProvider.get());
      return instance;
    }

    /**
     * The first three fields receive instances resolved now. The rest receive providers, so the
     * receiver decides when, and how often, to resolve them.
     */
    private HeadsetButtonReceiver injectHeadsetButtonReceiver2(HeadsetButtonReceiver instance) {
      HeadsetButtonReceiver_MembersInjector.inject_logger(instance, loggerProvider.get());
      HeadsetButtonReceiver_MembersInjector.inject_crypto(instance, cryptoProvider.get());
      HeadsetButtonReceiver_MembersInjector.inject_emergency(instance, emergencyProvider.get());
      HeadsetButtonReceiver_MembersInjector.inject_pttKeyProcessorProvider(instance, keyProcessorProvider);
      HeadsetButtonReceiver_MembersInjector.inject_pttButtonsProvider(instance, pttButtonsProvider);
      // The cast lets a provider of the implementation type stand in for the provider type the
      // injector accepts.
      HeadsetButtonReceiver_MembersInjector.inject_contactSelectorProvider(instance,
          (javax.inject.Provider) contactSelectorImplProvider);
      HeadsetButtonReceiver_MembersInjector.inject_messageManagerProvider(instance, messageManagerProvider);
      HeadsetButtonReceiver_MembersInjector.inject_messageEnvironmentProvider(instance,
          messageEnvironmentProvider);
      HeadsetButtonReceiver_MembersInjector.inject_phoneCallStateMonitorProvider(instance,
          phoneCallStateMonitorProvider);
      return instance;
    }

    /**
     * Only the logger and the delayed-action queue are resolved at injection time.
     */
    private PttButtonReceiver injectPttButtonReceiver2(PttButtonReceiver instance) {
      PttButtonReceiver_MembersInjector.inject_logger(instance, loggerProvider.get());
      PttButtonReceiver_MembersInjector.inject_pttKeyProcessorProvider(instance, keyProcessorProvider);
      // The Lazy wrapper resolves the plugin registry on its first get() and returns that same
      // object afterwards. Injecting the receiver therefore never builds the registry.
      PttButtonReceiver_MembersInjector.inject_pluginRegistryProvider(instance,
          DoubleCheck.lazy(PluginRegistryProvider));
      PttButtonReceiver_MembersInjector.inject_appInitDelayedAction(instance, appInitActionQueueProvider.get());
      return instance;
    }

    /**
     * The widgets manager is deferred through Lazy, so it is built only when the widget provider
     * first asks for it.
     */
    private WidgetProvider injectWidgetProvider2(WidgetProvider instance) {
      WidgetProvider_MembersInjector.injectLogger(instance, loggerProvider.get());
      WidgetProvider_MembersInjector.injectWidgetsManagerProvider(instance, DoubleCheck.lazy(widgetsManagerProvider));
      return instance;
    }

    /**
     * Nothing is resolved at injection time here. The helper is looked up on the first get() of
     * the Lazy.
     */
    private NotificationIconReceiver injectNotificationIconReceiver2(NotificationIconReceiver instance) {
      NotificationIconReceiver_MembersInjector.injectMessageNotificationHelperProvider(instance,
          DoubleCheck.lazy(messageNotificationHelperProvider));
      return instance;
    }

    /**
     * seldezoProvider is wrapped in DoubleCheck, so repeated injection hands the application the
     * same instance.
     */
    private MainApplication injectMainApplication2(MainApplication instance) {
      MainApplication_MembersInjector.injectSeldezo(instance, seldezoProvider.get());
      return instance;
    }

    /**
     * Resolves one binding chosen by id when get() is called. Each id must map to exactly one
     * binding, so reusing an id would hand out the wrong type.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }
    }
  }
}
