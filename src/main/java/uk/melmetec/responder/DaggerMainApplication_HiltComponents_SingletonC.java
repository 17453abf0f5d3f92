package uk.melmetec.responder;

import android.view.View;
import androidx.lifecycle.SavedStateHandle;
import com.seldezo.analytics.TranscriptionsAnalytics;
import com.seldezo.analytics.TranscriptionsAnalyticsImpl;
import com.seldezo.core.twofa.TwoFactorViewModel;
import com.seldezo.di.SingletonDependencies_Companion_ProvideCoroutineMainFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideIapConfigFactory;
import com.seldezo.sso.SsoAccountsHelper;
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
import com.seldezo.ui.adminconsolebanner.domain.ObserveAdminConsoleBanner;
import com.seldezo.ui.bluetoothpairing.viewmodels.BluetoothDiscoveryViewModel;
import com.seldezo.ui.camera.CameraPreviewViewModel;
import com.seldezo.ui.channelmanagement.AddUsersExistingChannelViewModel;
import com.seldezo.ui.channelmanagement.CreateChannelViewModel;
import com.seldezo.ui.channelmanagement.domain.ChannelManagementDomain;
import com.seldezo.ui.contacts.domain.GetNetworkUserCountUseCase;
import com.seldezo.ui.emergencyUpsell.EmergencyUpsellViewModel;
import com.seldezo.ui.iap.viewmodel.IapManageViewModel;
import com.seldezo.ui.iap.viewmodel.SubscriptionViewModel;
import com.seldezo.ui.introflow.IntroActivityViewModel;
import com.seldezo.ui.introflow.IntroFragmentViewModel;
import com.seldezo.ui.introflow.PermissionsPrimingFragmentViewModel;
import com.seldezo.ui.introflow.UserCategorizationViewModel;
import com.seldezo.ui.RecentsEmptyStateProvider;
import com.seldezo.ui.linkinvitecoworkers.LinkInviteCoworkersViewModel;
import com.seldezo.ui.linkinvitecoworkers.domain.InviteLinkFlowUseCase;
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
import com.seldezo.ui.workDomainFlow.analytics.WorkDomainAnalytics;
import com.seldezo.ui.workDomainFlow.domain.CheckNetworkUseCase;
import com.seldezo.ui.workDomainFlow.domain.CheckWorkDomainUseCase;
import com.seldezo.ui.workDomainFlow.domain.WorkDomainInviteDomain;
import com.seldezo.ui.workDomainFlow.domain.WorkDomainSignupDomain;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

/**
 * The raw Provider cast in ViewModelCImpl needs the "rawtypes" and "unchecked" suppressions;
 * dropping them only brings back warnings.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})

public final class DaggerMainApplication_HiltComponents_SingletonC  {
  // There are no instances of the outer class. Everything starts from builder().
  private DaggerMainApplication_HiltComponents_SingletonC() {
  }

  // Every call returns a new Builder, so two calls can build two separate component graphs.
  public static Builder builder() {
    return new Builder();
  }

  // This scope sits below a fragment. It keeps references to every enclosing component, so
  // bindings from any outer scope can be reached from here.
  private static final class ViewWithFragmentCImpl extends MainApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * The self-reference matches the field kept by sibling components, where it is handed to
     * providers that need the owning component.
     */
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    /**
     * The View is checked by the builder but is not stored in any field here.
     */
    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  // This builder collects the one required View before a ViewWithFragmentC can be created. The
  // parent components are fixed when the builder is constructed.
  private static final class ViewWithFragmentCBuilder implements MainApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // A null View fails here, at the setter, rather than later in build().
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ViewWithFragmentC build() {
      // If view() was never called, this throws instead of building a component with no View.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // This holds one Provider per view model type for a single view model scope. The providers are
  // created together in the constructor and live as long as this component.
  private static final class ViewModelCImpl extends MainApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private Provider<AboutActivityViewModel> aboutActivityViewModelProvider;

    private Provider<AccountsViewModel> accountsViewModelProvider;

    private Provider<AddUsersExistingChannelViewModel> addUsersExistingChannelViewModelProvider;

    private Provider<AdminConsoleBenefitsActivityViewModel> adminConsoleBenefitsActivityViewModelProvider;

    private Provider<BluetoothDiscoveryViewModel> bluetoothDiscoveryViewModelProvider;

    private Provider<CameraPreviewViewModel> cameraPreviewViewModelProvider;

    private Provider<ContactsDlgChannelsViewModel> contactsDlgChannelsViewModelProvider;

    private Provider<ContactsDlgRecentsViewModel> contactsDlgRecentsViewModelProvider;

    private Provider<ContactsDlgUsersViewModel> contactsDlgUsersViewModelProvider;

    private Provider<CreateChannelViewModel> createChannelViewModelProvider;

    private Provider<EmergencyUpsellViewModel> emergencyUpsellViewModelProvider;

    private Provider<HistoryMessageIndicatorsViewModel> historyMessageIndicatorsViewModelProvider;

    private Provider<TranscriptionsAnalyticsImpl> transcriptionsAnalyticsImplProvider;

    private Provider<TranscriptionsAnalytics> transcriptionsAnalyticsProvider;

    private Provider<HistoryViewModelDispatch> historyViewModelDispatchProvider;

    private Provider<HistoryViewModelMain> historyViewModelMainProvider;

    private Provider<IapManageViewModel> iapManageViewModelProvider;

    private Provider<ImportUsersActivityViewModel> importUsersActivityViewModelProvider;

    private Provider<IntroActivityViewModel> introActivityViewModelProvider;

    private Provider<IntroFragmentViewModel> introFragmentViewModelProvider;

    private Provider<InviteRequiredViewModel> inviteRequiredViewModelProvider;

    private Provider<LinkInviteCoworkersViewModel> linkInviteCoworkersViewModelProvider;

    private Provider<MainActivityViewModel> mainActivityViewModelProvider;

    private Provider<PermissionsPrimingFragmentViewModel> permissionsPrimingFragmentViewModelProvider;

    private Provider<ProfileUpdateViewModel> profileUpdateViewModelProvider;

    private Provider<PttButtonViewModel> pttButtonViewModelProvider;

    private Provider<ReportProblemViewModel> reportProblemViewModelProvider;

    private Provider<SettingsBehaviorViewModel> settingsBehaviorViewModelProvider;

    private Provider<SettingsRootViewModel> settingsRootViewModelProvider;

    private Provider<SignInActivityViewModel> signInActivityViewModelProvider;

    private Provider<SignInViewModelSso> signInViewModelSsoProvider;

    private Provider<SignUpActivityViewModel> signUpActivityViewModelProvider;

    private Provider<SignupSurveyViewModel> signupSurveyViewModelProvider;

    private Provider<StartShiftViewModel> startShiftViewModelProvider;

    private Provider<TwoFactorViewModel> twoFactorViewModelProvider;

    private Provider<UserCategorizationViewModel> userCategorizationViewModelProvider;

    private Provider<WorkDomainEmailViewModel> workDomainEmailViewModelProvider;

    private Provider<WorkDomainFlowActivityViewModel> workDomainFlowActivityViewModelProvider;

    private Provider<WorkDomainSignupCompanyViewModel> workDomainSignupCompanyViewModelProvider;

    private Provider<WorkDomainSignupNetworkViewModel> workDomainSignupNetworkViewModelProvider;

    private Provider<WorkDomainUpsellViewModel> workDomainUpsellViewModelProvider;

    /**
     * The provider fields are not final and stay null until both initialize steps have run.
     * Nothing may read them before the constructor returns.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(savedStateHandleParam, viewModelLifecycleParam);
      initialize2(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * These helpers build a new object on every call. They are unscoped, unlike the singletonCImpl
     * providers, whose get() results they pass in.
     */
    private ObserveAdminConsoleBanner adminConsoleBannerDomain() {
      return new ObserveAdminConsoleBanner(singletonCImpl.adminConsoleRepositoryProvider.get());
    }

    /**
     * The method name differs from the type it returns. Callers receive a
     * RecentsEmptyStateProvider.
     */
    private RecentsEmptyStateProvider accountLanguageHelper() {
      return new RecentsEmptyStateProvider(singletonCImpl.accountsProvider.get(), singletonCImpl.languageManagerProvider.get());
    }

    private ChannelManagementDomain channelManagementDomain() {
      return new ChannelManagementDomain(singletonCImpl.createChannelRepository());
    }

    private InviteLinkFlowUseCase linkInviteCoworkersDomain() {
      return new InviteLinkFlowUseCase(singletonCImpl.createLinkInviteDataSource(), SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());
    }

    private WorkDomainAnalytics workDomainAnalytics() {
      return new WorkDomainAnalytics(singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.cryptoProvider.get());
    }

    private GetNetworkUserCountUseCase contactsDomain() {
      return new GetNetworkUserCountUseCase(singletonCImpl.createContactsDataSource());
    }

    /**
     * provideAnalyticsProvider is passed as the Provider itself and not its get() result. The
     * receiver resolves analytics when it asks for it, while every other argument is resolved now.
     * This call also builds a fresh WorkDomainAnalytics and GetNetworkUserCountUseCase each time.
     */
    private SubscriptionViewModel iapManageViewModelHelper() {
      return new SubscriptionViewModel(singletonCImpl.iapClientProvider.get(), SingletonDependencies_Companion_ProvideIapConfigFactory.provideIapConfig(), singletonCImpl.loggerProvider.get(), singletonCImpl.pttBusProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.timeProvider.get(), singletonCImpl.createTimeHelper(), singletonCImpl.customizationsProvider.get(), singletonCImpl.provideAnalyticsProvider, SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain(), workDomainAnalytics(), contactsDomain());
    }

    private SsoAccountsHelper ssoAccountsHelper() {
      return new SsoAccountsHelper(singletonCImpl.accountsProvider.get(), singletonCImpl.customizationsProvider.get());
    }

    private CheckWorkDomainUseCase workDomainFlowUseCase() {
      return new CheckWorkDomainUseCase(singletonCImpl.workDomainRepositoryProvider.get());
    }

    private CheckNetworkUseCase workDomainFlowRules() {
      return new CheckNetworkUseCase(singletonCImpl.workDomainRepositoryProvider.get());
    }

    private WorkDomainSignupDomain workDomainSignupDomain() {
      return new WorkDomainSignupDomain(singletonCImpl.workDomainRepositoryProvider.get());
    }

    private WorkDomainInviteDomain workDomainInviteDomain() {
      return new WorkDomainInviteDomain(singletonCImpl.workDomainRepositoryProvider.get());
    }

    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // The last argument is the id that the SwitchingProvider uses to pick which binding to
      // build. Ids follow no field order (13 is assigned before 12), so each number must keep
      // matching its case and not its position here. Reusing or shifting an id would silently
      // return the wrong type.
      this.aboutActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.accountsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.addUsersExistingChannelViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.adminConsoleBenefitsActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.bluetoothDiscoveryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.cameraPreviewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.contactsDlgChannelsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.contactsDlgRecentsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.contactsDlgUsersViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.createChannelViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.emergencyUpsellViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.historyMessageIndicatorsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      // This must be assigned before the SingleCheck wrapper below. SingleCheck.provider rejects a
      // null delegate, so swapping these two lines would throw during construction.
      this.transcriptionsAnalyticsImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      // The implementation is bound to its interface and created once per component.
      this.transcriptionsAnalyticsProvider = SingleCheck.provider((Provider) transcriptionsAnalyticsImplProvider);
      // Id 12 is placed after the analytics providers even though its number is lower. Keep it
      // after them if this view model asks for TranscriptionsAnalytics.
      this.historyViewModelDispatchProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.historyViewModelMainProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.iapManageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.importUsersActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.introActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.introFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.inviteRequiredViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.linkInviteCoworkersViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.mainActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.permissionsPrimingFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.profileUpdateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
    }

    /**
     * This continues the provider setup with ids 24 to 39. It has no ordering dependency on the
     * first half except that both must finish before any provider is used.
     */
    private void initialize2(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.pttButtonViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.reportProblemViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.settingsBehaviorViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.settingsRootViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.signInActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.signInViewModelSsoProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.signUpActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.signupSurveyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.startShiftViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.twoFactorViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.userCategorizationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.workDomainEmailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.workDomainFlowActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.workDomainSignupCompanyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.workDomainSignupNetworkViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
      this.workDomainUpsellViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
    }

  }
}
