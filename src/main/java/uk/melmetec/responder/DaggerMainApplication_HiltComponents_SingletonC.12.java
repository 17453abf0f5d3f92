package uk.melmetec.responder;

import android.app.Activity;
import com.seldezo.accounts.CustomTabsSeldezoWorkActivity;
import com.seldezo.client.accounts.AccountsUiHelper;
import com.seldezo.client.dynamiclinks.DynamicLinkActivity;
import com.seldezo.customtabs.CustomTabsLauncher;
import com.seldezo.di.SingletonDependencies_Companion_ProvideCoroutineMainFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideLinkInviteConfigFactory;
import com.seldezo.dispatch.ui.DispatchActiveCallViewModel;
import com.seldezo.dispatch.ui.DispatchBannerViewModel;
import com.seldezo.dispatch.ui.DispatchCallQueueViewModel;
import com.seldezo.dispatch.ui.DispatchScreenViewModel;
import com.seldezo.platform.plugins.PlugInActivity;
import com.seldezo.plugins.PlugInNotificationDialogActivity;
import com.seldezo.sso.SsoCustomTabsActivity;
import com.seldezo.ui.AccountsActivity;
import com.seldezo.ui.AddAccountActivity;
import com.seldezo.ui.AddChannelActivity;
import com.seldezo.ui.AddPttButtonActivity;
import com.seldezo.ui.AddUserActivity;
import com.seldezo.ui.AdhocAddUsersActivity;
import com.seldezo.ui.AdhocUsersActivity;
import com.seldezo.ui.AdvancedViewModelActivity;
import com.seldezo.ui.CarModeActivity;
import com.seldezo.ui.ChannelAdminUserListActivity;
import com.seldezo.ui.ConsumerUpsellActivity;
import com.seldezo.ui.DiagnosticInfoActivity;
import com.seldezo.ui.FindChannelActivity;
import com.seldezo.ui.GalleryActivity;
import com.seldezo.ui.ImportUsersActivity;
import com.seldezo.ui.LocationActivity;
import com.seldezo.ui.MeshUserProfileActivity;
import com.seldezo.ui.NotificationsActivity;
import com.seldezo.ui.PerformMeshSigninActivity;
import com.seldezo.ui.PickMapActivity;
import com.seldezo.ui.PrivateInfoActivity;
import com.seldezo.ui.ProfileActivity;
import com.seldezo.ui.ProxyActivity;
import com.seldezo.ui.PttButtonConfigureActivity;
import com.seldezo.ui.QRCodeCaptureActivity;
import com.seldezo.ui.ReportActivity;
import com.seldezo.ui.ReportProblemActivity;
import com.seldezo.ui.SendAlertActivity;
import com.seldezo.ui.SendLocationActivity;
import com.seldezo.ui.SigninActivity;
import com.seldezo.ui.SignupActivity;
import com.seldezo.ui.UserBlockedUsersActivity;
import com.seldezo.ui.WelcomeActivity;
import com.seldezo.ui.SeldezoActivity;
import com.seldezo.ui.SeldezoActivityBase;
import com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivity;
import com.seldezo.ui.bluetoothpairing.BluetoothDiscoveryActivity;
import com.seldezo.ui.camera.CameraCaptureActivity;
import com.seldezo.ui.camera.CameraPreviewActivity;
import com.seldezo.ui.channelmanagement.AddUsersExistingChannelActivity;
import com.seldezo.ui.channelmanagement.CreateChannelActivity;
import com.seldezo.ui.AlerterConfigHolder;
import com.seldezo.ui.dispatch.DispatchCallHistoryActivity;
import com.seldezo.ui.emergencyUpsell.EmergencyUpsellActivity;
import com.seldezo.ui.EmergencyCancelHandlerImpl;
import com.seldezo.ui.history.di.HistoryViewModelDispatchDependencies_Companion_ProvideListCellResolverFactory;
import com.seldezo.ui.history.di.HistoryViewModelMainDependencies_Companion_ProvideListCellResolverFactory;
import com.seldezo.ui.iap.view.IapManageActivity;
import com.seldezo.ui.introflow.IntroActivity;
import com.seldezo.ui.linkinvitecoworkers.LinkInviteCoworkersActivity;
import com.seldezo.ui.ContextBoundComponent;
import com.seldezo.ui.settings.behavior.SettingsBehaviorActivity;
import com.seldezo.ui.settings.notifications.SettingsNotificationsActivity;
import com.seldezo.ui.settings.root.SettingsRootActivity;
import com.seldezo.ui.settings.root.SettingsRootController;
import com.seldezo.ui.settings.support.AboutActivity;
import com.seldezo.ui.signin.SignInFlipper;
import com.seldezo.ui.ContextHelper;
import com.seldezo.ui.workDomainFlow.WorkDomainFlowActivity;
import com.seldezo.ui.workDomainFlow.analytics.WorkDomainAnalytics;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

/**
 * Root singleton component. Its nested classes implement each narrower scope, and each keeps a
 * reference to the SingletonCImpl it was created from.
 */
public final class DaggerMainApplication_HiltComponents_SingletonC {
  /**
   * Retained component implementation. Objects it provides are built against the singleton graph
   * held in singletonCImpl.
   */
  private static final class ActivityRetainedCImpl extends MainApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    /**
     * A single provider class serves every binding in this scope, and the integer id selects the
     * binding. get() builds a new object on every call unless the caller wraps it for caching.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // The id picks which binding this provider builds, and the unchecked cast is sound only if
        // the id given at construction matches the type argument T. Reusing an id for a different
        // type compiles but fails with a ClassCastException where the value is used.
        switch (id) {
          case 0:
          // Each get() asks the lifecycle module for a lifecycle. Any sharing within the retained
          // scope has to come from a wrapper where this provider is used, not from this case.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          case 1: // com.seldezo.customtabs.CustomTabsLauncher 
          return (T) new CustomTabsLauncher(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get());

          case 2: // com.seldezo.ui.settings.root.SettingsRootController 
          // The consumer upsell provider is passed as a Provider, not as an instance, so
          // SettingsRootController decides when, or whether, to obtain one.
          return (T) new SettingsRootController(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.uiManagerProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.timeProvider.get(), singletonCImpl.provideConsumerUpsellManagerProvider);

          case 3: // com.seldezo.ui.EmergencyCancelHandlerImpl 
          return (T) new EmergencyCancelHandlerImpl(singletonCImpl.languageManagerProvider.get(), singletonCImpl.emergencyProvider.get());

          case 4: // com.seldezo.ui.AlerterConfigHolder 
          return (T) new AlerterConfigHolder(singletonCImpl.provideAlerterProvider.get(), singletonCImpl.provideConfigProvider.get());

          case 5: // com.seldezo.ui.signin.SignInFlipper 
          // SignInFlipper takes no dependencies, so this case never touches singletonCImpl.
          return (T) new SignInFlipper();

          case 6:
          // Ids 6 and 7 build two separate list cell resolvers from the same renderer and mapper.
          // Only the main one (id 7) also receives cryptoProvider, so the two are not
          // interchangeable.
          return (T) HistoryViewModelDispatchDependencies_Companion_ProvideListCellResolverFactory.provideListCellResolver(singletonCImpl.historyCellRendererProvider.get(), singletonCImpl.historyCellMapper());

          case 7:
          return (T) HistoryViewModelMainDependencies_Companion_ProvideListCellResolverFactory.provideListCellResolver(singletonCImpl.historyCellRendererProvider.get(), singletonCImpl.historyCellMapper(), singletonCImpl.cryptoProvider.get());

          // An id with no case is a wiring error, not a runtime condition, so it throws
          // AssertionError instead of returning null.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builder for the retained component, which outlives a single activity instance. It is bound to
   * one SingletonCImpl and needs exactly one SavedStateHandleHolder before build().
   */
  private static final class ActivityRetainedCBuilder implements MainApplication_HiltComponents.ActivityRetainedC.Builder {
    private SavedStateHandleHolder savedStateHandleHolder;

    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      // A null holder fails here, at the setter, rather than later in build().
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ActivityRetainedC build() {
      // build() throws IllegalStateException if savedStateHandleHolder() was never called. The
      // retained component cannot exist without a saved-state holder.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Activity-level component. One instance serves one Activity and reaches singleton and retained
   * bindings through the two parent references.
   */
  private static final class ActivityCImpl extends MainApplication_HiltComponents.ActivityC {
    private Provider<DispatchScreenViewModel.Factory2> dispatchScreenFactoryProvider;

    private Provider<DispatchCallQueueViewModel.Factory2> callQueueFactoryProvider;

    private Provider<DispatchActiveCallViewModel.Factory2> activeCallFactoryProvider;

    private Provider<DispatchBannerViewModel.Factory2> bannerFactoryProvider;

    private Provider<AccountsUiHelper> accountsUiHelperProvider;

    private Provider<ContextHelper> contextHelperProvider;

    /**
     * This is passed to this component's switching providers so bindings built later can reach
     * other activity-level providers through it.
     */
    private final ActivityCImpl activityCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final Activity activity;

    private ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activity = activityParam;
      // This runs last because each SwitchingProvider captures singletonCImpl and
      // activityRetainedCImpl when it is created. Calling it before those assignments would
      // capture nulls and fail only on the first get().
      initialize(activityParam);
    }

    private void initialize(final Activity activityParam) {
      // Ids 0 and 1 are not wrapped in SingleCheck, so every get() builds a new AccountsUiHelper
      // or ContextHelper. Wrap them to share one instance per activity.
      this.accountsUiHelperProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, 0);
      this.contextHelperProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, 1);
      // SingleCheck caches the first result, so each dispatch factory is built at most once per
      // ActivityCImpl. Ids are not in field order (screen is 3, queue is 2), so match each id to
      // its case, not to its position here.
      this.dispatchScreenFactoryProvider = SingleCheck.provider(new SwitchingProvider<DispatchScreenViewModel.Factory2>(singletonCImpl, activityRetainedCImpl, activityCImpl, 3));
      this.callQueueFactoryProvider = SingleCheck.provider(new SwitchingProvider<DispatchCallQueueViewModel.Factory2>(singletonCImpl, activityRetainedCImpl, activityCImpl, 2));
      this.activeCallFactoryProvider = SingleCheck.provider(new SwitchingProvider<DispatchActiveCallViewModel.Factory2>(singletonCImpl, activityRetainedCImpl, activityCImpl, 4));
      this.bannerFactoryProvider = SingleCheck.provider(new SwitchingProvider<DispatchBannerViewModel.Factory2>(singletonCImpl, activityRetainedCImpl, activityCImpl, 5));
    }

    /**
     * Each call wraps the same activity in a new ContextBoundComponent, so callers that need one
     * shared helper must keep their own reference.
     */
    private ContextBoundComponent createActivityHelper() {
      return new ContextBoundComponent(activity);
    }

    /**
     * Every public inject method only forwards to the private method of the same name with a 2
     * suffix. The public methods satisfy the component interface, and the suffixed ones do the
     * field injection.
     */
    @Override
    public void injectCustomTabsSeldezoWorkActivity(CustomTabsSeldezoWorkActivity instance) {
      injectCustomTabsSeldezoWorkActivity2(instance);
    }

    @Override
    public void injectDynamicLinkActivity(DynamicLinkActivity instance) {
      injectDynamicLinkActivity2(instance);
    }

    @Override
    public void injectPlugInActivity(PlugInActivity instance) {
      injectPlugInActivity2(instance);
    }

    @Override
    public void injectPlugInNotificationDialogActivity(PlugInNotificationDialogActivity instance) {
      injectPlugInNotificationDialogActivity2(instance);
    }

    @Override
    public void injectActivity(com.seldezo.sdk.Activity instance) {
      injectActivity2(instance);
    }

    @Override
    public void injectSsoCustomTabsActivity(SsoCustomTabsActivity instance) {
      injectSsoCustomTabsActivity2(instance);
    }

    @Override
    public void injectAccountsActivity(AccountsActivity instance) {
      injectAccountsActivity2(instance);
    }

    @Override
    public void injectAddAccountActivity(AddAccountActivity instance) {
      injectAddAccountActivity2(instance);
    }

    @Override
    public void injectAddChannelActivity(AddChannelActivity instance) {
      injectAddChannelActivity2(instance);
    }

    @Override
    public void injectAddPttButtonActivity(AddPttButtonActivity instance) {
      injectAddPttButtonActivity2(instance);
    }

    @Override
    public void injectAddUserActivity(AddUserActivity instance) {
      injectAddUserActivity2(instance);
    }

    @Override
    public void injectAdhocAddUsersActivity(AdhocAddUsersActivity instance) {
      injectAdhocAddUsersActivity2(instance);
    }

    @Override
    public void injectAdhocUsersActivity(AdhocUsersActivity instance) {
      injectAdhocUsersActivity2(instance);
    }

    @Override
    public void injectAdvancedViewModelActivity(AdvancedViewModelActivity instance) {
      injectAdvancedViewModelActivity2(instance);
    }

    @Override
    public void injectCarModeActivity(CarModeActivity instance) {
      injectCarModeActivity2(instance);
    }

    @Override
    public void injectChannelAdminUserListActivity(ChannelAdminUserListActivity instance) {
      injectChannelAdminUserListActivity2(instance);
    }

    @Override
    public void injectConsumerUpsellActivity(ConsumerUpsellActivity instance) {
      injectConsumerUpsellActivity2(instance);
    }

    @Override
    public void injectDiagnosticInfoActivity(DiagnosticInfoActivity instance) {
      injectDiagnosticInfoActivity2(instance);
    }

    @Override
    public void injectFindChannelActivity(FindChannelActivity instance) {
      injectFindChannelActivity2(instance);
    }

    @Override
    public void injectGalleryActivity(GalleryActivity instance) {
      injectGalleryActivity2(instance);
    }

    @Override
    public void injectImportUsersActivity(ImportUsersActivity instance) {
      injectImportUsersActivity2(instance);
    }

    @Override
    public void injectLocationActivity(LocationActivity instance) {
      injectLocationActivity2(instance);
    }

    @Override
    public void injectMainActivity(com.seldezo.ui.MainActivity instance) {
      injectMainActivity2(instance);
    }

    @Override
    public void injectMeshUserProfileActivity(MeshUserProfileActivity instance) {
      injectMeshUserProfileActivity2(instance);
    }

    @Override
    public void injectNotificationsActivity(NotificationsActivity instance) {
      injectNotificationsActivity2(instance);
    }

    @Override
    public void injectPerformMeshSigninActivity(PerformMeshSigninActivity instance) {
      injectPerformMeshSigninActivity2(instance);
    }

    @Override
    public void injectPickMapActivity(PickMapActivity instance) {
      injectPickMapActivity2(instance);
    }

    @Override
    public void injectPrivateInfoActivity(PrivateInfoActivity instance) {
      injectPrivateInfoActivity2(instance);
    }

    @Override
    public void injectProfileActivity(ProfileActivity instance) {
      injectProfileActivity2(instance);
    }

    @Override
    public void injectProxyActivity(ProxyActivity instance) {
      injectProxyActivity2(instance);
    }

    @Override
    public void injectPttButtonConfigureActivity(PttButtonConfigureActivity instance) {
      injectPttButtonConfigureActivity2(instance);
    }

    @Override
    public void injectQRCodeCaptureActivity(QRCodeCaptureActivity instance) {
      injectQRCodeCaptureActivity2(instance);
    }

    @Override
    public void injectReportActivity(ReportActivity instance) {
      injectReportActivity2(instance);
    }

    @Override
    public void injectReportProblemActivity(ReportProblemActivity instance) {
      injectReportProblemActivity2(instance);
    }

    @Override
    public void injectSendAlertActivity(SendAlertActivity instance) {
      injectSendAlertActivity2(instance);
    }

    @Override
    public void injectSendLocationActivity(SendLocationActivity instance) {
      injectSendLocationActivity2(instance);
    }

    @Override
    public void injectSigninActivity(SigninActivity instance) {
      injectSigninActivity2(instance);
    }

    @Override
    public void injectSignupActivity(SignupActivity instance) {
      injectSignupActivity2(instance);
    }

    @Override
    public void injectUserBlockedUsersActivity(UserBlockedUsersActivity instance) {
      injectUserBlockedUsersActivity2(instance);
    }

    @Override
    public void injectWelcomeActivity(WelcomeActivity instance) {
      injectWelcomeActivity2(instance);
    }

    @Override
    public void injectSeldezoActivityBase(SeldezoActivityBase instance) {
      injectSeldezoActivityBase2(instance);
    }

    @Override
    public void injectSeldezoActivity(SeldezoActivity instance) {
      injectSeldezoActivity2(instance);
    }

    @Override
    public void injectAdminConsoleBenefitsActivity(AdminConsoleBenefitsActivity instance) {
      injectAdminConsoleBenefitsActivity2(instance);
    }

    @Override
    public void injectBluetoothDiscoveryActivity(BluetoothDiscoveryActivity instance) {
      injectBluetoothDiscoveryActivity2(instance);
    }

    @Override
    public void injectCameraCaptureActivity(CameraCaptureActivity instance) {
      injectCameraCaptureActivity2(instance);
    }

    @Override
    public void injectCameraPreviewActivity(CameraPreviewActivity instance) {
      injectCameraPreviewActivity2(instance);
    }

    @Override
    public void injectAddUsersExistingChannelActivity(AddUsersExistingChannelActivity instance) {
      injectAddUsersExistingChannelActivity2(instance);
    }

    @Override
    public void injectCreateChannelActivity(CreateChannelActivity instance) {
      injectCreateChannelActivity2(instance);
    }

    @Override
    public void injectDispatchCallHistoryActivity(DispatchCallHistoryActivity instance) {
      injectDispatchCallHistoryActivity2(instance);
    }

    @Override
    public void injectEmergencyUpsellActivity(EmergencyUpsellActivity instance) {
      injectEmergencyUpsellActivity2(instance);
    }

    @Override
    public void injectIapManageActivity(IapManageActivity instance) {
      injectIapManageActivity2(instance);
    }

    @Override
    public void injectIntroActivity(IntroActivity instance) {
      injectIntroActivity2(instance);
    }

    @Override
    public void injectLinkInviteCoworkersActivity(LinkInviteCoworkersActivity instance) {
      injectLinkInviteCoworkersActivity2(instance);
    }

    @Override
    public void injectSettingsBehaviorActivity(SettingsBehaviorActivity instance) {
      injectSettingsBehaviorActivity2(instance);
    }

    @Override
    public void injectSettingsNotificationsActivity(SettingsNotificationsActivity instance) {
      injectSettingsNotificationsActivity2(instance);
    }

    @Override
    public void injectSettingsRootActivity(SettingsRootActivity instance) {
      injectSettingsRootActivity2(instance);
    }

    @Override
    public void injectAboutActivity(AboutActivity instance) {
      injectAboutActivity2(instance);
    }

    @Override
    public void injectWorkDomainFlowActivity(WorkDomainFlowActivity instance) {
      injectWorkDomainFlowActivity2(instance);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // A new ViewModelCBuilder is created per call, while the view model keys come from
      // getViewModelKeys(). Each returned factory can therefore create view model components
      // independently of earlier ones.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * A new DispatchViewModelFactory is returned per call, but its queue, active-call and banner
     * factories are the SingleCheck-cached ones. Two calls on the same activity share those
     * sub-factories and the singleton dispatch state and history.
     */
    private com.seldezo.dispatch.ui.DispatchViewModelFactory dispatchCallController() {
      return new com.seldezo.dispatch.ui.DispatchViewModelFactory(callQueueFactoryProvider.get(), activeCallFactoryProvider.get(), bannerFactoryProvider.get(), singletonCImpl.dispatchStateProvider.get(), singletonCImpl.dispatchHistoryProvider.get());
    }

    /**
     * A new use case is built per call. It is given the coroutine context from
     * SingletonDependencies rather than one tied to this activity.
     */
    private com.seldezo.ui.channelmanagement.domain.GetAllChannelUsersUseCase channelManagementUseCase() {
      return new com.seldezo.ui.channelmanagement.domain.GetAllChannelUsersUseCase(singletonCImpl.channelUsersRepository(), SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());
    }

    /**
     * A new WorkDomainAnalytics is built per call, with analytics, accounts and crypto taken from
     * the singleton component.
     */
    private WorkDomainAnalytics workDomainAnalytics() {
      return new WorkDomainAnalytics(singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.cryptoProvider.get());
    }

    /**
     * A new availability check is built per call. The link invite config is requested from its
     * factory each time instead of being held by this component.
     */
    private com.seldezo.ui.linkinvitecoworkers.domain.InviteLinkAvailability linkInviteCoworkersUseCase() {
      return new com.seldezo.ui.linkinvitecoworkers.domain.InviteLinkAvailability(singletonCImpl.accountsProvider.get(), SingletonDependencies_Companion_ProvideLinkInviteConfigFactory.provideLinkInviteConfig(), singletonCImpl.signInManagerProvider.get());
    }
  }
}
