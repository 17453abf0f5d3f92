package uk.melmetec.responder;

import com.seldezo.client.accounts.UpdateAccount;
import com.seldezo.di.SingletonDependencies_Companion_ProvideBackgroundHelperFactory;
import com.seldezo.ui.ContextHelper;
import com.seldezo.ui.PerformMeshSigninActivity_MembersInjector;
import com.seldezo.ui.ReportActivity;
import com.seldezo.ui.ReportProblemActivity;
import com.seldezo.ui.ReportProblemActivity_MembersInjector;
import com.seldezo.ui.SendAlertActivity;
import com.seldezo.ui.SendAlertActivity_MembersInjector;
import com.seldezo.ui.SendLocationActivity;
import com.seldezo.ui.SendLocationActivity_MembersInjector;
import com.seldezo.ui.SigninActivity;
import com.seldezo.ui.SigninActivity_MembersInjector;
import com.seldezo.ui.SeldezoActivityBase_MembersInjector;
import com.seldezo.ui.SeldezoActivity_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * Holds the Dagger component implementations for the application graph; the activity-level one
 * below draws most of its bindings from the singleton component it keeps a reference to.
 */
public final class DaggerMainApplication_HiltComponents_SingletonC {

  /**
   * Activity-level component. Each injectXxx2 method fills one activity's fields in a fixed order:
   * the SeldezoActivityBase members first, then the SeldezoActivity members, then the members declared
   * on the concrete activity. Every method returns the same instance it was given.
   */
  private static final class ActivityCImpl extends MainApplication_HiltComponents.ActivityC {
    /**
     * Not final and has no initializer here, so it must be assigned before any inject method runs.
     * The DoubleCheck.lazy calls below wrap whatever this field holds at the moment of injection.
     */
    private Provider<UpdateAccount> updateAccountProvider;

    /**
     * Belongs to this activity component rather than the singleton one, and must be set before
     * injectSigninActivity2 calls get() on it.
     */
    private Provider<ContextHelper> contextHelperProvider;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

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

  }
}
