package uk.melmetec.responder;

import com.google.common.collect.ImmutableMap;
import com.seldezo.accounts.CustomTabsSeldezoWorkActivity;
import com.seldezo.accounts.CustomTabsSeldezoWorkActivity_MembersInjector;
import com.seldezo.client.dynamiclinks.DynamicLinkActivity;
import com.seldezo.client.dynamiclinks.DynamicLinkActivity_MembersInjector;
import com.seldezo.core.twofa.TwoFactorViewModel_HiltModules;
import com.seldezo.di.SingletonDependencies_Companion_ProvideBackgroundHelperFactory;
import com.seldezo.ui.AccountsViewModel_HiltModules;
import com.seldezo.ui.ContactsDlgChannelsViewModel_HiltModules;
import com.seldezo.ui.ContactsDlgRecentsViewModel_HiltModules;
import com.seldezo.ui.ContactsDlgUsersViewModel_HiltModules;
import com.seldezo.ui.HistoryMessageIndicatorsViewModel_HiltModules;
import com.seldezo.ui.HistoryViewModelDispatch_HiltModules;
import com.seldezo.ui.HistoryViewModelMain_HiltModules;
import com.seldezo.ui.ImportUsersActivityViewModel_HiltModules;
import com.seldezo.ui.MainActivityViewModel_HiltModules;
import com.seldezo.ui.PttButtonViewModel_HiltModules;
import com.seldezo.ui.ReportProblemViewModel_HiltModules;
import com.seldezo.ui.SignInActivityViewModel_HiltModules;
import com.seldezo.ui.SignUpActivityViewModel_HiltModules;
import com.seldezo.ui.SeldezoActivityBase_MembersInjector;
import com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivityViewModel_HiltModules;
import com.seldezo.ui.bluetoothpairing.viewmodels.BluetoothDiscoveryViewModel_HiltModules;
import com.seldezo.ui.camera.CameraPreviewViewModel_HiltModules;
import com.seldezo.ui.channelmanagement.AddUsersExistingChannelViewModel_HiltModules;
import com.seldezo.ui.channelmanagement.CreateChannelViewModel_HiltModules;
import com.seldezo.ui.emergencyUpsell.EmergencyUpsellViewModel_HiltModules;
import com.seldezo.ui.iap.viewmodel.IapManageViewModel_HiltModules;
import com.seldezo.ui.introflow.IntroActivityViewModel_HiltModules;
import com.seldezo.ui.introflow.IntroFragmentViewModel_HiltModules;
import com.seldezo.ui.introflow.PermissionsPrimingFragmentViewModel_HiltModules;
import com.seldezo.ui.introflow.UserCategorizationViewModel_HiltModules;
import com.seldezo.ui.linkinvitecoworkers.LinkInviteCoworkersViewModel_HiltModules;
import com.seldezo.ui.profileupdate.ProfileUpdateViewModel_HiltModules;
import com.seldezo.ui.settings.behavior.SettingsBehaviorViewModel_HiltModules;
import com.seldezo.ui.settings.root.SettingsRootViewModel_HiltModules;
import com.seldezo.ui.settings.support.AboutActivityViewModel_HiltModules;
import com.seldezo.ui.shareddevicesplugin.StartShiftViewModel_HiltModules;
import com.seldezo.ui.signin.viewmodel.SignInViewModelSso_HiltModules;
import com.seldezo.ui.workDomainFlow.InviteRequiredViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.SignupSurveyViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.WorkDomainEmailViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.WorkDomainFlowActivityViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupCompanyViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupNetworkViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.WorkDomainUpsellViewModel_HiltModules;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;

import java.util.Map;

/**
 * Holds the component implementations for the singleton scope; each nested component keeps
 * references to its parents so it can reach their bindings.
 */
public final class DaggerMainApplication_HiltComponents_SingletonC {

  /**
   * One instance per activity. It keeps the singleton and activity-retained components so the
   * builders below can pass the full parent chain to child components.
   */
  private static final class ActivityCImpl extends MainApplication_HiltComponents.ActivityC {
    /**
     * Kept as a field so the fragment and view builders below receive this component as their
     * activity-level parent.
     */
    private final ActivityCImpl activityCImpl = this;
    private final SingletonCImpl singletonCImpl;
    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Lists the view model classes that may be built through the view model component, each mapped
     * to its key module's Boolean.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Keys are class-name strings from LazyClassKeyProvider, so LazyClassKeyMap turns them into
      // classes only on lookup and listing 39 view models loads none of them. The 39 is only a
      // sizing hint and must stay in step with the number of put calls. ImmutableMap's build()
      // throws if the same key is put twice.
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(39).put(LazyClassKeyProvider.com_seldezo_ui_settings_support_AboutActivityViewModel, AboutActivityViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_AccountsViewModel, AccountsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_channelmanagement_AddUsersExistingChannelViewModel, AddUsersExistingChannelViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_adminconsolebanner_AdminConsoleBenefitsActivityViewModel, AdminConsoleBenefitsActivityViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_bluetoothpairing_viewmodels_BluetoothDiscoveryViewModel, BluetoothDiscoveryViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_camera_CameraPreviewViewModel, CameraPreviewViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_ContactsDlgChannelsViewModel, ContactsDlgChannelsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_ContactsDlgRecentsViewModel, ContactsDlgRecentsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_ContactsDlgUsersViewModel, ContactsDlgUsersViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_channelmanagement_CreateChannelViewModel, CreateChannelViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_emergencyUpsell_EmergencyUpsellViewModel, EmergencyUpsellViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_HistoryMessageIndicatorsViewModel, HistoryMessageIndicatorsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_HistoryViewModelDispatch, HistoryViewModelDispatch_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_HistoryViewModelMain, HistoryViewModelMain_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_iap_viewmodel_IapManageViewModel, IapManageViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_ImportUsersActivityViewModel, ImportUsersActivityViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_introflow_IntroActivityViewModel, IntroActivityViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_introflow_IntroFragmentViewModel, IntroFragmentViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_workDomainFlow_InviteRequiredViewModel, InviteRequiredViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_linkinvitecoworkers_LinkInviteCoworkersViewModel, LinkInviteCoworkersViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_MainActivityViewModel, MainActivityViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_introflow_PermissionsPrimingFragmentViewModel, PermissionsPrimingFragmentViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_profileupdate_ProfileUpdateViewModel, ProfileUpdateViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_PttButtonViewModel, PttButtonViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_ReportProblemViewModel, ReportProblemViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_settings_behavior_SettingsBehaviorViewModel, SettingsBehaviorViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_settings_root_SettingsRootViewModel, SettingsRootViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_SignInActivityViewModel, SignInActivityViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_signin_viewmodel_SignInViewModelSso, SignInViewModelSso_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_SignUpActivityViewModel, SignUpActivityViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_workDomainFlow_SignupSurveyViewModel, SignupSurveyViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_shareddevicesplugin_StartShiftViewModel, StartShiftViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_core_twofa_TwoFactorViewModel, TwoFactorViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_introflow_UserCategorizationViewModel, UserCategorizationViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_workDomainFlow_WorkDomainEmailViewModel, WorkDomainEmailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_workDomainFlow_WorkDomainFlowActivityViewModel, WorkDomainFlowActivityViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_workDomainFlow_WorkDomainSignupCompanyViewModel, WorkDomainSignupCompanyViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_workDomainFlow_WorkDomainSignupNetworkViewModel, WorkDomainSignupNetworkViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_seldezo_ui_workDomainFlow_WorkDomainUpsellViewModel, WorkDomainUpsellViewModel_HiltModules.KeyModule.provide()).build());
    }

    /**
     * Only the singleton and activity-retained components are passed. A view model outlives a
     * single activity instance, so it must not reach that activity's bindings.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Fragments get the activity component as a parent as well, so they can use activity-level
     * bindings.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Fills the shared base-class fields first, then the fields this subclass declares. Any new
     * base-class dependency has to be added here and in the method below.
     */
    private CustomTabsSeldezoWorkActivity injectCustomTabsSeldezoWorkActivity2(
        CustomTabsSeldezoWorkActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      // The provider itself is injected rather than a value, so the timer is resolved each time
      // the activity asks for it, not at injection.
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      // A direct factory call. Nothing here caches the result, so each injection makes its own
      // call.
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      // Passed as providers, like the timer above, so these values are fetched when used rather
      // than during injection.
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, singletonCImpl.provideContactListProvider);
      // DoubleCheck.lazy defers resolution until the first get() and returns that same value
      // afterwards. A new Lazy is made per injection, so each activity keeps its own remembered
      // value.
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      // Same lazy wrapping as the active account, so this dependency is not resolved while the
      // activity is being injected.
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      // Comes from the activity-retained component, so the same instance is shared across
      // recreations of one logical activity rather than per activity object.
      CustomTabsSeldezoWorkActivity_MembersInjector.injectCustomTabs(instance, activityRetainedCImpl.customTabsProvider.get());
      CustomTabsSeldezoWorkActivity_MembersInjector.injectController(instance, singletonCImpl.customTabsSeldezoWorkControllerProvider.get());
      // This is the subclass's own logger field, separate from the base-class field set first.
      // Both are fed from the same provider.
      CustomTabsSeldezoWorkActivity_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      return instance;
    }

    /**
     * The base-class steps match the method above; only the subclass-specific field differs.
     */
    private DynamicLinkActivity injectDynamicLinkActivity2(DynamicLinkActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, singletonCImpl.provideContactListProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      // The handler is created by a method call on each injection rather than taken from a
      // provider, so nothing here shares it between activities.
      DynamicLinkActivity_MembersInjector.injectDynamicLinkHandler(instance, singletonCImpl.createDynamicLinkHandler());
      return instance;
    }
  }
}
