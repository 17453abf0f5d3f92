package uk.melmetec.responder;

import com.seldezo.client.accounts.UpdateAccount;
import com.seldezo.di.SingletonDependencies_Companion_ProvideBackgroundHelperFactory;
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
import com.seldezo.ui.SeldezoActivityBase_MembersInjector;
import com.seldezo.ui.SeldezoActivity_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * Object graph for the application. Each nested implementation holds the bindings for one scope
 * and reaches wider-scoped bindings through a back-reference.
 */
public final class DaggerMainApplication_HiltComponents_SingletonC {

    /**
     * Activity-level component. Bindings held here, such as updateAccountProvider, belong to one
     * activity component, while everything read through singletonCImpl is shared by the whole
     * application.
     */
    private static final class ActivityCImpl extends MainApplication_HiltComponents.ActivityC {

        /**
         * Not final, so it is assigned after construction. It must be set before any inject method
         * runs, because DoubleCheck.lazy takes the provider as it is at that moment.
         */
        private Provider<UpdateAccount> updateAccountProvider;
        private final SingletonCImpl singletonCImpl;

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
    }
}
