package uk.melmetec.responder;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.seldezo.core.twofa.TwoFactorViewModel;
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
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Provider;

import java.util.Map;

/**
 * Root component implementation; the nested class below builds the ViewModel-level component that
 * sits under the singleton and activity-retained scopes.
 */
public final class DaggerMainApplication_HiltComponents_SingletonC {
  /**
   * Component for one ViewModel scope. It hands Hilt a class-keyed map of providers, and the
   * ViewModel factory looks up the requested class in that map.
   */
  private static final class ViewModelCImpl extends MainApplication_HiltComponents.ViewModelC {
    /**
     * Alias of this, held as a field so it can be passed to SwitchingProvider the same way as the
     * two parent component references.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Parent components outlive this one, so holding them here keeps no shorter-lived object
     * alive.
     */
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * One provider per ViewModel. getHiltViewModelMap reads these fields as they are when it runs,
     * so each must be assigned before then; a later assignment is not seen by a map already built.
     */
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
     * Keys are class names as strings from LazyClassKeyProvider, and LazyClassKeyMap turns a Class
     * lookup into a name lookup. The expected size 39 equals the number of put calls, so adding a
     * ViewModel means a new field, a new put and a new count. A wrong count only costs a resize.
     * ImmutableMap's builder throws at build() if a key appears twice.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // The raw Provider cast lets a provider of one ViewModel type stand as a provider of
      // ViewModel; this holds only while every field's type argument is a ViewModel subtype.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(39).put(LazyClassKeyProvider.com_seldezo_ui_settings_support_AboutActivityViewModel, ((Provider) aboutActivityViewModelProvider)).put(LazyClassKeyProvider.com_seldezo_ui_AccountsViewModel, ((Provider) accountsViewModelProvider)).put(LazyClassKeyProvider.com_seldezo_ui_channelmanagement_AddUsersExistingChannelViewModel, ((Provider) addUsersExistingChannelViewModelProvider)).put(LazyClassKeyProvider.com_seldezo_ui_adminconsolebanner_AdminConsoleBenefitsActivityViewModel, ((Provider) adminConsoleBenefitsActivityViewModelProvider)).put(LazyClassKeyProvider.com_seldezo_ui_bluetoothpairing_viewmodels_BluetoothDiscoveryViewModel, ((Provider) bluetoothDiscoveryViewModelProvider)).put(LazyClassKeyProvider.com_seldezo_ui_camera_CameraPreviewViewModel, ((Provider) cameraPreviewViewModelProvider)).put(LazyClassKeyProvider.com_seldezo_ui_ContactsDlgChannelsViewModel, ((Provider) contactsDlgChannelsViewModelProvider)).put(LazyClassKeyProvider.com_seldezo_ui_ContactsDlgRecentsViewModel, ((Provider) contactsDlgRecentsViewModelProvider)).put(LazyClassKeyProvider.com_seldezo_ui_ContactsDlgUsersViewModel, ((Provider) contactsDlgUsersViewModelProvider)).put(LazyClassKeyProvider.com_seldezo_ui_channelmanagement_CreateChannelViewModel, ((Provider) createChannelViewModelProvider)).put(LazyClassKeyProvider.com_seldezo_ui_emergencyUpsell_EmergencyUpsellViewModel, ((Provider) emergencyUpsellViewModelProvider)).put(LazyClassKeyProvider.com_seldezo_ui_HistoryMessageIndicatorsViewModel, ((Provider) historyMessageIndicatorsViewModelProvider)).put(LazyClassKeyProvider.com_seldezo_ui_HistoryViewModelDispatch, ((Provider) historyViewModelDispatchProvider)).put(LazyClassKeyProvider.com_seldezo_ui_HistoryViewModelMain, ((Provider) historyViewModelMainProvider)).put(LazyClassKeyProvider.com_seldezo_ui_iap_viewmodel_IapManageViewModel, ((Provider) iapManageViewModelProvider)).put(LazyClassKeyProvider.com_seldezo_ui_ImportUsersActivityViewModel, ((Provider) importUsersActivityViewModelProvider)).put(LazyClassKeyProvider.com_seldezo_ui_introflow_IntroActivityViewModel, ((Provider) introActivityViewModelProvider)).put(LazyClassKeyProvider.com_seldezo_ui_introflow_IntroFragmentViewModel, ((Provider) introFragmentViewModelProvider)).put(LazyClassKeyProvider.com_seldezo_ui_workDomainFlow_InviteRequiredViewModel, ((Provider) inviteRequiredViewModelProvider)).put(LazyClassKeyProvider.com_seldezo_ui_linkinvitecoworkers_LinkInviteCoworkersViewModel, ((Provider) linkInviteCoworkersViewModelProvider)).put(LazyClassKeyProvider.com_seldezo_ui_MainActivityViewModel, ((Provider) mainActivityViewModelProvider)).put(LazyClassKeyProvider.com_seldezo_ui_introflow_PermissionsPrimingFragmentViewModel, ((Provider) permissionsPrimingFragmentViewModelProvider)).put(LazyClassKeyProvider.com_seldezo_ui_profileupdate_ProfileUpdateViewModel, ((Provider) profileUpdateViewModelProvider)).put(LazyClassKeyProvider.com_seldezo_ui_PttButtonViewModel, ((Provider) pttButtonViewModelProvider)).put(LazyClassKeyProvider.com_seldezo_ui_ReportProblemViewModel, ((Provider) reportProblemViewModelProvider)).put(LazyClassKeyProvider.com_seldezo_ui_settings_behavior_SettingsBehaviorViewModel, ((Provider) settingsBehaviorViewModelProvider)).put(LazyClassKeyProvider.com_seldezo_ui_settings_root_SettingsRootViewModel, ((Provider) settingsRootViewModelProvider)).put(LazyClassKeyProvider.com_seldezo_ui_SignInActivityViewModel, ((Provider) signInActivityViewModelProvider)).put(LazyClassKeyProvider.com_seldezo_ui_signin_viewmodel_SignInViewModelSso, ((Provider) signInViewModelSsoProvider)).put(LazyClassKeyProvider.com_seldezo_ui_SignUpActivityViewModel, ((Provider) signUpActivityViewModelProvider)).put(LazyClassKeyProvider.com_seldezo_ui_workDomainFlow_SignupSurveyViewModel, ((Provider) signupSurveyViewModelProvider)).put(LazyClassKeyProvider.com_seldezo_ui_shareddevicesplugin_StartShiftViewModel, ((Provider) startShiftViewModelProvider)).put(LazyClassKeyProvider.com_seldezo_core_twofa_TwoFactorViewModel, ((Provider) twoFactorViewModelProvider)).put(LazyClassKeyProvider.com_seldezo_ui_introflow_UserCategorizationViewModel, ((Provider) userCategorizationViewModelProvider)).put(LazyClassKeyProvider.com_seldezo_ui_workDomainFlow_WorkDomainEmailViewModel, ((Provider) workDomainEmailViewModelProvider)).put(LazyClassKeyProvider.com_seldezo_ui_workDomainFlow_WorkDomainFlowActivityViewModel, ((Provider) workDomainFlowActivityViewModelProvider)).put(LazyClassKeyProvider.com_seldezo_ui_workDomainFlow_WorkDomainSignupCompanyViewModel, ((Provider) workDomainSignupCompanyViewModelProvider)).put(LazyClassKeyProvider.com_seldezo_ui_workDomainFlow_WorkDomainSignupNetworkViewModel, ((Provider) workDomainSignupNetworkViewModelProvider)).put(LazyClassKeyProvider.com_seldezo_ui_workDomainFlow_WorkDomainUpsellViewModel, ((Provider) workDomainUpsellViewModelProvider)).build());
    }

    /**
     * No ViewModel here uses assisted injection, so the assisted map is empty and immutable;
     * callers cannot add to it.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * A single provider class serves every binding in this component and picks what to build by
     * id, rather than having one class per binding.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed at construction; it decides which binding get() produces for the life of this
       * provider.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      /**
       * The unchecked suppression covers casting each built object back to T. That cast is only
       * sound when the id matches the T the provider was declared with.
       */
      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        switch (id) {
          // An id with no case here means the provider was built with an id this switch does not
          // know. It fails at the first get() with the id as the message, rather than returning
          // null.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
