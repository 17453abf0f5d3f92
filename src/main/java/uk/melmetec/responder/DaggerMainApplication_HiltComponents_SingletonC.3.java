package uk.melmetec.responder;

import com.seldezo.accounts.AccountsState;
import com.seldezo.analytics.TranscriptionsAnalytics2;
import com.seldezo.client.core.dispatch.SelectedItemHistoryList;
import com.seldezo.core.bluetooth.BluetoothDiscoveryHelper;
import com.seldezo.core.twofa.TwoFactorViewModel;
import com.seldezo.di.CoroutineModule_Companion_ProvideComputationDispatcherFactory;
import com.seldezo.di.CoroutineModule_Companion_ProvideIoDispatcherFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideAddressbookConfigFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideIapConfigFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvidePermissionsPrimingConfigFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvidePlaceholderAccountsConfigFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideWorkDomainFlowConfigFactory;
import com.seldezo.ui.AccountsViewModel;
import com.seldezo.ui.ContactsDlgChannelsViewModel;
import com.seldezo.ui.ContactsDlgRecentsViewModel;
import com.seldezo.ui.ContactsDlgUsersViewModel;
import com.seldezo.ui.HistoryMessageIndicatorsViewModel;
import com.seldezo.ui.HistoryViewModelDispatch;
import com.seldezo.ui.HistoryViewModelMain;
import com.seldezo.ui.ImportUsersActivityViewModel;
import com.seldezo.ui.MainActivityViewModel;
import com.seldezo.ui.PttButtonViewModel;
import com.seldezo.ui.ReportProblemViewModel;
import com.seldezo.ui.SignInActivityViewModel;
import com.seldezo.ui.SignUpActivityViewModel;
import com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivityViewModel;
import com.seldezo.ui.bluetoothpairing.viewmodels.BluetoothDiscoveryViewModel;
import com.seldezo.ui.camera.CameraPreviewViewModel;
import com.seldezo.ui.channelmanagement.AddUsersExistingChannelViewModel;
import com.seldezo.ui.channelmanagement.CreateChannelViewModel;
import com.seldezo.ui.emergencyUpsell.EmergencyUpsellViewModel;
import com.seldezo.ui.emergencyUpsell.domain.EmergencyUpsellUseCase;
import com.seldezo.ui.history.di.HistoryViewModelMainDependencies_Companion_ProvideHistoryLoaderFactory;
import com.seldezo.ui.RecentsTimer;
import com.seldezo.ui.iap.viewmodel.IapManageViewModel;
import com.seldezo.ui.introflow.IntroActivityViewModel;
import com.seldezo.ui.introflow.IntroFragmentViewModel;
import com.seldezo.ui.introflow.PermissionsPrimingFragmentViewModel;
import com.seldezo.ui.introflow.UserCategorizationViewModel;
import com.seldezo.ui.linkinvitecoworkers.LinkInviteCoworkersViewModel;
import com.seldezo.ui.profileupdate.ProfileUpdateViewModel;
import com.seldezo.ui.settings.behavior.SettingsBehaviorViewModel;
import com.seldezo.ui.settings.root.SettingsRootViewModel;
import com.seldezo.ui.settings.support.AboutActivityViewModel;
import com.seldezo.ui.shareddevicesplugin.StartShiftViewModel;
import com.seldezo.ui.signin.viewmodel.SignInViewModelSso;
import com.seldezo.ui.workDomainFlow.InviteRequiredViewModel;
import com.seldezo.ui.workDomainFlow.SignupSurveyViewModel;
import com.seldezo.ui.workDomainFlow.WorkDomainEmailViewModel;
import com.seldezo.ui.workDomainFlow.WorkDomainFlowActivityViewModel;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupCompanyViewModel;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupNetworkViewModel;
import com.seldezo.ui.workDomainFlow.WorkDomainUpsellViewModel;
import com.seldezo.ui.workDomainFlow.domain.ValidateEmailUseCase;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * Component that wires the app's singleton-scoped bindings; the part here builds view models from
 * those singletons and from narrower scopes.
 */
public final class DaggerMainApplication_HiltComponents_SingletonC {
  /**
   * View-model-scoped component. It reads shared objects from singletonCImpl and
   * activityRetainedCImpl and adds helpers that live only as long as one view model graph.
   */
  private static final class ViewModelCImpl extends MainApplication_HiltComponents.ViewModelC {
    /**
     * Self reference so SwitchingProvider can reach view-model-scope helpers such as
     * adminConsoleBannerDomain() through the same field name it uses for the other scopes.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Parent scope holding the app-wide providers; every case below reads most of its arguments
     * from here.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * Activity-retained scope. Only cases 12, 14, 26, 27 and 29 draw from it, so those view models
     * depend on state that survives configuration changes but not the whole app.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * One provider class serves every binding in this scope, choosing what to build by id instead
     * of needing a separate class per view model.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Selects the case in get(). It must equal the case of the type this provider was made for;
       * an id with no case throws AssertionError.
       */
      private final int id;

      /**
       * Every call builds a new instance; nothing in this method caches the result, so any reuse
       * must come from whoever holds the provider.
       */
      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // Arguments are evaluated left to right, so each .get() on a provider not yet resolved
        // creates that dependency in argument order. The order must match the constructor's
        // parameter list exactly, because several parameters share a type.
        switch (id) {
          case 0: // com.seldezo.ui.settings.support.AboutActivityViewModel
          // Unchecked cast: if an id is paired with the wrong T, the failure shows up as
          // ClassCastException at the caller, not here.
          return (T) new AboutActivityViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.uiManagerProvider.get(), singletonCImpl.customizationsProvider.get(), singletonCImpl.diagnosticsProvider.get());

          case 1: // com.seldezo.ui.AccountsViewModel
          // Gets its own new AccountsState rather than a shared one, and receives
          // displayNamesProvider and provideShiftsProvider unresolved so it can fetch them later
          // instead of at construction.
          return (T) new AccountsViewModel(singletonCImpl.pttBusProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.createAccountPttListener(), singletonCImpl.createAccountObserver(), singletonCImpl.appStateProvider.get(), new AccountsState(), singletonCImpl.accountsProvider.get(), singletonCImpl.customizationsProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.displayNamesProvider, singletonCImpl.provideShiftsProvider, singletonCImpl.uiManagerProvider.get(), singletonCImpl.uiRunnerProvider.get());

          case 2: // com.seldezo.ui.channelmanagement.AddUsersExistingChannelViewModel
          return (T) new AddUsersExistingChannelViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.createChannelManagementUseCase(), singletonCImpl.createChannelManagementAction());

          case 3: // com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivityViewModel
          return (T) new AdminConsoleBenefitsActivityViewModel(singletonCImpl.languageManagerProvider.get(), viewModelCImpl.adminConsoleBannerDomain());

          case 4: // com.seldezo.ui.bluetoothpairing.viewmodels.BluetoothDiscoveryViewModel
          // A new BluetoothDiscoveryHelper per view model; the create...() helpers are called
          // again on every construction, so each view model gets whatever those methods return
          // each time.
          return (T) new BluetoothDiscoveryViewModel(singletonCImpl.createBluetoothComputationHelper(), singletonCImpl.createBluetoothDeviceHelper(), singletonCImpl.createBluetoothConnector(), singletonCImpl.createBluetoothLogger(), singletonCImpl.createBluetoothAdapterHelper(), new BluetoothDiscoveryHelper(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.createBluetoothSettings(), singletonCImpl.createBluetoothScanner(), singletonCImpl.createBluetoothQueue(), singletonCImpl.createBluetoothClient(), singletonCImpl.createBluetoothState(), singletonCImpl.createBluetoothManager());

          case 5: // com.seldezo.ui.camera.CameraPreviewViewModel
          // Takes no dependencies, so building it touches no other binding.
          return (T) new CameraPreviewViewModel();

          case 6: // com.seldezo.ui.ContactsDlgChannelsViewModel
          return (T) new ContactsDlgChannelsViewModel(singletonCImpl.pttBusProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.favoritesProvider.get(), singletonCImpl.timeProvider.get(), singletonCImpl.defaultContactTrackerProvider.get(), singletonCImpl.diagnosticsProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.contactListHelperProvider.get(), CoroutineModule_Companion_ProvideComputationDispatcherFactory.provideComputationDispatcher(), singletonCImpl.appStateProvider.get(), singletonCImpl.contactManagerProvider.get(), singletonCImpl.createChannelFilter());

          case 7: // com.seldezo.ui.ContactsDlgRecentsViewModel
          // Gets its own RecentsTimer. contactManagerProvider is wrapped in DoubleCheck.lazy,
          // which resolves it on the first get() and returns that same object afterwards, so the
          // contact manager is not built until the view model first asks for it.
          return (T) new ContactsDlgRecentsViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.permissionsProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.pttBusProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.recentsProvider.get(), new RecentsTimer(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.PluginRegistryProvider.get(), singletonCImpl.contactListHelperProvider.get(), CoroutineModule_Companion_ProvideComputationDispatcherFactory.provideComputationDispatcher(), singletonCImpl.defaultContactTrackerProvider.get(), singletonCImpl.diagnosticsProvider.get(), singletonCImpl.favoritesProvider.get(), singletonCImpl.timeProvider.get(), DoubleCheck.lazy(singletonCImpl.contactManagerProvider), viewModelCImpl.accountLanguageHelper(), singletonCImpl.historyStoreProvider.get(), singletonCImpl.appStateProvider.get());

          case 8: // com.seldezo.ui.ContactsDlgUsersViewModel
          // messageEnvironmentProvider is deferred through DoubleCheck.lazy; the three config
          // factory calls run on every construction.
          return (T) new ContactsDlgUsersViewModel(singletonCImpl.accountsProvider.get(), singletonCImpl.pttBusProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.diagnosticsProvider.get(), singletonCImpl.addressBookProvider.get(), SingletonDependencies_Companion_ProvideAddressbookConfigFactory.provideAddressbookConfig(), singletonCImpl.favoritesProvider.get(), singletonCImpl.timeProvider.get(), singletonCImpl.defaultContactTrackerProvider.get(), DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), SingletonDependencies_Companion_ProvidePlaceholderAccountsConfigFactory.providePlaceholderAccountsConfig(), SingletonDependencies_Companion_ProvideIapConfigFactory.provideIapConfig(), CoroutineModule_Companion_ProvideComputationDispatcherFactory.provideComputationDispatcher(), singletonCImpl.appStateProvider.get(), singletonCImpl.contactManagerProvider.get(), singletonCImpl.provideAnalyticsProvider.get());

          case 9: // com.seldezo.ui.channelmanagement.CreateChannelViewModel
          return (T) new CreateChannelViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.createChannelManagementEditor(), singletonCImpl.createChannelManagementGroup(), viewModelCImpl.channelManagementDomain());

          case 10: // com.seldezo.ui.emergencyUpsell.EmergencyUpsellViewModel
          return (T) new EmergencyUpsellViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.customizationsProvider.get(), singletonCImpl.iapClientProvider.get(), new EmergencyUpsellUseCase(), singletonCImpl.appStateProvider.get());

          case 11: // com.seldezo.ui.HistoryMessageIndicatorsViewModel
          return (T) new HistoryMessageIndicatorsViewModel(singletonCImpl.contactManagerProvider.get());

          case 12: // com.seldezo.ui.HistoryViewModelDispatch
          // Each view model gets its own SelectedItemHistoryList. Several dependencies are passed
          // as a raw provider or as a Lazy so they are resolved on use, not here. The cast turns
          // historyHelperProvider into a raw javax.inject.Provider with no type check.
          return (T) new HistoryViewModelDispatch(singletonCImpl.accountsProvider.get(), singletonCImpl.permissionsProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.provideAudioManagerProvider, singletonCImpl.recentsProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.playbackControllerProvider.get(), singletonCImpl.messageManagerProvider, DoubleCheck.lazy(singletonCImpl.contactManagerProvider), DoubleCheck.lazy(singletonCImpl.uiManagerProvider), singletonCImpl.pttBusProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.appClosedAnalyticsProvider.get(), DoubleCheck.lazy(viewModelCImpl.transcriptionsAnalyticsProvider), singletonCImpl.provideAnalyticsProvider, singletonCImpl.displayNamesProvider.get(), DoubleCheck.lazy(singletonCImpl.phoneCallStateMonitorProvider), singletonCImpl.accessibilityManagerProvider.get(), CoroutineModule_Companion_ProvideIoDispatcherFactory.provideIoDispatcher(), singletonCImpl.provideHistoryListProvider, activityRetainedCImpl.provideListCellResolverProvider, new SelectedItemHistoryList(), singletonCImpl.dispatchCallsProvider.get(), singletonCImpl.dispatchProvider.get(), singletonCImpl.dispatchApiConnectionProvider.get(), (javax.inject.Provider) singletonCImpl.historyHelperProvider, DoubleCheck.lazy(singletonCImpl.historyStoreProvider), DoubleCheck.lazy(singletonCImpl.historyActionsProvider), DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), DoubleCheck.lazy(singletonCImpl.historyMediaProvider), singletonCImpl.createHistoryConfig(), singletonCImpl.createHistoryOptions());

          case 13: // com.seldezo.analytics.TranscriptionsAnalytics2
          // Not a view model. It is built in this scope so cases 12 and 14 can share it through
          // viewModelCImpl.transcriptionsAnalyticsProvider. It receives the analytics provider
          // itself, not an instance.
          return (T) new TranscriptionsAnalytics2(singletonCImpl.provideAnalyticsProvider);

          case 14: // com.seldezo.ui.HistoryViewModelMain
          // Mirrors case 12 up to the cell resolver, but uses provideListCellResolverProvider2 and
          // a history loader in place of the dispatch-only arguments. A change to the shared
          // history dependencies usually has to be made in both cases.
          return (T) new HistoryViewModelMain(singletonCImpl.accountsProvider.get(), singletonCImpl.permissionsProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.provideAudioManagerProvider, singletonCImpl.recentsProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.playbackControllerProvider.get(), singletonCImpl.messageManagerProvider, DoubleCheck.lazy(singletonCImpl.contactManagerProvider), DoubleCheck.lazy(singletonCImpl.uiManagerProvider), singletonCImpl.pttBusProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.appClosedAnalyticsProvider.get(), DoubleCheck.lazy(viewModelCImpl.transcriptionsAnalyticsProvider), singletonCImpl.provideAnalyticsProvider, singletonCImpl.displayNamesProvider.get(), DoubleCheck.lazy(singletonCImpl.phoneCallStateMonitorProvider), singletonCImpl.accessibilityManagerProvider.get(), CoroutineModule_Companion_ProvideIoDispatcherFactory.provideIoDispatcher(), singletonCImpl.provideHistoryListProvider, activityRetainedCImpl.provideListCellResolverProvider2, HistoryViewModelMainDependencies_Companion_ProvideHistoryLoaderFactory.provideHistoryLoader(), (javax.inject.Provider) singletonCImpl.historyHelperProvider, DoubleCheck.lazy(singletonCImpl.historyStoreProvider), DoubleCheck.lazy(singletonCImpl.historyActionsProvider), DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), DoubleCheck.lazy(singletonCImpl.historyMediaProvider), singletonCImpl.createHistoryConfig(), singletonCImpl.createHistoryOptions());

          case 15: // com.seldezo.ui.iap.viewmodel.IapManageViewModel
          return (T) new IapManageViewModel(singletonCImpl.iapClientProvider.get(), SingletonDependencies_Companion_ProvideIapConfigFactory.provideIapConfig(), singletonCImpl.loggerProvider.get(), singletonCImpl.pttBusProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.provideAnalyticsProvider.get());

          case 16: // com.seldezo.ui.ImportUsersActivityViewModel
          // Every argument except app state is wrapped in DoubleCheck.lazy, so constructing this
          // view model resolves only appStateProvider.
          return (T) new ImportUsersActivityViewModel(DoubleCheck.lazy(singletonCImpl.addressBookProvider), DoubleCheck.lazy(singletonCImpl.powerManagerProvider), DoubleCheck.lazy(singletonCImpl.languageManagerProvider), singletonCImpl.appStateProvider.get(), DoubleCheck.lazy(singletonCImpl.uiManagerProvider));

          case 17: // com.seldezo.ui.introflow.IntroActivityViewModel
          return (T) new IntroActivityViewModel(singletonCImpl.introFlowProvider.get());

          case 18: // com.seldezo.ui.introflow.IntroFragmentViewModel
          return (T) new IntroFragmentViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.appStateProvider.get(), singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.timeProvider.get(), singletonCImpl.displayNamesProvider.get(), singletonCImpl.createIntroFlowHelper());

          case 19: // com.seldezo.ui.workDomainFlow.InviteRequiredViewModel
          return (T) new InviteRequiredViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.timeProvider.get());

          case 20: // com.seldezo.ui.linkinvitecoworkers.LinkInviteCoworkersViewModel
          return (T) new LinkInviteCoworkersViewModel(singletonCImpl.languageManagerProvider.get(), viewModelCImpl.linkInviteCoworkersDomain(), singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.accountsProvider.get());

          case 21: // com.seldezo.ui.MainActivityViewModel
          // Its only dependency is a view-model-scope helper, so it shares nothing directly with
          // the singleton graph here.
          return (T) new MainActivityViewModel(viewModelCImpl.iapManageViewModelHelper());

          case 22: // com.seldezo.ui.introflow.PermissionsPrimingFragmentViewModel
          return (T) new PermissionsPrimingFragmentViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.appStateProvider.get(), singletonCImpl.permissionsProvider.get(), singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.timeProvider.get(), singletonCImpl.provideConfigProvider.get());

          case 23: // com.seldezo.ui.profileupdate.ProfileUpdateViewModel
          return (T) new ProfileUpdateViewModel(singletonCImpl.plugInEnvironmentProvider.get(), singletonCImpl.profileUpdateProvider.get());

          case 24: // com.seldezo.ui.PttButtonViewModel
          // playbackControllerProvider is passed twice: once as a Lazy and once resolved right
          // away. Because the .get() call runs during construction, the controller is built
          // immediately even though the Lazy form is also present.
          return (T) new PttButtonViewModel(singletonCImpl.provideConfigProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.messageEnvironmentProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.keyProcessorProvider.get(), singletonCImpl.pttButtonsProvider.get(), singletonCImpl.permissionsProvider.get(), singletonCImpl.messageManagerProvider, DoubleCheck.lazy(singletonCImpl.playbackControllerProvider), DoubleCheck.lazy(singletonCImpl.uiManagerProvider), singletonCImpl.playbackControllerProvider.get(), singletonCImpl.signInManagerProvider.get(), DoubleCheck.lazy(singletonCImpl.provideAlerterProvider), singletonCImpl.phoneCallStateMonitorProvider.get(), singletonCImpl.pttAnalyticsProvider.get());

          case 25: // com.seldezo.ui.ReportProblemViewModel
          return (T) new ReportProblemViewModel(singletonCImpl.diagnosticsProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.uiManagerProvider.get());

          case 26: // com.seldezo.ui.settings.behavior.SettingsBehaviorViewModel
          // Settings come from the activity-retained scope; createBehaviorSettings() is called
          // anew for each construction.
          return (T) new SettingsBehaviorViewModel(activityRetainedCImpl.createBehaviorSettings());

          case 27: // com.seldezo.ui.settings.root.SettingsRootViewModel
          // settingsRootHelperProvider is resolved from the activity-retained scope, while the IAP
          // settings helper is created fresh from the singleton scope.
          return (T) new SettingsRootViewModel(activityRetainedCImpl.settingsRootHelperProvider.get(), singletonCImpl.createIapSettingsHelper(), singletonCImpl.diagnosticsProvider.get(), singletonCImpl.uiManagerProvider.get(), singletonCImpl.languageManagerProvider.get());

          case 28: // com.seldezo.ui.SignInActivityViewModel
          return (T) new SignInActivityViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.pttBusProvider.get(), singletonCImpl.uiRunnerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.uiManagerProvider.get());

          case 29: // com.seldezo.ui.signin.viewmodel.SignInViewModelSso
          // Like case 1, it gets its own new AccountsState. The navigator comes from the
          // activity-retained scope, which ties this view model to one retained activity.
          return (T) new SignInViewModelSso(singletonCImpl.ssoCustomTabsControllerProvider.get(), viewModelCImpl.ssoAccountsHelper(), singletonCImpl.accountsProvider.get(), new AccountsState(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.loggerProvider.get(), activityRetainedCImpl.signInNavigatorProvider.get(), singletonCImpl.languageManagerProvider.get());

          case 30: // com.seldezo.ui.SignUpActivityViewModel
          return (T) new SignUpActivityViewModel(singletonCImpl.pttBusProvider.get(), singletonCImpl.uiRunnerProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.uiManagerProvider.get());

          case 31: // com.seldezo.ui.workDomainFlow.SignupSurveyViewModel
          // provideWorkDomainFlowConfig() is called for each construction in cases 31, 35 and 36;
          // nothing here keeps its result between calls.
          return (T) new SignupSurveyViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.timeProvider.get(), SingletonDependencies_Companion_ProvideWorkDomainFlowConfigFactory.provideWorkDomainFlowConfig());

          case 32: // com.seldezo.ui.shareddevicesplugin.StartShiftViewModel
          return (T) new StartShiftViewModel(singletonCImpl.plugInEnvironmentProvider.get());

          case 33: // com.seldezo.core.twofa.TwoFactorViewModel
          return (T) new TwoFactorViewModel(singletonCImpl.plugInEnvironmentProvider.get());

          case 34: // com.seldezo.ui.introflow.UserCategorizationViewModel
          return (T) new UserCategorizationViewModel(singletonCImpl.userCategorizationAnalyticsProvider.get(), SingletonDependencies_Companion_ProvidePermissionsPrimingConfigFactory.providePermissionsPrimingConfig());

          case 35: // com.seldezo.ui.workDomainFlow.WorkDomainEmailViewModel
          // A new ValidateEmailUseCase per view model; the work-domain use case and rules come
          // from view-model-scope helpers.
          return (T) new WorkDomainEmailViewModel(new ValidateEmailUseCase(), viewModelCImpl.workDomainFlowUseCase(), viewModelCImpl.workDomainFlowRules(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.timeProvider.get(), SingletonDependencies_Companion_ProvideWorkDomainFlowConfigFactory.provideWorkDomainFlowConfig());

          case 36: // com.seldezo.ui.workDomainFlow.WorkDomainFlowActivityViewModel
          return (T) new WorkDomainFlowActivityViewModel(singletonCImpl.pttBusProvider.get(), singletonCImpl.uiRunnerProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.uiManagerProvider.get(), SingletonDependencies_Companion_ProvideWorkDomainFlowConfigFactory.provideWorkDomainFlowConfig(), viewModelCImpl.workDomainAnalytics(), singletonCImpl.timeProvider.get());

          case 37: // com.seldezo.ui.workDomainFlow.WorkDomainSignupCompanyViewModel
          return (T) new WorkDomainSignupCompanyViewModel(singletonCImpl.languageManagerProvider.get(), viewModelCImpl.workDomainSignupDomain(), singletonCImpl.timeProvider.get());

          case 38: // com.seldezo.ui.workDomainFlow.WorkDomainSignupNetworkViewModel
          return (T) new WorkDomainSignupNetworkViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.customizationsProvider.get(), viewModelCImpl.workDomainInviteDomain(), singletonCImpl.accountsProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.timeProvider.get());

          case 39: // com.seldezo.ui.workDomainFlow.WorkDomainUpsellViewModel
          return (T) new WorkDomainUpsellViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.customizationsProvider.get(), singletonCImpl.timeProvider.get());

          // Reached only when id has no case above. Adding a view model means adding both a case
          // here and a matching id where the provider is created.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
