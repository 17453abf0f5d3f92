package uk.melmetec.responder;

import android.view.View;
import androidx.lifecycle.SavedStateHandle;
import com.seldezo.accounts.AccountSettingsProvider;
import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AppClosedAnalytics;
import com.seldezo.audio.CodecFactory;
import com.seldezo.client.core.ClientCore;
import com.seldezo.contacts.ChannelAutoDisconnect;
import com.seldezo.contacts.ContactListProvider;
import com.seldezo.contacts.ContactManager;
import com.seldezo.core.CallAlertFilter;
import com.seldezo.core.CommandRunner;
import com.seldezo.core.bluetooth.BlueParrottSdkConnection;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.core.twofa.TwoFactorViewModel;
import com.seldezo.platform.BluetoothConnectionStateReceiver;
import com.seldezo.platform.BluetoothDiscoveryReceiver;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.pttbuttons.HardwareKeyIdentifier;
import com.seldezo.ui.AccountsViewModel;
import com.seldezo.ui.BootCompletedHelper;
import com.seldezo.ui.ContactImages;
import com.seldezo.ui.ContactsDlgChannelsViewModel;
import com.seldezo.ui.ContactsDlgRecentsViewModel;
import com.seldezo.ui.ContactsDlgUsersViewModel;
import com.seldezo.ui.HistoryMessageIndicatorsViewModel;
import com.seldezo.ui.HistoryViewModelDispatch;
import com.seldezo.ui.HistoryViewModelMain;
import com.seldezo.ui.ImportUsersActivityViewModel;
import com.seldezo.ui.MainActivityViewModel;
import com.seldezo.ui.MultipleEmergencyView;
import com.seldezo.ui.MultipleEmergencyView_MembersInjector;
import com.seldezo.ui.PttButtonViewModel;
import com.seldezo.ui.ReportProblemViewModel;
import com.seldezo.ui.RoundButton;
import com.seldezo.ui.RoundButton_MembersInjector;
import com.seldezo.ui.SignInActivityViewModel;
import com.seldezo.ui.SignUpActivityViewModel;
import com.seldezo.ui.accessibility.AccessibilityManager;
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
import com.seldezo.ui.shareddevicesplugin.StartShiftProfile;
import com.seldezo.ui.shareddevicesplugin.StartShiftProfile_MembersInjector;
import com.seldezo.ui.shareddevicesplugin.StartShiftViewModel;
import com.seldezo.ui.signin.viewmodel.SignInViewModelSso;
import com.seldezo.ui.workDomainFlow.InviteRequiredViewModel;
import com.seldezo.ui.workDomainFlow.SignupSurveyViewModel;
import com.seldezo.ui.workDomainFlow.WorkDomainEmailViewModel;
import com.seldezo.ui.workDomainFlow.WorkDomainFlowActivityViewModel;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupCompanyViewModel;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupNetworkViewModel;
import com.seldezo.ui.workDomainFlow.WorkDomainUpsellViewModel;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import elmevia.ContactMapper;

/**
 * Top-level component implementation. Its nested classes build and hold the singleton, view model
 * and view level components, and each child keeps references to its parents.
 */
public final class DaggerMainApplication_HiltComponents_SingletonC {

  /**
   * Per view model component. It is created only by ViewModelCBuilder.build() from the singleton
   * component, the activity-retained component, a saved state handle and a view model lifecycle.
   */
  private static final class ViewModelCImpl extends MainApplication_HiltComponents.ViewModelC {

    // Class names kept as strings so the view-model map keys survive class renaming.
    private static final class LazyClassKeyProvider {
      /**
       * Each value must stay equal, character for character and including case, to the fully
       * qualified name of its class. For example, "com.seldezo.ui.AccountsViewModel" must match
       * AccountsViewModel's package and name, or the key no longer lines up with that class.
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
       * Each typed field matches the string key above with the same name plus "2". The two lists
       * are kept one to one, so adding or removing a view model means editing both.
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
   * Collects the per view model inputs. Both the saved state handle and the view model lifecycle
   * are required: the setters reject null at once, and build() fails if either was never set.
   */
  private static final class ViewModelCBuilder implements MainApplication_HiltComponents.ViewModelC.Builder {
    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * The parent components are fixed when the builder is made, and every component it builds
     * shares them.
     */
    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // Fails on a null handle here rather than later in build(). Calling this again replaces the
      // earlier handle.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ViewModelC build() {
      // Checked in this order, so when both inputs are missing the error names SavedStateHandle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // A new view model component is made on every call. Nothing is cached between builds.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Per view component. It injects three view types, and every dependency it uses comes from the
   * singleton component.
   */
  private static final class ViewCImpl extends MainApplication_HiltComponents.ViewC {
    private final ViewCImpl viewCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Each public inject method hands off to a private helper that fills the fields and returns
     * the same instance.
     */
    @Override
    public void injectMultipleEmergencyView(MultipleEmergencyView multipleEmergencyView) {
      injectMultipleEmergencyView2(multipleEmergencyView);
    }

    @Override
    public void injectRoundButton(RoundButton roundButton) {
      injectRoundButton2(roundButton);
    }

    @Override
    public void injectStartShiftProfile(StartShiftProfile startShiftProfile) {
      injectStartShiftProfile2(startShiftProfile);
    }

    private MultipleEmergencyView injectMultipleEmergencyView2(MultipleEmergencyView instance) {
      // This view receives the providers themselves rather than their values, so the history list
      // provider and language manager are resolved each time the view calls get(), not at
      // injection time.
      MultipleEmergencyView_MembersInjector.injectHistoryProvider(instance, singletonCImpl.provideHistoryListProvider);
      MultipleEmergencyView_MembersInjector.injectLanguageManager(instance, singletonCImpl.languageManagerProvider);
      return instance;
    }

    private RoundButton injectRoundButton2(RoundButton instance) {
      // Logger, time and phone call state monitor are resolved here, at injection time, and the
      // button keeps those instances. The message manager is passed as a provider and is resolved
      // later, when the button asks for it. The singleton provider fields read here must already
      // be assigned when a button is injected.
      RoundButton_MembersInjector.inject_logger(instance, singletonCImpl.loggerProvider.get());
      RoundButton_MembersInjector.inject_time(instance, singletonCImpl.timeProvider.get());
      RoundButton_MembersInjector.inject_messageManagerProvider(instance, singletonCImpl.messageManagerProvider);
      RoundButton_MembersInjector.inject_phoneCallStateMonitor(instance, singletonCImpl.phoneCallStateMonitorProvider.get());
      return instance;
    }

    private StartShiftProfile injectStartShiftProfile2(StartShiftProfile instance) {
      // Only the logger is injected, and it is resolved at injection time.
      StartShiftProfile_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      return instance;
    }
  }

  /**
   * Collects the one required input, the view, before building a view component.
   */
  private static final class ViewCBuilder implements MainApplication_HiltComponents.ViewC.Builder {
    private View view;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      // A null view is rejected here. A second call replaces the earlier view.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ViewC build() {
      // Fails if view(...) was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Holds one provider per application-wide binding. The fields are not final and have no
   * initializer here, so each must be assigned before anything calls get() on it. Other components
   * in this file read these fields directly through their singletonCImpl reference, so renaming a
   * field means updating every reader.
   */
  private static final class SingletonCImpl extends MainApplication_HiltComponents.SingletonC {
    /**
     * The field name is capitalized unlike its neighbours. Use it exactly as written wherever it
     * is referenced.
     */
    private Provider<PluginRegistry> PluginRegistryProvider;

    private Provider<ClientCore> clientCoreProvider;

    private Provider<com.seldezo.platform.buttons.ButtonsManager> buttonsManagerProvider;

    private Provider<com.seldezo.network.NetworkClient> networkClientProvider;

    private Provider<com.seldezo.ui.config.ConfigReader> configReaderProvider;

    private Provider<com.seldezo.client.core.network.NetworkMonitor> networkMonitorProvider;

    private Provider<com.seldezo.platform.location.LocationTracker> locationTrackerProvider;

    private Provider<com.seldezo.ui.accessibility.AccessibilityAnnouncer> accessibilityAnnouncerProvider;

    private Provider<com.seldezo.crypto.CryptoEngine> cryptoEngineProvider;

    private Provider<com.seldezo.ui.pttbus.PttBus> pttBusProvider;

    private Provider<com.seldezo.client.core.session.SessionManager> sessionManagerProvider;

    private Provider<com.seldezo.platform.plugins.PluginEnvironment> pluginEnvironmentProvider;

    private Provider<com.seldezo.ui.blueparrott.BlueParrottController> blueParrottControllerProvider;

    private Provider<com.seldezo.client.core.notifications.NotificationDispatcher> notificationDispatcherProvider;

    private Provider<com.seldezo.core.usb.UsbDeviceMonitor> usbDeviceMonitorProvider;

    private Provider<com.seldezo.client.core.dispatch.DispatchClient> dispatchClientProvider;

    private Provider<ContactMapper> contactMapperProvider;

    private Provider<AccessibilityManager> accessibilityManagerProvider;

    /**
     * The field type is Provider<AccountSettingsProvider>, so get() returns the
     * AccountSettingsProvider object itself, not the settings it supplies.
     */
    private Provider<AccountSettingsProvider> accountSettingsProvider;

    private Provider<Accounts> accountsProvider;

    private Provider<AppClosedAnalytics> appClosedAnalyticsProvider;

    private Provider<com.seldezo.ui.config.ConfigRepository> configRepositoryProvider;

    private Provider<com.seldezo.platform.plugins.PluginLoader> pluginLoaderProvider;

    private Provider<com.seldezo.platform.PlatformServices> platformServicesProvider;

    private Provider<com.seldezo.client.core.notifications.NotificationStore> notificationStoreProvider;

    private Provider<com.seldezo.dispatch.analytics.events.DispatchAnalyticsEvents> dispatchAnalyticsEventsProvider;

    private Provider<com.seldezo.tts.TextToSpeechEngine> textToSpeechEngineProvider;

    private Provider<com.seldezo.notifications.NotificationChannels> notificationChannelsProvider;

    private Provider<BluetoothLeClientInterface> bleClientProvider;

    private Provider<BlueParrottSdkConnection> blueParrottSdkConnectionProvider;

    private Provider<BluetoothConnectionStateReceiver> bluetoothConnectionStateReceiverProvider;

    private Provider<BluetoothDiscoveryReceiver> bluetoothDiscoveryReceiverProvider;

    private Provider<BootCompletedHelper> bootCompletedHelperProvider;

    private Provider<ContactImages> contactImagesProvider;

    private Provider<com.seldezo.ui.config.ConfigDefaults> configDefaultsProvider;

    private Provider<com.seldezo.lifecycle.AppLifecycleTracker> appLifecycleTrackerProvider;

    private Provider<com.seldezo.client.profiles.ProfileStore> profileStoreProvider;

    private Provider<com.seldezo.core.usb.UsbConnection> usbConnectionProvider;

    private Provider<com.seldezo.ui.notifications.NotificationPresenter> notificationPresenterProvider;

    private Provider<com.seldezo.client.core.network.NetworkStatus> networkStatusProvider;

    private Provider<com.seldezo.client.core.emergencies.EmergencyManager> emergencyManagerProvider;

    private Provider<com.seldezo.ui.workDomainFlow.data.WorkDomainRepository> workDomainRepositoryProvider;

    private Provider<CallAlertFilter> callAlertFilterProvider;

    private Provider<HardwareKeyIdentifier> catHardwareIdentifierProvider;

    private Provider<ChannelAutoDisconnect> channelAutoDisconnectProvider;

    private Provider<CodecFactory> codecFactoryProvider;

    private Provider<CommandRunner> commandRunnerProvider;

    /**
     * Same pattern: get() returns the ContactListProvider, not a contact list.
     */
    private Provider<ContactListProvider> contactListProvider;

    private Provider<ContactManager> contactManagerProvider;
  }
}
