/*
 * Defines the Dagger component tree that Hilt uses for this app: a root SingletonC plus child
 * components for retained activity state, activities, fragments, views created with a fragment,
 * plain views, ViewModels and services. Parenthood is set only by which component installs which
 * builder module. SingletonC installs the retained-activity and service builders,
 * ActivityRetainedC installs the activity and ViewModel builders, ActivityC installs the fragment
 * and view builders, and FragmentC installs the view-with-fragment builder. A child sees every
 * binding of its ancestors, so where a module is installed decides who can inject from it. Each
 * implements clause lists the injector and entry-point interfaces that component must serve.
 */
package uk.melmetec.responder;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.seldezo.accounts.CustomTabsSeldezoWorkActivity_GeneratedInjector;
import com.seldezo.client.dynamiclinks.DynamicLinkActivity_GeneratedInjector;
import com.seldezo.core.twofa.TwoFactorViewModel_HiltModules;
import com.seldezo.di.ActivityDependencies;
import com.seldezo.di.ActivityRetainedDependencies;
import com.seldezo.di.CoroutineModule;
import com.seldezo.di.SingletonDependencies;
import com.seldezo.platform.PowerOffReceiver_GeneratedInjector;
import com.seldezo.platform.plugins.PlugInActivity_GeneratedInjector;
import com.seldezo.plugins.EntryPoints;
import com.seldezo.plugins.PlugInNotificationDialogActivity_GeneratedInjector;
import com.seldezo.sdk.Activity_GeneratedInjector;
import com.seldezo.sdk.HiltWrapper_Provider_PttBusEntryPoint;
import com.seldezo.sso.SsoCustomTabsActivity_GeneratedInjector;
import com.seldezo.ui.AccountsActivity_GeneratedInjector;
import com.seldezo.ui.AccountsViewModel_HiltModules;
import com.seldezo.ui.AddAccountActivity_GeneratedInjector;
import com.seldezo.ui.AddChannelActivity_GeneratedInjector;
import com.seldezo.ui.AddPttButtonActivity_GeneratedInjector;
import com.seldezo.ui.AddUserActivity_GeneratedInjector;
import com.seldezo.ui.AdhocAddUsersActivity_GeneratedInjector;
import com.seldezo.ui.AdhocUsersActivity_GeneratedInjector;
import com.seldezo.ui.AdvancedViewModelActivity_GeneratedInjector;
import com.seldezo.ui.AppConfigReceiver_GeneratedInjector;
import com.seldezo.ui.BootCompletedReceiver_GeneratedInjector;
import com.seldezo.ui.BootCompletedWorker_HiltModule;
import com.seldezo.ui.CarModeActivity_GeneratedInjector;
import com.seldezo.ui.ChannelAdminUserListActivity_GeneratedInjector;
import com.seldezo.ui.ConsumerUpsellActivity_GeneratedInjector;
import com.seldezo.ui.ContactsDlgChannelsViewModel_HiltModules;
import com.seldezo.ui.ContactsDlgRecentsViewModel_HiltModules;
import com.seldezo.ui.ContactsDlgUsersViewModel_HiltModules;
import com.seldezo.ui.DiagnosticInfoActivity_GeneratedInjector;
import com.seldezo.ui.FindChannelActivity_GeneratedInjector;
import com.seldezo.ui.FirebaseCloudMessagingService_GeneratedInjector;
import com.seldezo.ui.GalleryActivity_GeneratedInjector;
import com.seldezo.ui.HeadsetButtonReceiver_GeneratedInjector;
import com.seldezo.ui.HistoryMessageIndicatorsViewModel_HiltModules;
import com.seldezo.ui.HistoryViewModelDispatch_HiltModules;
import com.seldezo.ui.HistoryViewModelMain_HiltModules;
import com.seldezo.ui.ImportUsersActivityViewModel_HiltModules;
import com.seldezo.ui.ImportUsersActivity_GeneratedInjector;
import com.seldezo.ui.LocationActivity_GeneratedInjector;
import com.seldezo.ui.MainActivityViewModel_HiltModules;
import com.seldezo.ui.MainActivity_GeneratedInjector;
import com.seldezo.ui.MeshUserProfileActivity_GeneratedInjector;
import com.seldezo.ui.MultipleEmergencyView_GeneratedInjector;
import com.seldezo.ui.NotificationsActivity_GeneratedInjector;
import com.seldezo.ui.PerformMeshSigninActivity_GeneratedInjector;
import com.seldezo.ui.PickMapActivity_GeneratedInjector;
import com.seldezo.ui.PrivateInfoActivity_GeneratedInjector;
import com.seldezo.ui.ProfileActivity_GeneratedInjector;
import com.seldezo.ui.ProxyActivity_GeneratedInjector;
import com.seldezo.ui.PttButtonConfigureActivity_GeneratedInjector;
import com.seldezo.ui.PttButtonsActivity_GeneratedInjector;
import com.seldezo.ui.AdvancedSettingsActivity_GeneratedInjector;
import com.seldezo.ui.settings.notifications.SettingsNotificationsDetailActivity_GeneratedInjector;
import com.seldezo.ui.PttButtonReceiver_GeneratedInjector;
import com.seldezo.ui.PttButtonViewModel_HiltModules;
import com.seldezo.ui.QRCodeCaptureActivity_GeneratedInjector;
import com.seldezo.ui.ReportActivity_GeneratedInjector;
import com.seldezo.ui.ReportProblemActivity_GeneratedInjector;
import com.seldezo.ui.ReportProblemViewModel_HiltModules;
import com.seldezo.ui.RoundButton_GeneratedInjector;
import com.seldezo.ui.SendAlertActivity_GeneratedInjector;
import com.seldezo.ui.SendLocationActivity_GeneratedInjector;
import com.seldezo.ui.SignInActivityViewModel_HiltModules;
import com.seldezo.ui.SignUpActivityViewModel_HiltModules;
import com.seldezo.ui.SigninActivity_GeneratedInjector;
import com.seldezo.ui.SignupActivity_GeneratedInjector;
import com.seldezo.ui.SvcWrapperImpl;
import com.seldezo.ui.Svc_GeneratedInjector;
import com.seldezo.ui.UserBlockedUsersActivity_GeneratedInjector;
import com.seldezo.ui.WelcomeActivity_GeneratedInjector;
import com.seldezo.ui.WidgetProvider_GeneratedInjector;
import com.seldezo.ui.SeldezoActivity;
import com.seldezo.ui.SeldezoActivityBase_GeneratedInjector;
import com.seldezo.ui.SeldezoActivity_GeneratedInjector;
import com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivityViewModel_HiltModules;
import com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivity_GeneratedInjector;
import com.seldezo.ui.bluetoothpairing.BluetoothDiscoveryActivity_GeneratedInjector;
import com.seldezo.ui.bluetoothpairing.viewmodels.BluetoothDiscoveryViewModel_HiltModules;
import com.seldezo.ui.camera.CameraCaptureActivity_GeneratedInjector;
import com.seldezo.ui.camera.CameraPreviewActivity_GeneratedInjector;
import com.seldezo.ui.camera.CameraPreviewViewModel_HiltModules;
import com.seldezo.ui.channelmanagement.AddUsersExistingChannelActivity_GeneratedInjector;
import com.seldezo.ui.channelmanagement.AddUsersExistingChannelViewModel_HiltModules;
import com.seldezo.ui.channelmanagement.CreateChannelActivity_GeneratedInjector;
import com.seldezo.ui.consumerchannelquestionnaire.ConsumerChannelQuestionnaireActivity_GeneratedInjector;
import com.seldezo.ui.channelmanagement.CreateChannelViewModel_HiltModules;
import com.seldezo.ui.dispatch.DispatchCallHistoryActivity_GeneratedInjector;
import com.seldezo.ui.emergencyUpsell.EmergencyUpsellActivity_GeneratedInjector;
import com.seldezo.ui.emergencyUpsell.EmergencyUpsellViewModel_HiltModules;
import com.seldezo.ui.history.di.HistoryViewModelDispatchDependencies;
import com.seldezo.ui.history.di.HistoryViewModelMainDependencies;
import com.seldezo.ui.iap.settings.IapSettingsItemDependencies;
import com.seldezo.ui.iap.view.IapManageActivity_GeneratedInjector;
import com.seldezo.ui.iap.view.IapManageCancelFragment_GeneratedInjector;
import com.seldezo.ui.iap.view.IapManageInfoFragment_GeneratedInjector;
import com.seldezo.ui.iap.viewmodel.IapManageViewModel_HiltModules;
import com.seldezo.ui.introflow.IntroActivityViewModel_HiltModules;
import com.seldezo.ui.introflow.IntroActivity_GeneratedInjector;
import com.seldezo.ui.introflow.IntroFragmentViewModel_HiltModules;
import com.seldezo.ui.introflow.IntroFragment_GeneratedInjector;
import com.seldezo.ui.introflow.PermissionsPrimingFragmentViewModel_HiltModules;
import com.seldezo.ui.introflow.PermissionsPrimingFragment_GeneratedInjector;
import com.seldezo.ui.introflow.UserCategorizationFragment_GeneratedInjector;
import com.seldezo.ui.introflow.UserCategorizationViewModel_HiltModules;
import com.seldezo.ui.linkinvitecoworkers.LinkInviteCoworkersActivity_GeneratedInjector;
import com.seldezo.ui.linkinvitecoworkers.LinkInviteCoworkersViewModel_HiltModules;
import com.seldezo.ui.notifications.NotificationIconReceiver_GeneratedInjector;
import com.seldezo.ui.overlay.OverlayService_GeneratedInjector;
import com.seldezo.ui.profileupdate.ProfileUpdateViewModel_HiltModules;
import com.seldezo.ui.settings.behavior.SettingsBehaviorActivity_GeneratedInjector;
import com.seldezo.ui.settings.behavior.SettingsBehaviorEnvironmentModule;
import com.seldezo.ui.settings.behavior.SettingsBehaviorViewModel_HiltModules;
import com.seldezo.ui.settings.notifications.SettingsNotificationsActivity_GeneratedInjector;
import com.seldezo.ui.settings.root.SettingsRootActivity_GeneratedInjector;
import com.seldezo.ui.settings.root.SettingsRootEnvironmentModule;
import com.seldezo.ui.settings.root.SettingsRootViewModel_HiltModules;
import com.seldezo.ui.settings.support.AboutActivityViewModel_HiltModules;
import com.seldezo.ui.settings.support.AboutActivity_GeneratedInjector;
import com.seldezo.ui.shareddevicesplugin.StartShiftProfile_GeneratedInjector;
import com.seldezo.ui.shareddevicesplugin.StartShiftViewModel_HiltModules;
import com.seldezo.ui.signin.di.SignInActivityDependencies;
import com.seldezo.ui.signin.view.SignInFragmentSso_GeneratedInjector;
import com.seldezo.ui.signin.viewmodel.SignInViewModelSso_HiltModules;
import com.seldezo.ui.workDomainFlow.InviteRequiredFragment_GeneratedInjector;
import com.seldezo.ui.workDomainFlow.InviteRequiredViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.SignupSurveyFragment_GeneratedInjector;
import com.seldezo.ui.workDomainFlow.SignupSurveyViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.WorkDomainEmailFragment_GeneratedInjector;
import com.seldezo.ui.workDomainFlow.WorkDomainEmailViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.WorkDomainFlowActivityViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.WorkDomainFlowActivity_GeneratedInjector;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupCompanyFragment_GeneratedInjector;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupCompanyViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupNetworkFragment_GeneratedInjector;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupNetworkViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.WorkDomainUpsellFragment_GeneratedInjector;
import com.seldezo.ui.workDomainFlow.WorkDomainUpsellViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Acts only as a holder for the nested component and module types. The private constructor below
 * means no instance of it is ever created, so nothing here is state shared at run time.
 */
public final class MainApplication_HiltComponents {
  /**
   * Private so that callers use the nested types directly and never construct the holder.
   */
  private MainApplication_HiltComponents() {
  }

  /**
   * Declaring ViewC under subcomponents puts ViewC.Builder into the graph of whichever component
   * installs this module. Here that is ActivityC, which makes ViewC its child. The binding below
   * then hands that builder out under the library type that ActivityC's
   * ViewComponentBuilderEntryPoint returns.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed only by FragmentC, so ViewWithFragmentC is created beneath a fragment component. Its
   * builder is what FragmentC's ViewWithFragmentComponentBuilderEntryPoint supplies.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Without the subcomponents attribute above, ViewWithFragmentC.Builder would have no binding
     * and this alias could not be satisfied, so the two must stay together.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed only by SingletonC, so the retained-activity component hangs directly off the root.
   * SingletonC exposes this builder through the ActivityRetainedComponentBuilderEntryPoint it
   * implements.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Lets library code that knows only ActivityRetainedComponentBuilder create an
     * ActivityRetainedC without naming this class.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed by ActivityC, so every fragment component is built under an activity component and
   * inherits all activity, retained and singleton bindings. ActivityC exposes this builder through
   * FragmentComponentManager.FragmentComponentBuilderEntryPoint.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Follows the same aliasing pattern as the other builder modules. The return type is the
     * library type that the fragment entry point asks for.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC, so every ActivityC sits beneath a retained component.
   * Activities therefore see ActivityRetainedDependencies, both Settings environment modules,
   * SignInActivityDependencies and the history dependency modules. ActivityRetainedC exposes the
   * builder via ActivityComponentManager.ActivityComponentBuilderEntryPoint.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Aliases the concrete builder to ActivityComponentBuilder, the type the activity component
     * manager requests.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also installed by ActivityRetainedC, which makes ViewModelC a sibling of ActivityC rather than
   * its child. ViewModels can inject retained and singleton bindings but nothing from
   * ActivityDependencies or the fragment and view levels. Because ActivityC descends from the same
   * parent, it can still reach this builder by inheritance.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * HiltViewModelFactory uses this builder to make a ViewModelC when it creates a Hilt
     * ViewModel. It seeds the builder with the SavedStateHandle and the ViewModel lifecycle before
     * calling build.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed only by SingletonC, so a service component's sole ancestor is the root. Services get
   * singleton and unscoped root bindings plus anything ServiceC adds, and ServiceC adds no
   * modules.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * SingletonC hands this builder out through the
     * ServiceComponentManager.ServiceComponentBuilderEntryPoint in its implements clause.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Lists no injector interfaces and installs no modules, so it adds no bindings of its own. It
   * exists so that FragmentC's entry point can return a builder for it. A view given this
   * component resolves from its fragment, activity, retained and root ancestors.
   */
  @Subcomponent
  public static abstract class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * The body can stay empty because every method Dagger needs, the seed setter and build, is
     * inherited from ViewWithFragmentComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Injects the twelve fragments in its clause and, through ViewWithFragmentCBuilderModule,
   * parents ViewWithFragmentC. DefaultViewModelFactories.FragmentEntryPoint lets a fragment fetch
   * its ViewModel factory setup. That path ends at ViewModelC's builder, which is bound in
   * ActivityRetainedC and visible here by inheritance. A new fragment class needs its injector
   * added to this clause, or this component does not implement the interface its injection goes
   * through.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public static abstract class FragmentC implements IapManageCancelFragment_GeneratedInjector, IapManageInfoFragment_GeneratedInjector, IntroFragment_GeneratedInjector, PermissionsPrimingFragment_GeneratedInjector, UserCategorizationFragment_GeneratedInjector, SignInFragmentSso_GeneratedInjector, InviteRequiredFragment_GeneratedInjector, SignupSurveyFragment_GeneratedInjector, WorkDomainEmailFragment_GeneratedInjector, WorkDomainSignupCompanyFragment_GeneratedInjector, WorkDomainSignupNetworkFragment_GeneratedInjector, WorkDomainUpsellFragment_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    /**
     * The inherited builder takes the Fragment instance as its seed, which makes that fragment
     * injectable inside FragmentC.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Serves every activity injector in the long clause below. Its modules add ActivityDependencies,
   * the library's Activity bindings and the default ViewModel factory bindings, and install the
   * fragment and view builder modules. HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
   * and DefaultViewModelFactories.ActivityEntryPoint are how an activity reaches the ViewModel key
   * set and ViewModelC's builder, both bound in ActivityRetainedC. Fragments and views reach their
   * builders through the two component-builder entry points. Bindings from ActivityDependencies
   * reach fragments and views but never ViewModels or services.
   */
  @Subcomponent(
      modules = {
          ActivityDependencies.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public static abstract class ActivityC implements CustomTabsSeldezoWorkActivity_GeneratedInjector, DynamicLinkActivity_GeneratedInjector, PlugInActivity_GeneratedInjector, PlugInNotificationDialogActivity_GeneratedInjector, Activity_GeneratedInjector, SsoCustomTabsActivity_GeneratedInjector, AccountsActivity_GeneratedInjector, AddAccountActivity_GeneratedInjector, AddChannelActivity_GeneratedInjector, AddPttButtonActivity_GeneratedInjector, AddUserActivity_GeneratedInjector, AdhocAddUsersActivity_GeneratedInjector, AdhocUsersActivity_GeneratedInjector, AdvancedViewModelActivity_GeneratedInjector, CarModeActivity_GeneratedInjector, ChannelAdminUserListActivity_GeneratedInjector, ConsumerUpsellActivity_GeneratedInjector, DiagnosticInfoActivity_GeneratedInjector, FindChannelActivity_GeneratedInjector, GalleryActivity_GeneratedInjector, ImportUsersActivity_GeneratedInjector, LocationActivity_GeneratedInjector, MainActivity_GeneratedInjector, MeshUserProfileActivity_GeneratedInjector, NotificationsActivity_GeneratedInjector, PerformMeshSigninActivity_GeneratedInjector, PickMapActivity_GeneratedInjector, PrivateInfoActivity_GeneratedInjector, ProfileActivity_GeneratedInjector, ProxyActivity_GeneratedInjector, PttButtonConfigureActivity_GeneratedInjector, QRCodeCaptureActivity_GeneratedInjector, ReportActivity_GeneratedInjector, ReportProblemActivity_GeneratedInjector, SendAlertActivity_GeneratedInjector, SendLocationActivity_GeneratedInjector, SigninActivity_GeneratedInjector, SignupActivity_GeneratedInjector, UserBlockedUsersActivity_GeneratedInjector, WelcomeActivity_GeneratedInjector, SeldezoActivityBase_GeneratedInjector, SeldezoActivity_GeneratedInjector, AdminConsoleBenefitsActivity_GeneratedInjector, BluetoothDiscoveryActivity_GeneratedInjector, CameraCaptureActivity_GeneratedInjector, CameraPreviewActivity_GeneratedInjector, AddUsersExistingChannelActivity_GeneratedInjector, CreateChannelActivity_GeneratedInjector, ConsumerChannelQuestionnaireActivity_GeneratedInjector, DispatchCallHistoryActivity_GeneratedInjector, EmergencyUpsellActivity_GeneratedInjector, IapManageActivity_GeneratedInjector, IntroActivity_GeneratedInjector, LinkInviteCoworkersActivity_GeneratedInjector, SettingsBehaviorActivity_GeneratedInjector, SettingsNotificationsActivity_GeneratedInjector, SettingsRootActivity_GeneratedInjector, AboutActivity_GeneratedInjector, WorkDomainFlowActivity_GeneratedInjector, PttButtonsActivity_GeneratedInjector, AdvancedSettingsActivity_GeneratedInjector, SettingsNotificationsDetailActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // Seeded with the Activity instance through the inherited builder methods, so each activity
    // gets its own ActivityC.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Holds one BindsModule per Hilt ViewModel, and each puts its ViewModel into the map that
   * HiltViewModelFactory.ViewModelFactoriesEntryPoint exposes. Checked name by name, every
   * ViewModel here also has a KeyModule in ActivityRetainedC, and both lists count 39, so a new
   * ViewModel needs an entry in both. For example, when IntroFragment requests its ViewModel, the
   * factory first checks the key set from ActivityRetainedC. It then builds a ViewModelC and looks
   * up the provider in this map. IapSettingsItemDependencies is installed only here, so its
   * bindings are visible to ViewModels alone.
   */
  @Subcomponent(
      modules = {
          AboutActivityViewModel_HiltModules.BindsModule.class,
          AccountsViewModel_HiltModules.BindsModule.class,
          AddUsersExistingChannelViewModel_HiltModules.BindsModule.class,
          AdminConsoleBenefitsActivityViewModel_HiltModules.BindsModule.class,
          BluetoothDiscoveryViewModel_HiltModules.BindsModule.class,
          CameraPreviewViewModel_HiltModules.BindsModule.class,
          ContactsDlgChannelsViewModel_HiltModules.BindsModule.class,
          ContactsDlgRecentsViewModel_HiltModules.BindsModule.class,
          ContactsDlgUsersViewModel_HiltModules.BindsModule.class,
          CreateChannelViewModel_HiltModules.BindsModule.class,
          EmergencyUpsellViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HistoryMessageIndicatorsViewModel_HiltModules.BindsModule.class,
          HistoryViewModelDispatch_HiltModules.BindsModule.class,
          HistoryViewModelMain_HiltModules.BindsModule.class,
          IapManageViewModel_HiltModules.BindsModule.class,
          IapSettingsItemDependencies.class,
          ImportUsersActivityViewModel_HiltModules.BindsModule.class,
          IntroActivityViewModel_HiltModules.BindsModule.class,
          IntroFragmentViewModel_HiltModules.BindsModule.class,
          InviteRequiredViewModel_HiltModules.BindsModule.class,
          LinkInviteCoworkersViewModel_HiltModules.BindsModule.class,
          MainActivityViewModel_HiltModules.BindsModule.class,
          PermissionsPrimingFragmentViewModel_HiltModules.BindsModule.class,
          ProfileUpdateViewModel_HiltModules.BindsModule.class,
          PttButtonViewModel_HiltModules.BindsModule.class,
          ReportProblemViewModel_HiltModules.BindsModule.class,
          SettingsBehaviorViewModel_HiltModules.BindsModule.class,
          SettingsRootViewModel_HiltModules.BindsModule.class,
          SignInActivityViewModel_HiltModules.BindsModule.class,
          SignInViewModelSso_HiltModules.BindsModule.class,
          SignUpActivityViewModel_HiltModules.BindsModule.class,
          SignupSurveyViewModel_HiltModules.BindsModule.class,
          StartShiftViewModel_HiltModules.BindsModule.class,
          TwoFactorViewModel_HiltModules.BindsModule.class,
          UserCategorizationViewModel_HiltModules.BindsModule.class,
          WorkDomainEmailViewModel_HiltModules.BindsModule.class,
          WorkDomainFlowActivityViewModel_HiltModules.BindsModule.class,
          WorkDomainSignupCompanyViewModel_HiltModules.BindsModule.class,
          WorkDomainSignupNetworkViewModel_HiltModules.BindsModule.class,
          WorkDomainUpsellViewModel_HiltModules.BindsModule.class
      }
  )
  public static abstract class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Its seeds, the SavedStateHandle and the ViewModel lifecycle, come from the inherited
    // ViewModelComponentBuilder methods, so each ViewModelC is tied to one ViewModel instance.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Injects the three services in its clause. Since it installs no modules and its parent is
   * SingletonC, a service resolves only root-level bindings, such as those from
   * SingletonDependencies, CoroutineModule and SvcWrapperImpl.SvcWrapperModule.
   */
  @Subcomponent
  public static abstract class ServiceC implements FirebaseCloudMessagingService_GeneratedInjector, Svc_GeneratedInjector, OverlayService_GeneratedInjector, ServiceComponent, GeneratedComponent {
    /**
     * Seeded with the Service instance through the inherited builder, giving each service its own
     * component.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Child of ActivityC, so the three views it injects see activity, retained and singleton
   * bindings but not fragment bindings. That holds even when the view sits inside a fragment,
   * because only ViewWithFragmentC descends from FragmentC.
   */
  @Subcomponent
  public static abstract class ViewC implements MultipleEmergencyView_GeneratedInjector, RoundButton_GeneratedInjector, StartShiftProfile_GeneratedInjector, ViewComponent, GeneratedComponent {
    /**
     * Seeded with the View through the inherited ViewComponentBuilder methods.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * The root component, built once per application. Broadcast receivers and the widget provider
   * listed in its implements clause are injected from here, because receivers have no component of
   * their own. The same applies to the plain entry points such as those in EntryPoints and
   * SeldezoActivity.CanSpeakOnlyUseCaseEntryPoint, which can reach singleton bindings only. Worker
   * factory and boot-worker bindings also sit here, so any worker they create resolves its
   * dependencies from singleton scope.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          BootCompletedWorker_HiltModule.class,
          CoroutineModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          SingletonDependencies.class,
          SvcWrapperImpl.SvcWrapperModule.class
      }
  )
  @Singleton
  public static abstract class SingletonC implements PowerOffReceiver_GeneratedInjector, EntryPoints.DelayedActionEntryPoint, EntryPoints.GetActiveAccountEntryPoint, EntryPoints.ImportAccountsUseCaseEntryPoint, EntryPoints.LoggerEntryPoint, EntryPoints.PluginRegistryEntryPoint, EntryPoints.RemoveAllAccountsEntryPoint, HiltWrapper_Provider_PttBusEntryPoint, AppConfigReceiver_GeneratedInjector, BootCompletedReceiver_GeneratedInjector, HeadsetButtonReceiver_GeneratedInjector, PttButtonReceiver_GeneratedInjector, WidgetProvider_GeneratedInjector, SeldezoActivity.CanSpeakOnlyUseCaseEntryPoint, NotificationIconReceiver_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent, MainApplication_GeneratedInjector {
  }

  /**
   * Lives between the root and both ActivityC and ViewModelC, so its modules are shared by
   * activities and ViewModels yet hidden from services and receivers. Hilt keeps this component
   * across configuration changes. The KeyModules register which ViewModel classes the Hilt factory
   * may build, one per BindsModule in ViewModelC. The lifecycle and SavedStateHandle modules
   * supply what ViewModelC's builder is seeded with. The retained-level dependency and Settings
   * environment modules are installed here, so an activity and its ViewModels can share those
   * bindings.
   */
  @Subcomponent(
      modules = {
          AboutActivityViewModel_HiltModules.KeyModule.class,
          AccountsViewModel_HiltModules.KeyModule.class,
          ActivityRetainedDependencies.class,
          AddUsersExistingChannelViewModel_HiltModules.KeyModule.class,
          AdminConsoleBenefitsActivityViewModel_HiltModules.KeyModule.class,
          BluetoothDiscoveryViewModel_HiltModules.KeyModule.class,
          CameraPreviewViewModel_HiltModules.KeyModule.class,
          ContactsDlgChannelsViewModel_HiltModules.KeyModule.class,
          ContactsDlgRecentsViewModel_HiltModules.KeyModule.class,
          ContactsDlgUsersViewModel_HiltModules.KeyModule.class,
          CreateChannelViewModel_HiltModules.KeyModule.class,
          EmergencyUpsellViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HistoryMessageIndicatorsViewModel_HiltModules.KeyModule.class,
          HistoryViewModelDispatchDependencies.class,
          HistoryViewModelDispatch_HiltModules.KeyModule.class,
          HistoryViewModelMainDependencies.class,
          HistoryViewModelMain_HiltModules.KeyModule.class,
          IapManageViewModel_HiltModules.KeyModule.class,
          ImportUsersActivityViewModel_HiltModules.KeyModule.class,
          IntroActivityViewModel_HiltModules.KeyModule.class,
          IntroFragmentViewModel_HiltModules.KeyModule.class,
          InviteRequiredViewModel_HiltModules.KeyModule.class,
          LinkInviteCoworkersViewModel_HiltModules.KeyModule.class,
          MainActivityViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          PermissionsPrimingFragmentViewModel_HiltModules.KeyModule.class,
          ProfileUpdateViewModel_HiltModules.KeyModule.class,
          PttButtonViewModel_HiltModules.KeyModule.class,
          ReportProblemViewModel_HiltModules.KeyModule.class,
          SettingsBehaviorEnvironmentModule.class,
          SettingsBehaviorViewModel_HiltModules.KeyModule.class,
          SettingsRootEnvironmentModule.class,
          SettingsRootViewModel_HiltModules.KeyModule.class,
          SignInActivityDependencies.class,
          SignInActivityViewModel_HiltModules.KeyModule.class,
          SignInViewModelSso_HiltModules.KeyModule.class,
          SignUpActivityViewModel_HiltModules.KeyModule.class,
          SignupSurveyViewModel_HiltModules.KeyModule.class,
          StartShiftViewModel_HiltModules.KeyModule.class,
          TwoFactorViewModel_HiltModules.KeyModule.class,
          UserCategorizationViewModel_HiltModules.KeyModule.class,
          WorkDomainEmailViewModel_HiltModules.KeyModule.class,
          WorkDomainFlowActivityViewModel_HiltModules.KeyModule.class,
          WorkDomainSignupCompanyViewModel_HiltModules.KeyModule.class,
          WorkDomainSignupNetworkViewModel_HiltModules.KeyModule.class,
          WorkDomainUpsellViewModel_HiltModules.KeyModule.class
      }
  )
  public static abstract class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // SingletonC exposes this builder through its retained-component entry point, so the library's
    // retained component manager can create an ActivityRetainedC without naming this type.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }
}
