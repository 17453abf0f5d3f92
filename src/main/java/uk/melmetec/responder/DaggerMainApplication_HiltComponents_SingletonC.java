package uk.melmetec.responder;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.seldezo.accounts.AccountSettingsProvider;
import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.AccountsDefaults;
import com.seldezo.accounts.AccountsState;
import com.seldezo.accounts.CustomTabsSeldezoWorkActivity;
import com.seldezo.accounts.CustomTabsSeldezoWorkActivity_MembersInjector;
import com.seldezo.accounts.CustomTabsSeldezoWorkController;
import com.seldezo.accounts.CustomTabsSeldezoWorkControllerImpl;
import com.seldezo.accounts.DeleteAccountUseCaseImpl;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.accounts.GetActiveAccountUseCaseImpl;
import com.seldezo.accounts.ImportAccountsUseCase;
import com.seldezo.accounts.RemoveAllAccountsUseCase;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.AppClosedAnalytics2;
import com.seldezo.analytics.AppClosedAnalytics;
import com.seldezo.analytics.AppClosedAnalytics2;
import com.seldezo.analytics.PttErrorAnalytics2;
import com.seldezo.analytics.PttErrorAnalytics;
import com.seldezo.analytics.TranscriptionsAnalytics2;
import com.seldezo.analytics.TranscriptionsAnalytics;
import com.seldezo.analytics.TranscriptionsAnalytics2;
import com.seldezo.analytics.UserCategorizationAnalytics2;
import com.seldezo.analytics.UserCategorizationAnalytics;
import com.seldezo.audio.AudioManager;
import com.seldezo.audio.CodecFactory;
import com.seldezo.client.accounts.AccountSettingsProviderImpl;
import com.seldezo.client.accounts.AccountManager;
import com.seldezo.client.accounts.UpdateAccount;
import com.seldezo.client.core.ChannelAutoDisconnectImpl;
import com.seldezo.client.core.ClientCore;
import com.seldezo.client.core.DebugMenuActions;
import com.seldezo.client.core.DisplayNamesImpl;
import com.seldezo.client.core.RecentMessageCache;
import com.seldezo.client.core.SignInManagerImpl;
import com.seldezo.client.core.SupernodeConnector;
import com.seldezo.client.core.dispatch.DispatchApiConnectionImpl;
import com.seldezo.client.core.dispatch.DispatchController;
import com.seldezo.client.core.dispatch.DispatchEventHandler;
import com.seldezo.client.core.dispatch.DispatchNotificationController;
import com.seldezo.client.core.dispatch.SelectedItemHistoryList;
import com.seldezo.client.core.emergencies.EmergencyController;
import com.seldezo.client.core.messages.MessageEnvironmentImpl;
import com.seldezo.client.core.network.SecondaryNetworkCoreImpl;
import com.seldezo.client.core.network.PrimaryNetworkCoreImpl;
import com.seldezo.client.core.notifications.ContactNotificationManager;
import com.seldezo.client.core.notifications.NotificationQueue;
import com.seldezo.client.dynamiclinks.DynamicLinkActivity;
import com.seldezo.client.dynamiclinks.DynamicLinkActivity_MembersInjector;
import com.seldezo.client.history.HistoryAudioPlayer;
import com.seldezo.client.history.ThrottledHistoryDownloader;
import com.seldezo.client.profiles.CrosslinkPictureCacheManagerImpl;
import com.seldezo.client.profiles.PictureCacheManagerDiskImpl;
import com.seldezo.client.profiles.ProfileCacheDiskImpl;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntryDecentralized;
import com.seldezo.config.ConfigImpl;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.consumer.ConsumerUpsellManager;
import com.seldezo.contacts.Adhocs;
import com.seldezo.contacts.CanCurrentUserSpeakInChannelUseCase;
import com.seldezo.contacts.ChannelAutoDisconnect;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactListProvider;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactSelectorImpl;
import com.seldezo.contacts.DefaultContactTrackerImpl;
import com.seldezo.contacts.DefaultContactTracker;
import com.seldezo.contacts.RecentContactImpl;
import com.seldezo.contacts.RecentContactImpl;
import com.seldezo.contacts.UpsellTagManager;
import com.seldezo.contacts.UpsellTagManagerImpl;
import com.seldezo.contacts.profiles.PersistingProfileCache;
import com.seldezo.contacts.profiles.ProfileManager;
import com.seldezo.core.Alerter;
import com.seldezo.core.CallAlertFilter;
import com.seldezo.core.CommandRunner;
import com.seldezo.client.core.EventPoster;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.core.CoreServices;
import com.seldezo.core.Customizations;
import com.seldezo.util.Signal;
import com.seldezo.core.OnlineStateTracker;
import com.seldezo.core.Scheduler;
import com.seldezo.core.Customizations;
import com.seldezo.core.CustomizationsImpl;
import com.seldezo.core.DefaultTime;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.DiagnosticsImpl;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.LoggerImpl;
import com.seldezo.core.MdmConfigManager;
import com.seldezo.core.PathsProvider;
import com.seldezo.core.PathsProviderImpl;
import com.seldezo.core.Permissions;
import com.seldezo.core.PermissionsImpl;
import com.seldezo.core.PersistingStorage;
import com.seldezo.core.PersistingStorageImpl;
import com.seldezo.core.PowerManager;
import com.seldezo.core.PowerManagerImpl;
import com.seldezo.core.SdkHelper;
import com.seldezo.core.SignInManager;
import com.seldezo.core.DefaultTime;
import com.seldezo.core.TranslationsToggle;
import com.seldezo.core.UiManager;
import com.seldezo.core.UiManagerImpl;
import com.seldezo.core.bluetooth.BluetoothInfoLoggingUseCaseImpl;
import com.seldezo.core.bluetooth.BluetoothInfoLoggingUseCase;
import com.seldezo.core.bluetooth.BlueParrottSdkConnection;
import com.seldezo.core.bluetooth.BluetoothConnectingMacUseCaseImpl;
import com.seldezo.core.bluetooth.BluetoothDisconnectionAlertManagerImpl;
import com.seldezo.core.bluetooth.ZebraFaultyBluetoothConnectionUseCaseImpl;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.core.bluetooth.CompleteBluetoothConnectionUseCaseImpl;
import com.seldezo.core.bluetooth.BluetoothRepository;
import com.seldezo.core.bluetooth.BluetoothSppClient;
import com.seldezo.core.bluetooth.BluetoothSppClientImpl;
import com.seldezo.core.bluetooth.BluetoothRepositoryClient;
import com.seldezo.core.bluetooth.PairBluetoothUseCaseImpl;
import com.seldezo.core.bluetooth.GetBluetoothListUseCaseImpl;
import com.seldezo.core.bluetooth.BluetoothSppClientImpl;
import com.seldezo.core.session.SessionEnvironment;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.core.twofa.TwoFactorViewModel;
import com.seldezo.core.twofa.TwoFactorViewModel_HiltModules;
import com.seldezo.core.usb.ReadUsbUseCaseImpl;
import com.seldezo.core.usb.UsbDataSourceImpl;
import com.seldezo.core.usb.UsbReceiver;
import com.seldezo.crypto.Crypto;
import com.seldezo.customtabs.CustomTabs;
import com.seldezo.customtabs.DefaultCustomTabs;
import com.seldezo.di.CoroutineModule_Companion_ProvideComputationDispatcherFactory;
import com.seldezo.di.CoroutineModule_Companion_ProvideIoDispatcherFactory;
import com.seldezo.di.SingletonDependencies;
import com.seldezo.di.SingletonDependencies_Companion_ProvideAddressbookConfigFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideAnalyticsFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideBackgroundHelperFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideContactListFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideCoroutineMainFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideEmergencyUpsellAnalyticsFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideFireBaseConfigFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideHttpClientFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideIapConfigFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideIntentFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideLinkInviteConfigFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvidePermissionsPrimingConfigFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvidePlaceholderAccountsConfigFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvidePushNotificationsFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideScopeFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideWorkDomainFlowConfigFactory;
import com.seldezo.dispatch.analytics.DispatchAnalyticsTracker;
import com.seldezo.dispatch.notifications.DispatchNotificationManager;
import com.seldezo.dispatch.ui.DispatchActiveCallViewModel;
import com.seldezo.dispatch.ui.DispatchBannerViewModel;
import com.seldezo.dispatch.ui.DispatchCallItemViewModel;
import com.seldezo.dispatch.ui.DispatchCallQueueViewModel;
import com.seldezo.emergency.Emergency;
import com.seldezo.history.HistoryDownloader;
import com.seldezo.history.HistoryList;
import com.seldezo.history.HistoryListItemTranscriptionStateUseCaseImpl;
import com.seldezo.iap.IapBillingManager;
import com.seldezo.iap.IapClient;
import com.seldezo.iap.IapClientImpl;
import com.seldezo.iap.IapSeldezoWorkClient;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.lifecycle.SeldezoForegroundService;
import com.seldezo.localization.LanguageManager;
import com.seldezo.location.LocationManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageImageLoader;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.MessageNotificationManager;
import com.seldezo.network.HttpClient;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.network.LoginServerConnectorImpl;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.NetworkDialogueCore;
import com.seldezo.network.ProtocolParserImpl;
import com.seldezo.network.QualityOfService;
import com.seldezo.network.Server;
import com.seldezo.network.ServerImpl;
import com.seldezo.network.Supernodes;
import com.seldezo.notifications.NotificationStatusEnvironment;
import com.seldezo.notifications.NotificationStatusEnvironmentImpl;
import com.seldezo.notifications.PushNotificationProcessor;
import com.seldezo.notifications.PushNotifications;
import com.seldezo.overlay.Overlays;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.phonecallstate.PhoneCallStateMonitorImpl;
import com.seldezo.platform.BluetoothButtonManager;
import com.seldezo.platform.BluetoothConnectionStateReceiver;
import com.seldezo.platform.BluetoothDiscoveryReceiver;
import com.seldezo.platform.EmergencyHelper;
import com.seldezo.platform.LocationSendHelper;
import com.seldezo.platform.MdmConfigManagerImpl;
import com.seldezo.platform.PowerOffReceiver;
import com.seldezo.platform.PowerOffReceiver_MembersInjector;
import com.seldezo.platform.audio.DefaultCodecFactory;
import com.seldezo.platform.audio.VoxController;
import com.seldezo.platform.buttons.AccessoryKeyButton;
import com.seldezo.platform.buttons.ButtonSettings;
import com.seldezo.platform.buttons.CatKeyIdentifier;
import com.seldezo.platform.buttons.ContactPttButton;
import com.seldezo.platform.buttons.CruiseKeyHandler;
import com.seldezo.platform.buttons.HardwareKeyIdentifierSelector;
import com.seldezo.platform.buttons.IsafeButtonHandler;
import com.seldezo.platform.buttons.MalataButtonIdentifier;
import com.seldezo.platform.buttons.SiyataButtonHandler;
import com.seldezo.platform.buttons.SpectralinkKeyIdentifier;
import com.seldezo.platform.buttons.ZebraButtonIdentifier;
import com.seldezo.platform.input.DuplicateButtonFilter;
import com.seldezo.platform.input.DuplicateButtonPolicy;
import com.seldezo.platform.input.PttButtonCallbackHandler;
import com.seldezo.platform.location.LocationManagerImpl;
import com.seldezo.platform.location.LocationManagerTrackerFactoryImpl;
import com.seldezo.platform.plugins.PlugInActivity;
import com.seldezo.platform.plugins.PlugInActivity_MembersInjector;
import com.seldezo.plugins.PlugInEnvironment;
import com.seldezo.plugins.PlugInNotificationDialogActivity;
import com.seldezo.plugins.PlugInNotificationDialogActivity_MembersInjector;
import com.seldezo.plugins.PlugInNotificationManager;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.plugins.dispatch.Dispatch;
import com.seldezo.plugins.dispatch.DispatchApiConnection;
import com.seldezo.plugins.dispatch.DispatchCall;
import com.seldezo.plugins.dispatch.DispatchChannel;
import com.seldezo.profiles.AccountVerifier;
import com.seldezo.profiles.CrosslinkPictureCacheManager;
import com.seldezo.profiles.PictureCacheManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.HardwareKeyIdentifier;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.pttbuttons.PttButtonsImpl;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.recents.Recents;
import com.seldezo.sdk.Activity_MembersInjector;
import com.seldezo.sdk.Seldezo;
import com.seldezo.sso.SsoAccountsHelper;
import com.seldezo.sso.SsoCustomTabsActivity;
import com.seldezo.sso.SsoCustomTabsActivity_MembersInjector;
import com.seldezo.sso.SsoCustomTabsController;
import com.seldezo.tts.TtsImpl;
import com.seldezo.ui.AccountsActivity;
import com.seldezo.ui.AccountsActivity_MembersInjector;
import com.seldezo.ui.AccountsViewModel;
import com.seldezo.ui.AccountsViewModel_HiltModules;
import com.seldezo.ui.AddAccountActivity;
import com.seldezo.ui.AddAccountActivity_MembersInjector;
import com.seldezo.ui.AddChannelActivity;
import com.seldezo.ui.AddChannelActivity_MembersInjector;
import com.seldezo.ui.AddPttButtonActivity;
import com.seldezo.ui.AddPttButtonActivity_MembersInjector;
import com.seldezo.ui.AddUserActivity;
import com.seldezo.ui.AddUserActivity_MembersInjector;
import com.seldezo.ui.AdhocAddUsersActivity;
import com.seldezo.ui.AdhocAddUsersActivity_MembersInjector;
import com.seldezo.ui.AdhocUsersActivity;
import com.seldezo.ui.AdhocUsersActivity_MembersInjector;
import com.seldezo.ui.AdvancedViewModelActivity;
import com.seldezo.ui.AlerterConfigHolder;
import com.seldezo.ui.AlerterImpl;
import com.seldezo.ui.AppConfigReceiver;
import com.seldezo.ui.AppConfigReceiver_MembersInjector;
import com.seldezo.ui.AppInitActionQueue;
import com.seldezo.ui.AppInitDelayedAction;
import com.seldezo.ui.AppInitializer;
import com.seldezo.ui.AppIntentManager;
import com.seldezo.ui.BootCompletedHelper;
import com.seldezo.ui.BootCompletedReceiver;
import com.seldezo.ui.BootCompletedReceiver_MembersInjector;
import com.seldezo.ui.CarModeActivity;
import com.seldezo.ui.CarModeActivity_MembersInjector;
import com.seldezo.ui.ChannelAdminUserListActivity;
import com.seldezo.ui.ChannelAdminUserListActivity_MembersInjector;
import com.seldezo.ui.ClientBootstrap;
import com.seldezo.ui.ConsumerUpsellActivity;
import com.seldezo.ui.ConsumerUpsellActivity_MembersInjector;
import com.seldezo.ui.ContactActionsProvider;
import com.seldezo.ui.ContactImages;
import com.seldezo.ui.ContactsDlgChannelsViewModel;
import com.seldezo.ui.ContactsDlgChannelsViewModel_HiltModules;
import com.seldezo.ui.ContactsDlgRecentsViewModel;
import com.seldezo.ui.ContactsDlgRecentsViewModel_HiltModules;
import com.seldezo.ui.ContactsDlgUsersViewModel;
import com.seldezo.ui.ContactsDlgUsersViewModel_HiltModules;
import com.seldezo.ui.ContextBoundComponent;
import com.seldezo.ui.ContextHelper;
import com.seldezo.ui.DiagnosticInfoActivity;
import com.seldezo.ui.DiagnosticInfoActivity_MembersInjector;
import com.seldezo.ui.EmergencyCancelHandler;
import com.seldezo.ui.EmergencyButtonAnimationHelper;
import com.seldezo.ui.EmergencyCancelHandlerImpl;
import com.seldezo.ui.FindChannelActivity;
import com.seldezo.ui.FindChannelActivity_MembersInjector;
import com.seldezo.ui.FirebaseCloudMessagingService;
import com.seldezo.ui.FirebaseCloudMessagingService_MembersInjector;
import com.seldezo.ui.GalleryActivity;
import com.seldezo.ui.GalleryActivity_MembersInjector;
import com.seldezo.ui.HeadsetButtonReceiver;
import com.seldezo.ui.HeadsetButtonReceiver_MembersInjector;
import com.seldezo.ui.HistoryMessageIndicatorsViewModel;
import com.seldezo.ui.HistoryMessageIndicatorsViewModel_HiltModules;
import com.seldezo.ui.HistoryViewModelDispatch;
import com.seldezo.ui.HistoryViewModelDispatch_HiltModules;
import com.seldezo.ui.HistoryViewModelMain;
import com.seldezo.ui.HistoryViewModelMain_HiltModules;
import com.seldezo.ui.ImageSendCheckUseCase;
import com.seldezo.ui.ImportUsersActivity;
import com.seldezo.ui.ImportUsersActivityViewModel;
import com.seldezo.ui.ImportUsersActivityViewModel_HiltModules;
import com.seldezo.ui.InactivityTimer;
import com.seldezo.ui.IntroFlowNextScreenResolver;
import com.seldezo.ui.LanguageManagerImpl;
import com.seldezo.ui.LocationActivity;
import com.seldezo.ui.LocationActivity_MembersInjector;
import com.seldezo.ui.MainActivityViewModel;
import com.seldezo.ui.MainActivityViewModel_HiltModules;
import com.seldezo.ui.MeshUserProfileActivity;
import com.seldezo.ui.MultipleEmergencyView;
import com.seldezo.ui.MultipleEmergencyView_MembersInjector;
import com.seldezo.ui.NotificationToast;
import com.seldezo.ui.NotificationsActivity;
import com.seldezo.ui.PerformMeshSigninActivity;
import com.seldezo.ui.PerformMeshSigninActivity_MembersInjector;
import com.seldezo.ui.PickMapActivity;
import com.seldezo.ui.PickMapActivity_MembersInjector;
import com.seldezo.ui.PrivateInfoActivity;
import com.seldezo.ui.PrivateInfoActivity_MembersInjector;
import com.seldezo.ui.ProfileActivity;
import com.seldezo.ui.ProfileActivity_MembersInjector;
import com.seldezo.ui.ProxyActivity;
import com.seldezo.ui.ProxyActivity_MembersInjector;
import com.seldezo.ui.PttButtonConfigureActivity;
import com.seldezo.ui.PttButtonsActivity;
import com.seldezo.ui.AdvancedSettingsActivity;
import com.seldezo.ui.settings.notifications.SettingsNotificationsDetailActivity;
import com.seldezo.ui.PttButtonConfigureActivity_MembersInjector;
import com.seldezo.ui.PttButtonReceiver;
import com.seldezo.ui.PttButtonReceiver_MembersInjector;
import com.seldezo.ui.PttButtonViewModel;
import com.seldezo.ui.PttButtonViewModel_HiltModules;
import com.seldezo.ui.QRCodeCaptureActivity;
import com.seldezo.ui.QRCodeCaptureActivity_MembersInjector;
import com.seldezo.ui.RecentsEmptyStateProvider;
import com.seldezo.ui.RecentsTimer;
import com.seldezo.ui.ReportActivity;
import com.seldezo.ui.ReportProblemActivity;
import com.seldezo.ui.ReportProblemActivity_MembersInjector;
import com.seldezo.ui.ReportProblemViewModel;
import com.seldezo.ui.ReportProblemViewModel_HiltModules;
import com.seldezo.ui.RoundButton;
import com.seldezo.ui.RoundButton_MembersInjector;
import com.seldezo.ui.SeldezoActivity;
import com.seldezo.ui.SeldezoActivityBase;
import com.seldezo.ui.SeldezoActivityBase_MembersInjector;
import com.seldezo.ui.SeldezoActivity_MembersInjector;
import com.seldezo.ui.SeldezoStarter;
import com.seldezo.ui.SendAlertActivity;
import com.seldezo.ui.SendAlertActivity_MembersInjector;
import com.seldezo.ui.SendLocationActivity;
import com.seldezo.ui.SendLocationActivity_MembersInjector;
import com.seldezo.ui.SignInActivityViewModel;
import com.seldezo.ui.SignInActivityViewModel_HiltModules;
import com.seldezo.ui.SignUpActivityViewModel;
import com.seldezo.ui.SignUpActivityViewModel_HiltModules;
import com.seldezo.ui.SigninActivity;
import com.seldezo.ui.SigninActivity_MembersInjector;
import com.seldezo.ui.SignupActivity;
import com.seldezo.ui.SignupActivity_MembersInjector;
import com.seldezo.ui.Svc;
import com.seldezo.ui.SvcWrapperImpl;
import com.seldezo.ui.Svc_MembersInjector;
import com.seldezo.ui.UserBlockedUsersActivity;
import com.seldezo.ui.VibratorImpl;
import com.seldezo.ui.WelcomeActivity;
import com.seldezo.ui.WelcomeActivity_MembersInjector;
import com.seldezo.ui.WidgetProvider;
import com.seldezo.ui.WidgetProvider_MembersInjector;
import com.seldezo.ui.WidgetsManager;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.ui.accessibility.AccessibilityManagerImpl;
import com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivity;
import com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivityViewModel;
import com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivityViewModel_HiltModules;
import com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivity_MembersInjector;
import com.seldezo.ui.adminconsolebanner.data.AdminConsoleBannerDataSource;
import com.seldezo.ui.adminconsolebanner.data.AdminConsoleBannerRepository;
import com.seldezo.ui.adminconsolebanner.domain.ObserveAdminConsoleBanner;
import com.seldezo.ui.blueparrott.BlueParrottHeadsetManager;
import com.seldezo.ui.bluetoothpairing.BluetoothDiscoveryActivity;
import com.seldezo.ui.bluetoothpairing.BluetoothDiscoveryActivity_MembersInjector;
import com.seldezo.ui.bluetoothpairing.viewmodels.BluetoothDiscoveryViewModel;
import com.seldezo.ui.bluetoothpairing.viewmodels.BluetoothDiscoveryViewModel_HiltModules;
import com.seldezo.ui.camera.CameraCaptureActivity;
import com.seldezo.ui.camera.CameraCaptureActivity_MembersInjector;
import com.seldezo.ui.camera.CameraPreviewActivity;
import com.seldezo.ui.camera.CameraPreviewActivity_MembersInjector;
import com.seldezo.ui.camera.CameraPreviewViewModel;
import com.seldezo.ui.camera.CameraPreviewViewModel_HiltModules;
import com.seldezo.ui.channelmanagement.AddUsersExistingChannelActivity;
import com.seldezo.ui.channelmanagement.AddUsersExistingChannelViewModel;
import com.seldezo.ui.channelmanagement.AddUsersExistingChannelViewModel_HiltModules;
import com.seldezo.ui.channelmanagement.CreateChannelActivity;
import com.seldezo.ui.consumerchannelquestionnaire.ConsumerChannelQuestionnaireActivity;
import com.seldezo.ui.channelmanagement.CreateChannelViewModel;
import com.seldezo.ui.channelmanagement.CreateChannelViewModel_HiltModules;
import com.seldezo.ui.channelmanagement.domain.ChannelManagementDomain;
import com.seldezo.ui.channelmanagement.domain.ShouldShowManageChannelUseCaseImpl;
import com.seldezo.ui.contacts.domain.GetNetworkUserCountUseCase;
import com.seldezo.ui.dispatch.DispatchCallHistoryActivity;
import com.seldezo.ui.emergencyUpsell.EmergencyUpsellActivity;
import com.seldezo.ui.emergencyUpsell.EmergencyUpsellViewModel;
import com.seldezo.ui.emergencyUpsell.EmergencyUpsellViewModel_HiltModules;
import com.seldezo.ui.emergencyUpsell.domain.EmergencyUpsellUseCase;
import com.seldezo.ui.favorites.FavoritesManager;
import com.seldezo.ui.favorites.FavoritesImpl;
import com.seldezo.ui.history.di.HistoryViewModelDispatchDependencies_Companion_ProvideListCellResolverFactory;
import com.seldezo.ui.history.di.HistoryViewModelMainDependencies_Companion_ProvideHistoryLoaderFactory;
import com.seldezo.ui.history.di.HistoryViewModelMainDependencies_Companion_ProvideListCellResolverFactory;
import com.seldezo.ui.iap.view.IapManageActivity;
import com.seldezo.ui.iap.view.IapManageCancelFragment;
import com.seldezo.ui.iap.view.IapManageCancelFragment_MembersInjector;
import com.seldezo.ui.iap.view.IapManageInfoFragment;
import com.seldezo.ui.iap.viewmodel.IapManageViewModel;
import com.seldezo.ui.iap.viewmodel.IapManageViewModel_HiltModules;
import com.seldezo.ui.iap.viewmodel.SubscriptionViewModel;
import com.seldezo.ui.introflow.IntroActivity;
import com.seldezo.ui.introflow.IntroActivityViewModel;
import com.seldezo.ui.introflow.IntroActivityViewModel_HiltModules;
import com.seldezo.ui.introflow.IntroFragment;
import com.seldezo.ui.introflow.IntroFragmentViewModel;
import com.seldezo.ui.introflow.IntroFragmentViewModel_HiltModules;
import com.seldezo.ui.introflow.PermissionsPrimingFragment;
import com.seldezo.ui.introflow.PermissionsPrimingFragmentViewModel;
import com.seldezo.ui.introflow.PermissionsPrimingFragmentViewModel_HiltModules;
import com.seldezo.ui.introflow.PermissionsPrimingFragment_MembersInjector;
import com.seldezo.ui.introflow.UserCategorizationFragment;
import com.seldezo.ui.introflow.UserCategorizationFragment_MembersInjector;
import com.seldezo.ui.introflow.UserCategorizationViewModel;
import com.seldezo.ui.introflow.UserCategorizationViewModel_HiltModules;
import com.seldezo.ui.linkinvitecoworkers.LinkInviteCoworkersActivity;
import com.seldezo.ui.linkinvitecoworkers.LinkInviteCoworkersViewModel;
import com.seldezo.ui.linkinvitecoworkers.LinkInviteCoworkersViewModel_HiltModules;
import com.seldezo.ui.linkinvitecoworkers.domain.InviteLinkFlowUseCase;
import com.seldezo.ui.notifications.NotificationIconReceiver;
import com.seldezo.ui.notifications.NotificationIconReceiver_MembersInjector;
import com.seldezo.ui.notifications.NotificationIntents;
import com.seldezo.ui.notifications.PushNotificationHandler;
import com.seldezo.ui.overlay.OverlayManager;
import com.seldezo.ui.overlay.OverlayService;
import com.seldezo.ui.overlay.OverlayService_MembersInjector;
import com.seldezo.ui.profileupdate.ProfileUpdateViewModel;
import com.seldezo.ui.profileupdate.ProfileUpdateViewModel_HiltModules;
import com.seldezo.ui.settings.behavior.SettingsBehaviorActivity;
import com.seldezo.ui.settings.behavior.SettingsBehaviorViewModel;
import com.seldezo.ui.settings.behavior.SettingsBehaviorViewModel_HiltModules;
import com.seldezo.ui.settings.notifications.SettingsNotificationsActivity;
import com.seldezo.ui.settings.notifications.SettingsNotificationsActivity_MembersInjector;
import com.seldezo.ui.settings.root.SettingsRootActivity;
import com.seldezo.ui.settings.root.SettingsRootActivity_MembersInjector;
import com.seldezo.ui.settings.root.SettingsRootController;
import com.seldezo.ui.settings.root.SettingsRootViewModel;
import com.seldezo.ui.settings.root.SettingsRootViewModel_HiltModules;
import com.seldezo.ui.settings.support.AboutActivity;
import com.seldezo.ui.settings.support.AboutActivityViewModel;
import com.seldezo.ui.settings.support.AboutActivityViewModel_HiltModules;
import com.seldezo.ui.settings.support.AboutActivity_MembersInjector;
import com.seldezo.ui.shareddevicesplugin.StartShiftProfile;
import com.seldezo.ui.shareddevicesplugin.StartShiftProfile_MembersInjector;
import com.seldezo.ui.shareddevicesplugin.StartShiftViewModel;
import com.seldezo.ui.shareddevicesplugin.StartShiftViewModel_HiltModules;
import com.seldezo.ui.signin.SignInFlipper;
import com.seldezo.ui.signin.view.SignInFragmentBase_MembersInjector;
import com.seldezo.ui.signin.view.SignInFragmentSso;
import com.seldezo.ui.signin.view.SignInFragmentSso_MembersInjector;
import com.seldezo.ui.signin.viewmodel.SignInViewModelSso;
import com.seldezo.ui.signin.viewmodel.SignInViewModelSso_HiltModules;
import com.seldezo.ui.workDomainFlow.InviteRequiredFragment;
import com.seldezo.ui.workDomainFlow.InviteRequiredViewModel;
import com.seldezo.ui.workDomainFlow.InviteRequiredViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.SignupSurveyFragment;
import com.seldezo.ui.workDomainFlow.SignupSurveyFragment_MembersInjector;
import com.seldezo.ui.workDomainFlow.SignupSurveyViewModel;
import com.seldezo.ui.workDomainFlow.SignupSurveyViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.WorkDomainEmailFragment;
import com.seldezo.ui.workDomainFlow.WorkDomainEmailFragment_MembersInjector;
import com.seldezo.ui.workDomainFlow.WorkDomainEmailViewModel;
import com.seldezo.ui.workDomainFlow.WorkDomainEmailViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.WorkDomainFlowActivity;
import com.seldezo.ui.workDomainFlow.WorkDomainFlowActivityViewModel;
import com.seldezo.ui.workDomainFlow.WorkDomainFlowActivityViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.WorkDomainFlowActivity_MembersInjector;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupCompanyFragment;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupCompanyFragment_MembersInjector;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupCompanyViewModel;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupCompanyViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupNetworkFragment;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupNetworkFragment_MembersInjector;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupNetworkViewModel;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupNetworkViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.WorkDomainUpsellFragment;
import com.seldezo.ui.workDomainFlow.WorkDomainUpsellFragment_MembersInjector;
import com.seldezo.ui.workDomainFlow.WorkDomainUpsellViewModel;
import com.seldezo.ui.workDomainFlow.WorkDomainUpsellViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.analytics.WorkDomainAnalytics;
import com.seldezo.ui.workDomainFlow.data.WorkDomainRepository;
import com.seldezo.ui.workDomainFlow.domain.CheckNetworkUseCase;
import com.seldezo.ui.workDomainFlow.domain.CheckWorkDomainUseCase;
import com.seldezo.ui.workDomainFlow.domain.ValidateEmailUseCase;
import com.seldezo.ui.workDomainFlow.domain.WorkDomainInviteDomain;
import com.seldezo.ui.workDomainFlow.domain.WorkDomainSignupDomain;
import com.seldezo.usb.ReadUsbUseCase;
import com.seldezo.util.Runner;
import com.seldezo.util.Time;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;
import elmevia.ContactMapper;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * The raw Provider cast in ViewModelCImpl needs the "rawtypes" and "unchecked" suppressions;
 * dropping them only brings back warnings.
 *
 * Raw casts below widen a provider of an implementation type to a provider of the interface it is
 * bound to, which needs unchecked and rawtypes suppression.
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
  /**
   * Component for one ViewModel scope. It hands Hilt a class-keyed map of providers, and the
   * ViewModel factory looks up the requested class in that map.
   *
   * View-model-scoped component. It reads shared objects from singletonCImpl and
   * activityRetainedCImpl and adds helpers that live only as long as one view model graph.
   *
   * Per view model component. It is created only by ViewModelCBuilder.build() from the singleton
   * component, the activity-retained component, a saved state handle and a view model lifecycle.
   */
  private static final class ViewModelCImpl extends MainApplication_HiltComponents.ViewModelC {
    /**
     * Parent components outlive this one, so holding them here keeps no shorter-lived object
     * alive.
     *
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
     * Alias of this, held as a field so it can be passed to SwitchingProvider the same way as the
     * two parent component references.
     *
     * Self reference so SwitchingProvider can reach view-model-scope helpers such as
     * adminConsoleBannerDomain() through the same field name it uses for the other scopes.
     */
    private final ViewModelCImpl viewModelCImpl = this;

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

    private Provider<TranscriptionsAnalytics2> transcriptionsAnalyticsImplProvider;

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
     * The method name differs from the type it returns. Callers receive an
     * EmptyStateUseCase.
     */
    private com.seldezo.ui.EmptyStateUseCase accountLanguageHelper() {
      return new com.seldezo.ui.EmptyStateUseCase(singletonCImpl.accountsProvider.get(), singletonCImpl.languageManagerProvider.get());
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
     *
     * One provider class serves every binding in this scope, choosing what to build by id instead
     * of needing a separate class per view model.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed at construction; it decides which binding get() produces for the life of this
       * provider.
       *
       * Selects the case in get(). It must equal the case of the type this provider was made for;
       * an id with no case throws AssertionError.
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
       *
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
          return (T) new AboutActivityViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.customizationsProvider.get());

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
          // The discovery state is the shared singleton; the create...() helpers are called
          // again on every construction, so each view model gets whatever those methods return
          // each time.
          return (T) new BluetoothDiscoveryViewModel(singletonCImpl.createBluetoothComputationHelper(), singletonCImpl.createBluetoothDeviceHelper(), singletonCImpl.createBluetoothConnector(), singletonCImpl.createBluetoothLogger(), singletonCImpl.createBluetoothAdapterHelper(), singletonCImpl.bluetoothRepositoryProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.createBluetoothSettings(), singletonCImpl.createBluetoothScanner(), singletonCImpl.createBluetoothQueue(), singletonCImpl.createBluetoothClient(), singletonCImpl.createBluetoothState(), singletonCImpl.createBluetoothManager());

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
          return (T) new HistoryViewModelDispatch(singletonCImpl.accountsProvider.get(), singletonCImpl.permissionsProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.provideAudioManagerProvider, singletonCImpl.recentsProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.contactSelectorProvider.get(), singletonCImpl.messageManagerProvider, DoubleCheck.lazy(singletonCImpl.contactManagerProvider), DoubleCheck.lazy(singletonCImpl.uiManagerProvider), singletonCImpl.pttBusProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.appClosedAnalyticsProvider.get(), DoubleCheck.lazy(viewModelCImpl.transcriptionsAnalyticsProvider), singletonCImpl.provideAnalyticsProvider, singletonCImpl.displayNamesProvider.get(), DoubleCheck.lazy(singletonCImpl.phoneCallStateMonitorProvider), singletonCImpl.accessibilityManagerProvider.get(), CoroutineModule_Companion_ProvideIoDispatcherFactory.provideIoDispatcher(), singletonCImpl.provideHistoryListProvider, activityRetainedCImpl.provideListCellResolverProvider, new SelectedItemHistoryList(), singletonCImpl.profileImageHelperFactoryProvider.get(), singletonCImpl.dispatchProvider.get(), singletonCImpl.dispatchApiConnectionProvider.get(), (javax.inject.Provider) singletonCImpl.historyHelperProvider, DoubleCheck.lazy(singletonCImpl.historyStoreProvider), DoubleCheck.lazy(singletonCImpl.historyActionsProvider), DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), DoubleCheck.lazy(singletonCImpl.historyMediaProvider), singletonCImpl.createHistoryConfig(), singletonCImpl.createHistoryOptions());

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
          // contactSelectorProvider is passed twice: once as a Lazy and once resolved right
          // away. Because the .get() call runs during construction, the selector is built
          // immediately even though the Lazy form is also present.
          return (T) new PttButtonViewModel(singletonCImpl.provideConfigProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.messageEnvironmentProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.keyProcessorProvider.get(), singletonCImpl.pttButtonsProvider.get(), singletonCImpl.permissionsProvider.get(), singletonCImpl.messageManagerProvider, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider), DoubleCheck.lazy(singletonCImpl.uiManagerProvider), singletonCImpl.contactSelectorProvider.get(), singletonCImpl.signInManagerProvider.get(), DoubleCheck.lazy(singletonCImpl.provideAlerterProvider), singletonCImpl.phoneCallStateMonitorProvider.get(), singletonCImpl.pttAnalyticsProvider.get());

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

  // App-wide component. Bindings wrapped in DoubleCheck are built at most once per instance of
  // this class and shared by every receiver and child component.
  /**
   * Holds one provider per application-wide binding. The fields are not final and have no
   * initializer here, so each must be assigned before anything calls get() on it. Other components
   * in this file read these fields directly through their singletonCImpl reference, so renaming a
   * field means updating every reader.
   *
   * Application-scoped component. A binding wrapped in DoubleCheck.provider is created on its
   * first get() and shared after that. A binding left as a bare SwitchingProvider, and every
   * private factory method below, gives a new instance on each call.
   *
   * Interface-typed fields are often filled by wrapping an implementation's provider. The raw
   * (Provider) casts drop the generic type so that provider can stand where the interface is
   * expected, and nothing checks the element type at runtime.
   *
   * Each field holds a provider, not an instance. Bindings reach constructors in three forms.
   * x.get() obtains the object before the constructor runs. DoubleCheck.lazy(x) gives a Lazy
   * that calls get() on first use and returns that same object afterwards. A bare provider lets
   * the receiver call get() as often as it likes. The deferred forms are what let objects that
   * refer to each other be built at all, so turning a deferred argument into get() can make one
   * construction depend on itself.
   */
  private static final class SingletonCImpl extends MainApplication_HiltComponents.SingletonC {
    /**
     * The field name is capitalized unlike its neighbours. Use it exactly as written wherever it
     * is referenced.
     */
    private Provider<PluginRegistry> PluginRegistryProvider;

    private Provider<ClientCore> clientCoreProvider;

    private Provider<com.seldezo.pttbuttons.PttButtons> buttonsManagerProvider;

    private Provider<HttpClient> networkClientProvider;

    private Provider<com.seldezo.config.Config> configReaderProvider;

    private Provider<com.seldezo.platform.NetworkManager> networkMonitorProvider;

    private Provider<com.seldezo.platform.LocationSendHelper> locationTrackerProvider;

    private Provider<com.seldezo.ui.accessibility.AccessibilityAnnouncer> accessibilityAnnouncerProvider;

    private Provider<Crypto> cryptoEngineProvider;

    private Provider<PttBus> pttBusProvider;

    private Provider<SessionEnvironment> sessionManagerProvider;

    private Provider<com.seldezo.plugins.PlugInEnvironment> pluginEnvironmentProvider;

    private Provider<com.seldezo.ui.blueparrott.BlueParrottHeadsetManager> blueParrottControllerProvider;

    private Provider<ContactNotificationManager> notificationDispatcherProvider;

    private Provider<com.seldezo.core.usb.UsbReceiver> usbDeviceMonitorProvider;

    private Provider<com.seldezo.client.core.dispatch.DispatchApiConnectionImpl> dispatchClientProvider;

    private Provider<ContactMapper> contactMapperProvider;

    private Provider<AccessibilityManager> accessibilityManagerProvider;

    /**
     * The field type is Provider<AccountSettingsProvider>, so get() returns the
     * AccountSettingsProvider object itself, not the settings it supplies.
     */
    private Provider<AccountSettingsProvider> accountSettingsProvider;

    private Provider<Accounts> accountsProvider;

    private Provider<AppClosedAnalytics> appClosedAnalyticsProvider;

    private Provider<com.seldezo.config.ConfigBase> configRepositoryProvider;

    private Provider<com.seldezo.platform.plugins.PlugInManager> pluginLoaderProvider;

    private Provider<CoreServices> platformServicesProvider;

    private Provider<NotificationQueue> notificationStoreProvider;

    private Provider<com.seldezo.dispatch.analytics.DispatchAnalyticsTracker> dispatchAnalyticsEventsProvider;

    private Provider<com.seldezo.tts.Tts> textToSpeechEngineProvider;

    private Provider<com.seldezo.client.core.notifications.ContactNotificationManager> notificationChannelsProvider;

    private Provider<BluetoothLeClientInterface> bleClientProvider;

    private Provider<BlueParrottSdkConnection> blueParrottSdkConnectionProvider;

    private Provider<BluetoothConnectionStateReceiver> bluetoothConnectionStateReceiverProvider;

    private Provider<BluetoothDiscoveryReceiver> bluetoothDiscoveryReceiverProvider;

    private Provider<BootCompletedHelper> bootCompletedHelperProvider;

    private Provider<ContactImages> contactImagesProvider;

    private Provider<com.seldezo.config.DefaultValues> configDefaultsProvider;

    private Provider<ForegroundActivityTracker> appLifecycleTrackerProvider;

    private Provider<PersistingProfileCache> profileStoreProvider;

    private Provider<com.seldezo.core.usb.UsbDataSource> usbConnectionProvider;

    private Provider<com.seldezo.messages.MessageNotificationManager> notificationPresenterProvider;

    private Provider<com.seldezo.util.NetworkStatus> networkStatusProvider;

    private Provider<com.seldezo.client.core.emergencies.EmergencyController> emergencyManagerProvider;

    private Provider<WorkDomainRepository> workDomainRepositoryProvider;

    private Provider<CallAlertFilter> callAlertFilterProvider;

    /**
     * Several fields share the type Provider<HardwareKeyIdentifier>. Only the field name tells
     * them apart, so a mix-up between two of them still compiles.
     */
    private Provider<HardwareKeyIdentifier> catHardwareIdentifierProvider;

    private Provider<ChannelAutoDisconnect> channelAutoDisconnectProvider;

    private Provider<CodecFactory> codecFactoryProvider;

    private Provider<CommandRunner> commandRunnerProvider;

    /**
     * Same pattern: get() returns the ContactListProvider, not a contact list.
     */
    private Provider<ContactListProvider> contactListProvider;

    private Provider<ContactManager> contactManagerProvider;

    /**
     * Assigned first in the constructor, so every initialize step can already read this field as
     * well as its own parameter.
     *
     * Source of the application Context that the helpers below obtain through
     * ApplicationContextModule_ProvideContextFactory.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Field initializers run before the constructor body, so this self-reference is set before any
     * initialize step runs and can be captured by objects built during initialization.
     *
     * Self reference handed to each SwitchingProvider so it can reach the other providers of
     * this same component when it builds an object.
     *
     * This is passed to every SwitchingProvider so that, when its get() runs, it can call back
     * into this component for its own dependencies.
     */
    private final SingletonCImpl singletonCImpl = this;

    private Provider<CrosslinkPictureCacheManager> crosslinkPictureCacheManagerProvider;

    private Provider<Crypto> cryptoProvider;

    private Provider<CustomTabsSeldezoWorkController> customTabsSeldezoWorkControllerProvider;

    private Provider<Customizations> customizationsProvider;

    private Provider<com.seldezo.util.DeviceInfo> deviceInfoProvider;

    private Provider<com.seldezo.pttbuttons.WirelessButtonManager> headsetButtonHandlerProvider;

    private Provider<ProfileManager> profileDownloaderProvider;

    private Provider<com.seldezo.platform.AudioRouter> audioFocusManagerProvider;

    private Provider<SsoCustomTabsController> ssoManagerProvider;

    private Provider<Accounts> accountStoreProvider;

    private Provider<PrimaryNetworkCoreImpl> connectionManagerProvider;

    private Provider<com.seldezo.pttbuttons.PttKeyProcessor> inputDeviceManagerProvider;

    private Provider<AdminConsoleBannerRepository> adminConsoleBannerRepositoryProvider;

    private Provider<DefaultContactTracker> defaultContactTrackerProvider;

    private Provider<Diagnostics> diagnosticsProvider;

    private Provider<DispatchApiConnection> dispatchApiConnectionProvider;

    private Provider<DispatchNotificationManager> dispatchNotificationManagerProvider;

    private Provider<Dispatch> dispatchProvider;

    private Provider<DisplayNames> displayNamesProvider;

    private Provider<DuplicateButtonPolicy> duplicateBehaviourProvider;

    private Provider<EventPoster> coreEventHelperProvider;

    private Provider<com.seldezo.iap.IapBillingManager> iapManagerProvider;

    private Provider<com.seldezo.client.core.dispatch.DispatchController> dispatchCallManagerProvider;

    private Provider<Recents> recentsStoreProvider;

    private Provider<Emergency> emergencyProvider;

    private Provider<OnlineStateTracker> coreStateHelperProvider;

    private Provider<com.seldezo.iap.IapBillingManager> iapPurchaseHandlerProvider;

    private Provider<DispatchNotificationController> dispatchNotificationControllerProvider;

    private Provider<com.seldezo.ui.profile.ProfileUpdater> profileUpdaterProvider;

    private Provider<FavoritesImpl> favoritesImplProvider;

    private Provider<FavoritesManager> favoritesProvider;

    private Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider;

    private Provider<Scheduler> coreTimerHelperProvider;

    private Provider<com.seldezo.platform.plugins.PlugInManager> plugInManagerProvider;

    private Provider<com.seldezo.client.core.ClientEventHandler> clientEventsProvider;

    private Provider<OverlayManager> overlayControllerProvider;

    private Provider<NetworkCoreEnvironment> coreNetworkHelperProvider;

    private Provider<SignInManagerImpl> signInManagerImplProvider;

    private Provider<GetActiveAccountUseCaseImpl> getActiveAccountUseCaseProvider;

    private Provider<ClientCore> clientStateProvider;

    private Provider<com.seldezo.client.core.dispatch.DispatchEventHandler> dispatchCallHandlerProvider;

    private Provider<com.seldezo.history.HistoryPlayer> historyPlayerProvider;

    private Provider<com.seldezo.pttbuttons.PttButtonRouter> keyEventHandlerProvider;

    private Provider<HistoryDownloader> historyDownloaderProvider;

    private Provider<Signal> coreSignalHelperProvider;

    private Provider<ConfigImpl> configImplProvider;

    private Provider<com.seldezo.platform.Platform> platformInfoProvider;

    private Provider<com.seldezo.client.history.RingFileCache> historyStorageProvider;

    private Provider<HardwareKeyIdentifier> iSafeHardwareIdentifierProvider;

    private Provider<IapClient> iapClientProvider;

    private Provider<IapSeldezoWorkClient> iapSeldezoWorkClientProvider;

    private Provider<HardwareKeyIdentifier> inricoHardwareIdentifierProvider;

    private Provider<Customizations> coreSettingsHelperProvider;

    private Provider<com.seldezo.core.PttButtonManager> buttonManagerProvider;

    private Provider<IntroFlowNextScreenResolver> introFlowNextScreenResolverProvider;

    private Provider<com.seldezo.client.core.network.ClientNetworkEnvironment> clientEnvironmentProvider;

    private Provider<GetActiveAccountUseCase> appStateProvider;

    private Provider<com.seldezo.contacts.ContactSelector> contactSelectorProvider;

    private Provider<MessageEnvironmentImpl> messageEnvironmentImplProvider;

    private Provider<PttKeyProcessor> keyProcessorProvider;

    private Provider<DefaultTime> defaultTimeProvider;

    private Provider<LanguageManagerImpl> languageManagerImplProvider;

    private Provider<VibratorImpl> vibratorImplProvider;

    private Provider<AccountManager> accounts2Provider;

    private Provider<com.seldezo.contacts.OnlineUsers> contactStatusTrackerProvider;

    private Provider<com.seldezo.client.profiles.ProfileCacheDiskImpl> profileLoaderProvider;

    private Provider<Accounts> accountsRepositoryProvider;

    private Provider<LanguageManager> languageManagerProvider;

    private Provider<PictureCacheManager> largeProfilePictureManagerProvider;

    private Provider<LocationManager> locationManagerProvider;

    private Provider<Logger> loggerProvider;

    private Provider<LoginServerConnector> loginServerConnectorProvider;

    private Provider<CruiseKeyHandler> cruiseKeyHandlerProvider;

    private Provider<com.seldezo.core.OnlineStateTracker> connectionStateTrackerProvider;

    private Provider<ForegroundActivityTracker> appLifecycleProvider;

    private Provider<SupernodeConnector> supernodeConnectorProvider;

    private Provider<com.seldezo.contacts.FindUsersUseCase> contactSearchProvider;

    private Provider<MdmConfigManagerImpl> mdmConfigManagerImplProvider;

    private Provider<MdmConfigManager> mdmConfigManagerProvider;

    private Provider<MessageEnvironment> messageEnvironmentProvider;

    private Provider<MessageManager> messageManagerProvider;

    private Provider<MessageNotificationManager> messageNotificationManagerProvider;

    private Provider<UiManagerImpl> uiManagerImplProvider;

    private Provider<AppClosedAnalytics2> appClosedAnalytics2Provider;

    private Provider<com.seldezo.accounts.GetAccountsUseCase> accountsLoaderProvider;

    private Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

    private Provider<NotificationStatusEnvironment> notificationStatusEnvironmentProvider;

    private Provider<SiyataButtonHandler> siyataButtonHandlerProvider;

    private Provider<com.seldezo.platform.DeviceUtils> devicePropertiesProvider;

    private Provider<RecentContactImpl> recentContactImplProvider;

    private Provider<Overlays> overlaysProvider;

    private Provider<ButtonSettings> buttonSettingsProvider;

    private Provider<com.seldezo.client.history.HistoryRetentionEnforcer> historyCleanerProvider;

    private Provider<PttButtonsImpl> pttButtonsImplProvider;

    private Provider<ContactManager> contactsSyncProvider;

    private Provider<com.seldezo.analytics.AnalyticsEvents> analyticsEventsProvider;

    private Provider<com.seldezo.platform.audio.AudioTrackPlayer> audioPlayerProvider;

    private Provider<PathsProvider> pathsProvider;

    private Provider<PersistingProfileCache> permanentProfileCacheProvider;

    private Provider<Permissions> permissionsProvider;

    private Provider<PersistingStorage> persistingStorageProvider;

    private Provider<PhoneCallStateMonitorImpl> phoneCallStateMonitorImplProvider;

    private Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider;

    private Provider<PlugInEnvironment> plugInEnvironmentProvider;

    private Provider<PlugInNotificationManager> plugInNotificationManagerProvider;

    private Provider<PowerManager> powerManagerProvider;

    /**
     * The primary and secondary cores share the type NetworkDialogueCore, so assigning one field's
     * provider to the other would compile without error.
     */
    private Provider<NetworkDialogueCore> primaryNetworkCoreProvider;

    private Provider<AccountVerifier> provideAccountVerifierProvider;

    private Provider<Adhocs> provideAdhocsProvider;

    private Provider<Alerter> provideAlerterProvider;

    private Provider<AnalyticsController> provideAnalyticsProvider;

    private Provider<AppIntentManager> provideAppIntentManagerProvider;

    private Provider<AudioManager> provideAudioManagerProvider;

    /**
     * The fixed-orientation and font-boost entries share the type
     * ConfigEntryDecentralized<Integer>. Only the field names keep them apart.
     *
     * This field and the next share the type ConfigEntryDecentralized<Integer>. Only the field
     * names keep font boost and fixed orientation apart, so the compiler cannot catch a mix-up
     * where the two are passed.
     */
    private Provider<ConfigEntryDecentralized<Integer>> provideConfigEntryFixedOrientationProvider;

    private Provider<ConfigEntryDecentralized<Integer>> provideConfigEntryFontBoostProvider;

    private Provider<ConfigEntryDecentralized<com.seldezo.util.ThemeMode>> provideConfigEntryLightThemeProvider;

    private Provider<Config> provideConfigProvider;

    private Provider<ConsumerUpsellManager> provideConsumerUpsellManagerProvider;

    private Provider<ContactList> provideContactListProvider;

    private Provider<FirebaseConfig> provideFireBaseConfigProvider;

    private Provider<SeldezoForegroundService> provideForegroundServiceProvider;

    private Provider<HistoryList> provideHistoryListProvider;

    private Provider<HttpClient> provideHttpClientProvider;

    private Provider<InactivityTimer> provideInactivityTimerProvider;

    private Provider<MessageImageLoader> provideMessageImageLoaderProvider;

    private Provider<PushNotifications> providePushNotificationsProvider;

    private Provider<SdkHelper> provideSdkHelperProvider;

    private Provider<Shifts> provideShiftsProvider;

    private Provider<UsbManager> provideUsbManagerProvider;

    private Provider<PttErrorAnalytics> pttAnalyticsProvider;

    private Provider<PttButtons> pttButtonsProvider;

    private Provider<PushNotificationProcessor> pushNotificationProcessorProvider;

    private Provider<SpectralinkKeyIdentifier> spectralinkKeyIdentifierProvider;

    private Provider<PushNotifications> notificationsProvider;

    private Provider<com.seldezo.pttbuttons.PttButtonRouter> pttButtonRouterProvider;

    private Provider<com.seldezo.contacts.profiles.ProfileImageHelper> notificationHelperProvider;

    private Provider<QualityOfService> qualityOfServiceProvider;

    private Provider<BluetoothConnectionStateReceiver> bluetoothStateReceiverProvider;

    private Provider<com.seldezo.ui.PttButtonReceiver> buttonReceiverProvider;

    private Provider<AnalyticsController> analyticsTrackerProvider;

    private Provider<ReadUsbUseCase> readUsbUseCaseProvider;

    private Provider<Recents> recentsProvider;

    private Provider<HardwareKeyIdentifier> ruggearHardwareIdentifierProvider;

    private Provider<AlerterImpl> alerterImplProvider;

    private Provider<WidgetsManager> widgetsManagerProvider;

    private Provider<NetworkDialogueCore> secondaryNetworkCoreProvider;

    private Provider<Server> serverCoreProvider;

    private Provider<SessionEnvironment> sessionEnvironmentProvider;

    private Provider<HardwareKeyIdentifier> seuicHardwareIdentifierProvider;

    private Provider<SignInManager> signInManagerProvider;

    private Provider<HardwareKeyIdentifier> siyataHardwareIdentifierProvider;

    /**
     * The small and large picture managers share the type PictureCacheManager. Swapping the two
     * fields compiles without complaint.
     */
    private Provider<PictureCacheManager> smallProfilePictureManagerProvider;

    private Provider<HardwareKeyIdentifier> sonimHardwareIdentifierProvider;

    private Provider<HardwareKeyIdentifier> spectralLinkHardwareIdentifierProvider;

    private Provider<BluetoothSppClient> sppClientProvider;

    private Provider<SsoCustomTabsController> ssoCustomTabsControllerProvider;

    private Provider<SeldezoStarter> starterProvider;

    private Provider<Supernodes> supernodesProvider;

    private Provider<SvcWrapperImpl> svcWrapperImplProvider;

    private Provider<ContactPttButton> contactPttButtonProvider;

    private Provider<com.seldezo.util.DaysTimer> timersProvider;

    private Provider<BluetoothConnectingMacUseCaseImpl> bluetoothConnectionTrackerProvider;

    private Provider<HardwareKeyIdentifier> teloHardwareIdentifierProvider;

    private Provider<ProfileManager> temporaryProfileCacheProvider;

    private Provider<Time> timeProvider;

    private Provider<AppInitActionQueue> appInitActionQueueProvider;

    private Provider<ContactActionsProvider> contactActionsProvider;

    private Provider<UiManager> uiManagerProvider;

    private Provider<Runner> uiRunnerProvider;

    private Provider<HardwareKeyIdentifier> unidenHardwareIdentifierProvider;

    private Provider<UpsellTagManager> upsellTagManagerProvider;

    private Provider<com.seldezo.core.usb.UsbDataSource> usbDataSourceProvider;

    private Provider<UsbReceiver> usbReceiverProvider;

    private Provider<UserCategorizationAnalytics> userCategorizationAnalyticsProvider;

    private Provider<MalataButtonIdentifier> malataButtonIdentifierProvider;

    private Provider<ClientBootstrap> clientBootstrapProvider;

    private Provider<BluetoothRepository> bluetoothRepositoryProvider;

    private Provider<AppInitializer> appInitializerProvider;

    private Provider<BluetoothSppClientImpl> bluetoothSppManagerProvider;

    private Provider<NetworkDialogueCore> networkRequestsProvider;

    private Provider<EmergencyHelper> emergencyHelperProvider;

    private Provider<ZebraButtonIdentifier> zebraButtonIdentifierProvider;

    private Provider<DebugMenuActions> debugMenuActionsProvider;

    private Provider<ProtocolParserImpl> protocolParserImplProvider;

    private Provider<HardwareKeyIdentifier> zebraHardwareIdentifierProvider;

    private Provider<Seldezo> seldezoProvider;

    /**
     * The provider fields are not final and start out null. A provider read before the initialize
     * step that assigns it would give a NullPointerException, so the calls run in this fixed
     * order. Each call receives the same module instance.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);
      initialize2(applicationContextModuleParam);
      initialize3(applicationContextModuleParam);
      initialize4(applicationContextModuleParam);
      initialize5(applicationContextModuleParam);
      initialize6(applicationContextModuleParam);
      initialize7(applicationContextModuleParam);
      initialize8(applicationContextModuleParam);
      initialize9(applicationContextModuleParam);
      initialize10(applicationContextModuleParam);
      initialize11(applicationContextModuleParam);
      initialize12(applicationContextModuleParam);

    }

    /**
     * Builds a new instance on every call, with nothing cached. The analytics provider is passed
     * through unresolved, so the receiver decides when, and how often, to call get().
     */
    private com.seldezo.platform.bluetooth.BluetoothDisconnectionAnalytics bluetoothDisconnectionAnalytics() {
      return new com.seldezo.platform.bluetooth.BluetoothDisconnectionAnalytics(provideAnalyticsProvider);
    }

    private com.seldezo.core.bluetooth.GetBluetoothEnabledUseCaseImpl bluetoothPermissionChecker() {
      return new com.seldezo.core.bluetooth.GetBluetoothEnabledUseCaseImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Passes the audio manager provider rather than an instance, so building the router does not
     * force the audio manager to be created.
     */
    private com.seldezo.core.bluetooth.BluetoothAudioRouter bluetoothAudioRouter() {
      return new com.seldezo.core.bluetooth.BluetoothAudioRouter(provideAudioManagerProvider);
    }

    private com.seldezo.core.bluetooth.GetConnectedDevicesUseCaseImpl bluetoothStateMonitor() {
      return new com.seldezo.core.bluetooth.GetConnectedDevicesUseCaseImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideAudioManagerProvider);
    }

    /**
     * A new analytics object is built on each call. Callers that need one shared instance must
     * keep the result.
     */
    private com.seldezo.ui.bluetoothpairing.analytics.BluetoothPairingAnalytics bluetoothPairingAnalytics() {
      return new com.seldezo.ui.bluetoothpairing.analytics.BluetoothPairingAnalyticEventsImpl(provideAnalyticsProvider);
    }

    /**
     * The discovery state and the address being connected are the shared singletons.
     */
    private com.seldezo.core.bluetooth.OnBluetoothPairingFailedUseCaseImpl bluetoothPairingController() {
      return new com.seldezo.core.bluetooth.OnBluetoothPairingFailedUseCaseImpl(bluetoothRepositoryProvider.get(), bluetoothConnectionTrackerProvider.get());
    }

    /**
     * The ZebraButtonIdentifier is constructed here directly rather than taken from
     * zebraButtonIdentifierProvider, so each use case owns its own instance.
     */
    private ZebraFaultyBluetoothConnectionUseCaseImpl bluetoothHeadsetHandler() {
      return new ZebraFaultyBluetoothConnectionUseCaseImpl(new ZebraButtonIdentifier());
    }

    /**
     * Resolves the emergency provider at call time. Each policy built here captures whatever
     * instance that provider returns.
     */
    private com.seldezo.contacts.ChannelSpeakPolicy channelSpeakPolicy() {
      return new com.seldezo.contacts.ChannelSpeakPolicy(emergencyProvider.get());
    }

    /**
     * Builds a fresh ChannelSpeakPolicy for every use case. The history list is passed as a
     * provider, so it is looked up only when the use case needs it, while the other arguments are
     * resolved now.
     */
    private ImageSendCheckUseCase imageSendCheckUseCase() {
      return new ImageSendCheckUseCase(channelSpeakPolicy(), signInManagerProvider.get(), messageEnvironmentProvider.get(), languageManagerProvider.get(), provideHistoryListProvider);
    }

    /**
     * Resolves accounts at call time. This method is called again by commandMessageParser(), so
     * each parser gets its own ContactListProvider2.
     */
    private com.seldezo.contacts.ContactListProvider2 contactListProvider2() {
      return new com.seldezo.contacts.ContactListProvider2(accountsProvider.get());
    }

    /**
     * DoubleCheck.lazy wraps a provider in a Lazy that calls get() once, on first use, and caches
     * the result. The message environment, codec factory and crypto are therefore created only
     * when the parser first touches them, not when the parser is built. That also means a failure
     * in creating them surfaces at first use instead of here.
     */
    private com.seldezo.client.core.messages.CommandMessageParser commandMessageParser() {
      return new com.seldezo.client.core.messages.CommandMessageParser(contactListProvider2(), loggerProvider.get(), DoubleCheck.lazy(messageEnvironmentProvider), DoubleCheck.lazy(codecFactoryProvider), DoubleCheck.lazy(cryptoProvider));
    }

    /**
     * History list stays a provider, while the active-account use case and crypto are resolved
     * immediately. Calling this method therefore creates crypto if nothing has created it yet.
     */
    private com.seldezo.client.core.dispatch.DispatchHistoryWriter dispatchSettings() {
      return new com.seldezo.client.core.dispatch.DispatchHistoryWriter(getActiveAccountUseCaseProvider.get(), provideHistoryListProvider, cryptoProvider.get());
    }

    /**
     * The network environment is passed unresolved, so the source can be built before the network
     * environment is needed.
     */
    private com.seldezo.dispatch.DispatchChannelChangedSource dispatchStatusReporter() {
      return new com.seldezo.dispatch.DispatchChannelChangedSource(dispatchNotificationManagerProvider.get(), networkEnvironmentProvider);
    }

    /**
     * Only the plug-in notification manager is deferred, through a cached Lazy. Every other
     * argument is resolved when this method runs, so all of their providers must already be
     * assigned by the initialize steps.
     */
    private com.seldezo.client.core.dispatch.DispatchNotificationController dispatchEventFilter() {
      return new com.seldezo.client.core.dispatch.DispatchNotificationController(DoubleCheck.lazy(plugInNotificationManagerProvider), displayNamesProvider.get(), languageManagerProvider.get(), contactImagesProvider.get(), provideConfigProvider.get(), foregroundActivityTrackerProvider.get(), uiManagerProvider.get(), getActiveAccountUseCaseProvider.get());
    }

    /**
     * Arguments are positional, and all eleven have the same type Provider<HardwareKeyIdentifier>.
     * Reordering them still compiles but hands each identifier to the wrong parameter. None is
     * resolved here; an identifier is created only when the selector calls get() on its provider.
     */
    private HardwareKeyIdentifierSelector hardwareKeyIdentifierSelector() {
      return new HardwareKeyIdentifierSelector(iSafeHardwareIdentifierProvider, catHardwareIdentifierProvider, inricoHardwareIdentifierProvider, ruggearHardwareIdentifierProvider, siyataHardwareIdentifierProvider, seuicHardwareIdentifierProvider, sonimHardwareIdentifierProvider, unidenHardwareIdentifierProvider, spectralLinkHardwareIdentifierProvider, zebraHardwareIdentifierProvider, teloHardwareIdentifierProvider);
    }

    private Provider<com.seldezo.ui.config.FixedOrientationConfig> fixedOrientationConfigProvider;

    private Provider<com.seldezo.crypto.CryptoImpl> cryptoImplProvider;

    private Provider<com.seldezo.ui.pttbus.PttBusImpl> pttBusImplProvider;

    private Provider<com.seldezo.client.core.session.SessionEnvironmentImpl> sessionEnvironmentImplProvider;

    private Provider<com.seldezo.platform.plugins.PlugInEnvironmentImpl> plugInEnvironmentImplProvider;

    private Provider<com.seldezo.ui.config.FontBoostConfig> fontBoostConfigProvider;

    private Provider<com.seldezo.platform.plugins.PlugInManager> pluginRegistryImplProvider;

    private Provider<com.seldezo.platform.AudioRouter> audioRouterProvider;

    private Provider<com.seldezo.ui.config.ThemeConfig> themeConfigProvider;

    private Provider<com.seldezo.lifecycle.ForegroundActivityTrackerImpl> foregroundActivityTrackerImplProvider;

    private Provider<com.seldezo.core.CustomizationsImpl> customizationsImplProvider;

    private Provider<com.seldezo.contacts.profiles.PersistingProfileCacheDisk> persistingProfileCacheImplProvider;

    private Provider<LoggerImpl> loggerImplProvider;

    private Provider<PathsProviderImpl> pathsProviderImplProvider;

    private Provider<com.seldezo.plugins.PlugInNotificationManagerImpl> plugInNotificationManagerImplProvider;

    private Provider<PermissionsImpl> permissionsImplProvider;

    private Provider<com.seldezo.accounts.GetActiveAccountUseCaseImpl> accountHelperProvider;

    private Provider<PersistingStorageImpl> persistingStorageImplProvider;

    private Provider<PowerManagerImpl> powerManagerImplProvider;

    private Provider<com.seldezo.ui.IntroFlowNextScreenUseCase> linkNavigatorProvider;

    private Provider<com.seldezo.client.core.CommandQueueRunner> commandQueueRunnerProvider;

    private Provider<AccountSettingsProviderImpl> accountSettingsProviderImplProvider;

    private Provider<ContactSelectorImpl> contactSelectorImplProvider;

    private Provider<AppClosedAnalytics2> appClosedAnalyticsImplProvider;

    private Provider<com.seldezo.core.OnlineStateTracker> onlineStateTrackerProvider;

    private Provider<com.seldezo.pttbuttons.PttButtonRouter> pttKeyProcessorImplProvider;

    private Provider<BluetoothDisconnectionAlertManagerImpl> bluetoothManagerProvider;

    /**
    * Not cached: each call wraps the shared starter in a new StartupHelper.
    */
    private com.seldezo.util.AppRunner contactPttButton() {
      return new com.seldezo.util.AppRunner(starterProvider.get());
    }

    private com.seldezo.client.accounts.AddAccountUseCase addAccountUseCase() {
      return new com.seldezo.client.accounts.AddAccountUseCase(accountsProvider.get());
    }

    /**
    * Each call builds a fresh helper with its own new Scheduler and a new
    * CurrentAccountProvider. The other collaborators are the shared instances from their
    * providers. Because accountsProvider is a DelegateFactory, calling this before it has a
    * delegate throws IllegalStateException.
    */
    private com.seldezo.accounts.AccountController importAccountsUseCase() {
      return new com.seldezo.accounts.AccountController(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
          loggerProvider.get(), powerManagerProvider.get(), addAccountUseCase(), provideConfigProvider.get(),
          accountsProvider.get(), signInManagerProvider.get(), new com.seldezo.core.PttButtonManagerImpl(),
          accountSettingsProvider.get());
    }

    /**
    * The accounts are held through a Lazy, so the account list is read on each call.
    */
    private GetActiveAccountUseCaseImpl accountListProvider() {
      return new GetActiveAccountUseCaseImpl(DoubleCheck.lazy(accountsProvider));
    }

    /**
    * cryptoProvider and customizationsProvider are passed as providers rather than resolved
    * values, so those two objects are created only when the initializer asks for them.
    */
    private com.seldezo.platform.analytics.ContextAnalyticsStarter sdkSettings() {
      return new com.seldezo.platform.analytics.ContextAnalyticsStarter(provideConfigProvider.get(), loggerProvider.get(), cryptoProvider,
          accountHelperProvider.get(), customizationsProvider,
          ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
    * The message environment is wrapped in a Lazy, so it is not resolved until the sender
    * first uses it. This lets a sender be built before the environment exists.
    */
    private com.seldezo.client.core.messages.MessageSender messageSender() {
      return new com.seldezo.client.core.messages.MessageSender(DoubleCheck.lazy(messageEnvironmentProvider));
    }

    private com.seldezo.ui.linkinvitecoworkers.domain.AdminInviteLinkAvailability introFlowConfig() {
      return new com.seldezo.ui.linkinvitecoworkers.domain.AdminInviteLinkAvailability(accountsProvider.get(),
          SingletonDependencies_Companion_ProvideLinkInviteConfigFactory.provideLinkInviteConfig());
    }

    private com.seldezo.client.dynamiclinks.DynamicLinkHandlerImpl createDynamicLinkHandler() {
      // Almost everything arrives as a Lazy, so building the handler does not force sign-in,
      // UI, accounts and the rest to be created. Only the logger is resolved at once. The
      // HTTP client is passed as the unscoped provider, so each get() on it yields a new
      // client.
      return new com.seldezo.client.dynamiclinks.DynamicLinkHandlerImpl(loggerProvider.get(), DoubleCheck.lazy(signInManagerProvider),
          DoubleCheck.lazy(uiManagerProvider), DoubleCheck.lazy(powerManagerProvider),
          DoubleCheck.lazy(accountsProvider), DoubleCheck.lazy(customizationsProvider),
          DoubleCheck.lazy(linkNavigatorProvider), provideHttpClientProvider, DoubleCheck.lazy(pttBusProvider),
          DoubleCheck.lazy(uiRunnerProvider),
          SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());
    }

    /**
    * Resolves seven collaborators eagerly. All of them are shared instances, and only the
    * formatter itself is new.
    */
    private com.seldezo.ui.ContactSendPolicy alertButtonVisibilityUseCase() {
      return new com.seldezo.ui.ContactSendPolicy(languageManagerProvider.get(), provideConfigProvider.get(), provideHistoryListProvider.get(),
          accountsProvider.get(), onlineStateTrackerProvider.get(), networkEnvironmentProvider.get(), emergencyProvider.get());
    }

    private com.seldezo.analytics.OnboardingAnalytics2 createAnalyticsHelper() {
      return new com.seldezo.analytics.OnboardingAnalytics2(provideAnalyticsProvider.get());
    }

    private com.seldezo.contacts.FindUsersUseCaseImpl createContactsLoader() {
      // The network environment is deferred through a Lazy. The account helper is resolved
      // now and, being unscoped, is a new instance for each use case.
      return new com.seldezo.contacts.FindUsersUseCaseImpl(DoubleCheck.lazy(networkEnvironmentProvider), accountHelperProvider.get());
    }

    private com.seldezo.ui.channelmanagement.domain.ShouldShowCreateChannelUseCaseImpl createChannelFilter() {
      return new com.seldezo.ui.channelmanagement.domain.ShouldShowCreateChannelUseCaseImpl(provideConfigProvider.get(), accountsProvider.get());
    }

    private ShouldShowManageChannelUseCaseImpl channelStateUseCase() {
      return new ShouldShowManageChannelUseCaseImpl(provideConfigProvider.get(), accountsProvider.get());
    }

    private com.seldezo.ui.channelmanagement.domain.ShouldShowChannelAddUsersUseCaseImpl channelActionsUseCase() {
      return new com.seldezo.ui.channelmanagement.domain.ShouldShowChannelAddUsersUseCaseImpl(provideConfigProvider.get(), accountsProvider.get());
    }

    /**
    * Each call makes a new repository, so every channel use case below holds its own. The
    * HTTP client goes in as the unscoped provider, not a resolved client.
    */
    private com.seldezo.ui.channelmanagement.data.ChannelManagementRepository channelManagementRepository() {
      return new com.seldezo.ui.channelmanagement.data.DefaultChannelManagementRepository(provideHttpClientProvider, loggerProvider.get(),
          accountsProvider.get(), cryptoProvider.get(), timeProvider.get());
    }

    private com.seldezo.accounts.AccountEventsHandler createAccountPttListener() {
      return new com.seldezo.accounts.AccountEventsHandler(accountsProvider.get(), pttBusProvider.get());
    }

    private com.seldezo.accounts.GetAccountPictureUseCaseImpl createAccountObserver() {
      return new com.seldezo.accounts.GetAccountPictureUseCaseImpl(accountsProvider.get());
    }

    private com.seldezo.ui.channelmanagement.domain.CreateChannelUseCaseImpl createChannelManagementGroup() {
      return new com.seldezo.ui.channelmanagement.domain.CreateChannelUseCaseImpl(loggerProvider.get(), channelManagementRepository());
    }

    private com.seldezo.ui.channelmanagement.domain.AddUsersIntoExistingChannelUseCaseImpl createChannelManagementAction() {
      return new com.seldezo.ui.channelmanagement.domain.AddUsersIntoExistingChannelUseCaseImpl(channelManagementRepository());
    }

    private CompleteBluetoothConnectionUseCaseImpl bluetoothDeviceFinder() {
      // Its BLE connect use case is built for this use case alone. The address being connected
      // is the shared one.
      return new CompleteBluetoothConnectionUseCaseImpl(provideAudioManagerProvider, connectBluetoothDeviceUseCase(), bluetoothConnectionTrackerProvider.get());
    }

    private com.seldezo.core.bluetooth.BluetoothLeConnectUseCaseImpl connectBluetoothDeviceUseCase() {
      return new com.seldezo.core.bluetooth.BluetoothLeConnectUseCaseImpl(bleClientProvider);
    }

    private com.seldezo.core.bluetooth.OnBluetoothDiscoveryFinishedUseCaseImpl observeBluetoothDevicesUseCase() {
      return new com.seldezo.core.bluetooth.OnBluetoothDiscoveryFinishedUseCaseImpl(bluetoothRepositoryProvider.get());
    }

    private com.seldezo.core.bluetooth.UnpairBluetoothUseCaseImpl unpairBluetoothDeviceHelper() {
      return new com.seldezo.core.bluetooth.UnpairBluetoothUseCaseImpl(loggerProvider.get());
    }

    private com.seldezo.core.bluetooth.CancelBluetoothDiscoveryUseCaseImpl forgetBluetoothDeviceUseCase() {
      return new com.seldezo.core.bluetooth.CancelBluetoothDiscoveryUseCaseImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), bluetoothRepositoryProvider.get());
    }

    private BluetoothRepositoryClient getBluetoothStateUseCase() {
      return new BluetoothRepositoryClient(bluetoothRepositoryProvider.get());
    }

    private com.seldezo.core.bluetooth.StartBluetoothDiscoveryUseCaseImpl enableBluetoothUseCase() {
      return new com.seldezo.core.bluetooth.StartBluetoothDiscoveryUseCaseImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), bluetoothRepositoryProvider.get());
    }

    private GetBluetoothListUseCaseImpl observeBluetoothStateUseCase() {
      return new GetBluetoothListUseCaseImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    private com.seldezo.core.bluetooth.GetDeviceIconUseCaseImpl getPairedDevicesUseCase() {
      return new com.seldezo.core.bluetooth.GetDeviceIconUseCaseImpl();
    }

    private PairBluetoothUseCaseImpl disconnectBluetoothDeviceUseCase() {
      // The discovery is cancelled through a use case built for this one alone.
      return new PairBluetoothUseCaseImpl(forgetBluetoothDeviceUseCase(), bluetoothConnectionTrackerProvider.get());
    }

    private com.seldezo.ui.channelmanagement.domain.CheckChannelNameUseCaseImpl createChannelManagementEditor() {
      return new com.seldezo.ui.channelmanagement.domain.CheckChannelNameUseCaseImpl(channelManagementRepository());
    }

    private com.seldezo.ui.channelmanagement.domain.UpdateChannelUseCase updateChannelUseCase() {
      return new com.seldezo.ui.channelmanagement.domain.UpdateChannelUseCase(channelManagementRepository());
    }

    private com.seldezo.ui.history.HistoryListItemTranslationStateProvider historyCellMapper() {
      // The Lazy lets the navigator be built before uiManagerProvider has its delegate. The
      // UI manager is resolved on first use.
      return new com.seldezo.ui.history.HistoryListItemTranslationStateProvider(DoubleCheck.lazy(uiManagerProvider));
    }

    private com.seldezo.ui.introflow.domain.AccountAnalyticsIdSource createIntroFlowHelper() {
      return new com.seldezo.ui.introflow.domain.AccountAnalyticsIdSource(accountsProvider.get());
    }

    private com.seldezo.ui.linkinvitecoworkers.data.InviteLinkRepositoryImpl createLinkInviteDataSource() {
      return new com.seldezo.ui.linkinvitecoworkers.data.InviteLinkRepositoryImpl(provideHttpClientProvider, accountsProvider.get(),
          cryptoProvider.get(),
          SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain(),
          loggerProvider.get());
    }

    /**
    * New timer per call.
    */
    private com.seldezo.util.DaysTimerImpl createTimeHelper() {
      return new com.seldezo.util.DaysTimerImpl();
    }

    private com.seldezo.ui.contacts.data.NetworkUserCountRepository createContactsDataSource() {
      return new com.seldezo.ui.contacts.data.NetworkUserCountRepository(provideHttpClientProvider, loggerProvider.get(),
          accountsProvider.get(), cryptoProvider.get(), timeProvider.get(),
          SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());
    }

    /**
    * Builds a new Intent from the application Context on every call, so each settings item
    * gets its own.
    */
    private Intent iapSettingsItemIntentPropertyIntent() {
      return SingletonDependencies_Companion_ProvideIntentFactory.provideIntent(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    private com.seldezo.ui.iap.settings.IapSettingsOptionItem createIapSettingsHelper() {
      return new com.seldezo.ui.iap.settings.IapSettingsOptionItem(pttBusProvider.get(), accountsProvider.get(),
          languageManagerProvider.get(), iapSettingsItemIntentPropertyIntent());
    }

    /**
    * First part of the wiring. No object is created here: each line only installs a provider,
    * and objects are built on first get(). A provider's get() may read fields assigned in
    * these methods, so every field must be set before anything is requested from the
    * component.
    */
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // DoubleCheck.provider caches the first result, so all users of loggerProvider share
      // one logger. loggerImplProvider keeps the uncached provider, which yields a new
      // instance on each get().
      loggerProvider = DoubleCheck.provider((Provider) (loggerImplProvider = new SwitchingProvider(singletonCImpl, 1)));
      provideConfigEntryLightThemeProvider = DoubleCheck.provider((Provider) (themeConfigProvider = new SwitchingProvider(singletonCImpl,
          5)));
      provideConfigEntryFontBoostProvider = DoubleCheck.provider((Provider) (fontBoostConfigProvider = new SwitchingProvider(singletonCImpl,
          6)));
      provideConfigEntryFixedOrientationProvider = DoubleCheck.provider((Provider) (fixedOrientationConfigProvider = new SwitchingProvider(singletonCImpl,
          7)));
      // Config is cached the same way. The three config entries above are separate bindings,
      // each shared on its own.
      provideConfigProvider = DoubleCheck.provider((Provider) (configImplProvider = new SwitchingProvider(singletonCImpl, 4)));
      persistingStorageProvider = DoubleCheck.provider((Provider) (persistingStorageImplProvider = new SwitchingProvider(singletonCImpl, 9)));
      cryptoProvider = DoubleCheck.provider((Provider) (cryptoImplProvider = new SwitchingProvider(singletonCImpl, 10)));
      pttBusProvider = DoubleCheck.provider((Provider) (pttBusImplProvider = new SwitchingProvider(singletonCImpl, 14)));
      customizationsProvider = DoubleCheck.provider((Provider) (customizationsImplProvider = new SwitchingProvider(singletonCImpl, 16)));
      // Placeholder for a binding that takes part in a dependency cycle. Providers made now
      // can hold it, but it must receive its delegate through DelegateFactory.setDelegate
      // before its first get(), which otherwise throws IllegalStateException.
      uiManagerProvider = new DelegateFactory<>();
      languageManagerProvider = DoubleCheck.provider((Provider) (languageManagerImplProvider = new SwitchingProvider(singletonCImpl, 18)));
      timeProvider = DoubleCheck.provider((Provider) (defaultTimeProvider = new SwitchingProvider(singletonCImpl, 19)));
      powerManagerProvider = DoubleCheck.provider((Provider) (powerManagerImplProvider = new SwitchingProvider(singletonCImpl, 20)));
    }

    /**
    * Same rules as initialize: fields are only assigned, and nothing is built until a
    * provider is asked for its value.
    */
    private void initialize2(final ApplicationContextModule applicationContextModuleParam) {
      // Cycle placeholder. Every helper above that calls accountsProvider.get() depends on
      // its delegate having been set.
      accountsProvider = new DelegateFactory<>();
      // Unscoped: every get() builds a new GetActiveAccountUseCaseImpl, so each method above that resolves
      // it gets its own.
      accountHelperProvider = new SwitchingProvider<>(singletonCImpl, 21);
      provideAdhocsProvider = new SwitchingProvider<>(singletonCImpl, 24);
      contactImagesProvider = new SwitchingProvider<>(singletonCImpl, 23);
      networkEnvironmentProvider = new DelegateFactory<>();
      // Cached with no raw provider kept in a field, so this is the only way to reach the
      // tracker.
      onlineStateTrackerProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 28));
      diagnosticsProvider = new DelegateFactory<>();
      commandRunnerProvider = DoubleCheck.provider((Provider) (commandQueueRunnerProvider = new SwitchingProvider(singletonCImpl, 29)));
      provideShiftsProvider = new SwitchingProvider<>(singletonCImpl, 30);
      provideInactivityTimerProvider = new SwitchingProvider<>(singletonCImpl, 32);
      signInManagerProvider = DoubleCheck.provider((Provider) (signInManagerImplProvider = new SwitchingProvider(singletonCImpl, 31)));
      foregroundActivityTrackerProvider = DoubleCheck.provider((Provider) (foregroundActivityTrackerImplProvider = new SwitchingProvider(singletonCImpl,
          33)));
      sessionEnvironmentProvider = DoubleCheck.provider((Provider) (sessionEnvironmentImplProvider = new SwitchingProvider(singletonCImpl, 27)));
      messageManagerProvider = new DelegateFactory<>();
      // Placeholder for the plugin registry. Its delegate is installed in initialize3.
      PluginRegistryProvider = new DelegateFactory<>();
      plugInNotificationManagerProvider = DoubleCheck.provider((Provider) (plugInNotificationManagerImplProvider = new SwitchingProvider(singletonCImpl,
          36)));
      // Unscoped and passed on as a Provider to repositories and the link handler, so each
      // get() there returns a new client.
      provideHttpClientProvider = new SwitchingProvider<>(singletonCImpl, 37);
      provideAnalyticsProvider = new SwitchingProvider<>(singletonCImpl, 38);
      plugInEnvironmentProvider = DoubleCheck.provider((Provider) (plugInEnvironmentImplProvider = new SwitchingProvider(singletonCImpl, 35)));
    }

    private void initialize3(final ApplicationContextModule applicationContextModuleParam) {
      // The raw provider is stored in pluginRegistryImplProvider, and a cached wrapper of it
      // becomes the delegate. PluginRegistryProvider and anything already holding it
      // therefore share one registry.
      SwitchingProvider provider = (SwitchingProvider) (pluginRegistryImplProvider = new SwitchingProvider<>(singletonCImpl, 34));
      // Completes the placeholder made in initialize2. setDelegate may run only once per
      // DelegateFactory; a second call throws IllegalStateException. It must also run before
      // the first get() on PluginRegistryProvider.
      DelegateFactory.setDelegate(PluginRegistryProvider, DoubleCheck.provider(provider));
      permissionsProvider = DoubleCheck.provider((Provider) (permissionsImplProvider = new SwitchingProvider(singletonCImpl, 39)));
      appClosedAnalyticsProvider = DoubleCheck.provider((Provider) (appClosedAnalyticsImplProvider = new SwitchingProvider(singletonCImpl, 40)));
      pathsProvider = DoubleCheck.provider((Provider) (pathsProviderImplProvider = new SwitchingProvider(singletonCImpl, 47)));
      accountSettingsProvider = DoubleCheck.provider((Provider) (accountSettingsProviderImplProvider = new SwitchingProvider(singletonCImpl, 48)));
      // Cycle placeholder for the UI runner. The link handler above reaches it only through
      // a Lazy.
      uiRunnerProvider = new DelegateFactory<>();
      pttButtonsProvider = DoubleCheck.provider((Provider) (pttButtonsImplProvider = new SwitchingProvider(singletonCImpl, 50)));
      phoneCallStateMonitorProvider = new DelegateFactory<>();
      provideAlerterProvider = new DelegateFactory<>();
      // Cached with no raw provider stored, unlike most bindings here.
      bluetoothManagerProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 52));
      provideAudioManagerProvider = DoubleCheck.provider((Provider) (audioRouterProvider = new SwitchingProvider(singletonCImpl, 51)));
      contactSelectorImplProvider = new DelegateFactory<>();
      provideSdkHelperProvider = new SwitchingProvider<>(singletonCImpl, 53);
      keyProcessorProvider = DoubleCheck.provider((Provider) (pttKeyProcessorImplProvider = new SwitchingProvider(singletonCImpl, 49)));
      permanentProfileCacheProvider = DoubleCheck.provider((Provider) (persistingProfileCacheImplProvider = new SwitchingProvider(singletonCImpl, 56)));
      // Unscoped: each get() yields a new ProfileCacheDiskImpl, while the persisting profile cache
      // above is shared.
      profileLoaderProvider = new SwitchingProvider<>(singletonCImpl, 55);
    }

    private Provider<DisplayNamesImpl> loadingWebViewProvider;

    private Provider<IsafeButtonHandler> isafeButtonHandlerProvider;

    private Provider<BlueParrottHeadsetManager> blueParrottHeadsetManagerProvider;

    private Provider<NotificationQueue> notificationQueueProvider;

    private Provider<ReadUsbUseCaseImpl> readUsbUseCaseImplProvider;

    private Provider<DispatchApiConnectionImpl> dispatchApiConnectionImplProvider;

    private Provider<ContactNotificationManager> contactNotificationManagerProvider;

    private Provider<DispatchAnalyticsTracker.Factory> dispatchAnalyticsTrackerFactoryProvider;

    private Provider<CrosslinkPictureCacheManagerImpl> crosslinkPictureCacheImplProvider;

    private Provider<UsbDataSourceImpl> usbDataSourceImplProvider;

    private Provider<AccessoryKeyButton> accessoryKeyButtonProvider;

    private Provider<DefaultCodecFactory> defaultCodecFactoryProvider;

    private Provider<IapClientImpl> iapClientImplProvider;

    private Provider<DispatchController> dispatchControllerProvider;

    private Provider<IapBillingManager> iapBillingManagerProvider;

    private Provider<RecentMessageCache> recentMessageCacheProvider;

    private Provider<ChannelAutoDisconnectImpl> channelAutoDisconnectImplProvider;

    private Provider<DispatchEventHandler> dispatchEventHandlerProvider;

    private Provider<BluetoothButtonManager> bluetoothButtonManagerProvider;

    private Provider<ThrottledHistoryDownloader> throttledHistoryDownloaderProvider;

    private Provider<CoreServices> coreServicesProvider;

    private Provider<ProfileCacheDiskImpl> temporaryProfileCacheImplProvider;

    private Provider<DefaultContactTrackerImpl> defaultContactTracker2Provider;

    private Provider<UpsellTagManagerImpl> upsellTagManagerImplProvider;

    private Provider<PttErrorAnalytics2> pttErrorAnalytics2Provider;

    private Provider<CatKeyIdentifier> catKeyIdentifierProvider;

    private Provider<com.seldezo.core.bluetooth.BluetoothInfoLoggingUseCaseImpl> androidBluetoothProvider;

    /**
     * This method only wires providers. Each field it reads must already be assigned, but the
     * object behind that field need not exist yet.
     */
    private void initialize4(final ApplicationContextModule applicationContextModuleParam) {
      // temporaryProfileCacheImplProvider must be assigned before this line runs.
      // DoubleCheck.provider captures the field's current value and rejects null, so running this
      // before that assignment fails at startup.
      temporaryProfileCacheImplProvider = (Provider) profileLoaderProvider;
      temporaryProfileCacheProvider = DoubleCheck.provider((Provider) temporaryProfileCacheImplProvider);
      // The number selects which binding this SwitchingProvider builds when get() is called. It
      // has to stay paired with the type this field declares.
      loadingWebViewProvider = new SwitchingProvider<>(singletonCImpl, 54);
      // SingleCheck memoizes without taking a lock. Unlike DoubleCheck, it does not serialize
      // concurrent first calls, so the wrapped constructor can run more than once across threads.
      // DisplayNames is served here from the binding behind loadingWebViewProvider.
      displayNamesProvider = SingleCheck.provider((Provider) loadingWebViewProvider);
      // DelegateFactory is a placeholder for a binding that sits in a dependency cycle. Other
      // providers may hold it right away, but calling get() before setDelegate throws
      // IllegalStateException. Its delegate is set in initialize9.
      contactManagerProvider = new DelegateFactory<>();
      // The delegate is set in initialize8, and it must be set before anything calls get() on this
      // placeholder.
      messageEnvironmentProvider = new DelegateFactory<>();
      // Wrapping in DoubleCheck makes the codec factory a single shared instance. Code that uses
      // defaultCodecFactoryProvider directly gets a new object on every get().
      defaultCodecFactoryProvider = new SwitchingProvider<>(singletonCImpl, 57);
      codecFactoryProvider = DoubleCheck.provider((Provider) defaultCodecFactoryProvider);
      // This placeholder is resolved in initialize9 from recentsImplProvider.
      recentsProvider = new DelegateFactory<>();
      mdmConfigManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 58);
      mdmConfigManagerProvider = DoubleCheck.provider((Provider) mdmConfigManagerImplProvider);
      emergencyProvider = new DelegateFactory<>();
      defaultContactTracker2Provider = new SwitchingProvider<>(singletonCImpl, 59);
      defaultContactTrackerProvider = DoubleCheck.provider((Provider) defaultContactTracker2Provider);
      blueParrottHeadsetManagerProvider = new SwitchingProvider<>(singletonCImpl, 60);
      blueParrottSdkConnectionProvider = DoubleCheck.provider((Provider) blueParrottHeadsetManagerProvider);
      provideHistoryListProvider = new SwitchingProvider<>(singletonCImpl, 61);
      iapClientImplProvider = new SwitchingProvider<>(singletonCImpl, 62);
      iapClientProvider = DoubleCheck.provider((Provider) iapClientImplProvider);
      iapBillingManagerProvider = new SwitchingProvider<>(singletonCImpl, 63);
      iapSeldezoWorkClientProvider = DoubleCheck.provider((Provider) iapBillingManagerProvider);
      bluetoothButtonManagerProvider = new SwitchingProvider<>(singletonCImpl, 65);
      bleClientProvider = DoubleCheck.provider((Provider) bluetoothButtonManagerProvider);
      bluetoothSppManagerProvider = new SwitchingProvider<>(singletonCImpl, 64);
      sppClientProvider = DoubleCheck.provider((Provider) bluetoothSppManagerProvider);
      coreServicesProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 46));
    }

    /**
     * This method continues the same wiring and relies on every field assigned in initialize4.
     */
    private void initialize5(final ApplicationContextModule applicationContextModuleParam) {
      notificationQueueProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 67));
      // This placeholder is resolved in initialize8 through notificationManagerImplProvider.
      messageNotificationManagerProvider = new DelegateFactory<>();
      crosslinkPictureCacheImplProvider = new SwitchingProvider<>(singletonCImpl, 68);
      crosslinkPictureCacheManagerProvider = DoubleCheck.provider((Provider) crosslinkPictureCacheImplProvider);
      provideMessageImageLoaderProvider = new SwitchingProvider<>(singletonCImpl, 69);
      throttledHistoryDownloaderProvider = new SwitchingProvider<>(singletonCImpl, 70);
      historyDownloaderProvider = DoubleCheck.provider((Provider) throttledHistoryDownloaderProvider);
      upsellTagManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 71);
      upsellTagManagerProvider = DoubleCheck.provider((Provider) upsellTagManagerImplProvider);
      provideFireBaseConfigProvider = new SwitchingProvider<>(singletonCImpl, 72);
      recentMessageCacheProvider = new SwitchingProvider<>(singletonCImpl, 73);
      callAlertFilterProvider = DoubleCheck.provider((Provider) recentMessageCacheProvider);
      channelAutoDisconnectImplProvider = new SwitchingProvider<>(singletonCImpl, 74);
      channelAutoDisconnectProvider = DoubleCheck.provider((Provider) channelAutoDisconnectImplProvider);
      providePushNotificationsProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 75));
      // This placeholder is resolved in initialize9 from contactListManagerProvider.
      contactListProvider = new DelegateFactory<>();
      favoritesImplProvider = new SwitchingProvider<>(singletonCImpl, 76);
      favoritesProvider = DoubleCheck.provider((Provider) favoritesImplProvider);
      pttErrorAnalytics2Provider = new SwitchingProvider<>(singletonCImpl, 77);
      pttAnalyticsProvider = DoubleCheck.provider((Provider) pttErrorAnalytics2Provider);
      clientBootstrapProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 66));
      contactNotificationManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 78));
      // This placeholder is resolved in initialize7 from seldezoStarterImplProvider.
      starterProvider = new DelegateFactory<>();
      appInitActionQueueProvider = new SwitchingProvider<>(singletonCImpl, 79);
      bluetoothRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 81));
      bluetoothConnectionTrackerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 150));
    }

    /**
     * Fields read here, such as the USB and dispatch implementation providers, are assigned
     * earlier in this same method. The wrapping line must come after the line that assigns the
     * field it wraps.
     */
    private void initialize6(final ApplicationContextModule applicationContextModuleParam) {
      bluetoothDiscoveryReceiverProvider = new SwitchingProvider<>(singletonCImpl, 80);
      bluetoothConnectionStateReceiverProvider = new SwitchingProvider<>(singletonCImpl, 82);
      widgetsManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 83));
      provideConsumerUpsellManagerProvider = new SwitchingProvider<>(singletonCImpl, 84);
      provideUsbManagerProvider = new SwitchingProvider<>(singletonCImpl, 87);
      usbDataSourceImplProvider = new SwitchingProvider<>(singletonCImpl, 86);
      usbDataSourceProvider = DoubleCheck.provider((Provider) usbDataSourceImplProvider);
      readUsbUseCaseImplProvider = new SwitchingProvider<>(singletonCImpl, 85);
      readUsbUseCaseProvider = DoubleCheck.provider((Provider) readUsbUseCaseImplProvider);
      dispatchNotificationControllerProvider = new SwitchingProvider<>(singletonCImpl, 90);
      dispatchNotificationManagerProvider = DoubleCheck.provider((Provider) dispatchNotificationControllerProvider);
      // This placeholder is created and resolved within this method, at the setDelegate call
      // below. Providers built in between may hold it, because nothing calls get() on it while
      // wiring.
      dispatchProvider = new DelegateFactory<>();
      // The analytics tracker factory is memoized without a lock. Concurrent first calls may each
      // construct one.
      dispatchAnalyticsTrackerFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, 92));
      dispatchApiConnectionImplProvider = new SwitchingProvider<>(singletonCImpl, 91);
      dispatchApiConnectionProvider = DoubleCheck.provider((Provider) dispatchApiConnectionImplProvider);
      dispatchControllerProvider = new SwitchingProvider<>(singletonCImpl, 89);
      // setDelegate may be called only once per DelegateFactory, and a second call throws
      // IllegalStateException. The delegate is scoped, so every holder of dispatchProvider shares
      // one Dispatch instance.
      DelegateFactory.setDelegate(dispatchProvider, DoubleCheck.provider((Provider) dispatchControllerProvider));
      dispatchEventHandlerProvider = new SwitchingProvider<>(singletonCImpl, 88);
      androidBluetoothProvider = new SwitchingProvider<>(singletonCImpl, 93);
      usbReceiverProvider = new SwitchingProvider<>(singletonCImpl, 94);
      isafeButtonHandlerProvider = new SwitchingProvider<>(singletonCImpl, 95);
      iSafeHardwareIdentifierProvider = DoubleCheck.provider((Provider) isafeButtonHandlerProvider);
      catKeyIdentifierProvider = new SwitchingProvider<>(singletonCImpl, 96);
      catHardwareIdentifierProvider = DoubleCheck.provider((Provider) catKeyIdentifierProvider);
      accessoryKeyButtonProvider = new SwitchingProvider<>(singletonCImpl, 97);
    }

    /**
     * accessoryKeyButtonProvider was assigned as the last step of initialize6, and the first line
     * here depends on that order.
     */
    private void initialize7(final ApplicationContextModule applicationContextModuleParam) {
      inricoHardwareIdentifierProvider = DoubleCheck.provider((Provider) accessoryKeyButtonProvider);
      ruggearKeyHandlerProvider = new SwitchingProvider<>(singletonCImpl, 98);
      ruggearHardwareIdentifierProvider = DoubleCheck.provider((Provider) ruggearKeyHandlerProvider);
      siyataKeyIdentifierProvider = new SwitchingProvider<>(singletonCImpl, 99);
      siyataHardwareIdentifierProvider = DoubleCheck.provider((Provider) siyataKeyIdentifierProvider);
      seuicKeyIdentifierProvider = new SwitchingProvider<>(singletonCImpl, 100);
      seuicHardwareIdentifierProvider = DoubleCheck.provider((Provider) seuicKeyIdentifierProvider);
      sonimKeyIdentifierProvider = new SwitchingProvider<>(singletonCImpl, 101);
      sonimHardwareIdentifierProvider = DoubleCheck.provider((Provider) sonimKeyIdentifierProvider);
      unidenKeyIdentifierProvider = new SwitchingProvider<>(singletonCImpl, 102);
      unidenHardwareIdentifierProvider = DoubleCheck.provider((Provider) unidenKeyIdentifierProvider);
      spectralinkKeyIdentifierProvider = new SwitchingProvider<>(singletonCImpl, 103);
      spectralLinkHardwareIdentifierProvider = DoubleCheck.provider((Provider) spectralinkKeyIdentifierProvider);
      zebraKeyIdentifierProvider = new SwitchingProvider<>(singletonCImpl, 104);
      zebraHardwareIdentifierProvider = DoubleCheck.provider((Provider) zebraKeyIdentifierProvider);
      teloKeyIdentifierProvider = new SwitchingProvider<>(singletonCImpl, 105);
      teloHardwareIdentifierProvider = DoubleCheck.provider((Provider) teloKeyIdentifierProvider);
      seldezoStarterImplProvider = new SwitchingProvider<>(singletonCImpl, 45);
      // This resolves the starter placeholder created in initialize5. Any get() on starterProvider
      // before this line would throw.
      DelegateFactory.setDelegate(starterProvider, DoubleCheck.provider((Provider) seldezoStarterImplProvider));
      uiRunnerImplProvider = new SwitchingProvider<>(singletonCImpl, 44);
      DelegateFactory.setDelegate(uiRunnerProvider, DoubleCheck.provider((Provider) uiRunnerImplProvider));
      phoneCallStateMonitorImplProvider = new SwitchingProvider<>(singletonCImpl, 43);
      DelegateFactory.setDelegate(phoneCallStateMonitorProvider, DoubleCheck.provider((Provider) phoneCallStateMonitorImplProvider));
      vibratorImplProvider = new SwitchingProvider<>(singletonCImpl, 106);
      alerterImplProvider = new SwitchingProvider<>(singletonCImpl, 42);
    }

    /**
     * Most calls here close cycles opened in earlier methods. Each must run before the first get()
     * on its placeholder, which means before the component is handed out.
     */
    private void initialize8(final ApplicationContextModule applicationContextModuleParam) {
      // alerterImplProvider was assigned at the end of initialize7. If that assignment moved below
      // this line, a null delegate would be captured.
      DelegateFactory.setDelegate(provideAlerterProvider, DoubleCheck.provider((Provider) alerterImplProvider));
      // This delegate is an unscoped SwitchingProvider rather than a DoubleCheck, so every get()
      // through contactSelectorImplProvider builds a new object.
      DelegateFactory.setDelegate(contactSelectorImplProvider, new SwitchingProvider<>(singletonCImpl, 41));
      messageEnvironmentImplProvider = new SwitchingProvider<>(singletonCImpl, 26);
      DelegateFactory.setDelegate(messageEnvironmentProvider, DoubleCheck.provider((Provider) messageEnvironmentImplProvider));
      ttsEngineProvider = new SwitchingProvider<>(singletonCImpl, 107);
      analyticsImplProvider = new SwitchingProvider<>(singletonCImpl, 108);
      messageManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 25);
      DelegateFactory.setDelegate(messageManagerProvider, DoubleCheck.provider((Provider) messageManagerImplProvider));
      notificationIntentsProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 109));
      notificationManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 22);
      DelegateFactory.setDelegate(messageNotificationManagerProvider, DoubleCheck.provider((Provider) notificationManagerImplProvider));
      pictureCacheManagerDiskImplProvider = new SwitchingProvider<>(singletonCImpl, 110);
      // The small and large picture managers wrap the same SwitchingProvider in two separate
      // DoubleChecks. They are therefore two distinct cached instances of one implementation, not
      // one shared object.
      smallProfilePictureManagerProvider = DoubleCheck.provider((Provider) pictureCacheManagerDiskImplProvider);
      largeProfilePictureManagerProvider = DoubleCheck.provider((Provider) pictureCacheManagerDiskImplProvider);
      ssoCustomTabsControllerImplProvider = new SwitchingProvider<>(singletonCImpl, 111);
      ssoCustomTabsControllerProvider = DoubleCheck.provider((Provider) ssoCustomTabsControllerImplProvider);
      customTabsSeldezoWorkControllerImplProvider = new SwitchingProvider<>(singletonCImpl, 112);
      customTabsSeldezoWorkControllerProvider = DoubleCheck.provider((Provider) customTabsSeldezoWorkControllerImplProvider);
      uiManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 17);
      DelegateFactory.setDelegate(uiManagerProvider, DoubleCheck.provider((Provider) uiManagerImplProvider));
      diagnosticsImplProvider = new SwitchingProvider<>(singletonCImpl, 15);
      DelegateFactory.setDelegate(diagnosticsProvider, DoubleCheck.provider((Provider) diagnosticsImplProvider));
      qualityOfServiceImplProvider = new SwitchingProvider<>(singletonCImpl, 13);
      // qualityOfServiceProvider is a plain scoped field, not a placeholder, so it can be assigned
      // directly without setDelegate.
      qualityOfServiceProvider = DoubleCheck.provider((Provider) qualityOfServiceImplProvider);
      loginServerConnectorImplProvider = new SwitchingProvider<>(singletonCImpl, 113);
    }

    /**
     * loginServerConnectorImplProvider was assigned as the last step of initialize8. The first
     * line here must keep running after it.
     */
    private void initialize9(final ApplicationContextModule applicationContextModuleParam) {
      loginServerConnectorProvider = DoubleCheck.provider((Provider) loginServerConnectorImplProvider);
      supernodesImplProvider = new SwitchingProvider<>(singletonCImpl, 114);
      supernodesProvider = DoubleCheck.provider((Provider) supernodesImplProvider);
      primaryNetworkCoreImplProvider = new SwitchingProvider<>(singletonCImpl, 115);
      primaryNetworkCoreProvider = DoubleCheck.provider((Provider) primaryNetworkCoreImplProvider);
      secondaryNetworkCoreImplProvider = new SwitchingProvider<>(singletonCImpl, 116);
      secondaryNetworkCoreProvider = DoubleCheck.provider((Provider) secondaryNetworkCoreImplProvider);
      networkCoreFactoryProvider = new SwitchingProvider<>(singletonCImpl, 118);
      serverImplProvider = new SwitchingProvider<>(singletonCImpl, 117);
      // Only the scoped serverCoreProvider shares one server instance. networkCoreFactoryProvider
      // is left unwrapped, so each get() on it constructs anew.
      serverCoreProvider = DoubleCheck.provider((Provider) serverImplProvider);
      clientNetworkEnvironmentProvider = new SwitchingProvider<>(singletonCImpl, 12);
      // This and the setDelegate calls after it resolve placeholders opened in initialize4 and
      // initialize5. Once this method returns, those providers can be used.
      DelegateFactory.setDelegate(networkEnvironmentProvider, DoubleCheck.provider((Provider) clientNetworkEnvironmentProvider));
      contactManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 11);
      DelegateFactory.setDelegate(contactManagerProvider, DoubleCheck.provider((Provider) contactManagerImplProvider));
      contactListManagerProvider = new SwitchingProvider<>(singletonCImpl, 8);
      DelegateFactory.setDelegate(contactListProvider, DoubleCheck.provider((Provider) contactListManagerProvider));
      recentsImplProvider = new SwitchingProvider<>(singletonCImpl, 3);
      DelegateFactory.setDelegate(recentsProvider, DoubleCheck.provider((Provider) recentsImplProvider));
      accountManagerProvider = new SwitchingProvider<>(singletonCImpl, 2);
      DelegateFactory.setDelegate(accountsProvider, DoubleCheck.provider((Provider) accountManagerProvider));
      locationManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 120);
      locationManagerProvider = DoubleCheck.provider((Provider) locationManagerImplProvider);
      locationTrackerProvider = new SwitchingProvider<>(singletonCImpl, 119);
      locationSharingProvider = new SwitchingProvider<>(singletonCImpl, 121);
      // emergencyManagerProvider is not wrapped in DoubleCheck, so each get() on it builds a new
      // instance.
      emergencyManagerProvider = new SwitchingProvider<>(singletonCImpl, 0);
    }

    private Provider<AccessibilityManagerImpl> accessibilityManagerImplProvider;

    private Provider<ContactMapper> elmeViaImplProvider;

    private Provider<NotificationStatusEnvironmentImpl> notificationStatusEnvironmentImplProvider;

    private Provider<NotificationIntents> messageNotificationHelperProvider;

    private Provider<EmergencyController> emergencyControllerProvider;

    private Provider<PttButtonCallbackHandler> pttButtonCallbackHandlerProvider;

    private Provider<DeleteAccountUseCaseImpl> deleteAccountUseCaseImplProvider;

    private Provider<OverlayManager> overlayHelperProvider;

    private Provider<GetActiveAccountUseCaseImpl> getActiveAccountUseCaseImplProvider;

    private Provider<HistoryListItemTranscriptionStateUseCaseImpl> historyListItemTranscriptionStateUseCaseImplProvider;

    private Provider<DuplicateButtonFilter> duplicateButtonFilterProvider;

    private Provider<AccountsDefaults> accountsDefaultsProvider;

    private Provider<TranslationsToggle> translationsToggleProvider;

    private Provider<RecentContactImpl> pttBusListenerUseCaseProvider;

    private Provider<HistoryAudioPlayer> historyAudioPlayerProvider;

    private Provider<PushNotificationHandler> pushNotificationHandlerProvider;

    private Provider<UserCategorizationAnalytics2> userCategorizationAnalytics2Provider;

    private Provider<ContactActionsProvider> contactActionsProviderProvider;

    /**
     * Runs before initialize11. All initialize steps must finish before anything calls get(), or a
     * provider may read a field that is still null.
     */
    private void initialize10(final ApplicationContextModule applicationContextModuleParam) {
      // The emergency provider was created earlier as a delegate to break a dependency cycle.
      emergencyControllerProvider = (Provider) emergencyManagerProvider;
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
    private Provider<com.seldezo.client.accounts.AccountManager> accountManagerProvider;

    private Provider<VoxController> analyticsImplProvider;

    private Provider<com.seldezo.client.core.network.ClientNetworkEnvironment> clientNetworkEnvironmentProvider;

    private Provider<com.seldezo.contacts.ContactListManager> contactListManagerProvider;

    private Provider<com.seldezo.contacts.ContactManagerImpl> contactManagerImplProvider;

    private Provider<CustomTabsSeldezoWorkControllerImpl> customTabsSeldezoWorkControllerImplProvider;

    private Provider<DiagnosticsImpl> diagnosticsImplProvider;

    private Provider<LocationManagerImpl> locationManagerImplProvider;

    private Provider<EmergencyHelper> locationSharingProvider;

    private Provider<LoginServerConnectorImpl> loginServerConnectorImplProvider;

    private Provider<com.seldezo.client.core.MessageManagerImpl> messageManagerImplProvider;

    private Provider<ProtocolParserImpl> networkCoreFactoryProvider;

    private Provider<NotificationIntents> notificationIntentsProvider;

    private Provider<com.seldezo.ui.notifications.NotificationManagerImpl> notificationManagerImplProvider;

    private Provider<PictureCacheManagerDiskImpl> pictureCacheManagerDiskImplProvider;

    private Provider<PrimaryNetworkCoreImpl> primaryNetworkCoreImplProvider;

    private Provider<com.seldezo.network.QualityOfServiceImpl> qualityOfServiceImplProvider;

    private Provider<com.seldezo.client.recents.RecentsImpl> recentsImplProvider;

    private Provider<com.seldezo.platform.buttons.RuggearKeyHandler> ruggearKeyHandlerProvider;

    private Provider<SecondaryNetworkCoreImpl> secondaryNetworkCoreImplProvider;

    private Provider<AppInitializer> seldezoStarterImplProvider;

    private Provider<ServerImpl> serverImplProvider;

    private Provider<CruiseKeyHandler> seuicKeyIdentifierProvider;

    private Provider<SiyataButtonHandler> siyataKeyIdentifierProvider;

    private Provider<ButtonSettings> sonimKeyIdentifierProvider;

    private Provider<com.seldezo.sso.SsoCustomTabsControllerImpl> ssoCustomTabsControllerImplProvider;

    private Provider<SupernodeConnector> supernodesImplProvider;

    private Provider<ContactPttButton> teloKeyIdentifierProvider;

    private Provider<TtsImpl> ttsEngineProvider;

    private Provider<com.seldezo.util.AppRunner> uiRunnerImplProvider;

    private Provider<MalataButtonIdentifier> unidenKeyIdentifierProvider;

    private Provider<ZebraButtonIdentifier> zebraKeyIdentifierProvider;

    private Provider<GetActiveAccountUseCase> activeAccountProvider;

    private Provider<GetActiveAccountUseCase> accountsHelperProvider;

    private Provider<GetActiveAccountUseCase> getActiveAccountProvider;

    private Provider<GetActiveAccountUseCase> dispatchHistoryProvider;

    private Provider<DebugMenuActions> debugUtilsProvider;

    private Provider<com.seldezo.accounts.DeleteAccountUseCase> deleteAccountProvider;

    private Provider<PttButtonCallbackHandler> buttonCallbackProvider;

    private Provider<com.seldezo.history.HistoryListItemTranscriptionStateUseCase> transcriptionStateUseCaseProvider;

    private Provider<com.seldezo.history.HistoryListItemTranscriptionStateUseCase> historyCellRendererProvider;

    private Provider<com.seldezo.history.HistoryListItemTranscriptionStateUseCase> historyStoreProvider;

    private Provider<com.seldezo.ui.IntroFlowNextScreenUseCase> introFlowNextScreenUseCaseProvider;

    private Provider<com.seldezo.ui.IntroFlowNextScreenUseCase> introFlowProvider;

    private Provider<NotificationQueue> contactInvitationNotificationManagerProvider;

    private Provider<NotificationQueue> addressBookProvider;

    private Provider<NotificationQueue> notificationSettingsProvider;

    private Provider<ContactNotificationManager> contactListHelperProvider;

    private Provider<com.seldezo.contacts.profiles.ProfileImageHelper> profileImageHelperFactoryProvider;

    private Provider<com.seldezo.contacts.profiles.ProfileImageHelper> dispatchEventsProvider;

    private Provider<com.seldezo.contacts.profiles.ProfileImageHelper> dispatchCallsProvider;

    private Provider<com.seldezo.location.SendLocationHelper> sendLocationHelperFactoryProvider;

    private Provider<com.seldezo.location.SendLocationHelper> sdkHelperProvider;

    private Provider<com.seldezo.history.HistoryPlayer> sdkControllerProvider;

    private Provider<com.seldezo.history.HistoryPlayer> historyHelperProvider;

    private Provider<com.seldezo.contacts.RecentContact> recentContactProvider;

    private Provider<com.seldezo.core.ToggleTranslationsUseCase> historyActionsProvider;

    private Provider<ContactActionsProvider> historyMediaProvider;

    private Provider<com.seldezo.contacts.ContactSelector> playbackControllerProvider;

    private Provider<com.seldezo.contacts.ContactSelector> clientAccountsProvider;

    private Provider<com.seldezo.contacts.ContactSelector> dispatchStateProvider;

    private Provider<com.seldezo.core.OnlineStateTracker> timerServiceProvider;

    private Provider<com.seldezo.tts.Tts> audioPlaybackProvider;

    private Provider<com.seldezo.core.bluetooth.BluetoothInfoLoggingUseCase> bleAudioConnectorProvider;

    private Provider<com.seldezo.core.bluetooth.BluetoothDisconnectionAlertManager> bluetoothHeadsetControllerProvider;

    private Provider<AccountsDefaults> bootSettingsProvider;

    private Provider<DispatchNotificationManager> callQueueProvider;

    private Provider<Dispatch> dispatchEnvironmentProvider;

    private Provider<Config> dispatchSettingsProvider;

    private Provider<com.seldezo.network.ProtocolParser> connectionObserverProvider;

    private Provider<AdminConsoleBannerRepository> adminConsoleRepositoryProvider;

    private Provider<com.seldezo.accounts.SendActiveAccountStatusUpdateUseCase> sendActiveAccountStatusUpdateProvider;

    private Provider<com.seldezo.accounts.SendActiveAccountStatusUpdateUseCase> profileUpdateProvider;

    private Provider<EmergencyHelper> emergencySoundPlayerProvider;

    private Provider<AppInitDelayedAction> appInitDelayedActionProvider;

    private Provider<com.seldezo.ui.DetailsDlgMenuActionsHelper> detailsDlgMenuActionsHelperProvider;

    private com.seldezo.ui.ContactSendPolicy createLanguageHistory() {
      return alertButtonVisibilityUseCase();
    }

    private com.seldezo.ui.ContactSendPolicy contactActionsHelper() {
      return alertButtonVisibilityUseCase();
    }

    private com.seldezo.contacts.ChannelSpeakPolicy canCurrentUserSpeakInChannelUseCase() {
      return channelSpeakPolicy();
    }

    private com.seldezo.contacts.ChannelSpeakPolicy createHistoryConfig() {
      return channelSpeakPolicy();
    }

    private com.seldezo.contacts.ChannelSpeakPolicy pttButtonInput() {
      return channelSpeakPolicy();
    }

    private ImageSendCheckUseCase imageButtonVisibilityUseCase() {
      return imageSendCheckUseCase();
    }

    private ImageSendCheckUseCase createImageButtonVisibilityUseCase() {
      return imageSendCheckUseCase();
    }

    private ImageSendCheckUseCase createImageSendCheckUseCase() {
      return imageSendCheckUseCase();
    }

    private ImageSendCheckUseCase createHistoryOptions() {
      return imageSendCheckUseCase();
    }

    private com.seldezo.client.core.messages.CommandMessageParser dispatchCallSource() {
      return commandMessageParser();
    }

    private com.seldezo.contacts.ContactListProvider2 dispatchCalls() {
      return contactListProvider2();
    }

    private com.seldezo.contacts.ContactListProvider2 dispatchChannelSource() {
      return contactListProvider2();
    }

    private com.seldezo.ui.channelmanagement.data.ChannelManagementRepository channelUsersRepository() {
      return channelManagementRepository();
    }

    private com.seldezo.ui.channelmanagement.data.ChannelManagementRepository createChannelRepository() {
      return channelManagementRepository();
    }

    private com.seldezo.ui.channelmanagement.domain.GetNetworkUsersNotInChannelUseCaseImpl createChannelManagementUseCase() {
      return new com.seldezo.ui.channelmanagement.domain.GetNetworkUsersNotInChannelUseCaseImpl(loggerProvider.get(), channelManagementRepository());
    }

    private com.seldezo.accounts.AccountRemover removeAllAccountsUseCase() {
      return new com.seldezo.accounts.AccountRemover(accountsProvider.get(), new AccountsState());
    }

    private com.seldezo.client.core.messages.UnreadCountFunction historyPlayerSettings() {
      // A speaker's playback gain is the per-user gain that the message environment keeps.
      return name -> messageEnvironmentProvider.get().getUserGain(name);
    }

    private com.seldezo.core.bluetooth.GetBluetoothEnabledUseCaseImpl createBluetoothComputationHelper() {
      return bluetoothPermissionChecker();
    }

    private com.seldezo.core.bluetooth.GetConnectedDevicesUseCaseImpl createBluetoothDeviceHelper() {
      return bluetoothStateMonitor();
    }

    private com.seldezo.core.bluetooth.UnpairBluetoothUseCaseImpl createBluetoothConnector() {
      return unpairBluetoothDeviceHelper();
    }

    private com.seldezo.ui.bluetoothpairing.analytics.BluetoothPairingAnalytics createBluetoothLogger() {
      return bluetoothPairingAnalytics();
    }

    private com.seldezo.core.bluetooth.StartBluetoothDiscoveryUseCaseImpl createBluetoothAdapterHelper() {
      return enableBluetoothUseCase();
    }

    private com.seldezo.core.bluetooth.GetDeviceIconUseCaseImpl createBluetoothSettings() {
      return getPairedDevicesUseCase();
    }

    private ZebraFaultyBluetoothConnectionUseCaseImpl createBluetoothScanner() {
      return bluetoothHeadsetHandler();
    }

    private BluetoothConnectingMacUseCaseImpl createBluetoothQueue() {
      return bluetoothConnectionTrackerProvider.get();
    }

    private PairBluetoothUseCaseImpl createBluetoothClient() {
      return disconnectBluetoothDeviceUseCase();
    }

    private GetBluetoothListUseCaseImpl createBluetoothState() {
      return observeBluetoothStateUseCase();
    }

    private com.seldezo.core.bluetooth.CancelBluetoothDiscoveryUseCaseImpl createBluetoothManager() {
      return forgetBluetoothDeviceUseCase();
    }

    private BluetoothRepositoryClient discoveryDeviceFilter() {
      return getBluetoothStateUseCase();
    }

    private CompleteBluetoothConnectionUseCaseImpl discoveryDeviceNames() {
      return bluetoothDeviceFinder();
    }

    private com.seldezo.core.bluetooth.OnBluetoothPairingFailedUseCaseImpl discoveryPairingHandler() {
      return bluetoothPairingController();
    }

    private com.seldezo.core.bluetooth.OnBluetoothDiscoveryFinishedUseCaseImpl discoveryScanner() {
      return observeBluetoothDevicesUseCase();
    }

    private com.seldezo.core.bluetooth.GetConnectedDevicesUseCaseImpl connectionStateHandler() {
      return bluetoothStateMonitor();
    }

    private ZebraFaultyBluetoothConnectionUseCaseImpl bluetoothHeadsetSettings() {
      return bluetoothHeadsetHandler();
    }

    /**
     * Binds the providers that the injectors above read under another name than the binding
     * that builds them: each is the provider of its binding, so scoping stays with that binding.
     */
    @SuppressWarnings("unchecked")
    private void initialize12(final ApplicationContextModule applicationContextModuleParam) {
      getActiveAccountUseCaseImplProvider = (Provider) accountHelperProvider;
      getActiveAccountUseCaseProvider = (Provider) accountHelperProvider;
      contactSelectorProvider = (Provider) contactSelectorImplProvider;
      linkNavigatorProvider = (Provider) introFlowNextScreenResolverProvider;
      emergencyHelperProvider = locationSharingProvider;
      appStateProvider = (Provider) accountHelperProvider;
      contactMapperProvider = elmeViaImplProvider;
      messageNotificationHelperProvider = (Provider) notificationIntentsProvider;
      notificationStylerProvider = (Provider) notificationIntentsProvider;
      notificationHelperProvider = (Provider) contactImagesProvider;
      notificationsMonitorProvider = (Provider) notificationQueueProvider;
      notificationChannelManagerProvider = (Provider) contactNotificationManagerProvider;
      protocolParserImplProvider = (Provider) networkCoreFactoryProvider;
      ttsAnnouncerProvider = (Provider) ttsEngineProvider;
      audioSessionControllerProvider = (Provider) analyticsImplProvider;
      vibratorProvider = (Provider) vibratorImplProvider;
      activeAccountProvider = (Provider) accountHelperProvider;
      accountsHelperProvider = (Provider) accountHelperProvider;
      getActiveAccountProvider = (Provider) accountHelperProvider;
      dispatchHistoryProvider = (Provider) accountHelperProvider;
      debugUtilsProvider = debugMenuActionsProvider;
      deleteAccountProvider = (Provider) deleteAccountUseCaseImplProvider;
      buttonCallbackProvider = pttButtonCallbackHandlerProvider;
      transcriptionStateUseCaseProvider = (Provider) historyListItemTranscriptionStateUseCaseImplProvider;
      historyCellRendererProvider = (Provider) historyListItemTranscriptionStateUseCaseImplProvider;
      historyStoreProvider = (Provider) historyListItemTranscriptionStateUseCaseImplProvider;
      introFlowNextScreenUseCaseProvider = (Provider) introFlowNextScreenResolverProvider;
      introFlowProvider = (Provider) introFlowNextScreenResolverProvider;
      contactInvitationNotificationManagerProvider = notificationQueueProvider;
      addressBookProvider = notificationQueueProvider;
      notificationSettingsProvider = notificationQueueProvider;
      contactListHelperProvider = contactNotificationManagerProvider;
      profileImageHelperFactoryProvider = (Provider) contactImagesProvider;
      dispatchEventsProvider = (Provider) contactImagesProvider;
      dispatchCallsProvider = (Provider) contactImagesProvider;
      sendLocationHelperFactoryProvider = (Provider) locationTrackerProvider;
      sdkHelperProvider = (Provider) locationTrackerProvider;
      sdkControllerProvider = (Provider) historyAudioPlayerProvider;
      historyHelperProvider = (Provider) historyAudioPlayerProvider;
      recentContactProvider = new SwitchingProvider<>(singletonCImpl, 147);
      historyActionsProvider = (Provider) translationsToggleProvider;
      historyMediaProvider = contactActionsProviderProvider;
      playbackControllerProvider = contactSelectorProvider;
      clientAccountsProvider = contactSelectorProvider;
      dispatchStateProvider = contactSelectorProvider;
      timerServiceProvider = onlineStateTrackerProvider;
      audioPlaybackProvider = (Provider) ttsEngineProvider;
      bleAudioConnectorProvider = (Provider) androidBluetoothProvider;
      bluetoothHeadsetControllerProvider = (Provider) bluetoothManagerProvider;
      bootSettingsProvider = accountsDefaultsProvider;
      callQueueProvider = dispatchNotificationManagerProvider;
      dispatchEnvironmentProvider = dispatchProvider;
      dispatchSettingsProvider = provideConfigProvider;
      connectionObserverProvider = (Provider) networkCoreFactoryProvider;
      adminConsoleRepositoryProvider = adminConsoleBannerRepositoryProvider;
      sendActiveAccountStatusUpdateProvider = new SwitchingProvider<>(singletonCImpl, 148);
      profileUpdateProvider = sendActiveAccountStatusUpdateProvider;
      emergencySoundPlayerProvider = locationSharingProvider;
      appInitDelayedActionProvider = (Provider) appInitActionQueueProvider;
      detailsDlgMenuActionsHelperProvider = DoubleCheck.provider(new SwitchingProvider<com.seldezo.ui.DetailsDlgMenuActionsHelper>(singletonCImpl, 149));
    }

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
     *
     * Resolves every singleton binding through one class keyed by id instead of a separate
     * provider class per binding. Each instance holds a fixed id, and get() builds the matching
     * object anew on every call; any caching comes from whatever wraps the provider.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      // Creates the binding selected by this provider's id.
      private T get0() {
        // The id picks the binding. The (T) casts are unchecked because of erasure, so an
        // id that yields the wrong type fails with a ClassCastException only where the
        // caller first uses the result, not here. This method caches nothing: each call
        // runs the chosen constructor again. Java evaluates arguments left to right, so
        // every eager get() in a case builds its dependency, if needed, before that case's
        // constructor runs.
        switch (id) {
          case 0:
            // The emergency controller gets six objects eagerly, in this order:
            // logger, network environment, UI manager, display names, language manager
            // and time. All six exist before it is built. The eleven Lazy arguments
            // are not resolved during construction, and neither are the raw providers
            // for alerter, shifts, audio, messages, vibrator and sound player. The
            // vibrator cast passes the same provider object under the javax.inject
            // type.
            return (T) new com.seldezo.client.core.emergencies.EmergencyController(singletonCImpl.loggerProvider.get(),
                DoubleCheck.lazy(singletonCImpl.accountsProvider),
                DoubleCheck.lazy(singletonCImpl.provideConfigProvider),
                DoubleCheck.lazy(singletonCImpl.signInManagerProvider),
                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                DoubleCheck.lazy(singletonCImpl.customizationsProvider),
                DoubleCheck.lazy(singletonCImpl.contactManagerProvider),
                DoubleCheck.lazy(singletonCImpl.cryptoProvider),
                DoubleCheck.lazy(singletonCImpl.recentsProvider),
                DoubleCheck.lazy(singletonCImpl.contactSelectorProvider),
                DoubleCheck.lazy(singletonCImpl.pttBusProvider),
                DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider),
                singletonCImpl.provideAlerterProvider, singletonCImpl.provideShiftsProvider,
                singletonCImpl.provideAudioManagerProvider, singletonCImpl.messageManagerProvider,
                (javax.inject.Provider) singletonCImpl.sendLocationHelperFactoryProvider, singletonCImpl.emergencySoundPlayerProvider,
                singletonCImpl.networkEnvironmentProvider.get(), singletonCImpl.uiManagerProvider.get(),
                singletonCImpl.displayNamesProvider.get(), singletonCImpl.languageManagerProvider.get(),
                singletonCImpl.timeProvider.get());
          case 1:
            // The logger takes no dependencies. Most cases below fetch it eagerly, so
            // giving LoggerImpl an eager dependency that itself fetches the logger
            // would loop.
            return (T) new LoggerImpl();
          case 2:
            // Only time, config and crypto are obtained before the accounts object
            // exists. The seven other collaborators are Lazy handles, so none of them
            // is built as part of account construction.
            return (T) new com.seldezo.client.accounts.AccountManager(DoubleCheck.lazy(singletonCImpl.recentsProvider),
                DoubleCheck.lazy(singletonCImpl.persistingStorageProvider),
                singletonCImpl.timeProvider.get(), singletonCImpl.provideConfigProvider.get(),
                singletonCImpl.cryptoProvider.get(),
                DoubleCheck.lazy(singletonCImpl.customizationsProvider),
                DoubleCheck.lazy(singletonCImpl.accountSettingsProvider),
                DoubleCheck.lazy(singletonCImpl.crosslinkPictureCacheManagerProvider),
                DoubleCheck.lazy(singletonCImpl.upsellTagManagerProvider),
                DoubleCheck.lazy(singletonCImpl.contactListProvider));
          case 3:
            // Config, contact list and account settings are built first. Storage and
            // crypto wait until recents first touches them.
            return (T) new com.seldezo.client.recents.RecentsImpl(singletonCImpl.provideConfigProvider.get(),
                singletonCImpl.contactListProvider.get(), singletonCImpl.accountSettingsProvider.get(),
                DoubleCheck.lazy(singletonCImpl.persistingStorageProvider),
                DoubleCheck.lazy(singletonCImpl.cryptoProvider));
          case 4:
            // The three entries are fetched before ConfigImpl in this order: light
            // theme, font boost, fixed orientation. The last two have the same type,
            // so swapping them would still compile and silently mix the settings. The
            // fourth slot always receives Optional.empty().
            return (T) new ConfigImpl(singletonCImpl.provideConfigEntryLightThemeProvider.get(),
                singletonCImpl.provideConfigEntryFontBoostProvider.get(),
                singletonCImpl.provideConfigEntryFixedOrientationProvider.get(), Optional.empty(),
                singletonCImpl.loggerProvider.get());
          // The three config entries below take no arguments, so they can be built
          // before the config that reads them.
          case 5:
            return (T) new com.seldezo.ui.config.ThemeConfig();
          case 6:
            return (T) new com.seldezo.ui.config.FontBoostConfig();
          case 7:
            return (T) new com.seldezo.ui.config.FixedOrientationConfig();
          case 8:
            // The contact manager is fetched eagerly while storage and crypto wait, so
            // the manager is complete before this constructor runs.
            return (T) new com.seldezo.contacts.ContactListManager(singletonCImpl.loggerProvider.get(),
                DoubleCheck.lazy(singletonCImpl.persistingStorageProvider),
                DoubleCheck.lazy(singletonCImpl.cryptoProvider),
                singletonCImpl.contactManagerProvider.get());
          case 9:
            // Storage is bound to the application context supplied to the context
            // module, not to an activity.
            return (T) new PersistingStorageImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                singletonCImpl.loggerProvider.get());
          case 10:
            return (T) new com.seldezo.crypto.CryptoImpl();
          case 11:
            // Accounts is handed over as a plain provider, not fetched. No accounts
            // instance is needed to build the contact manager, and the manager may ask
            // for accounts any number of times. The active-account use case and
            // config, by contrast, are built first.
            return (T) new com.seldezo.contacts.ContactManagerImpl(DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider),
                DoubleCheck.lazy(singletonCImpl.pttBusProvider), singletonCImpl.accountsProvider,
                DoubleCheck.lazy(singletonCImpl.cryptoProvider),
                DoubleCheck.lazy(singletonCImpl.customizationsProvider), singletonCImpl.getActiveAccountUseCaseImplProvider.get(),
                singletonCImpl.provideConfigProvider.get(), DoubleCheck.lazy(singletonCImpl.notificationsMonitorProvider));
          case 12:
            // Apart from the context and logger, only the dispatch object is obtained
            // eagerly. Dispatch is therefore built first, as part of building this
            // environment. Every other collaborator is deferred. Adhocs and the
            // connection observer come as providers that may be queried repeatedly.
            // The raw cast passes the same provider object under the javax.inject
            // type, without a wrapper.
            return (T) new com.seldezo.client.core.network.ClientNetworkEnvironment(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                singletonCImpl.loggerProvider.get(), DoubleCheck.lazy(singletonCImpl.cryptoProvider),
                DoubleCheck.lazy(singletonCImpl.qualityOfServiceProvider),
                DoubleCheck.lazy(singletonCImpl.pttBusProvider),
                DoubleCheck.lazy(singletonCImpl.provideConfigProvider),
                DoubleCheck.lazy(singletonCImpl.accountsProvider),
                DoubleCheck.lazy(singletonCImpl.customizationsProvider),
                DoubleCheck.lazy(singletonCImpl.loginServerConnectorProvider),
                DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider),
                DoubleCheck.lazy(singletonCImpl.contactManagerProvider),
                DoubleCheck.lazy(singletonCImpl.recentsProvider),
                DoubleCheck.lazy(singletonCImpl.signInManagerProvider),
                DoubleCheck.lazy(singletonCImpl.supernodesProvider),
                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                DoubleCheck.lazy(singletonCImpl.permanentProfileCacheProvider),
                DoubleCheck.lazy(singletonCImpl.messageManagerProvider),
                DoubleCheck.lazy(singletonCImpl.notificationsMonitorProvider),
                DoubleCheck.lazy(singletonCImpl.primaryNetworkCoreProvider),
                DoubleCheck.lazy(singletonCImpl.secondaryNetworkCoreProvider),
                DoubleCheck.lazy(singletonCImpl.serverCoreProvider),
                singletonCImpl.provideAdhocsProvider, singletonCImpl.dispatchProvider.get(),
                (javax.inject.Provider) singletonCImpl.connectionObserverProvider,
                DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
          case 13:
            // Both dependencies are deferred, so quality of service can be built
            // before the bus and diagnostics exist.
            return (T) new com.seldezo.network.QualityOfServiceImpl(DoubleCheck.lazy(singletonCImpl.pttBusProvider),
                DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
          case 14:
            return (T) new com.seldezo.ui.pttbus.PttBusImpl();
          case 15:
            // The last argument is a Lazy over diagnosticsProvider. It resolves only
            // on first use, after this constructor has returned, so no Diagnostics
            // instance has to exist while this one is being built. An eager get()
            // there could re-enter this construction.
            return (T) new DiagnosticsImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                DoubleCheck.lazy(singletonCImpl.customizationsProvider),
                DoubleCheck.lazy(singletonCImpl.uiManagerProvider),
                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                DoubleCheck.lazy(singletonCImpl.provideAudioManagerProvider),
                DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
          case 16:
            return (T) new CustomizationsImpl();
          case 17:
            // Logger, crypto and time are built before the UI manager. The language
            // manager is deferred, and LanguageManagerImpl below also takes the UI
            // manager only through a Lazy, so neither needs the other to exist first.
            // contactPttButton() runs as the last argument, after every eager get()
            // before it.
            return (T) new UiManagerImpl(singletonCImpl.loggerProvider.get(),
                DoubleCheck.lazy(singletonCImpl.languageManagerProvider),
                DoubleCheck.lazy(singletonCImpl.provideConfigProvider),
                DoubleCheck.lazy(singletonCImpl.pttBusProvider), singletonCImpl.cryptoProvider.get(),
                singletonCImpl.timeProvider.get(),
                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                DoubleCheck.lazy((Provider) singletonCImpl.getActiveAccountUseCaseImplProvider),
                ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                DoubleCheck.lazy(singletonCImpl.messageNotificationManagerProvider),
                DoubleCheck.lazy(singletonCImpl.temporaryProfileCacheProvider),
                DoubleCheck.lazy(singletonCImpl.permanentProfileCacheProvider),
                DoubleCheck.lazy(singletonCImpl.smallProfilePictureManagerProvider),
                DoubleCheck.lazy(singletonCImpl.largeProfilePictureManagerProvider),
                DoubleCheck.lazy(singletonCImpl.crosslinkPictureCacheManagerProvider),
                singletonCImpl.provideHistoryListProvider,
                DoubleCheck.lazy(singletonCImpl.signInManagerProvider),
                singletonCImpl.messageEnvironmentProvider,
                DoubleCheck.lazy(singletonCImpl.ssoCustomTabsControllerProvider),
                DoubleCheck.lazy(singletonCImpl.customTabsSeldezoWorkControllerProvider),
                singletonCImpl.contactPttButton());
          case 18:
            // Takes the UI manager only through a Lazy, matching the UI manager case,
            // so either object can be built first.
            return (T) new LanguageManagerImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                DoubleCheck.lazy(singletonCImpl.uiManagerProvider));
          case 19:
            return (T) new DefaultTime();
          case 20:
            return (T) new PowerManagerImpl();
          case 21:
            // Holding accounts only through a Lazy lets the many cases below fetch
            // this use case eagerly without building accounts.
            return (T) new GetActiveAccountUseCaseImpl(DoubleCheck.lazy(singletonCImpl.accountsProvider));
          case 22:
            // Contact images is passed as a raw provider, so it can be asked for again
            // per notification. Config and logger are the only dependencies built
            // first.
            return (T) new com.seldezo.ui.notifications.NotificationManagerImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                DoubleCheck.lazy(singletonCImpl.uiManagerProvider),
                (javax.inject.Provider) singletonCImpl.contactImagesProvider,
                singletonCImpl.provideConfigProvider.get(), singletonCImpl.loggerProvider.get(),
                DoubleCheck.lazy(singletonCImpl.accountsProvider),
                DoubleCheck.lazy(singletonCImpl.messageManagerProvider),
                DoubleCheck.lazy(singletonCImpl.contactSelectorProvider),
                DoubleCheck.lazy(singletonCImpl.languageManagerProvider),
                DoubleCheck.lazy(singletonCImpl.displayNamesProvider),
                DoubleCheck.lazy(singletonCImpl.notificationStylerProvider));
          case 23:
            // The active-account use case is fetched now. Adhocs stays a provider.
            return (T) new ContactImages(singletonCImpl.getActiveAccountUseCaseImplProvider.get(), singletonCImpl.provideAdhocsProvider);
          case 24:
            // Produced by the companion object of SingletonDependencies with no graph
            // dependencies. The other companion cases below work the same way.
            return (T) SingletonDependencies.Companion.provideAdhocs();
          case 25:
            // Eight objects are built before the message manager: logger, alerter,
            // accounts, config, command runner, crypto, UI manager and PTT analytics.
            // The message and session environments are deferred. The TTS announcer and
            // audio session controller are raw providers cast to the javax.inject
            // type, which passes the same object without a wrapper.
            return (T) new com.seldezo.client.core.MessageManagerImpl(singletonCImpl.loggerProvider.get(),
                DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider),
                DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider),
                DoubleCheck.lazy(singletonCImpl.sessionEnvironmentProvider),
                DoubleCheck.lazy(singletonCImpl.contactManagerProvider),
                (javax.inject.Provider) singletonCImpl.ttsAnnouncerProvider,
                singletonCImpl.provideAlerterProvider.get(), singletonCImpl.accountsProvider.get(),
                singletonCImpl.provideConfigProvider.get(), singletonCImpl.commandRunnerProvider.get(),
                DoubleCheck.lazy(singletonCImpl.pttBusProvider),
                DoubleCheck.lazy(singletonCImpl.recentsProvider),
                DoubleCheck.lazy(singletonCImpl.emergencyProvider),
                DoubleCheck.lazy(singletonCImpl.provideAudioManagerProvider),
                DoubleCheck.lazy(singletonCImpl.codecFactoryProvider),
                singletonCImpl.cryptoProvider.get(),
                DoubleCheck.lazy(singletonCImpl.provideAnalyticsProvider),
                DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider),
                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                DoubleCheck.lazy(singletonCImpl.foregroundActivityTrackerProvider),
                DoubleCheck.lazy(singletonCImpl.channelAutoDisconnectProvider),
                singletonCImpl.uiManagerProvider.get(),
                DoubleCheck.lazy(singletonCImpl.signInManagerProvider),
                singletonCImpl.pttAnalyticsProvider.get(),
                (javax.inject.Provider) singletonCImpl.audioSessionControllerProvider);
          case 26:
            // Config, crypto, the session environment, accounts, time and PTT
            // analytics are built first. The message manager comes only through a
            // Lazy, and MessageManagerImpl above takes this environment the same way.
            // Neither construction therefore waits on the other.
            return (T) new MessageEnvironmentImpl(singletonCImpl.provideConfigProvider.get(),
                singletonCImpl.cryptoProvider.get(), singletonCImpl.sessionEnvironmentProvider.get(),
                DoubleCheck.lazy(singletonCImpl.messageManagerProvider),
                DoubleCheck.lazy(singletonCImpl.uiManagerProvider),
                DoubleCheck.lazy(singletonCImpl.pttBusProvider),
                DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider),
                DoubleCheck.lazy(singletonCImpl.PluginRegistryProvider),
                DoubleCheck.lazy(singletonCImpl.permissionsProvider),
                DoubleCheck.lazy(singletonCImpl.appClosedAnalyticsProvider),
                singletonCImpl.accountsProvider.get(), singletonCImpl.timeProvider.get(),
                DoubleCheck.lazy(singletonCImpl.contactSelectorProvider),
                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                DoubleCheck.lazy(singletonCImpl.recentsProvider),
                DoubleCheck.lazy(singletonCImpl.signInManagerProvider),
                DoubleCheck.lazy(singletonCImpl.timerServiceProvider),
                DoubleCheck.lazy(singletonCImpl.callAlertFilterProvider),
                DoubleCheck.lazy(singletonCImpl.foregroundActivityTrackerProvider),
                DoubleCheck.lazy(singletonCImpl.pttButtonsProvider),
                DoubleCheck.lazy(singletonCImpl.provideAlerterProvider),
                DoubleCheck.lazy(singletonCImpl.provideAnalyticsProvider),
                DoubleCheck.lazy(singletonCImpl.channelAutoDisconnectProvider),
                DoubleCheck.lazy(singletonCImpl.emergencyProvider),
                DoubleCheck.lazy(singletonCImpl.contactManagerProvider),
                singletonCImpl.pttAnalyticsProvider.get());
          case 27:
            // The bus is both fetched now and wrapped in a Lazy. Each DoubleCheck.lazy
            // call makes a separate wrapper, so the Lazy caches its own reference
            // independently of the instance passed second.
            return (T) new com.seldezo.client.core.session.SessionEnvironmentImpl(singletonCImpl.loggerProvider.get(),
                singletonCImpl.pttBusProvider.get(), singletonCImpl.timerServiceProvider.get(),
                DoubleCheck.lazy(singletonCImpl.commandRunnerProvider),
                DoubleCheck.lazy(singletonCImpl.provideShiftsProvider),
                DoubleCheck.lazy(singletonCImpl.accountsProvider),
                DoubleCheck.lazy(singletonCImpl.customizationsProvider),
                DoubleCheck.lazy(singletonCImpl.signInManagerProvider),
                DoubleCheck.lazy(singletonCImpl.foregroundActivityTrackerProvider),
                DoubleCheck.lazy(singletonCImpl.pttBusProvider));
          case 28:
            return (T) new com.seldezo.core.OnlineStateTracker(singletonCImpl.loggerProvider.get(),
                singletonCImpl.timeProvider.get());
          case 29:
            return (T) new com.seldezo.client.core.CommandQueueRunner(singletonCImpl.loggerProvider.get(),
                singletonCImpl.powerManagerProvider.get(), singletonCImpl.timeProvider.get(),
                DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
          case 30:
            return (T) SingletonDependencies.Companion.provideShifts();
          case 31:
            // The inactivity timer is passed as a provider rather than an instance.
            // The sign-in manager obtains it only when it asks, possibly more than
            // once.
            return (T) new SignInManagerImpl(singletonCImpl.provideInactivityTimerProvider);
          case 32:
            return (T) SingletonDependencies.Companion.provideInactivityTimer();
          case 33:
            return (T) new com.seldezo.lifecycle.ForegroundActivityTrackerImpl(DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
          case 34:
            // The main coroutine dispatcher comes from its static factory method at
            // construction time. The plug-in environment is deferred, and
            // PlugInEnvironmentImpl below takes this registry lazily too, so either
            // can be built first.
            return (T) new com.seldezo.platform.plugins.PlugInManager(DoubleCheck.lazy(singletonCImpl.plugInEnvironmentProvider),
                SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());
          case 35:
            // A new PttButtonManagerImpl is created on every construction here and is not
            // shared through any provider field. The HTTP client and analytics come as
            // raw providers.
            return (T) new com.seldezo.platform.plugins.PlugInEnvironmentImpl(DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider),
                DoubleCheck.lazy(singletonCImpl.PluginRegistryProvider),
                DoubleCheck.lazy(singletonCImpl.plugInNotificationManagerProvider),
                DoubleCheck.lazy(singletonCImpl.sessionEnvironmentProvider), new com.seldezo.core.PttButtonManagerImpl(),
                singletonCImpl.provideHttpClientProvider,
                DoubleCheck.lazy(singletonCImpl.pttBusProvider),
                singletonCImpl.provideAnalyticsProvider);
          case 36:
            return (T) new com.seldezo.plugins.PlugInNotificationManagerImpl(DoubleCheck.lazy(singletonCImpl.uiManagerProvider));
          case 37:
            return (T) SingletonDependencies_Companion_ProvideHttpClientFactory.provideHttpClient();
          case 38:
            return (T) SingletonDependencies_Companion_ProvideAnalyticsFactory.provideAnalytics();
          case 39:
            return (T) new PermissionsImpl(DoubleCheck.lazy(singletonCImpl.provideConfigProvider));
          case 40:
            // Both arguments are raw providers. Analytics and the foreground tracker
            // are obtained only when this object asks for them.
            return (T) new AppClosedAnalytics2(singletonCImpl.provideAnalyticsProvider,
                singletonCImpl.foregroundActivityTrackerProvider);
          case 41:
            return (T) new ContactSelectorImpl(DoubleCheck.lazy(singletonCImpl.provideAlerterProvider), DoubleCheck.lazy(singletonCImpl.accountsProvider), DoubleCheck.lazy(singletonCImpl.recentsProvider));
          case 42:
            // A fresh NotificationToast is created here, owned only by this alerter.
            // The message manager is deferred, while MessageManagerImpl fetches the
            // alerter eagerly. Making this argument eager too would tie each
            // construction to the other.
            return (T) new AlerterImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                singletonCImpl.loggerProvider.get(), singletonCImpl.provideConfigProvider.get(),
                singletonCImpl.timeProvider.get(), new NotificationToast(),
                DoubleCheck.lazy(singletonCImpl.phoneCallStateMonitorProvider),
                DoubleCheck.lazy(singletonCImpl.provideAudioManagerProvider),
                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                DoubleCheck.lazy((Provider) singletonCImpl.vibratorImplProvider),
                DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
          case 43:
            return (T) new PhoneCallStateMonitorImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                singletonCImpl.uiRunnerProvider.get(), singletonCImpl.loggerProvider.get());
          case 44:
            // The starter is fetched eagerly here, while AppInitActionQueue below only
            // holds it through a Lazy.
            return (T) new com.seldezo.util.AppRunner(singletonCImpl.starterProvider.get());
          case 45:
            // Only the three config entries, core services, logger, config, storage,
            // time, power manager, paths and language manager are built before the
            // initializer. Every other collaborator stays deferred. Core services is
            // fetched eagerly, so it is fully built before this constructor runs. One
            // slot always receives Optional.empty(). hardwareKeyIdentifierSelector()
            // runs last, after every eager get().
            return (T) new AppInitializer(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                singletonCImpl.provideConfigEntryLightThemeProvider.get(),
                singletonCImpl.provideConfigEntryFontBoostProvider.get(),
                singletonCImpl.provideConfigEntryFixedOrientationProvider.get(),
                singletonCImpl.coreServicesProvider.get(), singletonCImpl.loggerProvider.get(),
                singletonCImpl.provideConfigProvider.get(),
                singletonCImpl.persistingStorageProvider.get(), singletonCImpl.timeProvider.get(),
                DoubleCheck.lazy(singletonCImpl.clientBootstrapProvider),
                DoubleCheck.lazy(singletonCImpl.pttButtonsProvider),
                DoubleCheck.lazy(singletonCImpl.accountsProvider),
                singletonCImpl.powerManagerProvider.get(),
                DoubleCheck.lazy(singletonCImpl.PluginRegistryProvider),
                DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider),
                DoubleCheck.lazy(singletonCImpl.notificationChannelManagerProvider),
                DoubleCheck.lazy(singletonCImpl.uiManagerProvider),
                DoubleCheck.lazy(singletonCImpl.signInManagerProvider),
                DoubleCheck.lazy(singletonCImpl.plugInNotificationManagerProvider),
                DoubleCheck.lazy(singletonCImpl.diagnosticsProvider),
                DoubleCheck.lazy(singletonCImpl.provideAudioManagerProvider),
                DoubleCheck.lazy(singletonCImpl.keyProcessorProvider),
                DoubleCheck.lazy(singletonCImpl.languageManagerProvider),
                DoubleCheck.lazy(singletonCImpl.contactSelectorProvider),
                DoubleCheck.lazy(singletonCImpl.customizationsProvider),
                DoubleCheck.lazy(singletonCImpl.pttBusProvider),
                (javax.inject.Provider) singletonCImpl.getActiveAccountUseCaseImplProvider,
                (javax.inject.Provider) singletonCImpl.appInitActionQueueProvider,
                singletonCImpl.messageEnvironmentProvider, singletonCImpl.messageManagerProvider,
                DoubleCheck.lazy(singletonCImpl.contactManagerProvider),
                DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider),
                DoubleCheck.lazy(singletonCImpl.provideAnalyticsProvider),
                DoubleCheck.lazy(singletonCImpl.defaultContactTrackerProvider),
                DoubleCheck.lazy(singletonCImpl.bluetoothDiscoveryReceiverProvider),
                DoubleCheck.lazy(singletonCImpl.bluetoothConnectionStateReceiverProvider),
                DoubleCheck.lazy(singletonCImpl.widgetsManagerProvider),
                DoubleCheck.lazy(singletonCImpl.appClosedAnalyticsProvider),
                DoubleCheck.lazy(singletonCImpl.provideConsumerUpsellManagerProvider),
                DoubleCheck.lazy(singletonCImpl.readUsbUseCaseProvider),
                DoubleCheck.lazy(singletonCImpl.dispatchEventHandlerProvider), singletonCImpl.pathsProvider.get(),
                singletonCImpl.languageManagerProvider.get(),
                DoubleCheck.lazy(singletonCImpl.messageNotificationManagerProvider), Optional.empty(),
                singletonCImpl.provideMessageImageLoaderProvider,
                DoubleCheck.lazy(singletonCImpl.upsellTagManagerProvider),
                (javax.inject.Provider) singletonCImpl.contactImagesProvider,
                DoubleCheck.lazy(singletonCImpl.bleAudioConnectorProvider), singletonCImpl.provideHttpClientProvider,
                singletonCImpl.usbReceiverProvider, singletonCImpl.hardwareKeyIdentifierSelector());
          case 46:
            // Only logger, config, paths and language manager are fetched now. Every
            // other collaborator is a Lazy or a raw provider. Time is deferred here,
            // although most other cases fetch it eagerly.
            return (T) new CoreServices(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                singletonCImpl.loggerProvider.get(), singletonCImpl.provideConfigProvider.get(),
                singletonCImpl.pathsProvider.get(), singletonCImpl.languageManagerProvider.get(),
                DoubleCheck.lazy(singletonCImpl.accountsProvider),
                DoubleCheck.lazy(singletonCImpl.accountSettingsProvider),
                DoubleCheck.lazy(singletonCImpl.signInManagerProvider),
                DoubleCheck.lazy(singletonCImpl.permissionsProvider),
                DoubleCheck.lazy(singletonCImpl.customizationsProvider),
                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                DoubleCheck.lazy(singletonCImpl.uiRunnerProvider),
                DoubleCheck.lazy(singletonCImpl.diagnosticsProvider),
                DoubleCheck.lazy(singletonCImpl.timeProvider),
                DoubleCheck.lazy(singletonCImpl.keyProcessorProvider),
                DoubleCheck.lazy(singletonCImpl.cryptoProvider),
                DoubleCheck.lazy(singletonCImpl.persistingStorageProvider),
                DoubleCheck.lazy(singletonCImpl.foregroundActivityTrackerProvider),
                DoubleCheck.lazy(singletonCImpl.displayNamesProvider),
                DoubleCheck.lazy(singletonCImpl.provideAlerterProvider),
                DoubleCheck.lazy(singletonCImpl.provideAudioManagerProvider),
                DoubleCheck.lazy(singletonCImpl.contactManagerProvider),
                DoubleCheck.lazy(singletonCImpl.codecFactoryProvider),
                DoubleCheck.lazy(singletonCImpl.recentsProvider),
                DoubleCheck.lazy(singletonCImpl.pttBusProvider),
                DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider),
                DoubleCheck.lazy(singletonCImpl.appClosedAnalyticsProvider),
                DoubleCheck.lazy(singletonCImpl.uiManagerProvider),
                DoubleCheck.lazy(singletonCImpl.mdmConfigManagerProvider),
                (javax.inject.Provider) singletonCImpl.contactSelectorProvider,
                DoubleCheck.lazy(singletonCImpl.emergencyProvider),
                DoubleCheck.lazy(singletonCImpl.defaultContactTrackerProvider),
                DoubleCheck.lazy(singletonCImpl.blueParrottSdkConnectionProvider),
                DoubleCheck.lazy(singletonCImpl.pttButtonsProvider),
                singletonCImpl.provideHistoryListProvider,
                DoubleCheck.lazy(singletonCImpl.iapClientProvider),
                DoubleCheck.lazy(singletonCImpl.iapSeldezoWorkClientProvider),
                DoubleCheck.lazy(singletonCImpl.sppClientProvider),
                singletonCImpl.provideAnalyticsProvider,
                DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider),
                DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
          case 47:
            return (T) new PathsProviderImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 48:
            // Only the logger is built first. Storage, power manager, crypto and UI
            // manager are deferred.
            return (T) new AccountSettingsProviderImpl(singletonCImpl.loggerProvider.get(),
                DoubleCheck.lazy(singletonCImpl.persistingStorageProvider),
                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                DoubleCheck.lazy(singletonCImpl.cryptoProvider),
                DoubleCheck.lazy(singletonCImpl.uiManagerProvider));
          case 49:
            // Buttons, contact selector, UI runner, logger, config and power manager
            // are built first. Audio, messages, foreground tracker and SDK helper stay
            // raw providers, and the bus is a Lazy.
            return (T) new com.seldezo.pttbuttons.PttButtonRouter(singletonCImpl.pttButtonsProvider.get(),
                singletonCImpl.provideAudioManagerProvider, singletonCImpl.contactSelectorProvider.get(),
                singletonCImpl.uiRunnerProvider.get(), singletonCImpl.messageManagerProvider,
                singletonCImpl.foregroundActivityTrackerProvider, singletonCImpl.loggerProvider.get(),
                singletonCImpl.provideConfigProvider.get(), singletonCImpl.powerManagerProvider.get(),
                singletonCImpl.provideSdkHelperProvider,
                DoubleCheck.lazy(singletonCImpl.pttBusProvider));
          case 50:
            return (T) new PttButtonsImpl(singletonCImpl.provideConfigProvider.get(),
                singletonCImpl.loggerProvider.get(),
                DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
          case 51:
            // The headset controller is the last argument. It is built after the UI
            // runner, power manager and time, but still before the audio manager
            // itself.
            return (T) new com.seldezo.platform.AudioRouter(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                singletonCImpl.provideConfigProvider.get(), singletonCImpl.loggerProvider.get(),
                singletonCImpl.uiRunnerProvider.get(), singletonCImpl.powerManagerProvider.get(),
                singletonCImpl.timeProvider.get(),
                DoubleCheck.lazy(singletonCImpl.phoneCallStateMonitorProvider),
                DoubleCheck.lazy(singletonCImpl.diagnosticsProvider),
                DoubleCheck.lazy(singletonCImpl.pttBusProvider), singletonCImpl.bluetoothHeadsetControllerProvider.get());
          case 52:
            // bluetoothDisconnectionAnalytics() is called anew each time this case runs.
            return (T) new BluetoothDisconnectionAlertManagerImpl(singletonCImpl.bluetoothDisconnectionAnalytics(),
                singletonCImpl.loggerProvider.get());
          case 53:
            return (T) SingletonDependencies.Companion.provideSdkHelper();
          case 54:
            // The language manager and temporary profile cache are raw providers, so
            // display names can read them afresh on each lookup.
            return (T) new DisplayNamesImpl(singletonCImpl.getActiveAccountUseCaseImplProvider.get(), singletonCImpl.languageManagerProvider,
                singletonCImpl.temporaryProfileCacheProvider);
          case 55:
            // Holds the permanent cache only through a Lazy, so the temporary cache
            // can be built first.
            return (T) new com.seldezo.client.profiles.ProfileCacheDiskImpl(DoubleCheck.lazy(singletonCImpl.permanentProfileCacheProvider));
          case 56:
            return (T) new com.seldezo.contacts.profiles.PersistingProfileCacheDisk(DoubleCheck.lazy(singletonCImpl.persistingStorageProvider), DoubleCheck.lazy(singletonCImpl.cryptoProvider));
          case 57:
            return (T) new com.seldezo.platform.audio.DefaultCodecFactory(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                singletonCImpl.loggerProvider.get(), singletonCImpl.provideConfigProvider.get(),
                DoubleCheck.lazy(singletonCImpl.diagnosticsProvider),
                DoubleCheck.lazy(singletonCImpl.provideAudioManagerProvider),
                DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider));
          case 58:
            // A new AccountsState is created here for this manager alone. No provider
            // field supplies it, so no other binding in this component receives the
            // same state object.
            return (T) new MdmConfigManagerImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                singletonCImpl.loggerProvider.get(),
                DoubleCheck.lazy(singletonCImpl.provideConfigProvider),
                DoubleCheck.lazy(singletonCImpl.accountsProvider), new AccountsState(),
                DoubleCheck.lazy(singletonCImpl.signInManagerProvider),
                DoubleCheck.lazy(singletonCImpl.customizationsProvider));
          case 59:
            return (T) new com.seldezo.contacts.DefaultContactTrackerImpl(DoubleCheck.lazy(singletonCImpl.accountsProvider),
                DoubleCheck.lazy(singletonCImpl.pttBusProvider));
          case 60:
            // Key processor, permissions, UI manager and audio manager stay raw
            // providers. Only the context, UI runner and logger are needed to build
            // the connection.
            return (T) new com.seldezo.ui.blueparrott.BlueParrottHeadsetManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                singletonCImpl.keyProcessorProvider,
                DoubleCheck.lazy(singletonCImpl.pttButtonsProvider),
                singletonCImpl.uiRunnerProvider.get(), singletonCImpl.loggerProvider.get(),
                singletonCImpl.permissionsProvider, singletonCImpl.uiManagerProvider,
                singletonCImpl.provideAudioManagerProvider);
          case 61:
            return (T) SingletonDependencies.Companion.provideHistoryList();
          case 62:
            return (T) new com.seldezo.iap.IapClientImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                singletonCImpl.loggerProvider.get(), singletonCImpl.cryptoProvider.get(),
                singletonCImpl.accountsProvider.get(),
                SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain(),
                singletonCImpl.provideHttpClientProvider);
          case 63:
            // The IAP client is held through a Lazy. Accounts, crypto, UI manager and
            // language manager are fetched now.
            return (T) new com.seldezo.iap.IapBillingManager(DoubleCheck.lazy(singletonCImpl.iapClientProvider),
                SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain(),
                singletonCImpl.accountsProvider.get(), singletonCImpl.loggerProvider.get(),
                singletonCImpl.cryptoProvider.get(), singletonCImpl.uiManagerProvider.get(),
                singletonCImpl.languageManagerProvider.get(), singletonCImpl.provideHttpClientProvider);
          case 64:
            return (T) new BluetoothSppClientImpl(singletonCImpl.loggerProvider.get(), singletonCImpl.bleClientProvider.get(),
                singletonCImpl.languageManagerProvider.get(), singletonCImpl.pttButtonsProvider.get());
          case 65:
            // The key processor and the BlueParrott connection are both deferred, so
            // the button manager can be built before either exists.
            return (T) new com.seldezo.platform.BluetoothButtonManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                singletonCImpl.pttButtonsProvider.get(), singletonCImpl.loggerProvider.get(),
                singletonCImpl.provideConfigProvider.get(),
                DoubleCheck.lazy(singletonCImpl.keyProcessorProvider),
                DoubleCheck.lazy(singletonCImpl.blueParrottSdkConnectionProvider),
                singletonCImpl.powerManagerProvider.get());
          case 66:
            // Only the context, logger, language manager, crypto, time and PTT
            // analytics are built before the bootstrap. One slot always receives
            // Optional.empty(). The remaining collaborators are Lazy handles or raw
            // providers, resolved only when the bootstrap uses them.
            return (T) new ClientBootstrap(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                singletonCImpl.loggerProvider.get(), singletonCImpl.languageManagerProvider.get(),
                DoubleCheck.lazy(singletonCImpl.notificationsMonitorProvider),
                DoubleCheck.lazy(singletonCImpl.phoneCallStateMonitorProvider),
                singletonCImpl.temporaryProfileCacheProvider,
                singletonCImpl.permanentProfileCacheProvider, singletonCImpl.commandRunnerProvider,
                DoubleCheck.lazy(singletonCImpl.PluginRegistryProvider),
                DoubleCheck.lazy(singletonCImpl.timerServiceProvider),
                DoubleCheck.lazy(singletonCImpl.provideAlerterProvider),
                DoubleCheck.lazy(singletonCImpl.messageManagerProvider),
                DoubleCheck.lazy(singletonCImpl.uiManagerProvider),
                DoubleCheck.lazy(singletonCImpl.contactManagerProvider),
                DoubleCheck.lazy(singletonCImpl.sessionEnvironmentProvider),
                DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider),
                DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider),
                DoubleCheck.lazy(singletonCImpl.pttBusProvider),
                DoubleCheck.lazy(singletonCImpl.defaultContactTrackerProvider),
                DoubleCheck.lazy(singletonCImpl.accountsProvider),
                DoubleCheck.lazy(singletonCImpl.emergencyProvider), Optional.empty(),
                DoubleCheck.lazy(singletonCImpl.messageNotificationManagerProvider),
                DoubleCheck.lazy(singletonCImpl.crosslinkPictureCacheManagerProvider),
                singletonCImpl.provideMessageImageLoaderProvider,
                DoubleCheck.lazy(singletonCImpl.historyDownloaderProvider),
                DoubleCheck.lazy(singletonCImpl.upsellTagManagerProvider),
                DoubleCheck.lazy(singletonCImpl.permissionsProvider),
                DoubleCheck.lazy(singletonCImpl.appClosedAnalyticsProvider),
                DoubleCheck.lazy(singletonCImpl.bleClientProvider), singletonCImpl.cryptoProvider.get(),
                DoubleCheck.lazy(singletonCImpl.signInManagerProvider),
                DoubleCheck.lazy(singletonCImpl.provideAnalyticsProvider),
                DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider),
                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                DoubleCheck.lazy(singletonCImpl.foregroundActivityTrackerProvider),
                DoubleCheck.lazy(singletonCImpl.codecFactoryProvider),
                DoubleCheck.lazy(singletonCImpl.recentsProvider),
                DoubleCheck.lazy(singletonCImpl.callAlertFilterProvider),
                DoubleCheck.lazy(singletonCImpl.channelAutoDisconnectProvider),
                singletonCImpl.provideHttpClientProvider, singletonCImpl.timeProvider.get(),
                DoubleCheck.lazy(singletonCImpl.contactSelectorProvider),
                DoubleCheck.lazy(singletonCImpl.pttButtonsProvider),
                DoubleCheck.lazy(singletonCImpl.providePushNotificationsProvider),
                DoubleCheck.lazy(singletonCImpl.contactListProvider),
                DoubleCheck.lazy(singletonCImpl.favoritesProvider),
                singletonCImpl.pttAnalyticsProvider.get());
          case 67:
            return (T) new com.seldezo.client.core.notifications.NotificationQueue(DoubleCheck.lazy(singletonCImpl.pttBusProvider));
          case 68:
            return (T) new CrosslinkPictureCacheManagerImpl(singletonCImpl.cryptoProvider.get(),
                singletonCImpl.persistingStorageProvider.get());
          case 69:
            return (T) SingletonDependencies.Companion.provideMessageImageLoader();
          case 70:
            return (T) new com.seldezo.client.history.ThrottledHistoryDownloader();
          case 71:
            return (T) new com.seldezo.contacts.UpsellTagManagerImpl();
          case 72:
            return (T) SingletonDependencies_Companion_ProvideFireBaseConfigFactory.provideFireBaseConfig();
          case 73:
            return (T) new com.seldezo.client.core.RecentMessageCache();
          case 74:
            return (T) new com.seldezo.client.core.ChannelAutoDisconnectImpl(singletonCImpl.loggerProvider.get(),
                singletonCImpl.timeProvider.get(),
                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                DoubleCheck.lazy(singletonCImpl.contactManagerProvider),
                DoubleCheck.lazy(singletonCImpl.emergencyProvider));
          case 75:
            // Config and logger are both fetched before the factory method is called.
            return (T) SingletonDependencies_Companion_ProvidePushNotificationsFactory.providePushNotifications(singletonCImpl.provideConfigProvider.get(),
                singletonCImpl.loggerProvider.get());
          case 76:
            return (T) new FavoritesImpl(singletonCImpl.loggerProvider.get(),
                singletonCImpl.provideConfigProvider.get(), singletonCImpl.pttBusProvider.get(),
                singletonCImpl.provideFireBaseConfigProvider.get(),
                singletonCImpl.accountsProvider.get(), singletonCImpl.networkEnvironmentProvider.get(),
                DoubleCheck.lazy(singletonCImpl.provideAnalyticsProvider));
          case 77:
            // The phone call monitor is built before this object. Analytics stays a
            // provider.
            return (T) new PttErrorAnalytics2(singletonCImpl.provideAnalyticsProvider,
                singletonCImpl.timeProvider.get(), singletonCImpl.phoneCallStateMonitorProvider.get());
          case 78:
            return (T) new com.seldezo.client.core.notifications.ContactNotificationManager();
          case 79:
            // The UI manager and starter are deferred. Diagnostics is fetched now.
            return (T) new AppInitActionQueue(DoubleCheck.lazy(singletonCImpl.uiManagerProvider),
                DoubleCheck.lazy(singletonCImpl.starterProvider),
                singletonCImpl.diagnosticsProvider.get());
          case 80:
            // The four discovery use cases come from method calls made each time this
            // case runs, in argument order.
            return (T) new BluetoothDiscoveryReceiver(singletonCImpl.discoveryDeviceFilter(), singletonCImpl.discoveryDeviceNames(),
                singletonCImpl.discoveryPairingHandler(), singletonCImpl.discoveryScanner());
          case 81:
            return (T) new BluetoothRepository();
          case 82:
            // Connection events use the IO dispatcher taken from the coroutine module
            // at construction time.
            return (T) new BluetoothConnectionStateReceiver(singletonCImpl.provideAudioManagerProvider,
                CoroutineModule_Companion_ProvideIoDispatcherFactory.provideIoDispatcher());
          case 83:
            // imageSendCheckUseCase() is evaluated last, after every other argument.
            return (T) new WidgetsManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                singletonCImpl.loggerProvider.get(), singletonCImpl.powerManagerProvider.get(),
                DoubleCheck.lazy(singletonCImpl.uiManagerProvider),
                DoubleCheck.lazy(singletonCImpl.pttBusProvider),
                (javax.inject.Provider) singletonCImpl.contactImagesProvider, singletonCImpl.getActiveAccountUseCaseImplProvider.get(),
                DoubleCheck.lazy(singletonCImpl.contactSelectorProvider),
                DoubleCheck.lazy(singletonCImpl.signInManagerProvider),
                DoubleCheck.lazy(singletonCImpl.provideAlerterProvider), singletonCImpl.imageSendCheckUseCase());
          case 84:
            return (T) SingletonDependencies.Companion.provideConsumerUpsellManager();
          case 85:
            // The data source and key processor are built before this use case.
            // Buttons stay a provider.
            return (T) new com.seldezo.core.usb.ReadUsbUseCaseImpl(singletonCImpl.usbDataSourceProvider.get(),
                singletonCImpl.loggerProvider.get(), singletonCImpl.keyProcessorProvider.get(),
                CoroutineModule_Companion_ProvideIoDispatcherFactory.provideIoDispatcher(),
                singletonCImpl.pttButtonsProvider);
          case 86:
            // The USB manager arrives as a provider, so it is obtained only when the
            // data source asks for it.
            return (T) new com.seldezo.core.usb.UsbDataSourceImpl(singletonCImpl.provideUsbManagerProvider,
                singletonCImpl.loggerProvider.get(),
                ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 87:
            return (T) SingletonDependencies.Companion.provideUsbManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 88:
            // Dispatch, the foreground tracker and the bus are built first.
            // dispatchEventFilter() is called anew for each construction.
            return (T) new com.seldezo.client.core.dispatch.DispatchEventHandler(DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider),
                DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider),
                singletonCImpl.foregroundActivityTrackerProvider.get(),
                singletonCImpl.pttBusProvider.get(), singletonCImpl.dispatchProvider.get(),
                singletonCImpl.dispatchEventFilter());
          case 89:
            // The controller calls dispatchChannelSource(), dispatchCallSource(),
            // dispatchSettings() and dispatchStatusReporter() itself. The API
            // connection case below calls the last three again, so the two objects
            // share those values only if the methods hand back shared ones. The API
            // connection is fetched eagerly, so it is built before the controller.
            // Messages, network environment, image loader and audio manager stay raw
            // providers.
            return (T) new com.seldezo.client.core.dispatch.DispatchController(singletonCImpl.getActiveAccountUseCaseImplProvider.get(),
                singletonCImpl.dispatchChannelSource(), singletonCImpl.dispatchCallSource(), singletonCImpl.powerManagerProvider.get(),
                singletonCImpl.loggerProvider.get(), singletonCImpl.languageManagerProvider.get(),
                singletonCImpl.dispatchSettings(), DoubleCheck.lazy(singletonCImpl.provideAlerterProvider),
                singletonCImpl.messageManagerProvider, singletonCImpl.dispatchStatusReporter(),
                singletonCImpl.uiManagerProvider.get(),
                singletonCImpl.dispatchApiConnectionProvider.get(),
                singletonCImpl.networkEnvironmentProvider, singletonCImpl.dispatchAnalyticsTrackerFactoryProvider.get(),
                DoubleCheck.lazy(singletonCImpl.codecFactoryProvider),
                singletonCImpl.provideMessageImageLoaderProvider,
                DoubleCheck.lazy(singletonCImpl.historyDownloaderProvider),
                DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider),
                DoubleCheck.lazy(singletonCImpl.contactManagerProvider),
                singletonCImpl.pttBusProvider.get(),
                SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper(),
                singletonCImpl.provideAudioManagerProvider);
          case 90:
            // Contact images is fetched directly here, while the other cases keep it
            // as a provider.
            return (T) new com.seldezo.client.core.dispatch.DispatchNotificationController(DoubleCheck.lazy(singletonCImpl.plugInNotificationManagerProvider),
                singletonCImpl.displayNamesProvider.get(), singletonCImpl.languageManagerProvider.get(),
                singletonCImpl.contactImagesProvider.get(), singletonCImpl.provideConfigProvider.get(),
                singletonCImpl.foregroundActivityTrackerProvider.get(),
                singletonCImpl.uiManagerProvider.get(), singletonCImpl.getActiveAccountUseCaseImplProvider.get());
          case 91:
            // Dispatch arrives as a raw provider, so this connection can be built
            // before any Dispatch instance exists.
            return (T) new com.seldezo.client.core.dispatch.DispatchApiConnectionImpl(DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider),
                singletonCImpl.dispatchCallSource(), singletonCImpl.dispatchProvider,
                singletonCImpl.loggerProvider.get(), singletonCImpl.dispatchSettings(),
                DoubleCheck.lazy(singletonCImpl.provideAlerterProvider),
                singletonCImpl.powerManagerProvider.get(), singletonCImpl.dispatchStatusReporter(),
                singletonCImpl.getActiveAccountUseCaseImplProvider.get(), singletonCImpl.dispatchAnalyticsTrackerFactoryProvider.get(),
                singletonCImpl.pttBusProvider.get());
          case 92:
            // Each create call builds a new tracker. Analytics, crypto and the
            // active-account use case are fetched when create runs, not when this
            // factory is built, so the factory can exist before those bindings do.
            // channelName is passed through with no check here.
            return (T) new com.seldezo.dispatch.analytics.DispatchAnalyticsTracker.Factory() {
              @Override
              public com.seldezo.dispatch.analytics.DispatchAnalyticsTracker create(String channelName) {
                // The outer-instance qualifier is needed because this code runs
                // inside the anonymous factory. The same provider fields are read
                // again on every call.
                return new com.seldezo.dispatch.analytics.DispatchAnalyticsTracker(SwitchingProvider.this.singletonCImpl.provideAnalyticsProvider.get(),
                    SwitchingProvider.this.singletonCImpl.cryptoProvider.get(),
                    SwitchingProvider.this.singletonCImpl.getActiveAccountUseCaseImplProvider.get(),
                    DoubleCheck.lazy(SwitchingProvider.this.singletonCImpl.customizationsProvider),
                    channelName);
              }
            };
          case 93:
            // The BLE client and audio manager are built first. The scope comes from a
            // separate provideScope() call.
            return (T) new com.seldezo.core.bluetooth.BluetoothInfoLoggingUseCaseImpl(singletonCImpl.loggerProvider.get(), singletonCImpl.bleClientProvider.get(),
                singletonCImpl.provideAudioManagerProvider.get(),
                SingletonDependencies_Companion_ProvideScopeFactory.provideScope());
          case 94:
            return (T) new UsbReceiver(singletonCImpl.readUsbUseCaseProvider.get());
          case 95:
            // The timed handler needs only time. The three handlers after it take no
            // arguments.
            return (T) new IsafeButtonHandler(singletonCImpl.timeProvider.get());
          case 96:
            return (T) new com.seldezo.platform.buttons.CatKeyIdentifier();
          case 97:
            return (T) new com.seldezo.platform.buttons.AccessoryKeyButton();
          case 98:
            return (T) new com.seldezo.platform.buttons.RuggearKeyHandler();
          case 99:
            // Logger, bus, power manager and UI runner are fetched now, and the
            // application context is passed last. Messages stay a raw provider. The
            // contact selector, diagnostics, crypto, accounts, customizations and
            // sign-in are Lazy handles.
            return (T) new SiyataButtonHandler(singletonCImpl.loggerProvider.get(), singletonCImpl.pttBusProvider.get(),
                DoubleCheck.lazy(singletonCImpl.diagnosticsProvider),
                singletonCImpl.messageManagerProvider, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider),
                singletonCImpl.powerManagerProvider.get(),
                DoubleCheck.lazy(singletonCImpl.cryptoProvider),
                DoubleCheck.lazy(singletonCImpl.accountsProvider),
                DoubleCheck.lazy(singletonCImpl.customizationsProvider),
                DoubleCheck.lazy(singletonCImpl.signInManagerProvider),
                singletonCImpl.uiRunnerProvider.get(),
                ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          default:
            // Reached only for an id that no case above handles. The id is carried in
            // the error so the bad wiring can be traced.
            throw new AssertionError(id);
        }
      }

      // Ids are grouped in blocks of 100, each block served by its own getter.
      @Override
      public T get() {
        // Ids are split into blocks of 100 by integer division, e.g. id 137 / 100 = 1 goes to get1
        // and builds PttButtonCallbackHandler. A new id at 148 or above must be added as a case in
        // the right block, and an id of 200 or more needs a new block here too.
        switch (id / 100) {
          case 0: {
            return get0();
          }

          case 1: {
            return get1();
          }

          // An id with no block is a wiring error, not a runtime condition, so it fails loudly
          // instead of returning null.
          default: {
            throw new AssertionError(id);
          }
        }
      }

      /**
       * The casts to T are unchecked: the id alone decides the type, so a provider created with
       * the wrong id fails with ClassCastException at the caller, not here.
       */
      @SuppressWarnings("unchecked")
      private T get1() {
        switch (id) {
          case 100: {
            return (T) new CruiseKeyHandler();
          }

          case 101: {
            // DoubleCheck.lazy defers building the PTT buttons and bus until ButtonSettings first
            // asks for them, then keeps that one instance. Turning these into .get() would
            // construct them during this constructor, and that recurses if either one needs
            // ButtonSettings in turn.
            return (T) new ButtonSettings(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get(), singletonCImpl.persistingStorageProvider.get(), singletonCImpl.provideConfigProvider.get(), DoubleCheck.lazy(singletonCImpl.pttButtonsProvider), DoubleCheck.lazy(singletonCImpl.pttBusProvider));
          }

          case 102: {
            return (T) new MalataButtonIdentifier();
          }

          case 103: {
            return (T) new SpectralinkKeyIdentifier();
          }

          case 104: {
            return (T) new ZebraButtonIdentifier();
          }

          case 105: {
            return (T) new ContactPttButton(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get(), singletonCImpl.clientAccountsProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.uiRunnerProvider.get());
          }

          case 106: {
            return (T) new VibratorImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          }

          case 107: {
            return (T) new TtsImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());
          }

          case 108: {
            return (T) new VoxController(singletonCImpl.loggerProvider.get(), singletonCImpl.timeProvider.get(), singletonCImpl.messageManagerProvider.get(), singletonCImpl.provideAudioManagerProvider.get(), singletonCImpl.provideAlerterProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.powerManagerProvider.get());
          }

          case 109: {
            return (T) new NotificationIntents(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), DoubleCheck.lazy(singletonCImpl.messageNotificationManagerProvider), DoubleCheck.lazy(singletonCImpl.uiManagerProvider), DoubleCheck.lazy(singletonCImpl.pttBusProvider));
          }

          case 110: {
            return (T) new PictureCacheManagerDiskImpl();
          }

          case 111: {
            return (T) new com.seldezo.sso.SsoCustomTabsControllerImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get(), singletonCImpl.powerManagerProvider.get());
          }

          case 112: {
            return (T) new CustomTabsSeldezoWorkControllerImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get());
          }

          case 113: {
            // All three dependencies are lazy, so creating the connector builds none of them; the
            // cost and any failure move to first use.
            return (T) new LoginServerConnectorImpl(DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider), DoubleCheck.lazy(singletonCImpl.accountsProvider), DoubleCheck.lazy(singletonCImpl.favoritesProvider));
          }

          case 114: {
            return (T) new SupernodeConnector(DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider), DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), DoubleCheck.lazy(singletonCImpl.codecFactoryProvider), DoubleCheck.lazy(singletonCImpl.qualityOfServiceProvider));
          }

          case 115: {
            return (T) new PrimaryNetworkCoreImpl(singletonCImpl.loggerProvider.get(), DoubleCheck.lazy(singletonCImpl.powerManagerProvider));
          }

          case 116: {
            return (T) new SecondaryNetworkCoreImpl(singletonCImpl.loggerProvider.get(), DoubleCheck.lazy(singletonCImpl.powerManagerProvider));
          }

          case 117: {
            // The parser is passed as a provider, not an instance, so ServerImpl decides when, and
            // how often, to call get(). The cast is only needed because the constructor takes
            // javax.inject.Provider.
            return (T) new ServerImpl((javax.inject.Provider) singletonCImpl.protocolParserImplProvider);
          }

          case 118: {
            return (T) new ProtocolParserImpl(singletonCImpl.loggerProvider.get(), singletonCImpl.accountsProvider.get());
          }

          case 119: {
            return (T) new LocationSendHelper(singletonCImpl.locationManagerProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.uiRunnerProvider.get());
          }

          case 120: {
            // Every LocationManagerImpl gets its own tracker factory; it is not shared through the
            // graph.
            return (T) new LocationManagerImpl(new LocationManagerTrackerFactoryImpl());
          }

          case 121: {
            // Analytics is passed as a raw provider while the other arguments are resolved once
            // here, so EmergencyHelper fetches analytics only when it uses it.
            return (T) new EmergencyHelper(singletonCImpl.uiManagerProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.permissionsProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.provideAnalyticsProvider, singletonCImpl.messageEnvironmentProvider.get(), singletonCImpl.timeProvider.get());
          }

          case 122: {
            return (T) new BootCompletedHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.powerManagerProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.provideConfigProvider.get(), DoubleCheck.lazy(singletonCImpl.svcWrapperImplProvider), singletonCImpl.bootSettingsProvider.get(), singletonCImpl.timeProvider.get(), singletonCImpl.persistingStorageProvider.get(), singletonCImpl.signInManagerProvider.get());
          }

          case 123: {
            return (T) new SvcWrapperImpl();
          }

          case 124: {
            // Arguments go by position and must match the Seldezo constructor order exactly. Several
            // of them are providers or lazies, not instances (analytics, message manager, SDK
            // helper, history list, foreground service, push processor, ad hocs), so those objects
            // need not exist when Seldezo is created.
            return (T) new Seldezo(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.starterProvider.get(), singletonCImpl.sdkSettings(), singletonCImpl.provideAnalyticsProvider, singletonCImpl.pttBusProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.accountsHelperProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.customizationsProvider.get(), singletonCImpl.clientAccountsProvider.get(), singletonCImpl.messageManagerProvider, singletonCImpl.emergencyProvider.get(), singletonCImpl.signInManagerProvider.get(), (javax.inject.Provider) singletonCImpl.sdkHelperProvider, DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), singletonCImpl.messageNotificationManagerProvider.get(), singletonCImpl.diagnosticsProvider.get(), singletonCImpl.contactManagerProvider.get(), singletonCImpl.recentsProvider.get(), singletonCImpl.provideHistoryListProvider, (javax.inject.Provider) singletonCImpl.sdkControllerProvider, singletonCImpl.provideForegroundServiceProvider, singletonCImpl.pushNotificationProcessorProvider, singletonCImpl.permissionsProvider.get(), singletonCImpl.notificationStatusEnvironmentProvider.get(), singletonCImpl.uiManagerProvider.get(), singletonCImpl.dispatchApiConnectionProvider.get(), singletonCImpl.provideAdhocsProvider, singletonCImpl.contactMapperProvider.get());
          }

          case 125: {
            // Audio playback is a provider, so the player can ask for a new playback object per
            // use. The audio manager and codec factory are deferred until first needed.
            return (T) new HistoryAudioPlayer(singletonCImpl.loggerProvider.get(), (javax.inject.Provider) singletonCImpl.audioPlaybackProvider, singletonCImpl.provideHistoryListProvider, DoubleCheck.lazy(singletonCImpl.provideAudioManagerProvider), DoubleCheck.lazy(singletonCImpl.codecFactoryProvider), singletonCImpl.historyPlayerSettings());
          }

          case 126: {
            return (T) SingletonDependencies.Companion.provideForegroundService();
          }

          case 127: {
            return (T) new PushNotificationHandler(singletonCImpl.loggerProvider.get(), DoubleCheck.lazy(singletonCImpl.PluginRegistryProvider), DoubleCheck.lazy(singletonCImpl.messageNotificationManagerProvider), DoubleCheck.lazy(singletonCImpl.uiManagerProvider));
          }

          case 128: {
            return (T) new NotificationStatusEnvironmentImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), (javax.inject.Provider) singletonCImpl.notificationHelperProvider, singletonCImpl.uiManagerProvider.get(), DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), DoubleCheck.lazy(singletonCImpl.messageManagerProvider), DoubleCheck.lazy(singletonCImpl.notificationSettingsProvider));
          }

          case 129: {
            return (T) new ContactMapper(singletonCImpl.displayNamesProvider.get(), singletonCImpl.accountsHelperProvider.get());
          }

          case 130: {
            return (T) SingletonDependencies_Companion_ProvideContactListFactory.provideContactList(singletonCImpl.loggerProvider.get(), singletonCImpl.contactManagerProvider.get());
          }

          case 131: {
            return (T) new AccessibilityManagerImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          }

          case 132: {
            return (T) new IntroFlowNextScreenResolver(singletonCImpl.accountsHelperProvider.get(), singletonCImpl.signInManagerProvider.get(), SingletonDependencies_Companion_ProvidePermissionsPrimingConfigFactory.providePermissionsPrimingConfig(), singletonCImpl.permissionsProvider.get(), singletonCImpl.introFlowConfig());
          }

          case 133: {
            return (T) new OverlayManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.accountsProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.provideShiftsProvider, singletonCImpl.uiManagerProvider, DoubleCheck.lazy(singletonCImpl.permissionsProvider), singletonCImpl.pttBusProvider.get());
          }

          case 134: {
            // The second argument is always empty here, so DebugMenuActions has to cope without
            // that value.
            return (T) new DebugMenuActions(DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider), Optional.empty(), DoubleCheck.lazy(singletonCImpl.pttBusProvider), DoubleCheck.lazy(singletonCImpl.serverCoreProvider));
          }

          case 135: {
            return (T) SingletonDependencies.Companion.provideAccountVerifier();
          }

          case 136: {
            return (T) new HistoryListItemTranscriptionStateUseCaseImpl(DoubleCheck.lazy(singletonCImpl.uiManagerProvider), DoubleCheck.lazy(singletonCImpl.provideConfigProvider));
          }

          case 137: {
            // The message manager is passed as a provider, while phone-call state, analytics and
            // duplicate behaviour are resolved now, so those three are built before the handler.
            return (T) new PttButtonCallbackHandler(singletonCImpl.pttButtonInput(), singletonCImpl.messageManagerProvider, DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), singletonCImpl.phoneCallStateMonitorProvider.get(), singletonCImpl.pttAnalyticsProvider.get(), DoubleCheck.lazy(singletonCImpl.provideAlerterProvider), singletonCImpl.duplicateBehaviourProvider.get());
          }

          case 138: {
            return (T) new DuplicateButtonFilter(singletonCImpl.foregroundActivityTrackerProvider.get());
          }

          case 139: {
            return (T) new ContactActionsProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideConfigProvider.get(), DoubleCheck.lazy(singletonCImpl.clientAccountsProvider), DoubleCheck.lazy(singletonCImpl.contactManagerProvider), singletonCImpl.accountsProvider.get(), DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider), DoubleCheck.lazy(singletonCImpl.favoritesProvider), DoubleCheck.lazy(singletonCImpl.signInManagerProvider), DoubleCheck.lazy(singletonCImpl.defaultContactTrackerProvider), DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), singletonCImpl.contactActionsHelper(), singletonCImpl.channelActionsUseCase(), singletonCImpl.channelStateUseCase());
          }

          case 140: {
            return (T) new AccountsDefaults();
          }

          case 141: {
            // A fresh AccountsState is made for each use case instance and is not shared with any
            // other binding.
            return (T) new DeleteAccountUseCaseImpl(singletonCImpl.commandRunnerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.loginServerConnectorProvider.get(), singletonCImpl.signInManagerProvider.get(), new AccountsState());
          }

          case 142: {
            return (T) SingletonDependencies.Companion.provideAppIntentManager();
          }

          case 143: {
            return (T) new AdminConsoleBannerDataSource(singletonCImpl.provideHttpClientProvider, singletonCImpl.accountsProvider.get(), singletonCImpl.cryptoProvider.get(), SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain(), singletonCImpl.loggerProvider.get());
          }

          case 144: {
            // History list and recents go in as providers, so building the toggle does not build
            // either one.
            return (T) new TranslationsToggle(singletonCImpl.provideConfigProvider.get(), singletonCImpl.provideHistoryListProvider, singletonCImpl.recentsProvider);
          }

          case 145: {
            return (T) new UserCategorizationAnalytics2(singletonCImpl.provideAnalyticsProvider);
          }

          case 146: {
            return (T) new WorkDomainRepository(singletonCImpl.provideHttpClientProvider, singletonCImpl.loggerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.cryptoProvider.get(), SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());
          }

          case 147: {
            return (T) new RecentContactImpl(singletonCImpl.recentsProvider.get(), singletonCImpl.uiManagerProvider.get(), singletonCImpl.pttBusProvider.get(), singletonCImpl.messageManagerProvider, SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());
          }

          case 148: {
            return (T) new AccountsDefaults();
          }

          case 149: {
            return (T) new com.seldezo.ui.DetailsDlgMenuActionsHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideConfigProvider.get(), DoubleCheck.lazy(singletonCImpl.contactSelectorProvider), DoubleCheck.lazy(singletonCImpl.contactManagerProvider), singletonCImpl.accountsProvider.get(), DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider), DoubleCheck.lazy(singletonCImpl.favoritesProvider), DoubleCheck.lazy(singletonCImpl.signInManagerProvider), DoubleCheck.lazy(singletonCImpl.defaultContactTrackerProvider), DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), singletonCImpl.alertButtonVisibilityUseCase(), singletonCImpl.channelActionsUseCase(), singletonCImpl.channelStateUseCase());
          }

          case 150: {
            return (T) new BluetoothConnectingMacUseCaseImpl();
          }

          // Ids from 100 to 199 that have no case end up here. Keep the cases in step with the ids
          // handed out to SwitchingProvider.
          default: {
            throw new AssertionError(id);
          }
        }
      }
    }

    private Provider<com.seldezo.client.core.notifications.NotificationQueue> notificationsMonitorProvider;

    private Provider<com.seldezo.client.core.notifications.ContactNotificationManager> notificationChannelManagerProvider;

    private Provider<com.seldezo.tts.Tts> ttsAnnouncerProvider;

    private Provider<NotificationIntents> notificationStylerProvider;

    private Provider<com.seldezo.core.Vibrator> vibratorProvider;

    private Provider<VoxController> audioSessionControllerProvider;
  }

  /**
   * Per-service component: it holds the singleton component and injects fields into each service
   * from it. Nothing here is scoped to the service itself.
   *
   * Service-level component. It holds only the singleton component, so every service dependency is
   * taken from singleton scope.
   */
  private static final class ServiceCImpl extends MainApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * Each public inject method hands off to a private helper that does the field assignments and
     * returns the same instance.
     */
    @Override
    public void injectFirebaseCloudMessagingService(FirebaseCloudMessagingService service) {
      injectFirebaseCloudMessagingService2(service);
    }

    @Override
    public void injectSvc(Svc service) {
      injectSvc2(service);
    }

    @Override
    public void injectOverlayService(OverlayService service) {
      injectOverlayService2(service);
    }

    /**
     * Sets the fields of a service the platform has already created. It must run before the
     * service uses any of them, or those fields are still null.
     */
    private FirebaseCloudMessagingService injectFirebaseCloudMessagingService2(
        FirebaseCloudMessagingService instance) {
      // Only the logger is resolved eagerly, so it can be used right away.
      FirebaseCloudMessagingService_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      // Push processing, UI manager and bus are lazies, so starting the messaging service does not
      // build them until a message actually needs them.
      FirebaseCloudMessagingService_MembersInjector.injectPushNotificationProcessorProvider(instance, DoubleCheck.lazy(singletonCImpl.pushNotificationProcessorProvider));
      FirebaseCloudMessagingService_MembersInjector.injectUiManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.uiManagerProvider));
      FirebaseCloudMessagingService_MembersInjector.injectPttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      return instance;
    }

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
   *
   * Retained component implementation. Objects it provides are built against the singleton graph
   * held in singletonCImpl.
   */
  private static final class ActivityRetainedCImpl extends MainApplication_HiltComponents.ActivityRetainedC {
    private Provider<com.seldezo.customtabs.DefaultCustomTabs> customTabsHelperProvider;

    private Provider<com.seldezo.ui.signin.SignInFlipper> signInFlipperProvider;

    private Provider<com.seldezo.ui.settings.root.SettingsRootController> settingsRootControllerProvider;

    private Provider<com.seldezo.ui.settings.root.SettingsEnvironment> settingsRootHelperProvider;

    private Provider<CustomTabs> customTabsProvider;

    private Provider<AlerterConfigHolder> alerterConfigHolderProvider;

    private Provider<EmergencyButtonAnimationHelper> emergencyButtonAnimationHelperProvider;

    private Provider<EmergencyCancelHandler> emergencyCancelHandlerProvider;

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
      this.settingsRootHelperProvider = (Provider) settingsRootControllerProvider;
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
     *
     * A single provider class serves every binding in this scope, and the integer id selects the
     * binding. get() builds a new object on every call unless the caller wraps it for caching.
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

          case 1: // com.seldezo.customtabs.DefaultCustomTabs 
          return (T) new DefaultCustomTabs(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get());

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
   *
   * One instance per activity. It keeps the singleton and activity-retained components so the
   * builders below can pass the full parent chain to child components.
   *
   * Activity-level component. Bindings held here, such as updateAccountProvider, belong to one
   * activity component, while everything read through singletonCImpl is shared by the whole
   * application.
   *
   * Activity-level component. Each injectXxx2 method fills one activity's fields in a fixed order:
   * the SeldezoActivityBase members first, then the SeldezoActivity members, then the members declared
   * on the concrete activity. Every method returns the same instance it was given.
   *
   * Activity-level component: each inject method fills an activity's fields in class-chain order,
   * fields declared by SeldezoActivityBase first and the most derived class last, so a subclass
   * value never gets overwritten by a base-class call that runs after it.
   */
  private static final class ActivityCImpl extends MainApplication_HiltComponents.ActivityC {
    private Provider<DispatchCallQueueViewModel.Factory2> callQueueFactoryProvider;

    private Provider<DispatchActiveCallViewModel.Factory2> activeCallFactoryProvider;

    private Provider<DispatchBannerViewModel.Factory2> bannerFactoryProvider;

    /**
     * Also belongs to this component; only the accounts screen reads it.
     *
     * Belongs to this activity component rather than the singleton one, and must be set before
     * injectSigninActivity2 calls get() on it.
     *
     * Read with get() while a WorkDomainFlowActivity is being injected, so it must be non-null by
     * then or injection throws.
     */
    private Provider<ContextHelper> contextHelperProvider;

    /**
     * This is passed to this component's switching providers so bindings built later can reach
     * other activity-level providers through it.
     *
     * Kept as a field so the fragment and view builders below receive this component as their
     * activity-level parent.
     *
     * Self-reference so this component can be passed like the other component fields, for example
     * into a SwitchingProvider.
     */
    private final ActivityCImpl activityCImpl = this;

    // Singleton graph reference
    /**
     * App-wide bindings. Values read with get() here are shared by every activity that injects the
     * same binding.
     *
     * This is the source of every other dependency and must be non-null for the life of this
     * component.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * Parent scope that outlives configuration changes. Only the custom-tabs binding is read from
     * it here.
     */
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
      // Ids 0 and 1 are not wrapped in SingleCheck, so every get() builds a new UpdateAccount
      // or ContextHelper. Wrap them to share one instance per activity.
      this.updateAccountProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, 0);
      this.contextHelperProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, 1);
      // SingleCheck keeps the first factory it builds, so every DispatchCallQueueViewModel created
      // in this activity shares one DispatchCallItemViewModel.Factory2. Id 2 must match the case in
      // SwitchingProvider.get.
      this.dispatchCallItemFactoryProvider = SingleCheck.provider(new SwitchingProvider<DispatchCallItemViewModel.Factory2>(singletonCImpl, activityRetainedCImpl, activityCImpl, 2));
      // SingleCheck caches the first result, so each dispatch factory is built at most once per
      // ActivityCImpl. Each id must match its case in SwitchingProvider.get.
      this.callQueueFactoryProvider = SingleCheck.provider(new SwitchingProvider<DispatchCallQueueViewModel.Factory2>(singletonCImpl, activityRetainedCImpl, activityCImpl, 3));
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

    // These three declare no members of their own: SeldezoActivity's are all they take.
    @Override
    public void injectPttButtonsActivity(PttButtonsActivity instance) {
      injectSeldezoActivity2(instance);
    }

    @Override
    public void injectAdvancedSettingsActivity(AdvancedSettingsActivity instance) {
      injectSeldezoActivity2(instance);
    }

    @Override
    public void injectSettingsNotificationsDetailActivity(SettingsNotificationsDetailActivity instance) {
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

    // Declares no members of its own: SeldezoActivity's are all it takes.
    @Override
    public void injectConsumerChannelQuestionnaireActivity(ConsumerChannelQuestionnaireActivity instance) {
      injectSeldezoActivity2(instance);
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

    /**
     * Belongs to this activity's component, not the singleton one, so each activity resolves its
     * own value through it.
     *
     * Not final, so it is assigned after construction. It must be set before any inject method
     * runs, because DoubleCheck.lazy takes the provider as it is at that moment.
     *
     * UpdateAccount is bound on this activity component rather than on the singleton one. This
     * field must be assigned before any inject method runs, because every activity wraps it in a
     * Lazy.
     */
    private Provider<UpdateAccount> updateAccountProvider;

    /**
     * Fills a PlugInActivity in class-hierarchy order: base fields, then SeldezoActivity fields,
     * then the plug-in environment. It returns the same instance it was given.
     */
    private PlugInActivity injectPlugInActivity2(PlugInActivity instance) {
      // The base-class block below is repeated in all six inject methods. A field added to
      // SeldezoActivityBase has to be set in each of them, or that activity type keeps it unset.
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      // The provider itself is passed, not a value, so the activity resolves one each time it
      // asks. Whether that value is shared depends on how the binding is scoped.
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      // A static factory call made on every injection, so each activity receives whatever this
      // call returns at that moment.
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, singletonCImpl.provideContactListProvider);
      // Nothing is resolved until the first get(). After that the Lazy keeps returning the same
      // value, so a costly or late-ready dependency is not built for activities that never use it.
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      // From here on, the fields belong to SeldezoActivity. PlugInNotificationDialogActivity and
      // SsoCustomTabsActivity skip this block entirely.
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      // Reads this component's provider, so the update-account dependency is resolved per
      // activity, not through the singleton parent.
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      // A method call rather than a provider lookup, made once per injected activity. Any sharing
      // between activities depends on that method.
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.createImageButtonVisibilityUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createLanguageHistory());
      // Set last because it belongs to the most derived class. Moving it earlier changes nothing
      // unless an injector reads fields set before it.
      PlugInActivity_MembersInjector.injectEnvironment(instance, singletonCImpl.plugInEnvironmentProvider.get());
      return instance;
    }

    /**
     * Only the base-class fields plus its own notification-manager Lazy. It gets none of the
     * SeldezoActivity fields.
     */
    private PlugInNotificationDialogActivity injectPlugInNotificationDialogActivity2(
        PlugInNotificationDialogActivity instance) {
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
      // Deferred, so the notification manager is resolved only when the dialog first asks for it.
      PlugInNotificationDialogActivity_MembersInjector.injectPlugInNotificationManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.plugInNotificationManagerProvider));
      return instance;
    }

    /**
     * Fills the SDK Activity with the full SeldezoActivity set plus five SDK-specific fields, all
     * set after the inherited ones.
     */
    private com.seldezo.sdk.Activity injectActivity2(com.seldezo.sdk.Activity instance) {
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
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.createImageButtonVisibilityUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createLanguageHistory());
      // Passed as a provider, so the SDK helper is looked up on each request rather than fixed at
      // injection time.
      Activity_MembersInjector.inject_sdkHelperProvider(instance, singletonCImpl.provideSdkHelperProvider);
      // Resolved now and fixed for the lifetime of this activity instance.
      Activity_MembersInjector.inject_transcriptionStateUseCase(instance, singletonCImpl.transcriptionStateUseCaseProvider.get());
      // The widgets, contact selector and recents dependencies are all lazy. None of them is built
      // unless the activity uses it.
      Activity_MembersInjector.injectWidgetsManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.widgetsManagerProvider));
      Activity_MembersInjector.injectContactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      Activity_MembersInjector.injectRecentsProvider(instance, DoubleCheck.lazy(singletonCImpl.recentsProvider));
      return instance;
    }

    /**
     * Sets the base-class fields, then two SSO fields. It skips the SeldezoActivity block.
     */
    private SsoCustomTabsActivity injectSsoCustomTabsActivity2(SsoCustomTabsActivity instance) {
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
      // Taken from the activity-retained parent, so the same custom-tabs object survives
      // configuration changes of this activity.
      SsoCustomTabsActivity_MembersInjector.injectCustomTabs(instance, activityRetainedCImpl.customTabsProvider.get());
      // A singleton-level controller, so it is shared with every other activity that injects it.
      SsoCustomTabsActivity_MembersInjector.injectSsoCustomTabsController(instance, singletonCImpl.ssoCustomTabsControllerProvider.get());
      return instance;
    }

    /**
     * Sets the full SeldezoActivity set, then the navigator and analytics.
     */
    private AccountsActivity injectAccountsActivity2(AccountsActivity instance) {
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
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.createImageButtonVisibilityUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createLanguageHistory());
      // The navigator field receives the value from this component's context-helper provider,
      // resolved once at injection time.
      AccountsActivity_MembersInjector.injectNavigator(instance, contextHelperProvider.get());
      // Resolved from the singleton scope, so analytics is shared across activities.
      AccountsActivity_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      return instance;
    }

    /**
     * Sets the full SeldezoActivity set, then the onboarding analytics and the upsell provider.
     */
    private AddAccountActivity injectAddAccountActivity2(AddAccountActivity instance) {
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
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.createImageButtonVisibilityUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createLanguageHistory());
      // Built by a method call per injection rather than read from a provider.
      AddAccountActivity_MembersInjector.inject_onboardingAnalytics(instance, singletonCImpl.createAnalyticsHelper());
      // Passed unresolved, so the upsell manager is looked up only when the activity requests it.
      AddAccountActivity_MembersInjector.inject_upsellManagerProvider(instance, singletonCImpl.provideConsumerUpsellManagerProvider);
      return instance;
    }

    /**
    * Fills the injectable fields of an AddChannelActivity. The SeldezoActivityBase members are
    * set first, then the SeldezoActivity ones, then the class's own. It returns the same
    * instance it was given so the caller can chain.
    */
    private AddChannelActivity injectAddChannelActivity2(AddChannelActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      // The provider itself is passed, not a value, so the activity calls get() each time it
      // needs a timer. Whether that yields a new or a shared instance depends on the
      // binding's scope.
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      // Comes from a static factory call on every injection rather than from a stored
      // provider held by singletonCImpl.
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, singletonCImpl.provideContactListProvider);
      // DoubleCheck.lazy postpones resolving the account until the activity first calls
      // get(). After that, the same value is returned for the life of this Lazy.
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      // This binding is scoped to this activity component, so it uses this component's own
      // provider rather than one from singletonCImpl.
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      // Built by a create call on each injection instead of a stored provider, so every
      // activity gets the result of its own call.
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.createImageSendCheckUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      // The value comes from createLanguageHistory, as the name stands, and is again one
      // call per injected activity.
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createLanguageHistory());
      // Sign-in manager is already set eagerly through inject_signInManager above. This
      // second copy is a Lazy over the same provider, so both routes read the same binding.
      AddChannelActivity_MembersInjector.injectSignInManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      return instance;
    }

    /**
    * Fills an AddPttButtonActivity. Only the SeldezoActivityBase members are applied before the
    * class's own, not the SeldezoActivity ones used by the other activities here.
    */
    private AddPttButtonActivity injectAddPttButtonActivity2(AddPttButtonActivity instance) {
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
      AddPttButtonActivity_MembersInjector.inject_blueParrottSdkProvider(instance, DoubleCheck.lazy(singletonCImpl.blueParrottSdkConnectionProvider));
      // Same provider as the inject_audioManagerProvider call above. Here it is wrapped in a
      // Lazy, so this field memoizes the first value, while the base-class field asks the
      // provider on every use.
      AddPttButtonActivity_MembersInjector.inject_audioManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.provideAudioManagerProvider));
      AddPttButtonActivity_MembersInjector.inject_buttonCallbackProvider(instance, DoubleCheck.lazy(singletonCImpl.buttonCallbackProvider));
      return instance;
    }

    /**
    * Fills an AddUserActivity: base members, then SeldezoActivity members, then its own
    * permissions and contacts loader.
    */
    private AddUserActivity injectAddUserActivity2(AddUserActivity instance) {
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
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.createImageSendCheckUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createLanguageHistory());
      // Resolved eagerly with get(). The permissions object must therefore be obtainable
      // while the activity is still being injected.
      AddUserActivity_MembersInjector.injectPermissions(instance, singletonCImpl.permissionsProvider.get());
      // A fresh create call per injection, like the use cases above.
      AddUserActivity_MembersInjector.injectFindUsers(instance, singletonCImpl.createContactsLoader());
      return instance;
    }

    /**
    * Fills an AdhocAddUsersActivity. The AdhocUsersActivity injector is applied to it too, so
    * it receives the same members as injectAdhocUsersActivity2 plus its own network
    * environment.
    */
    private AdhocAddUsersActivity injectAdhocAddUsersActivity2(AdhocAddUsersActivity instance) {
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
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.createImageSendCheckUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createLanguageHistory());
      // uiManager is fetched a second time with its own get() call for the
      // AdhocUsersActivity field. The base-class field set earlier holds the result of a
      // separate call.
      AdhocUsersActivity_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      AdhocUsersActivity_MembersInjector.injectAccounts(instance, singletonCImpl.accountsProvider.get());
      AdhocUsersActivity_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      // Lazy, so the message environment is not resolved until the activity first asks for
      // it.
      AdhocUsersActivity_MembersInjector.injectMessageEnvironment(instance, DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider));
      // Set last, after every inherited member is in place.
      AdhocAddUsersActivity_MembersInjector.inject_networkEnvironment(instance, DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider));
      return instance;
    }

    private AdhocUsersActivity injectAdhocUsersActivity2(AdhocUsersActivity instance) {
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
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.createImageSendCheckUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createLanguageHistory());
      // Second uiManager field, filled by its own get() call as in the add-users variant.
      AdhocUsersActivity_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      AdhocUsersActivity_MembersInjector.injectAccounts(instance, singletonCImpl.accountsProvider.get());
      AdhocUsersActivity_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      AdhocUsersActivity_MembersInjector.injectMessageEnvironment(instance, DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider));
      return instance;
    }

    /**
     * Fills SeldezoActivityBase fields first, then SeldezoActivity fields. Keep that order: superclass
     * members are set before subclass members, so later steps can rely on a populated base. If any
     * get() throws, injection stops partway and the fields set before it stay set.
     */
    private AdvancedViewModelActivity injectAdvancedViewModelActivity2(
        AdvancedViewModelActivity instance) {
      // A value read with get() is resolved now, so its construction cost and any failure fall
      // into activity creation.
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      // The provider itself is passed rather than a value. The activity can ask for an instance
      // later and as often as it needs. Whether repeated calls share one instance depends on that
      // provider's scoping.
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      // This is a static factory call with no stored provider, and it runs again on every
      // injection.
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, singletonCImpl.provideContactListProvider);
      // DoubleCheck.lazy defers creation until the activity first calls get() on the Lazy, then
      // keeps that value for this activity. Each injection builds a fresh Lazy, so activities
      // never share the cache object. They may still end up with the same instance if the
      // underlying provider is scoped.
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      // This is the same deferral, but it reads this component's own provider instead of one on
      // singletonCImpl.
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      // This value is obtained through a method on the singleton component rather than a stored
      // provider, so how it is built is decided there. alertButtonVisibilityUseCase below is
      // handled the same way.
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendCheckUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.alertButtonVisibilityUseCase());
      return instance;
    }

    /**
     * The base and SeldezoActivity steps match injectAdvancedViewModelActivity2, and only the
     * CarModeActivity block at the end differs. A change to a shared step has to be repeated in
     * every inject method here, or activities will diverge.
     */
    private CarModeActivity injectCarModeActivity2(CarModeActivity instance) {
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
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendCheckUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.alertButtonVisibilityUseCase());
      // CarModeActivity declares its own uiManager, signInManager and contactManager fields, so
      // these are fetched again even though the base steps already received them. Whether the two
      // copies are one object depends on each provider's scoping.
      CarModeActivity_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      CarModeActivity_MembersInjector.injectAlerter(instance, singletonCImpl.provideAlerterProvider.get());
      CarModeActivity_MembersInjector.injectDisplayNames(instance, singletonCImpl.displayNamesProvider.get());
      CarModeActivity_MembersInjector.injectSignInManager(instance, singletonCImpl.signInManagerProvider.get());
      CarModeActivity_MembersInjector.injectContactSelector(instance, singletonCImpl.contactSelectorProvider.get());
      CarModeActivity_MembersInjector.injectContactManager(instance, singletonCImpl.contactManagerProvider.get());
      // The message manager and analytics are passed as providers, so this screen resolves them
      // only when it asks. The call-state monitor and ptt analytics are resolved eagerly with
      // get().
      CarModeActivity_MembersInjector.injectMessageManagerProvider(instance, singletonCImpl.messageManagerProvider);
      CarModeActivity_MembersInjector.injectAnalyticsProvider(instance, singletonCImpl.provideAnalyticsProvider);
      CarModeActivity_MembersInjector.injectPhoneCallStateMonitor(instance, singletonCImpl.phoneCallStateMonitorProvider.get());
      CarModeActivity_MembersInjector.injectPttAnalytics(instance, singletonCImpl.pttAnalyticsProvider.get());
      return instance;
    }

    /**
     * Runs the shared base and SeldezoActivity steps, then sets three ChannelAdminUserListActivity
     * fields.
     */
    private ChannelAdminUserListActivity injectChannelAdminUserListActivity2(
        ChannelAdminUserListActivity instance) {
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
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendCheckUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.alertButtonVisibilityUseCase());
      // The network environment is wrapped in a Lazy, so it is not created until this screen first
      // calls get(). After that, the same value is reused for this activity.
      ChannelAdminUserListActivity_MembersInjector.inject_networkEnvironment(instance, DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider));
      // This sign-in manager and contact manager go into this class's own fields. They are
      // separate from the base fields filled above with the same providers.
      ChannelAdminUserListActivity_MembersInjector.injectSignInManager(instance, singletonCImpl.signInManagerProvider.get());
      ChannelAdminUserListActivity_MembersInjector.injectContactManager(instance, singletonCImpl.contactManagerProvider.get());
      return instance;
    }

    /**
     * Runs the shared base and SeldezoActivity steps, then adds the upsell manager.
     */
    private ConsumerUpsellActivity injectConsumerUpsellActivity2(ConsumerUpsellActivity instance) {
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
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendCheckUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.alertButtonVisibilityUseCase());
      // The provider is stored rather than a value, so the upsell manager is looked up only when
      // the activity asks for it.
      ConsumerUpsellActivity_MembersInjector.injectUpsellManagerProvider(instance, singletonCImpl.provideConsumerUpsellManagerProvider);
      return instance;
    }

    /**
     * Runs the shared base and SeldezoActivity steps, then adds persisting storage.
     */
    private DiagnosticInfoActivity injectDiagnosticInfoActivity2(DiagnosticInfoActivity instance) {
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
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendCheckUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.alertButtonVisibilityUseCase());
      // Storage is resolved eagerly, so it exists before the activity runs any of its own code.
      DiagnosticInfoActivity_MembersInjector.injectStorage(instance, singletonCImpl.persistingStorageProvider.get());
      return instance;
    }

    // ---- injectFindChannelActivity2 ----
    private FindChannelActivity injectFindChannelActivity2(FindChannelActivity instance) {
      // ============================================
      // SeldezoActivityBase - Core Dependencies
      // ============================================
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      // Calls ending in .get() resolve the dependency now, during injection. Any cost or
      // exception from creating that object happens here, before the activity can use it.
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());

      // ============================================
      // SeldezoActivityBase - Service and Manager Dependencies
      // ============================================
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      // The provider itself is passed, not a value. The activity calls get() each time it
      // needs one. What that returns on repeated calls depends on the provider's binding.
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      // Comes from a static factory method rather than a singletonCImpl field. It is called
      // again on every injection.
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, singletonCImpl.provideContactListProvider);
      // DoubleCheck.lazy defers get() until the activity first asks for the value, then
      // caches it. Each injection creates its own Lazy, so the cache is per activity
      // instance, not shared.
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(singletonCImpl.activeAccountProvider));

      // ============================================
      // SeldezoActivityBase - Services and Managers
      // ============================================
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      // Lazy rather than eager, so building the bus is put off until the activity first uses
      // it.
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());

      // ============================================
      // SeldezoActivity - Activity-Specific Dependencies
      // ============================================
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      // Wrapped lazily like the account bindings. Nothing is resolved until first use.
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      // The only binding taken from this component rather than from singletonCImpl. It
      // relies on the precondition on updateAccountProvider above.
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      // A method call, not a provider field. It runs on every injection, whether or not the
      // activity ever uses the result.
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendCheckUseCase());

      // Inject emergency helper
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());

      // Inject alert button visibility use case
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createLanguageHistory());

      // ============================================
      // FindChannelActivity - Specific Dependencies
      // ============================================
      FindChannelActivity_MembersInjector.injectLoginServerConnectorProvider(instance, DoubleCheck.lazy(singletonCImpl.loginServerConnectorProvider));

      // Fields are set on the passed object in place, and that same object is returned.
      // Superclass members are set before subclass members.
      return instance;
    }

    // ---- injectGalleryActivity2 ----
    private GalleryActivity injectGalleryActivity2(GalleryActivity instance) {
      // ============================================
      // SeldezoActivityBase - Core Dependencies
      // ============================================
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());

      // ============================================
      // SeldezoActivityBase - Service and Manager Dependencies
      // ============================================
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, singletonCImpl.provideContactListProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(singletonCImpl.activeAccountProvider));

      // ============================================
      // SeldezoActivityBase - Services and Managers
      // ============================================
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());

      // ============================================
      // SeldezoActivity - Activity-Specific Dependencies
      // ============================================
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      // Same activity-level provider as in the other inject methods. The Lazy created here
      // is separate, so the cached value is not shared with other activities.
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendCheckUseCase());

      // Inject emergency helper
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());

      // Inject alert button visibility use case
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createLanguageHistory());

      // ============================================
      // GalleryActivity - Specific Dependencies
      // ============================================
      GalleryActivity_MembersInjector.inject_contactManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.contactManagerProvider));
      // The contact manager was already resolved eagerly for the base class above. This
      // second field gets a Lazy over the same singletonCImpl provider instead of reusing
      // that value.
      GalleryActivity_MembersInjector.inject_recentsProvider(instance, DoubleCheck.lazy(singletonCImpl.recentsProvider));
      // Passed as a provider without wrapping. Every get() by the activity goes back to the
      // graph instead of a cached value.
      GalleryActivity_MembersInjector.inject_historyProvider(instance, singletonCImpl.provideHistoryListProvider);
      GalleryActivity_MembersInjector.inject_networkEnvironmentProvider(instance, DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider));
      // imageSendCheckUseCase() is called a second time for this field instead of reusing
      // the earlier result. Whether both fields hold one object depends on what that method
      // returns.
      GalleryActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendCheckUseCase());
      GalleryActivity_MembersInjector.inject_messageNotificationManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageNotificationManagerProvider));
      // Everything from here on is lazy. Opening the gallery does not force these objects to
      // be created until the activity touches them.
      GalleryActivity_MembersInjector.inject_analyticsProvider(instance, DoubleCheck.lazy(singletonCImpl.provideAnalyticsProvider));
      GalleryActivity_MembersInjector.inject_permissionsProvider(instance, DoubleCheck.lazy(singletonCImpl.permissionsProvider));
      GalleryActivity_MembersInjector.inject_accountsProvider(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));

      // Returns the same instance, now with the base, SeldezoActivity and GalleryActivity
      // members set.
      return instance;
    }

    // ---- injectImportUsersActivity2 ----
    private ImportUsersActivity injectImportUsersActivity2(ImportUsersActivity instance) {
      // ============================================
      // SeldezoActivityBase - Core Dependencies
      // ============================================
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());

      // ============================================
      // SeldezoActivityBase - Service and Manager Dependencies
      // ============================================
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, singletonCImpl.provideContactListProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(singletonCImpl.activeAccountProvider));

      // ============================================
      // SeldezoActivityBase - Services and Managers
      // ============================================
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());

      // ============================================
      // SeldezoActivity - Activity-Specific Dependencies
      // ============================================
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendCheckUseCase());

      // Inject emergency helper
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());

      // Inject alert button visibility use case
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createLanguageHistory());

      // Only base-class and SeldezoActivity members are set. No ImportUsersActivity-specific
      // injector is called, so any fields it declares itself stay unset by this method.
      return instance;
    }

    // ---- injectLocationActivity2 ----
    private LocationActivity injectLocationActivity2(LocationActivity instance) {
      // ============================================
      // SeldezoActivityBase - Core Dependencies
      // ============================================
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());

      // ============================================
      // SeldezoActivityBase - Service and Manager Dependencies
      // ============================================
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, singletonCImpl.provideContactListProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(singletonCImpl.activeAccountProvider));

      // ============================================
      // SeldezoActivityBase - Services and Managers
      // ============================================
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());

      // ============================================
      // SeldezoActivity - Activity-Specific Dependencies
      // ============================================
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendCheckUseCase());

      // Inject emergency helper
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());

      // Inject alert button visibility use case
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createLanguageHistory());

      // ============================================
      // LocationActivity - Specific Dependencies
      // ============================================
      LocationActivity_MembersInjector.inject_contactManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.contactManagerProvider));
      // Raw cast to javax.inject.Provider to match the parameter type the injector takes. It
      // is unchecked. If the field's object did not implement that interface, the failure
      // would be a ClassCastException here at injection time.
      LocationActivity_MembersInjector.inject_profileImageHelperFactory(instance,  (javax.inject.Provider) singletonCImpl.profileImageHelperFactoryProvider);
      // Lazy like the gallery's recents binding, built over the same singletonCImpl
      // provider. Each activity gets its own Lazy.
      LocationActivity_MembersInjector.inject_recentsProvider(instance, DoubleCheck.lazy(singletonCImpl.recentsProvider));
      LocationActivity_MembersInjector.inject_historyProvider(instance, singletonCImpl.provideHistoryListProvider);
      // Resolved eagerly, unlike the other LocationActivity members, so diagnostics exists
      // as soon as injection returns.
      LocationActivity_MembersInjector.inject_diagnostics(instance, singletonCImpl.diagnosticsProvider.get());

      // Returns the same instance with base, SeldezoActivity and LocationActivity members set.
      return instance;
    }

    /**
     * Sets the base-activity members first, then the map-specific ones, and returns the same
     * instance it was given. No SeldezoActivity members are set here, unlike in the PrivateInfo,
     * Profile and PttButtonConfigure methods.
     */
    private PickMapActivity injectPickMapActivity2(PickMapActivity instance) {
      // Calls that end in get() resolve the dependency now, while the activity is being injected.
      // Any construction cost or failure happens at this point.
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      // Here the provider itself is passed, not a value. The activity decides when to call get(),
      // and may call it more than once.
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      // Obtained through a static factory call each time an activity is injected, not through a
      // stored provider field.
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, singletonCImpl.provideContactListProvider);
      // DoubleCheck.lazy delays the lookup until the first get() on the returned Lazy. After that,
      // it returns the same value for that Lazy. Each injection gets its own Lazy wrapper.
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      PickMapActivity_MembersInjector.inject_contactManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.contactManagerProvider));
      PickMapActivity_MembersInjector.inject_historyProvider(instance, singletonCImpl.provideHistoryListProvider);
      return instance;
    }

    /**
     * Applies the base members, then the SeldezoActivity members, then the one PrivateInfo-specific
     * field. Keep this superclass-to-subclass order when adding fields.
     */
    private PrivateInfoActivity injectPrivateInfoActivity2(PrivateInfoActivity instance) {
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
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      // Uses this component's updateAccountProvider rather than one from singletonCImpl.
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      // Obtained by a method call on singletonCImpl for each injection, not by reading a stored
      // provider.
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.createImageSendCheckUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      // The alert-button field receives whatever createLanguageHistory() returns. The parameter
      // type accepts it, so any change to either side must keep them compatible.
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createLanguageHistory());
      PrivateInfoActivity_MembersInjector.inject_networkEnvironment(instance, singletonCImpl.networkEnvironmentProvider.get());
      return instance;
    }

    /**
     * Profile has the largest set of members: base, SeldezoActivity, then eleven Profile-specific
     * fields mixing eager values, raw providers and Lazy wrappers.
     */
    private ProfileActivity injectProfileActivity2(ProfileActivity instance) {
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
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.createImageSendCheckUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createLanguageHistory());
      ProfileActivity_MembersInjector.inject_networkEnvironment(instance, singletonCImpl.networkEnvironmentProvider.get());
      ProfileActivity_MembersInjector.inject_sessionEnvironmentProvider(instance, singletonCImpl.sessionEnvironmentProvider);
      ProfileActivity_MembersInjector.injectContactInvitationNotificationManager(instance, singletonCImpl.contactInvitationNotificationManagerProvider.get());
      ProfileActivity_MembersInjector.injectDeleteAccount(instance, DoubleCheck.lazy(singletonCImpl.deleteAccountProvider));
      ProfileActivity_MembersInjector.injectSendActiveAccountStatusUpdate(instance, DoubleCheck.lazy(singletonCImpl.sendActiveAccountStatusUpdateProvider));
      ProfileActivity_MembersInjector.injectMessageManagerProvider(instance, singletonCImpl.messageManagerProvider);
      // This raw cast to javax.inject.Provider removes compile-time checking of the element type.
      // The ContextHelper binding is handed over as the navigator, so changing either type will
      // not be caught here.
      ProfileActivity_MembersInjector.injectNavigator(instance, (javax.inject.Provider)contextHelperProvider);
      // Profile gets the analytics value resolved now. The PttButtonConfigure method passes the
      // provider itself for its analytics field instead.
      ProfileActivity_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      ProfileActivity_MembersInjector.injectContactSelector(instance, singletonCImpl.contactSelectorProvider.get());
      ProfileActivity_MembersInjector.injectAppIntentManagerProvider(instance, singletonCImpl.provideAppIntentManagerProvider);
      ProfileActivity_MembersInjector.injectMessageEnvironmentProvider(instance, DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider));
      return instance;
    }

    /**
     * ProxyActivity gets base members plus its own link, tab, crypto, key and notification fields.
     * It gets no SeldezoActivity members.
     */
    private ProxyActivity injectProxyActivity2(ProxyActivity instance) {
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
      // Built per injection by a singletonCImpl method. The QR capture activity obtains its
      // handler the same way.
      ProxyActivity_MembersInjector.inject_dynamicLinkHandler(instance, singletonCImpl.createDynamicLinkHandler());
      ProxyActivity_MembersInjector.inject_customTabsSeldezoWorkController(instance, singletonCImpl.customTabsSeldezoWorkControllerProvider.get());
      ProxyActivity_MembersInjector.inject_ssoCustomTabsController(instance, singletonCImpl.ssoCustomTabsControllerProvider.get());
      ProxyActivity_MembersInjector.inject_crypto(instance, singletonCImpl.cryptoProvider.get());
      ProxyActivity_MembersInjector.inject_pttKeyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      // Lazy, so the notification helper is only looked up if the activity calls get().
      ProxyActivity_MembersInjector.injectMessageNotificationHelperProvider(instance, DoubleCheck.lazy(singletonCImpl.messageNotificationHelperProvider));
      return instance;
    }

    /**
     * Applies the base and SeldezoActivity members, then analytics and recents.
     */
    private PttButtonConfigureActivity injectPttButtonConfigureActivity2(
        PttButtonConfigureActivity instance) {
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
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.createImageSendCheckUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createLanguageHistory());
      PttButtonConfigureActivity_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider);
      PttButtonConfigureActivity_MembersInjector.inject_recents(instance, singletonCImpl.recentsProvider.get());
      return instance;
    }

    /**
     * Only the base members and a dynamic link handler are set. No SeldezoActivity members are
     * applied.
     */
    private QRCodeCaptureActivity injectQRCodeCaptureActivity2(QRCodeCaptureActivity instance) {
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
      QRCodeCaptureActivity_MembersInjector.injectDynamicLinkHandler(instance, singletonCImpl.createDynamicLinkHandler());
      return instance;
    }

    /**
     * Bindings arrive in three forms, and the choice matters when editing. A value from get() is
     * resolved now, while the activity is being injected. A raw provider is handed over so the
     * activity can resolve it each time it asks. DoubleCheck.lazy defers resolution to the first
     * get() on the returned Lazy, which then keeps returning that same instance.
     */
    private ReportActivity injectReportActivity2(ReportActivity reportActivity) {
      SeldezoActivityBase_MembersInjector.injectLogger(reportActivity, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(reportActivity, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(reportActivity, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(reportActivity, singletonCImpl.provideInactivityTimerProvider);
      // The factory method is called again on every injection, so this component keeps no instance
      // of its own for this binding.
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(reportActivity, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(reportActivity, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(reportActivity, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(reportActivity, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(reportActivity, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_contactListProvider(reportActivity, singletonCImpl.provideContactListProvider);
      // Lazy, so the active account is looked up only when the activity first reads it, not during
      // injection.
      SeldezoActivityBase_MembersInjector.inject_activeAccount(reportActivity, DoubleCheck.lazy(singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(reportActivity, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(reportActivity, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(reportActivity, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(reportActivity, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(reportActivity, singletonCImpl.contactManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_overlays(reportActivity, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(reportActivity, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      // Uses this activity component's own provider, not the singleton one. Each injection wraps
      // it in a new Lazy, so two activities do not share the cached result.
      SeldezoActivity_MembersInjector.inject_updateAccount(reportActivity, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(reportActivity, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(reportActivity, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(reportActivity, singletonCImpl.provideAccountVerifierProvider);
      // Comes from a method on the singleton component rather than a stored provider, and is
      // called once per injection.
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(reportActivity, singletonCImpl.imageButtonVisibilityUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(reportActivity, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(reportActivity, singletonCImpl.alertButtonVisibilityUseCase());
      return reportActivity;
    }

    private ReportProblemActivity injectReportProblemActivity2(
        ReportProblemActivity reportProblemActivity) {
      SeldezoActivityBase_MembersInjector.injectLogger(reportProblemActivity, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(reportProblemActivity, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(reportProblemActivity, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(reportProblemActivity, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(reportProblemActivity, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(reportProblemActivity, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(reportProblemActivity, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(reportProblemActivity, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(reportProblemActivity, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_contactListProvider(reportProblemActivity, singletonCImpl.provideContactListProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(reportProblemActivity, DoubleCheck.lazy(singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(reportProblemActivity, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(reportProblemActivity, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(reportProblemActivity, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(reportProblemActivity, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(reportProblemActivity, singletonCImpl.contactManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_overlays(reportProblemActivity, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(reportProblemActivity, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(reportProblemActivity, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(reportProblemActivity, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(reportProblemActivity, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(reportProblemActivity, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(reportProblemActivity, singletonCImpl.imageButtonVisibilityUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(reportProblemActivity, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(reportProblemActivity, singletonCImpl.alertButtonVisibilityUseCase());
      // Extra step for ReportProblemActivity only. It runs after all base-class members are set.
      ReportProblemActivity_MembersInjector.injectAnalytics(reportProblemActivity, singletonCImpl.provideAnalyticsProvider.get());
      return reportProblemActivity;
    }

    private SendAlertActivity injectSendAlertActivity2(SendAlertActivity sendAlertActivity) {
      SeldezoActivityBase_MembersInjector.injectLogger(sendAlertActivity, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(sendAlertActivity, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(sendAlertActivity, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(sendAlertActivity, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(sendAlertActivity, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(sendAlertActivity, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(sendAlertActivity, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(sendAlertActivity, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(sendAlertActivity, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_contactListProvider(sendAlertActivity, singletonCImpl.provideContactListProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(sendAlertActivity, DoubleCheck.lazy(singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(sendAlertActivity, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(sendAlertActivity, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(sendAlertActivity, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(sendAlertActivity, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(sendAlertActivity, singletonCImpl.contactManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_overlays(sendAlertActivity, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(sendAlertActivity, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(sendAlertActivity, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(sendAlertActivity, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(sendAlertActivity, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(sendAlertActivity, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(sendAlertActivity, singletonCImpl.imageButtonVisibilityUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(sendAlertActivity, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(sendAlertActivity, singletonCImpl.alertButtonVisibilityUseCase());
      // This Lazy and the power manager Lazy on the next line are the SendAlertActivity-specific
      // members. Both stay unresolved until the activity first uses them.
      SendAlertActivity_MembersInjector.inject_messageEnvironmentProvider(sendAlertActivity, DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider));
      SendAlertActivity_MembersInjector.inject_powerManagerProvider(sendAlertActivity, DoubleCheck.lazy(singletonCImpl.powerManagerProvider));
      return sendAlertActivity;
    }

    /**
     * This activity gets the SeldezoActivityBase members plus its own, and none of the
     * SeldezoActivity_MembersInjector steps. Its alert-button use case is set through its own
     * injector instead.
     */
    private SendLocationActivity injectSendLocationActivity2(
        SendLocationActivity sendLocationActivity) {
      SeldezoActivityBase_MembersInjector.injectLogger(sendLocationActivity, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(sendLocationActivity, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(sendLocationActivity, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(sendLocationActivity, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(sendLocationActivity, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(sendLocationActivity, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(sendLocationActivity, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(sendLocationActivity, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(sendLocationActivity, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_contactListProvider(sendLocationActivity, singletonCImpl.provideContactListProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(sendLocationActivity, DoubleCheck.lazy(singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(sendLocationActivity, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(sendLocationActivity, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(sendLocationActivity, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(sendLocationActivity, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(sendLocationActivity, singletonCImpl.contactManagerProvider.get());
      SendLocationActivity_MembersInjector.inject_powerManagerProvider(sendLocationActivity, DoubleCheck.lazy(singletonCImpl.powerManagerProvider));
      // The injector takes a javax.inject.Provider, so the stored field is cast to that type. The
      // cast is unchecked and does not wrap or convert the provider.
      SendLocationActivity_MembersInjector.inject_sendLocationHelperFactory(sendLocationActivity, (javax.inject.Provider) singletonCImpl.sendLocationHelperFactoryProvider);
      SendLocationActivity_MembersInjector.inject_alertButtonVisibilityUseCase(sendLocationActivity, singletonCImpl.alertButtonVisibilityUseCase());
      return sendLocationActivity;
    }

    /**
     * Base members first, then the SeldezoActivity members, then those that DispatchCallHistoryActivity declares.
     */
    private DispatchCallHistoryActivity injectDispatchCallHistoryActivity2(DispatchCallHistoryActivity instance) {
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
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageButtonVisibilityUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.alertButtonVisibilityUseCase());
      com.seldezo.ui.dispatch.DispatchCallHistoryActivity_MembersInjector.injectDynamicLinkHandler(instance, singletonCImpl.createDynamicLinkHandler());
      com.seldezo.ui.dispatch.DispatchCallHistoryActivity_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      com.seldezo.ui.dispatch.DispatchCallHistoryActivity_MembersInjector.injectViewStateTextResolver(instance, new com.seldezo.ui.ViewStateTextResolver(singletonCImpl.languageManagerProvider.get()));
      com.seldezo.ui.dispatch.DispatchCallHistoryActivity_MembersInjector.injectPermissions(instance, singletonCImpl.permissionsProvider.get());
      return instance;
    }

    /**
     * Base members first, then the SeldezoActivity members, then those that EmergencyUpsellActivity declares.
     */
    private EmergencyUpsellActivity injectEmergencyUpsellActivity2(EmergencyUpsellActivity instance) {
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
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageButtonVisibilityUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.alertButtonVisibilityUseCase());
      com.seldezo.ui.emergencyUpsell.EmergencyUpsellActivity_MembersInjector.injectAccounts(instance, singletonCImpl.accountsProvider.get());
      com.seldezo.ui.emergencyUpsell.EmergencyUpsellActivity_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      com.seldezo.ui.emergencyUpsell.EmergencyUpsellActivity_MembersInjector.injectEmergencyUpsellAnalytics(instance, SingletonDependencies_Companion_ProvideEmergencyUpsellAnalyticsFactory.provideEmergencyUpsellAnalytics());
      com.seldezo.ui.emergencyUpsell.EmergencyUpsellActivity_MembersInjector.injectWorkDomainFlowConfig(instance, SingletonDependencies_Companion_ProvideWorkDomainFlowConfigFactory.provideWorkDomainFlowConfig());
      return instance;
    }

    /**
     * Base members first, then the SeldezoActivity members, then those that IapManageActivity declares.
     */
    private IapManageActivity injectIapManageActivity2(IapManageActivity instance) {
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
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageButtonVisibilityUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.alertButtonVisibilityUseCase());
      com.seldezo.ui.iap.view.IapManageActivity_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      return instance;
    }

    /**
     * Base members first, then the SeldezoActivity members, then those that IntroActivity declares.
     */
    private IntroActivity injectIntroActivity2(IntroActivity instance) {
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
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageButtonVisibilityUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.alertButtonVisibilityUseCase());
      com.seldezo.ui.introflow.IntroActivity_MembersInjector.injectPermissions(instance, singletonCImpl.permissionsProvider.get());
      com.seldezo.ui.introflow.IntroActivity_MembersInjector.injectActiveAccount(instance, singletonCImpl.activeAccountProvider.get());
      com.seldezo.ui.introflow.IntroActivity_MembersInjector.injectShouldShowLinkInviteScreenOnboardingUseCase(instance, linkInviteCoworkersUseCase());
      com.seldezo.ui.introflow.IntroActivity_MembersInjector.injectPlugInRegistryProvider(instance, DoubleCheck.lazy(singletonCImpl.PluginRegistryProvider));
      return instance;
    }

    /**
     * Base members first, then the SeldezoActivity members, then those that LinkInviteCoworkersActivity declares.
     */
    private LinkInviteCoworkersActivity injectLinkInviteCoworkersActivity2(LinkInviteCoworkersActivity instance) {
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
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageButtonVisibilityUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.alertButtonVisibilityUseCase());
      return instance;
    }

    /**
     * Base members first, then the SeldezoActivity members, then those that MainActivity declares.
     */
    private com.seldezo.ui.MainActivity injectMainActivity2(com.seldezo.ui.MainActivity instance) {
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
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageButtonVisibilityUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.alertButtonVisibilityUseCase());
      com.seldezo.ui.MainActivity_MembersInjector.injectAppInit(instance, singletonCImpl.starterProvider.get());
      com.seldezo.ui.MainActivity_MembersInjector.injectIntroFlowNextScreenUseCase(instance, (javax.inject.Provider) singletonCImpl.introFlowNextScreenUseCaseProvider);
      com.seldezo.ui.MainActivity_MembersInjector.injectNavigator(instance, (javax.inject.Provider) contextHelperProvider);
      com.seldezo.ui.MainActivity_MembersInjector.inject_dynamicLinkHandler(instance, singletonCImpl.createDynamicLinkHandler());
      com.seldezo.ui.MainActivity_MembersInjector.inject_qosProvider(instance, DoubleCheck.lazy(singletonCImpl.qualityOfServiceProvider));
      com.seldezo.ui.MainActivity_MembersInjector.inject_overlaysProvider(instance, DoubleCheck.lazy(singletonCImpl.overlaysProvider));
      com.seldezo.ui.MainActivity_MembersInjector.inject_viewStateTextResolver(instance, new com.seldezo.ui.ViewStateTextResolver(singletonCImpl.languageManagerProvider.get()));
      com.seldezo.ui.MainActivity_MembersInjector.inject_primaryNetworkCore(instance, DoubleCheck.lazy(singletonCImpl.primaryNetworkCoreProvider));
      com.seldezo.ui.MainActivity_MembersInjector.inject_secondaryNetworkCore(instance, DoubleCheck.lazy(singletonCImpl.secondaryNetworkCoreProvider));
      com.seldezo.ui.MainActivity_MembersInjector.inject_pluginRegistryProvider(instance, DoubleCheck.lazy(singletonCImpl.PluginRegistryProvider));
      com.seldezo.ui.MainActivity_MembersInjector.inject_contactManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.contactManagerProvider));
      com.seldezo.ui.MainActivity_MembersInjector.inject_detailsDlgMenuActionsHelperProvider(instance, DoubleCheck.lazy(singletonCImpl.detailsDlgMenuActionsHelperProvider));
      com.seldezo.ui.MainActivity_MembersInjector.injectSettingsRootEnvironment(instance, DoubleCheck.lazy(activityRetainedCImpl.settingsRootHelperProvider));
      com.seldezo.ui.MainActivity_MembersInjector.injectDispatchViewModelFactory(instance, dispatchCallController());
      com.seldezo.ui.MainActivity_MembersInjector.injectMessageEnvironmentProvider(instance, DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider));
      com.seldezo.ui.MainActivity_MembersInjector.injectConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideConfigProvider));
      com.seldezo.ui.MainActivity_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      com.seldezo.ui.MainActivity_MembersInjector.inject_powerManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.powerManagerProvider));
      com.seldezo.ui.MainActivity_MembersInjector.injectMessageNotificationManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageNotificationManagerProvider));
      com.seldezo.ui.MainActivity_MembersInjector.injectBluetoothPairingAnalyticEvents(instance, singletonCImpl.bluetoothPairingAnalytics());
      com.seldezo.ui.MainActivity_MembersInjector.injectHttpClientFactory(instance, singletonCImpl.provideHttpClientProvider);
      com.seldezo.ui.MainActivity_MembersInjector.injectContactSelector(instance, singletonCImpl.contactSelectorProvider.get());
      com.seldezo.ui.MainActivity_MembersInjector.injectCanCurrentUserSpeakInChannelUseCase(instance, singletonCImpl.canCurrentUserSpeakInChannelUseCase());
      com.seldezo.ui.MainActivity_MembersInjector.injectImageButtonVisibilityUseCase(instance, singletonCImpl.imageButtonVisibilityUseCase());
      com.seldezo.ui.MainActivity_MembersInjector.injectShouldShowCreateChannelUseCase(instance, singletonCImpl.createChannelFilter());
      com.seldezo.ui.MainActivity_MembersInjector.injectGetAllChannelUsersUseCase(instance, channelManagementUseCase());
      com.seldezo.ui.MainActivity_MembersInjector.injectAlerterProvider(instance, DoubleCheck.lazy(singletonCImpl.provideAlerterProvider));
      com.seldezo.ui.MainActivity_MembersInjector.injectFavorites(instance, DoubleCheck.lazy(singletonCImpl.favoritesProvider));
      com.seldezo.ui.MainActivity_MembersInjector.injectEmergencyCancelHandler(instance, activityRetainedCImpl.emergencyCancelHandlerProvider.get());
      com.seldezo.ui.MainActivity_MembersInjector.injectEmergencyButtonAnimationHelper(instance, activityRetainedCImpl.emergencyButtonAnimationHelperProvider.get());
      com.seldezo.ui.MainActivity_MembersInjector.injectEmergency(instance, singletonCImpl.emergencyProvider.get());
      return instance;
    }

    /**
     * Base members first, then the SeldezoActivity members, then those that MeshUserProfileActivity declares.
     */
    private MeshUserProfileActivity injectMeshUserProfileActivity2(MeshUserProfileActivity instance) {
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
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageButtonVisibilityUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.alertButtonVisibilityUseCase());
      com.seldezo.ui.MeshUserProfileActivity_MembersInjector.injectNetworkEnvironment(instance, singletonCImpl.networkEnvironmentProvider.get());
      com.seldezo.ui.MeshUserProfileActivity_MembersInjector.injectAccounts(instance, singletonCImpl.accountsProvider.get());
      com.seldezo.ui.MeshUserProfileActivity_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      com.seldezo.ui.MeshUserProfileActivity_MembersInjector.injectSignInManager(instance, singletonCImpl.signInManagerProvider.get());
      com.seldezo.ui.MeshUserProfileActivity_MembersInjector.injectAnalyticsController(instance, singletonCImpl.provideAnalyticsProvider.get());
      com.seldezo.ui.MeshUserProfileActivity_MembersInjector.injectShiftsProvider(instance, singletonCImpl.provideShiftsProvider);
      com.seldezo.ui.MeshUserProfileActivity_MembersInjector.injectSessionEnvironmentProvider(instance, singletonCImpl.sessionEnvironmentProvider);
      com.seldezo.ui.MeshUserProfileActivity_MembersInjector.injectSendActiveAccountStatusUpdate(instance, singletonCImpl.sendActiveAccountStatusUpdateProvider.get());
      return instance;
    }

    /**
     * Base members first, then the SeldezoActivity members, then those that NotificationsActivity declares.
     */
    private NotificationsActivity injectNotificationsActivity2(NotificationsActivity instance) {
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
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageButtonVisibilityUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.alertButtonVisibilityUseCase());
      com.seldezo.ui.NotificationsActivity_MembersInjector.inject_invitationNotificationManager(instance, singletonCImpl.notificationQueueProvider.get());
      return instance;
    }

    /**
     * Base members first, then the SeldezoActivity members, then those that PerformMeshSigninActivity declares.
     */
    private PerformMeshSigninActivity injectPerformMeshSigninActivity2(PerformMeshSigninActivity instance) {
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
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageButtonVisibilityUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.alertButtonVisibilityUseCase());
      PerformMeshSigninActivity_MembersInjector.inject_navigator(instance, contextHelperProvider.get());
      PerformMeshSigninActivity_MembersInjector.injectSignInManager(instance, singletonCImpl.signInManagerProvider.get());
      PerformMeshSigninActivity_MembersInjector.injectAccounts(instance, singletonCImpl.accountsProvider.get());
      PerformMeshSigninActivity_MembersInjector.injectIntroFlowNextScreenUseCase(instance, (javax.inject.Provider) singletonCImpl.introFlowNextScreenUseCaseProvider);
      PerformMeshSigninActivity_MembersInjector.injectPermissions(instance, singletonCImpl.permissionsProvider.get());
      return instance;
    }

    /**
     * The longest chain: base members, SeldezoActivity members, PerformMeshSigninActivity members,
     * then SigninActivity members. Later steps assume nothing from earlier ones, but the order
     * mirrors the class hierarchy.
     */
    private SigninActivity injectSigninActivity2(SigninActivity signinActivity) {
      SeldezoActivityBase_MembersInjector.injectLogger(signinActivity, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(signinActivity, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(signinActivity, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(signinActivity, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(signinActivity, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(signinActivity, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(signinActivity, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(signinActivity, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(signinActivity, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_contactListProvider(signinActivity, singletonCImpl.provideContactListProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(signinActivity, DoubleCheck.lazy(singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(signinActivity, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(signinActivity, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(signinActivity, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(signinActivity, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(signinActivity, singletonCImpl.contactManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_overlays(signinActivity, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(signinActivity, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(signinActivity, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(signinActivity, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(signinActivity, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(signinActivity, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(signinActivity, singletonCImpl.imageButtonVisibilityUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(signinActivity, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(signinActivity, singletonCImpl.alertButtonVisibilityUseCase());
      // The navigator is taken from this activity component's contextHelperProvider, so it depends
      // on that field having been assigned.
      PerformMeshSigninActivity_MembersInjector.inject_navigator(signinActivity, contextHelperProvider.get());
      PerformMeshSigninActivity_MembersInjector.injectSignInManager(signinActivity, singletonCImpl.signInManagerProvider.get());
      PerformMeshSigninActivity_MembersInjector.injectAccounts(signinActivity, singletonCImpl.accountsProvider.get());
      PerformMeshSigninActivity_MembersInjector.injectIntroFlowNextScreenUseCase(signinActivity, (javax.inject.Provider) singletonCImpl.introFlowNextScreenUseCaseProvider);
      PerformMeshSigninActivity_MembersInjector.injectPermissions(signinActivity, singletonCImpl.permissionsProvider.get());
      // Read from the activity-retained component. In Hilt that component outlives a single
      // activity instance across configuration changes, so recreated sign-in screens can be handed
      // the same navigator.
      SigninActivity_MembersInjector.inject_signInNavigator(signinActivity, activityRetainedCImpl.signInNavigatorProvider.get());
      SigninActivity_MembersInjector.inject_accountsProvider(signinActivity, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      // Passed as a provider, so no upsell manager is created while the activity is being
      // injected.
      SigninActivity_MembersInjector.inject_upsellManagerProvider(signinActivity, singletonCImpl.provideConsumerUpsellManagerProvider);
      return signinActivity;
    }

    /**
     * Fills a SignupActivity through four injectors, 16 base calls, 9 SeldezoActivity calls, 5
     * PerformMeshSigninActivity calls and 8 SignupActivity calls, 38 in all; the
     * PerformMeshSigninActivity calls accept this instance, so they must stay between the
     * SeldezoActivity and Signup blocks.
     */
    private SignupActivity injectSignupActivity2(SignupActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      // The provider itself is passed, not a value, so nothing is built here; each later get() by
      // the activity resolves the binding again under whatever scope it has.
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      // This factory method is called directly on every injection instead of going through a
      // stored provider, so any caching depends on the factory itself.
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, singletonCImpl.provideContactListProvider);
      // DoubleCheck.lazy defers the provider's get() until the activity first reads the value and
      // then keeps that result, so the active account is not built during injection; each
      // injection gets its own Lazy, so two activities do not share the memo.
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      // updateAccountProvider belongs to this activity component, not to singletonCImpl, so this
      // binding is resolved per activity component while the others on these lines come from the
      // application-wide parent.
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendCheckUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createLanguageHistory());
      // The navigator comes from the activity-level contextHelperProvider, so it is tied to this
      // component rather than shared app-wide.
      PerformMeshSigninActivity_MembersInjector.inject_navigator(instance, contextHelperProvider.get());
      // signInManagerProvider.get() was already called for the SeldezoActivity field; this separate
      // call only yields the same object if that binding is scoped.
      PerformMeshSigninActivity_MembersInjector.injectSignInManager(instance, singletonCImpl.signInManagerProvider.get());
      PerformMeshSigninActivity_MembersInjector.injectAccounts(instance, singletonCImpl.accountsProvider.get());
      // The cast gives the member injector the javax.inject.Provider type it takes; the provider
      // is handed over without calling get(), so the use case is built only when the activity asks
      // for it.
      PerformMeshSigninActivity_MembersInjector.injectIntroFlowNextScreenUseCase(instance, (javax.inject.Provider) singletonCImpl.introFlowNextScreenUseCaseProvider);
      PerformMeshSigninActivity_MembersInjector.injectPermissions(instance, singletonCImpl.permissionsProvider.get());
      // A second get() on uiManagerProvider feeds the subclass's own field; both fields hold one
      // instance only if the binding is scoped.
      SignupActivity_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      SignupActivity_MembersInjector.injectCustomizations(instance, singletonCImpl.customizationsProvider.get());
      SignupActivity_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      SignupActivity_MembersInjector.injectCrypto(instance, singletonCImpl.cryptoProvider.get());
      SignupActivity_MembersInjector.injectPowerManager(instance, singletonCImpl.powerManagerProvider.get());
      // The login server connector is wrapped lazily, so signup screens that never reach the
      // server do not create it.
      SignupActivity_MembersInjector.injectLoginServerConnectorProvider(instance, DoubleCheck.lazy(singletonCImpl.loginServerConnectorProvider));
      // workDomainAnalytics() is a method on this component, called once per injection, so each
      // activity gets the result of its own call.
      SignupActivity_MembersInjector.injectWorkDomainAnalyticsHelper(instance, workDomainAnalytics());
      SignupActivity_MembersInjector.injectTime(instance, singletonCImpl.timeProvider.get());
      return instance;
    }

    /**
     * Adds nothing beyond SeldezoActivity's fields, so its 25 calls must match injectSeldezoActivity2
     * line for line; a field added to SeldezoActivity has to be added to both.
     */
    private UserBlockedUsersActivity injectUserBlockedUsersActivity2(
        UserBlockedUsersActivity instance) {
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
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendCheckUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createLanguageHistory());
      return instance;
    }

    /**
     * 16 base calls, 9 SeldezoActivity calls, then 8 WelcomeActivity calls, 33 in all.
     */
    private WelcomeActivity injectWelcomeActivity2(WelcomeActivity instance) {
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
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendCheckUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createLanguageHistory());
      WelcomeActivity_MembersInjector.injectOnboardingAnalytics(instance, singletonCImpl.createAnalyticsHelper());
      WelcomeActivity_MembersInjector.injectWorkDomainFlowConfig(instance, SingletonDependencies_Companion_ProvideWorkDomainFlowConfigFactory.provideWorkDomainFlowConfig());
      WelcomeActivity_MembersInjector.injectWorkDomainAnalyticsHelper(instance, workDomainAnalytics());
      WelcomeActivity_MembersInjector.injectTime(instance, singletonCImpl.timeProvider.get());
      // WelcomeActivity keeps its own uiManager field apart from the base-class one; both come
      // from separate get() calls on the same provider.
      WelcomeActivity_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      WelcomeActivity_MembersInjector.injectAnalyticsController(instance, singletonCImpl.provideAnalyticsProvider.get());
      WelcomeActivity_MembersInjector.injectAccounts(instance, singletonCImpl.accountsProvider.get());
      // The upsell manager is passed as a provider, so it is only resolved if the welcome flow
      // asks for it.
      WelcomeActivity_MembersInjector.injectUpsellManagerProvider(instance, singletonCImpl.provideConsumerUpsellManagerProvider);
      return instance;
    }

    /**
     * Covers only the 16 fields declared by SeldezoActivityBase; every other inject method here
     * starts with the same 16 calls in the same order, so a change to the base class must be
     * copied into each of them.
     */
    private SeldezoActivityBase injectSeldezoActivityBase2(SeldezoActivityBase instance) {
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
      return instance;
    }

    /**
     * The 16 base calls followed by the 9 SeldezoActivity fields, 25 in all; subclasses that add
     * fields repeat these first and then append their own.
     */
    private SeldezoActivity injectSeldezoActivity2(SeldezoActivity instance) {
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
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendCheckUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createLanguageHistory());
      return instance;
    }

    /**
     * Fills members in class-hierarchy order: SeldezoActivityBase fields first, then SeldezoActivity
     * fields, then the fields declared on AdminConsoleBenefitsActivity. Each injector class only
     * writes fields of its own class, so keep that order when adding a binding.
     */
    private AdminConsoleBenefitsActivity injectAdminConsoleBenefitsActivity2(
        AdminConsoleBenefitsActivity instance) {
      // Calls ending in .get() resolve the dependency now, during injection, so a failure while
      // building one surfaces here rather than on first use.
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      // The raw provider is stored instead of a value. The activity resolves it on each of its own
      // get() calls, and whether that yields the same object each time depends on the binding's
      // scope.
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      // This value comes straight from a static factory call rather than from singletonCImpl, so
      // any sharing between activities is up to that factory.
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, singletonCImpl.provideContactListProvider);
      // DoubleCheck.lazy defers creation until the first get() on the returned Lazy and then hands
      // back that same object on later calls. A new Lazy is made on every injection, so that
      // caching holds per activity instance.
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      // Unlike its neighbours, this wraps the activity-level updateAccountProvider, so this
      // binding comes from the activity component and not from singletonCImpl.
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      // appInitDelayedAction and emergencyHelper are resolved here with get() even though their
      // field names carry no Provider suffix.
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      // This value and the alert button one below come from method calls on singletonCImpl made
      // afresh on every injection, not from a provider field.
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendCheckUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createLanguageHistory());
      // This sets AdminConsoleBenefitsActivity's own uiManager field, separate from the one set
      // through SeldezoActivityBase above. It calls uiManagerProvider.get() a second time instead of
      // reusing the earlier result.
      AdminConsoleBenefitsActivity_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      AdminConsoleBenefitsActivity_MembersInjector.injectAccounts(instance, singletonCImpl.accountsProvider.get());
      AdminConsoleBenefitsActivity_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      // Returns the instance that was passed in, so the caller gets back the very object it handed
      // over.
      return instance;
    }

    /**
     * Same SeldezoActivityBase and SeldezoActivity members as the admin console method, plus the
     * activity's own permissions field, which is set last.
     */
    private BluetoothDiscoveryActivity injectBluetoothDiscoveryActivity2(
        BluetoothDiscoveryActivity instance) {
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
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendCheckUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createLanguageHistory());
      BluetoothDiscoveryActivity_MembersInjector.injectPermissions(instance, singletonCImpl.permissionsProvider.get());
      return instance;
    }

    /**
     * Only SeldezoActivityBase members and one field of this activity's own are set. No
     * SeldezoActivity_MembersInjector call is made here, unlike the admin console and Bluetooth
     * methods.
     */
    private CameraCaptureActivity injectCameraCaptureActivity2(CameraCaptureActivity instance) {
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
      // Because this is a Lazy, the message environment is not created until the activity first
      // asks for it.
      CameraCaptureActivity_MembersInjector.inject_messageEnvironmentProvider(instance, DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider));
      return instance;
    }

    /**
     * Same base-only pattern as CameraCaptureActivity, with a lazily created network environment
     * as its own field.
     */
    private CameraPreviewActivity injectCameraPreviewActivity2(CameraPreviewActivity instance) {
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
      CameraPreviewActivity_MembersInjector.injectNetworkEnvironment(instance, DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider));
      return instance;
    }

    /**
     * This gets SeldezoActivityBase and SeldezoActivity members only; no call sets any field declared
     * on AddUsersExistingChannelActivity itself.
     */
    private AddUsersExistingChannelActivity injectAddUsersExistingChannelActivity2(
        AddUsersExistingChannelActivity instance) {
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
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendCheckUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createLanguageHistory());
      return instance;
    }

    /**
     * Makes the same set of calls as injectAddUsersExistingChannelActivity2. A change to a shared
     * base or SeldezoActivity binding has to be repeated in every inject method in this class.
     */
    private CreateChannelActivity injectCreateChannelActivity2(CreateChannelActivity instance) {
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
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendCheckUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createLanguageHistory());
      return instance;
    }

    /**
     * Fills one activity's fields in class order: first the base members, then the SeldezoActivity
     * members. get() resolves a value now; a bare provider defers the lookup until the activity
     * asks for it.
     */
    private SettingsBehaviorActivity injectSettingsBehaviorActivity2(
        SettingsBehaviorActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      // The provider itself is passed, not a value, so the activity decides when and how often to
      // fetch an inactivity timer.
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      // Static factory called on every injection; nothing is cached here between activities.
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, singletonCImpl.provideContactListProvider);
      // DoubleCheck.lazy gives a Lazy that creates the account on its first get() and then returns
      // that same value. The activity pays nothing if it never reads it.
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      // Lazy for the same reason as the active account. Each injection builds its own Lazy around
      // the shared provider.
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      // Uses this component's own provider, so the UpdateAccount comes from the activity scope
      // rather than the singleton scope.
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      // Built through a method call on each injection, not taken from a stored provider.
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.createImageSendCheckUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createLanguageHistory());
      return instance;
    }

    /**
     * Same base and SeldezoActivity steps as the behavior screen, plus one screen-specific field at
     * the end.
     */
    private SettingsNotificationsActivity injectSettingsNotificationsActivity2(
        SettingsNotificationsActivity instance) {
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
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.createImageSendCheckUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createLanguageHistory());
      // Screen-specific member. It is set after the shared ones, so all inherited fields are
      // already filled when it is assigned.
      SettingsNotificationsActivity_MembersInjector.injectPlugInRegistry(instance, singletonCImpl.PluginRegistryProvider.get());
      return instance;
    }

    /**
     * Shared steps plus a SettingsRootActivity-specific UI manager field.
     */
    private SettingsRootActivity injectSettingsRootActivity2(SettingsRootActivity instance) {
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
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.createImageSendCheckUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createLanguageHistory());
      // A second value from uiManagerProvider. The base-class field set earlier is a separate
      // field and is not replaced by this call.
      SettingsRootActivity_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      return instance;
    }

    /**
     * Shared steps plus a UI manager and analytics for the about screen.
     */
    private AboutActivity injectAboutActivity2(AboutActivity instance) {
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
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.createImageSendCheckUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createLanguageHistory());
      AboutActivity_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      // Resolved immediately, so the analytics binding is created during injection rather than on
      // first use.
      AboutActivity_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      return instance;
    }

    /**
     * Also runs the PerformMeshSigninActivity injector. WorkDomainFlowActivity is handed to it, so
     * the fields declared at that level are filled here too.
     */
    private WorkDomainFlowActivity injectWorkDomainFlowActivity2(WorkDomainFlowActivity instance) {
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
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(instance, singletonCImpl.signInManagerProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.createImageSendCheckUseCase());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createLanguageHistory());
      // The only step that reads the activity-level contextHelperProvider. It fails if that field
      // is still unset.
      PerformMeshSigninActivity_MembersInjector.inject_navigator(instance, contextHelperProvider.get());
      // Sign-in manager for the mesh sign-in level, filled separately from the one set by the
      // SeldezoActivity injector above.
      PerformMeshSigninActivity_MembersInjector.injectSignInManager(instance, singletonCImpl.signInManagerProvider.get());
      PerformMeshSigninActivity_MembersInjector.injectAccounts(instance, singletonCImpl.accountsProvider.get());
      PerformMeshSigninActivity_MembersInjector.injectIntroFlowNextScreenUseCase(instance, (javax.inject.Provider) singletonCImpl.introFlowNextScreenUseCaseProvider);
      PerformMeshSigninActivity_MembersInjector.injectPermissions(instance, singletonCImpl.permissionsProvider.get());
      // The analytics helper is built by a method call on each injection. The about screen instead
      // takes a value from a provider.
      WorkDomainFlowActivity_MembersInjector.injectAnalytics(instance, singletonCImpl.createAnalyticsHelper());
      return instance;
    }

    /**
     * Provider that carries references to all three component levels plus an integer id. Any
     * binding it serves can therefore reach dependencies from any scope.
     *
     * This is a single provider class that serves several bindings, chosen by id. It holds both
     * components because some bindings read singleton state and others read activity state.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      /**
       * Set once in the constructor and never changed. The constructor accepts any int without
       * checking it.
       */
      private final int id;

      /**
       * Only stores its arguments. Nothing is resolved at construction time, so the components
       * passed in may still be partly initialised.
       */
      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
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
          return (T) new UpdateAccount(singletonCImpl.accountsProvider.get());

          case 1:
          // The helper wraps the Activity this component was built for, so its lifetime is tied to
          // that activity.
          return (T) new ContextHelper(activityCImpl.activity);

          case 2:
          return (T) new DispatchCallItemViewModel.Factory2() {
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
          return (T) new DispatchCallQueueViewModel.Factory2() {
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
          return (T) new DispatchActiveCallViewModel.Factory2() {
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
          return (T) new DispatchBannerViewModel.Factory2() {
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

    private Provider<DispatchCallItemViewModel.Factory2> dispatchCallItemFactoryProvider;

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
