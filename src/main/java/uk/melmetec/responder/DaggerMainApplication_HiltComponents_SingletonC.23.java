package uk.melmetec.responder;

import android.app.Activity;
import com.seldezo.client.accounts.AccountsWrapper;
import com.seldezo.core.twofa.TwoFactorViewModel;
import com.seldezo.dispatch.ui.DispatchActiveCallViewModel;
import com.seldezo.dispatch.ui.DispatchBannerViewModel;
import com.seldezo.dispatch.ui.DispatchCallItemViewModel;
import com.seldezo.dispatch.ui.DispatchCallQueueViewModel;
import com.seldezo.plugins.dispatch.DispatchCall;
import com.seldezo.plugins.dispatch.DispatchChannel;
import com.seldezo.ui.AccountsViewModel;
import com.seldezo.ui.ContactsDlgChannelsViewModel;
import com.seldezo.ui.ContactsDlgRecentsViewModel;
import com.seldezo.ui.ContactsDlgUsersViewModel;
import com.seldezo.ui.ContextHelper;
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
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

public final class DaggerMainApplication_HiltComponents_SingletonC {

  /**
   * This is the activity-scoped component. It is built once per Activity through ActivityCBuilder
   * and shares singletonCImpl with every other activity component.
   */
  private static final class ActivityCImpl extends MainApplication_HiltComponents.ActivityC {

    private Provider<DispatchCallItemViewModel.Factory> dispatchCallItemFactoryProvider;

    private final ActivityCImpl activityCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final Activity activity;

    /**
     * The retained component is accepted but not stored here. Only the singleton component and the
     * activity are kept.
     */
    private ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, Activity activity) {
      this.singletonCImpl = singletonCImpl;
      this.activity = activity;
      // SingleCheck keeps the first factory it builds, so every DispatchCallQueueViewModel created
      // in this activity shares one DispatchCallItemViewModel.Factory. Id 2 must match the case in
      // SwitchingProvider.get.
      this.dispatchCallItemFactoryProvider = SingleCheck.provider(new SwitchingProvider<DispatchCallItemViewModel.Factory>(singletonCImpl, activityCImpl, 2));
    }

    /**
     * This is a single provider class that serves several bindings, chosen by id. It holds both
     * components because some bindings read singleton state and others read activity state.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityCImpl activityCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityCImpl activityCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityCImpl = activityCImpl;
        this.id = id;
      }

      /**
       * The cast to T is unchecked. A provider declared with the wrong type parameter for its id
       * only fails where the result is used.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each binding is picked by its integer id. Ids run 0 to 5, and any other id reaches the
        // default branch and throws AssertionError.
        switch (id) {
          case 0:
          // Each get builds a new wrapper around the singleton accounts instance unless the caller
          // caches the provider.
          return (T) new AccountsWrapper(singletonCImpl.accountsProvider.get());

          case 1:
          // The helper wraps the Activity this component was built for, so its lifetime is tied to
          // that activity.
          return (T) new ContextHelper(activityCImpl.activity);

          case 2:
          return (T) new DispatchCallItemViewModel.Factory() {
            @Override
            public DispatchCallItemViewModel create(DispatchChannel channel, DispatchCall call) {
              // Singleton dependencies are fetched on every create call, not when the factory is
              // built. The channel and call come last and vary per item.
              return new DispatchCallItemViewModel(singletonCImpl.languageManagerProvider.get(),
                  singletonCImpl.displayNamesProvider.get(),
                  singletonCImpl.pttBusProvider.get(),
                  singletonCImpl.messageManagerProvider,
                  singletonCImpl.powerManagerProvider.get(),
                  singletonCImpl.uiRunnerProvider.get(),
                  singletonCImpl.dispatchEventsProvider.get(),
                  singletonCImpl.provideConfigProvider.get(),
                  singletonCImpl.dispatchProvider.get(),
                  singletonCImpl.dispatchApiConnectionProvider.get(),
                  singletonCImpl.dispatchCalls(), channel, call);
            }
          };

          case 3:
          return (T) new DispatchCallQueueViewModel.Factory() {
            @Override
            public DispatchCallQueueViewModel create() {
              return new DispatchCallQueueViewModel(singletonCImpl.callQueueProvider.get(),
                  activityCImpl.dispatchCallItemFactoryProvider.get(),
                  singletonCImpl.languageManagerProvider.get(),
                  singletonCImpl.dispatchEnvironmentProvider.get(),
                  DoubleCheck.lazy(singletonCImpl.messageManagerProvider),
                  DoubleCheck.lazy(singletonCImpl.provideAlerterProvider),
                  singletonCImpl.loggerProvider.get(),
                  singletonCImpl.dispatchApiConnectionProvider.get(),
                  singletonCImpl.dispatchSettingsProvider.get(),
                  singletonCImpl.uiManagerProvider.get());
            }
          };

          case 4:
          return (T) new DispatchActiveCallViewModel.Factory() {
            @Override
            public DispatchActiveCallViewModel create() {
              return new DispatchActiveCallViewModel(singletonCImpl.dispatchEnvironmentProvider.get(),
                  singletonCImpl.dispatchCalls(),
                  singletonCImpl.displayNamesProvider.get(),
                  singletonCImpl.languageManagerProvider.get(),
                  singletonCImpl.dispatchEventsProvider.get(),
                  singletonCImpl.provideConfigProvider.get(),
                  singletonCImpl.uiManagerProvider.get(),
                  singletonCImpl.dispatchApiConnectionProvider.get());
            }
          };

          case 5:
          return (T) new DispatchBannerViewModel.Factory() {
            @Override
            public DispatchBannerViewModel create() {
              return new DispatchBannerViewModel(singletonCImpl.languageManagerProvider.get(),
                  singletonCImpl.dispatchEnvironmentProvider.get(),
                  singletonCImpl.provideConfigProvider.get(),
                  singletonCImpl.uiRunnerProvider.get(),
                  singletonCImpl.dispatchEventsProvider.get(),
                  singletonCImpl.displayNamesProvider.get(),
                  singletonCImpl.dispatchCalls(),
                  singletonCImpl.dispatchApiConnectionProvider.get());
            }
          };

          // The id is passed as the error's detail so a bad id can be read from the failure.
          default: throw new AssertionError(id);
        }
      }
    }

    // Class names of the view models, kept as strings so that the key classes can be loaded lazily.
    private static final class LazyClassKeyProvider {
      /**
       * Each value must be the exact fully qualified name of the matching class. Renaming or
       * moving a view model class needs this string changed too.
       */
      static String com_seldezo_core_twofa_TwoFactorViewModel = "com.seldezo.core.twofa.TwoFactorViewModel";
      static String com_seldezo_ui_AccountsViewModel = "com.seldezo.ui.AccountsViewModel";
      static String com_seldezo_ui_ContactsDlgChannelsViewModel = "com.seldezo.ui.ContactsDlgChannelsViewModel";
      static String com_seldezo_ui_ContactsDlgRecentsViewModel = "com.seldezo.ui.ContactsDlgRecentsViewModel";
      static String com_seldezo_ui_ContactsDlgUsersViewModel = "com.seldezo.ui.ContactsDlgUsersViewModel";
      static String com_seldezo_ui_HistoryMessageIndicatorsViewModel = "com.seldezo.ui.HistoryMessageIndicatorsViewModel";
      static String com_seldezo_ui_HistoryViewModelDispatch = "com.seldezo.ui.HistoryViewModelDispatch";
      static String com_seldezo_ui_HistoryViewModelMain = "com.seldezo.ui.HistoryViewModelMain";
      static String com_seldezo_ui_ImportUsersActivityViewModel = "com.seldezo.ui.ImportUsersActivityViewModel";
      static String com_seldezo_ui_MainActivityViewModel = "com.seldezo.ui.MainActivityViewModel";
      static String com_seldezo_ui_PttButtonViewModel = "com.seldezo.ui.PttButtonViewModel";
      static String com_seldezo_ui_ReportProblemViewModel = "com.seldezo.ui.ReportProblemViewModel";
      static String com_seldezo_ui_SignInActivityViewModel = "com.seldezo.ui.SignInActivityViewModel";
      static String com_seldezo_ui_SignUpActivityViewModel = "com.seldezo.ui.SignUpActivityViewModel";
      static String com_seldezo_ui_adminconsolebanner_AdminConsoleBenefitsActivityViewModel = "com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivityViewModel";
      static String com_seldezo_ui_bluetoothpairing_viewmodels_BluetoothDiscoveryViewModel = "com.seldezo.ui.bluetoothpairing.viewmodels.BluetoothDiscoveryViewModel";
      static String com_seldezo_ui_camera_CameraPreviewViewModel = "com.seldezo.ui.camera.CameraPreviewViewModel";
      static String com_seldezo_ui_channelmanagement_AddUsersExistingChannelViewModel = "com.seldezo.ui.channelmanagement.AddUsersExistingChannelViewModel";
      static String com_seldezo_ui_channelmanagement_CreateChannelViewModel = "com.seldezo.ui.channelmanagement.CreateChannelViewModel";
      static String com_seldezo_ui_emergencyUpsell_EmergencyUpsellViewModel = "com.seldezo.ui.emergencyUpsell.EmergencyUpsellViewModel";
      static String com_seldezo_ui_iap_viewmodel_IapManageViewModel = "com.seldezo.ui.iap.viewmodel.IapManageViewModel";
      static String com_seldezo_ui_introflow_IntroActivityViewModel = "com.seldezo.ui.introflow.IntroActivityViewModel";
      static String com_seldezo_ui_introflow_IntroFragmentViewModel = "com.seldezo.ui.introflow.IntroFragmentViewModel";
      static String com_seldezo_ui_introflow_PermissionsPrimingFragmentViewModel = "com.seldezo.ui.introflow.PermissionsPrimingFragmentViewModel";
      static String com_seldezo_ui_introflow_UserCategorizationViewModel = "com.seldezo.ui.introflow.UserCategorizationViewModel";
      static String com_seldezo_ui_linkinvitecoworkers_LinkInviteCoworkersViewModel = "com.seldezo.ui.linkinvitecoworkers.LinkInviteCoworkersViewModel";
      static String com_seldezo_ui_profileupdate_ProfileUpdateViewModel = "com.seldezo.ui.profileupdate.ProfileUpdateViewModel";
      static String com_seldezo_ui_settings_behavior_SettingsBehaviorViewModel = "com.seldezo.ui.settings.behavior.SettingsBehaviorViewModel";
      static String com_seldezo_ui_settings_root_SettingsRootViewModel = "com.seldezo.ui.settings.root.SettingsRootViewModel";
      static String com_seldezo_ui_settings_support_AboutActivityViewModel = "com.seldezo.ui.settings.support.AboutActivityViewModel";
      static String com_seldezo_ui_shareddevicesplugin_StartShiftViewModel = "com.seldezo.ui.shareddevicesplugin.StartShiftViewModel";
      static String com_seldezo_ui_signin_viewmodel_SignInViewModelSso = "com.seldezo.ui.signin.viewmodel.SignInViewModelSso";
      static String com_seldezo_ui_workDomainFlow_InviteRequiredViewModel = "com.seldezo.ui.workDomainFlow.InviteRequiredViewModel";
      static String com_seldezo_ui_workDomainFlow_SignupSurveyViewModel = "com.seldezo.ui.workDomainFlow.SignupSurveyViewModel";
      static String com_seldezo_ui_workDomainFlow_WorkDomainEmailViewModel = "com.seldezo.ui.workDomainFlow.WorkDomainEmailViewModel";
      static String com_seldezo_ui_workDomainFlow_WorkDomainFlowActivityViewModel = "com.seldezo.ui.workDomainFlow.WorkDomainFlowActivityViewModel";
      static String com_seldezo_ui_workDomainFlow_WorkDomainSignupCompanyViewModel = "com.seldezo.ui.workDomainFlow.WorkDomainSignupCompanyViewModel";
      static String com_seldezo_ui_workDomainFlow_WorkDomainSignupNetworkViewModel = "com.seldezo.ui.workDomainFlow.WorkDomainSignupNetworkViewModel";
      static String com_seldezo_ui_workDomainFlow_WorkDomainUpsellViewModel = "com.seldezo.ui.workDomainFlow.WorkDomainUpsellViewModel";

      /**
       * These typed fields mirror the strings above one to one, keeping a compile-time reference
       * to each key class.
       */
      TwoFactorViewModel com_seldezo_core_twofa_TwoFactorViewModel2;
      AccountsViewModel com_seldezo_ui_AccountsViewModel2;
      ContactsDlgChannelsViewModel com_seldezo_ui_ContactsDlgChannelsViewModel2;
      ContactsDlgRecentsViewModel com_seldezo_ui_ContactsDlgRecentsViewModel2;
      ContactsDlgUsersViewModel com_seldezo_ui_ContactsDlgUsersViewModel2;
      HistoryMessageIndicatorsViewModel com_seldezo_ui_HistoryMessageIndicatorsViewModel2;
      HistoryViewModelDispatch com_seldezo_ui_HistoryViewModelDispatch2;
      HistoryViewModelMain com_seldezo_ui_HistoryViewModelMain2;
      ImportUsersActivityViewModel com_seldezo_ui_ImportUsersActivityViewModel2;
      MainActivityViewModel com_seldezo_ui_MainActivityViewModel2;
      PttButtonViewModel com_seldezo_ui_PttButtonViewModel2;
      ReportProblemViewModel com_seldezo_ui_ReportProblemViewModel2;
      SignInActivityViewModel com_seldezo_ui_SignInActivityViewModel2;
      SignUpActivityViewModel com_seldezo_ui_SignUpActivityViewModel2;
      AdminConsoleBenefitsActivityViewModel com_seldezo_ui_adminconsolebanner_AdminConsoleBenefitsActivityViewModel2;
      BluetoothDiscoveryViewModel com_seldezo_ui_bluetoothpairing_viewmodels_BluetoothDiscoveryViewModel2;
      CameraPreviewViewModel com_seldezo_ui_camera_CameraPreviewViewModel2;
      AddUsersExistingChannelViewModel com_seldezo_ui_channelmanagement_AddUsersExistingChannelViewModel2;
      CreateChannelViewModel com_seldezo_ui_channelmanagement_CreateChannelViewModel2;
      EmergencyUpsellViewModel com_seldezo_ui_emergencyUpsell_EmergencyUpsellViewModel2;
      IapManageViewModel com_seldezo_ui_iap_viewmodel_IapManageViewModel2;
      IntroActivityViewModel com_seldezo_ui_introflow_IntroActivityViewModel2;
      IntroFragmentViewModel com_seldezo_ui_introflow_IntroFragmentViewModel2;
      PermissionsPrimingFragmentViewModel com_seldezo_ui_introflow_PermissionsPrimingFragmentViewModel2;
      UserCategorizationViewModel com_seldezo_ui_introflow_UserCategorizationViewModel2;
      LinkInviteCoworkersViewModel com_seldezo_ui_linkinvitecoworkers_LinkInviteCoworkersViewModel2;
      ProfileUpdateViewModel com_seldezo_ui_profileupdate_ProfileUpdateViewModel2;
      SettingsBehaviorViewModel com_seldezo_ui_settings_behavior_SettingsBehaviorViewModel2;
      SettingsRootViewModel com_seldezo_ui_settings_root_SettingsRootViewModel2;
      AboutActivityViewModel com_seldezo_ui_settings_support_AboutActivityViewModel2;
      StartShiftViewModel com_seldezo_ui_shareddevicesplugin_StartShiftViewModel2;
      SignInViewModelSso com_seldezo_ui_signin_viewmodel_SignInViewModelSso2;
      InviteRequiredViewModel com_seldezo_ui_workDomainFlow_InviteRequiredViewModel2;
      SignupSurveyViewModel com_seldezo_ui_workDomainFlow_SignupSurveyViewModel2;
      WorkDomainEmailViewModel com_seldezo_ui_workDomainFlow_WorkDomainEmailViewModel2;
      WorkDomainFlowActivityViewModel com_seldezo_ui_workDomainFlow_WorkDomainFlowActivityViewModel2;
      WorkDomainSignupCompanyViewModel com_seldezo_ui_workDomainFlow_WorkDomainSignupCompanyViewModel2;
      WorkDomainSignupNetworkViewModel com_seldezo_ui_workDomainFlow_WorkDomainSignupNetworkViewModel2;
      WorkDomainUpsellViewModel com_seldezo_ui_workDomainFlow_WorkDomainUpsellViewModel2;
    }
  }

  /**
   * The activity is the only required input. The parent components come from the constructor.
   */
  private static final class ActivityCBuilder implements MainApplication_HiltComponents.ActivityC.Builder {
    private Activity activity;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private ActivityCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // A null activity fails here at once rather than at build time.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ActivityC build() {
      // If activity(...) was never called, this throws IllegalStateException naming Activity, and
      // no component is created.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // Each build call creates a new component, so calling it twice gives two independent
      // activity scopes with separate SingleCheck caches.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }
}
