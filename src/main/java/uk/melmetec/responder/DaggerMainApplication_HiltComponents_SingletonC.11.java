package uk.melmetec.responder;
import android.app.Service;

import androidx.fragment.app.Fragment;
import com.seldezo.customtabs.CustomTabs;
import com.seldezo.di.SingletonDependencies_Companion_ProvideCoroutineMainFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvidePermissionsPrimingConfigFactory;
import com.seldezo.ui.Svc;
import com.seldezo.ui.Svc_MembersInjector;
import com.seldezo.ui.EmergencyButtonAnimationHelper;
import com.seldezo.ui.AlerterConfigHolder;
import com.seldezo.ui.DialogFactory;
import com.seldezo.ui.EmergencyCancelHandlerImpl;
import com.seldezo.ui.iap.view.IapManageCancelFragment;
import com.seldezo.ui.iap.view.IapManageCancelFragment_MembersInjector;
import com.seldezo.ui.iap.view.IapManageInfoFragment;
import com.seldezo.ui.introflow.IntroFragment;
import com.seldezo.ui.introflow.PermissionsPrimingFragment;
import com.seldezo.ui.introflow.PermissionsPrimingFragment_MembersInjector;
import com.seldezo.ui.introflow.UserCategorizationFragment;
import com.seldezo.ui.introflow.UserCategorizationFragment_MembersInjector;
import com.seldezo.ui.overlay.OverlayService;
import com.seldezo.ui.overlay.OverlayService_MembersInjector;
import com.seldezo.ui.signin.view.SignInFragmentBase_MembersInjector;
import com.seldezo.ui.signin.view.SignInFragmentSso;
import com.seldezo.ui.signin.view.SignInFragmentSso_MembersInjector;
import com.seldezo.ui.workDomainFlow.InviteRequiredFragment;
import com.seldezo.ui.workDomainFlow.SignupSurveyFragment;
import com.seldezo.ui.workDomainFlow.SignupSurveyFragment_MembersInjector;
import com.seldezo.ui.workDomainFlow.WorkDomainEmailFragment;
import com.seldezo.ui.workDomainFlow.WorkDomainEmailFragment_MembersInjector;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupCompanyFragment;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupCompanyFragment_MembersInjector;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupNetworkFragment;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupNetworkFragment_MembersInjector;
import com.seldezo.ui.workDomainFlow.WorkDomainUpsellFragment;
import com.seldezo.ui.workDomainFlow.WorkDomainUpsellFragment_MembersInjector;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DaggerMainApplication_HiltComponents_SingletonC {

  /**
   * Service-level component. It holds only the singleton component, so every service dependency is
   * taken from singleton scope.
   */
  private static final class ServiceCImpl extends MainApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private Svc injectSvc2(Svc instance) {
      // Values fetched with get() are resolved now, in line order, so anything not yet built is
      // built during injection. Values passed as a Provider or Lazy are resolved only when Svc
      // asks for them.
      Svc_MembersInjector.inject_appInit(instance, singletonCImpl.starterProvider.get());
      Svc_MembersInjector.inject_logger(instance, singletonCImpl.loggerProvider.get());
      Svc_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      Svc_MembersInjector.inject_config(instance, singletonCImpl.provideConfigProvider.get());
      Svc_MembersInjector.inject_diagnostics(instance, singletonCImpl.diagnosticsProvider.get());
      Svc_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider.get());
      Svc_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      Svc_MembersInjector.inject_widgetsManager(instance, singletonCImpl.widgetsManagerProvider.get());
      Svc_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      Svc_MembersInjector.inject_sdkHelperProvider(instance, singletonCImpl.provideSdkHelperProvider);
      Svc_MembersInjector.inject_pttKeyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      // Raw cast: the field's declared type is not the Provider type the injector takes, so the
      // unchecked conversion is accepted here.
      Svc_MembersInjector.inject_getActiveAccount(instance, (javax.inject.Provider) singletonCImpl.getActiveAccountProvider);
      Svc_MembersInjector.inject_pttButtonsProvider(instance, singletonCImpl.pttButtonsProvider);
      Svc_MembersInjector.inject_signInManagerProvider(instance, singletonCImpl.signInManagerProvider);
      Svc_MembersInjector.inject_blueParrottSdkConnectionProvider(instance, singletonCImpl.blueParrottSdkConnectionProvider);
      Svc_MembersInjector.inject_messageManagerProvider(instance, singletonCImpl.messageManagerProvider);
      Svc_MembersInjector.inject_analytics(instance, singletonCImpl.provideAnalyticsProvider);
      // DoubleCheck.lazy wraps the provider so the first get() on this Lazy is cached, and later
      // calls on the same Lazy return that object.
      Svc_MembersInjector.inject_networkEnvironmentProvider(instance, DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider));
      Svc_MembersInjector.inject_pluginRegistryProvider(instance, DoubleCheck.lazy(singletonCImpl.PluginRegistryProvider));
      Svc_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      Svc_MembersInjector.inject_foregroundActivityTrackerProvider(instance, singletonCImpl.foregroundActivityTrackerProvider);
      Svc_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      Svc_MembersInjector.inject_locationManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.locationManagerProvider));
      Svc_MembersInjector.inject_messageNotificationManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageNotificationManagerProvider));
      Svc_MembersInjector.inject_profileImageHelperFactory(instance, (javax.inject.Provider) singletonCImpl.profileImageHelperFactoryProvider);
      Svc_MembersInjector.inject_notificationStatusEnvironmentProvider(instance, DoubleCheck.lazy(singletonCImpl.notificationStatusEnvironmentProvider));
      Svc_MembersInjector.inject_contactInvitationNotificationManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.contactInvitationNotificationManagerProvider));
      Svc_MembersInjector.inject_buttonCallbackProvider(instance, DoubleCheck.lazy(singletonCImpl.buttonCallbackProvider));
      Svc_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider);
      return instance;
    }

    private OverlayService injectOverlayService2(OverlayService instance) {
      OverlayService_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      OverlayService_MembersInjector.injectAccounts(instance, singletonCImpl.accountsProvider.get());
      OverlayService_MembersInjector.injectTime(instance, singletonCImpl.timeProvider.get());
      OverlayService_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      OverlayService_MembersInjector.injectLanguageManager(instance, singletonCImpl.languageManagerProvider.get());
      OverlayService_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider);
      OverlayService_MembersInjector.injectOverlayManager(instance, singletonCImpl.overlaysProvider.get());
      OverlayService_MembersInjector.injectPttBus(instance, singletonCImpl.pttBusProvider.get());
      OverlayService_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      OverlayService_MembersInjector.injectDisplayNames(instance, singletonCImpl.displayNamesProvider.get());
      OverlayService_MembersInjector.injectMessageManagerProvider(instance, singletonCImpl.messageManagerProvider);
      OverlayService_MembersInjector.injectKeyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      OverlayService_MembersInjector.injectVibratorProvider(instance, DoubleCheck.lazy(singletonCImpl.vibratorProvider));
      OverlayService_MembersInjector.injectRecentContactProvider(instance, (javax.inject.Provider) singletonCImpl.recentContactProvider);
      OverlayService_MembersInjector.injectSignInManager(instance, singletonCImpl.signInManagerProvider.get());
      // The main dispatcher comes from a static factory call on every injection, not from a field
      // of the singleton.
      OverlayService_MembersInjector.injectMainDispatcher(instance, SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());
      return instance;
    }
  }

  /**
   * Collects the one required Service and builds a new ServiceCImpl per build() call.
   */
  private static final class ServiceCBuilder implements MainApplication_HiltComponents.ServiceC.Builder {
    private Service service;

    private final SingletonCImpl singletonCImpl;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service serviceParam) {
      // checkNotNull throws at once on null, rather than letting build() fail later.
      this.service = Preconditions.checkNotNull(serviceParam);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ServiceC build() {
      // build() throws IllegalStateException if service(...) was never called.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Fragment-level component. It keeps its parents so bindings can come from activity,
   * activity-retained or singleton scope.
   */
  private static final class FragmentCImpl extends MainApplication_HiltComponents.FragmentC {
    /**
     * Self-reference so child builders can be handed this component as their parent.
     */
    private final FragmentCImpl fragmentCImpl = this;
    private final SingletonCImpl singletonCImpl;
    private final ActivityRetainedCImpl activityRetainedCImpl;
    private final ActivityCImpl activityCImpl;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public void injectIapManageCancelFragment(IapManageCancelFragment arg0) {
      injectIapManageCancelFragment2(arg0);
    }

    /**
     * Override required by the component interface. No members are set on this fragment type.
     */
    @Override
    public void injectIapManageInfoFragment(IapManageInfoFragment arg0) {
    }

    @Override
    public void injectPermissionsPrimingFragment(PermissionsPrimingFragment arg0) {
      injectPermissionsPrimingFragment2(arg0);
    }

    @Override
    public void injectUserCategorizationFragment(UserCategorizationFragment arg0) {
      injectUserCategorizationFragment2(arg0);
    }

    /**
     * No members are injected into IntroFragment.
     */
    @Override
    public void injectIntroFragment(IntroFragment arg0) {
    }

    /**
     * No members are injected into InviteRequiredFragment.
     */
    @Override
    public void injectInviteRequiredFragment(InviteRequiredFragment arg0) {
    }

    @Override
    public void injectSignInFragmentSso(SignInFragmentSso arg0) {
      injectSignInFragmentSso2(arg0);
    }

    @Override
    public void injectSignupSurveyFragment(SignupSurveyFragment arg0) {
      injectSignupSurveyFragment2(arg0);
    }

    @Override
    public void injectWorkDomainEmailFragment(WorkDomainEmailFragment arg0) {
      injectWorkDomainEmailFragment2(arg0);
    }

    @Override
    public void injectWorkDomainSignupCompanyFragment(WorkDomainSignupCompanyFragment arg0) {
      injectWorkDomainSignupCompanyFragment2(arg0);
    }

    @Override
    public void injectWorkDomainSignupNetworkFragment(WorkDomainSignupNetworkFragment arg0) {
      injectWorkDomainSignupNetworkFragment2(arg0);
    }

    @Override
    public void injectWorkDomainUpsellFragment(WorkDomainUpsellFragment arg0) {
      injectWorkDomainUpsellFragment2(arg0);
    }

    /**
     * View model factories are shared with the hosting activity's component, not built per
     * fragment.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // A new builder on each call. Every view component built from it shares this fragment
      // component as parent.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    private IapManageCancelFragment injectIapManageCancelFragment2(
        IapManageCancelFragment instance) {
      IapManageCancelFragment_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      return instance;
    }

    private PermissionsPrimingFragment injectPermissionsPrimingFragment2(
        PermissionsPrimingFragment instance) {
      PermissionsPrimingFragment_MembersInjector.injectPermissions(instance, singletonCImpl.permissionsProvider.get());
      PermissionsPrimingFragment_MembersInjector.injectPrimingScreenConfig(instance, SingletonDependencies_Companion_ProvidePermissionsPrimingConfigFactory.providePermissionsPrimingConfig());
      return instance;
    }

    private UserCategorizationFragment injectUserCategorizationFragment2(
        UserCategorizationFragment instance) {
      UserCategorizationFragment_MembersInjector.injectLocale(instance, singletonCImpl.languageManagerProvider.get());
      UserCategorizationFragment_MembersInjector.injectSignInManager(instance, singletonCImpl.signInManagerProvider.get());
      return instance;
    }

    private SignInFragmentSso injectSignInFragmentSso2(SignInFragmentSso instance) {
      // The navigator comes from the activity-retained scope and is cached there. Every fragment
      // under the same retained component gets the same instance.
      SignInFragmentBase_MembersInjector.injectNavigator(instance, activityRetainedCImpl.signInNavigatorProvider.get());
      SignInFragmentSso_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      return instance;
    }

    private SignupSurveyFragment injectSignupSurveyFragment2(SignupSurveyFragment instance) {
      // The analytics helper is obtained through createAnalyticsHelper() on each injection, not
      // through a cached provider field.
      SignupSurveyFragment_MembersInjector.injectAnalytics(instance, singletonCImpl.createAnalyticsHelper());
      SignupSurveyFragment_MembersInjector.injectLanguageManager(instance, singletonCImpl.languageManagerProvider.get());
      return instance;
    }

    private WorkDomainEmailFragment injectWorkDomainEmailFragment2(
        WorkDomainEmailFragment instance) {
      WorkDomainEmailFragment_MembersInjector.injectAnalytics(instance, singletonCImpl.createAnalyticsHelper());
      WorkDomainEmailFragment_MembersInjector.injectPermissions(instance, singletonCImpl.permissionsProvider.get());
      WorkDomainEmailFragment_MembersInjector.injectLanguageManager(instance, singletonCImpl.languageManagerProvider.get());
      WorkDomainEmailFragment_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      return instance;
    }

    private WorkDomainSignupCompanyFragment injectWorkDomainSignupCompanyFragment2(
        WorkDomainSignupCompanyFragment instance) {
      WorkDomainSignupCompanyFragment_MembersInjector.injectAnalytics(instance, singletonCImpl.createAnalyticsHelper());
      WorkDomainSignupCompanyFragment_MembersInjector.injectLanguageManager(instance, singletonCImpl.languageManagerProvider.get());
      return instance;
    }

    private WorkDomainSignupNetworkFragment injectWorkDomainSignupNetworkFragment2(
        WorkDomainSignupNetworkFragment instance) {
      WorkDomainSignupNetworkFragment_MembersInjector.injectAnalytics(instance, singletonCImpl.createAnalyticsHelper());
      WorkDomainSignupNetworkFragment_MembersInjector.injectDynamicLinkHandler(instance, singletonCImpl.createDynamicLinkHandler());
      WorkDomainSignupNetworkFragment_MembersInjector.injectLanguageManager(instance, singletonCImpl.languageManagerProvider.get());
      WorkDomainSignupNetworkFragment_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      return instance;
    }

    private WorkDomainUpsellFragment injectWorkDomainUpsellFragment2(
        WorkDomainUpsellFragment instance) {
      WorkDomainUpsellFragment_MembersInjector.injectLanguageManager(instance, singletonCImpl.languageManagerProvider.get());
      WorkDomainUpsellFragment_MembersInjector.injectAnalytics(instance, singletonCImpl.createAnalyticsHelper());
      return instance;
    }
  }

  /**
   * Collects the one required Fragment. The parent components are fixed when this builder is
   * created.
   */
  private static final class FragmentCBuilder implements MainApplication_HiltComponents.FragmentC.Builder {
    private Fragment fragment;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragmentParam) {
      this.fragment = Preconditions.checkNotNull(fragmentParam);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.FragmentC build() {
      // build() throws IllegalStateException if fragment(...) was never called.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Entry point for the application-wide component. An ApplicationContextModule must be supplied
   * before build().
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModuleParam) {
      // Null is rejected here with an exception, not stored.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModuleParam);
      return this;
    }

    public MainApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // Each build() call returns a new, separate SingletonCImpl. Only one per process should be
      // kept.
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Component kept across activity recreation. Its DoubleCheck-wrapped providers cache one object
   * per instance of this class.
   */
  private static final class ActivityRetainedCImpl extends MainApplication_HiltComponents.ActivityRetainedC {
    private Provider<com.seldezo.customtabs.CustomTabsHelper> customTabsHelperProvider;
    private Provider<com.seldezo.ui.signin.SignInFlipper> signInFlipperProvider;
    private Provider<com.seldezo.ui.settings.root.SettingsRootController> settingsRootControllerProvider;
    private Provider<CustomTabs> customTabsProvider;
    private Provider<AlerterConfigHolder> alerterConfigHolderProvider;
    private Provider<EmergencyButtonAnimationHelper> emergencyButtonAnimationHelperProvider;
    private Provider<DialogFactory> emergencyCancelHandlerProvider;
    private Provider<EmergencyCancelHandlerImpl> emergencyCancelHandlerImplProvider;
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;
    private Provider<com.seldezo.ui.history.HistoryRowSource> provideListCellResolverProvider;
    private Provider<com.seldezo.ui.history.HistoryRowSource> provideListCellResolverProvider2;
    private Provider<com.seldezo.ui.signin.SignInView> signInNavigatorProvider;
    /**
     * Assigned in the field initializer, before the constructor body, so initialize() already sees
     * a non-null value.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;
    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      // Must run after singletonCImpl is assigned. The SwitchingProviders capture that field's
      // value when constructed, and would capture null if this ran first.
      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private com.seldezo.ui.settings.behavior.SettingsBehaviorEnvironmentImpl createBehaviorSettings() {
      return new com.seldezo.ui.settings.behavior.SettingsBehaviorEnvironmentImpl(singletonCImpl.overlaysProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // The lifecycle object is cached, so getActivityRetainedLifecycle() returns the same object
      // for the life of this component.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
      // Each unwrapped provider must be assigned before the DoubleCheck wrapper that reads it on
      // the next line. A wrapper built over an unset field would hold null.
      this.customTabsHelperProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, 1);
      // Only the CustomTabs view is cached. customTabsHelperProvider itself stays unwrapped.
      this.customTabsProvider = DoubleCheck.provider((Provider) customTabsHelperProvider);
      this.settingsRootControllerProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, 2);
      this.emergencyCancelHandlerImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, 3);
      this.emergencyCancelHandlerProvider = DoubleCheck.provider((Provider) emergencyCancelHandlerImplProvider);
      this.alerterConfigHolderProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, 4);
      this.emergencyButtonAnimationHelperProvider = DoubleCheck.provider((Provider) alerterConfigHolderProvider);
      this.signInFlipperProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, 5);
      this.signInNavigatorProvider = DoubleCheck.provider((Provider) signInFlipperProvider);
      // Ids 6 and 7 yield the same declared type through two separate, uncached providers.
      this.provideListCellResolverProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, 6);
      this.provideListCellResolverProvider2 = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, 7);
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // A new activity builder per call. All activity components built from it share this retained
      // component and the singleton.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Stateless apart from its parents and an id. The id alone tells the providers above apart, so
     * ids 0 to 7 must stay distinct within one retained component.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }
    }
  }
}
