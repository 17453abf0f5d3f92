package uk.melmetec.responder;

import com.seldezo.client.accounts.UpdateAccount;
import com.seldezo.di.SingletonDependencies_Companion_ProvideBackgroundHelperFactory;
import com.seldezo.ui.ContextHelper;
import com.seldezo.ui.PickMapActivity;
import com.seldezo.ui.PickMapActivity_MembersInjector;
import com.seldezo.ui.PrivateInfoActivity;
import com.seldezo.ui.PrivateInfoActivity_MembersInjector;
import com.seldezo.ui.ProfileActivity;
import com.seldezo.ui.ProfileActivity_MembersInjector;
import com.seldezo.ui.ProxyActivity;
import com.seldezo.ui.ProxyActivity_MembersInjector;
import com.seldezo.ui.PttButtonConfigureActivity;
import com.seldezo.ui.PttButtonConfigureActivity_MembersInjector;
import com.seldezo.ui.QRCodeCaptureActivity;
import com.seldezo.ui.QRCodeCaptureActivity_MembersInjector;
import com.seldezo.ui.SeldezoActivityBase_MembersInjector;
import com.seldezo.ui.SeldezoActivity_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * Holds the object graph for one application. Nested activity components read shared bindings from
 * it.
 */
public final class DaggerMainApplication_HiltComponents_SingletonC {
  /**
   * Wires the fields of individual activities. It sets up nothing itself. Each binding comes from
   * its own provider fields or from the shared singletonCImpl.
   */
  private static final class ActivityCImpl extends MainApplication_HiltComponents.ActivityC {
    /**
     * This provider belongs to the activity component, not to singletonCImpl. So update-account
     * lookups go through the component that injects the activity.
     */
    private Provider<UpdateAccount> updateAccountProvider;

    private Provider<ContextHelper> contextHelperProvider;

    /**
     * Source of every binding shared across activities. Almost every injection below reads from
     * it.
     */
    private final SingletonCImpl singletonCImpl;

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
  }
}
