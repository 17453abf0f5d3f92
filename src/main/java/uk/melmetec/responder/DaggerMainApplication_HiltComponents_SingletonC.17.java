package uk.melmetec.responder;

import com.seldezo.client.accounts.UpdateAccount;
import com.seldezo.di.SingletonDependencies_Companion_ProvideBackgroundHelperFactory;
import com.seldezo.ui.FindChannelActivity;
import com.seldezo.ui.FindChannelActivity_MembersInjector;
import com.seldezo.ui.GalleryActivity;
import com.seldezo.ui.GalleryActivity_MembersInjector;
import com.seldezo.ui.ImportUsersActivity;
import com.seldezo.ui.LocationActivity;
import com.seldezo.ui.LocationActivity_MembersInjector;
import com.seldezo.ui.SeldezoActivityBase_MembersInjector;
import com.seldezo.ui.SeldezoActivity_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * Holds the component implementations that supply dependencies to the activities. Only the
 * activity-level part is shown here.
 */
public final class DaggerMainApplication_HiltComponents_SingletonC  {

    /**
     * Per-activity component. Nearly every binding is read from the shared singletonCImpl graph.
     * The one exception is updateAccountProvider, which belongs to this component.
     */
    private static final class ActivityCImpl extends MainApplication_HiltComponents.ActivityC {
        /**
         * Not final and not set in this class body. It must be assigned before any inject method
         * runs. Each DoubleCheck.lazy call wraps the provider the field holds at that moment, so a
         * later reassignment does not reach activities already injected.
         */
        private Provider<UpdateAccount> updateAccountProvider;

        // Singleton graph reference
        private final SingletonCImpl singletonCImpl;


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

    }

}
