/*
 * Wires a SeldezoActivity's dependencies in one of three forms: as an object fetched at once with
 * get(), as the Provider itself so the activity can fetch later, or as a Dagger Lazy from
 * DoubleCheck.lazy that fetches on first use and then keeps that value. The static create factory
 * builds the injector from 25 providers. injectMembers first uses
 * SeldezoActivityBase_MembersInjector's static setters for the inherited fields, then this class's
 * own static setters for the subclass fields. No state is shared between calls beyond the stored
 * providers.
 */
package com.seldezo.ui;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.audio.AudioManager;
import com.seldezo.client.accounts.UpdateAccount;
import com.seldezo.client.core.DebugMenuActions;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactManager;
import com.seldezo.core.Logger;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.overlay.Overlays;
import com.seldezo.platform.EmergencyHelper;
import com.seldezo.profiles.AccountVerifier;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills SeldezoActivity's injectable fields from one set of providers. It sets the fields of
 * SeldezoActivityBase through that class's injector, then sets SeldezoActivity's own fields. The
 * providers are held for the life of this injector, so repeated injectMembers calls reuse them.
 */
public final class SeldezoActivity_MembersInjector implements MembersInjector<SeldezoActivity> {
    /**
     * Each provider is kept exactly as passed and reused on every injectMembers call; whether a
     * later get() hands back the same object or a new one is up to the provider, not this class.
     */
    private final Provider<Logger> loggerProvider;
    private final Provider<Config> configProvider;
    private final Provider<Runner> _uiRunnerProvider;
    private final Provider<InactivityTimer> _inactivityTimerProvider;
    private final Provider<BackgroundHelper> _backgroundHelperProvider;
    private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;
    private final Provider<LanguageManager> _localeProvider;
    private final Provider<AudioManager> _audioManagerProvider;
    private final Provider<PttKeyProcessor> _keyProcessorProvider;
    private final Provider<ContactList> _contactListProvider;
    /**
     * Resolved through a Lazy at injection time rather than eagerly, like the PttBus, debug menu
     * and account update providers, so the use case is built only if the activity actually asks
     * for it.
     */
    private final Provider<GetActiveAccountUseCase> _activeAccountProvider;
    private final Provider<SvcWrapper> _svcWrapperProvider;
    private final Provider<AccessibilityManager> _accessibilityManagerProvider;
    private final Provider<UiManager> _uiManagerProvider;
    private final Provider<PttBus> _pttBusProvider;
    private final Provider<ContactManager> _contactManagerProvider;
    private final Provider<Overlays> _overlaysProvider;
    private final Provider<DebugMenuActions> _debugUtilsProvider;
    private final Provider<UpdateAccount> _updateAccountProvider;
    private final Provider<AppInitDelayedAction> _appInitDelayedActionProvider;
    private final Provider<SignInManager> _signInManagerProvider;
    private final Provider<AccountVerifier> _accountVerifierProvider;
    private final Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider;
    private final Provider<EmergencyHelper> _emergencyHelperProvider;
    private final Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider;
    /**
     * All 25 parameter types differ, so create's positional forwarding cannot silently swap two
     * providers; a wrong order fails to compile instead.
     */
    public SeldezoActivity_MembersInjector(Provider<Logger> loggerProvider,
            Provider<Config> configProvider,
            Provider<Runner> _uiRunnerProvider,
            Provider<InactivityTimer> _inactivityTimerProvider,
            Provider<BackgroundHelper> _backgroundHelperProvider,
            Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
            Provider<LanguageManager> _localeProvider,
            Provider<AudioManager> _audioManagerProvider,
            Provider<PttKeyProcessor> _keyProcessorProvider,
            Provider<ContactList> _contactListProvider,
            Provider<GetActiveAccountUseCase> _activeAccountProvider,
            Provider<SvcWrapper> _svcWrapperProvider,
            Provider<AccessibilityManager> _accessibilityManagerProvider,
            Provider<UiManager> _uiManagerProvider,
            Provider<PttBus> _pttBusProvider,
            Provider<ContactManager> _contactManagerProvider,
            Provider<Overlays> _overlaysProvider,
            Provider<DebugMenuActions> _debugUtilsProvider,
            Provider<UpdateAccount> _updateAccountProvider,
            Provider<AppInitDelayedAction> _appInitDelayedActionProvider,
            Provider<SignInManager> _signInManagerProvider,
            Provider<AccountVerifier> _accountVerifierProvider,
            Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider,
            Provider<EmergencyHelper> _emergencyHelperProvider,
            Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider) {
        // The constructor stores each provider without checking it, so a null provider shows up
        // only during injection: it throws where get() or DoubleCheck.lazy is applied, but where
        // the provider is handed over as is, the field is simply set to null.
        this.loggerProvider = loggerProvider;
        this.configProvider = configProvider;
        this._uiRunnerProvider = _uiRunnerProvider;
        this._inactivityTimerProvider = _inactivityTimerProvider;
        this._backgroundHelperProvider = _backgroundHelperProvider;
        this._foregroundActivityTrackerProvider = _foregroundActivityTrackerProvider;
        this._localeProvider = _localeProvider;
        this._audioManagerProvider = _audioManagerProvider;
        this._keyProcessorProvider = _keyProcessorProvider;
        this._contactListProvider = _contactListProvider;
        this._activeAccountProvider = _activeAccountProvider;
        this._svcWrapperProvider = _svcWrapperProvider;
        this._accessibilityManagerProvider = _accessibilityManagerProvider;
        this._uiManagerProvider = _uiManagerProvider;
        this._pttBusProvider = _pttBusProvider;
        this._contactManagerProvider = _contactManagerProvider;
        this._overlaysProvider = _overlaysProvider;
        this._debugUtilsProvider = _debugUtilsProvider;
        this._updateAccountProvider = _updateAccountProvider;
        this._appInitDelayedActionProvider = _appInitDelayedActionProvider;
        this._signInManagerProvider = _signInManagerProvider;
        this._accountVerifierProvider = _accountVerifierProvider;
        this._imageButtonVisibilityUseCaseProvider = _imageButtonVisibilityUseCaseProvider;
        this._emergencyHelperProvider = _emergencyHelperProvider;
        this._alertButtonVisibilityUseCaseProvider = _alertButtonVisibilityUseCaseProvider;
    }
    /**
     * Forwards its arguments unchanged and in the same order, returning the injector as the
     * MembersInjector interface so callers depend only on injectMembers.
     */
    public static MembersInjector<SeldezoActivity> create(Provider<Logger> loggerProvider,
            Provider<Config> configProvider,
            Provider<Runner> _uiRunnerProvider,
            Provider<InactivityTimer> _inactivityTimerProvider,
            Provider<BackgroundHelper> _backgroundHelperProvider,
            Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
            Provider<LanguageManager> _localeProvider,
            Provider<AudioManager> _audioManagerProvider,
            Provider<PttKeyProcessor> _keyProcessorProvider,
            Provider<ContactList> _contactListProvider,
            Provider<GetActiveAccountUseCase> _activeAccountProvider,
            Provider<SvcWrapper> _svcWrapperProvider,
            Provider<AccessibilityManager> _accessibilityManagerProvider,
            Provider<UiManager> _uiManagerProvider, Provider<PttBus> _pttBusProvider,
            Provider<ContactManager> _contactManagerProvider,
            Provider<Overlays> _overlaysProvider,
            Provider<DebugMenuActions> _debugUtilsProvider,
            Provider<UpdateAccount> _updateAccountProvider,
            Provider<AppInitDelayedAction> _appInitDelayedActionProvider,
            Provider<SignInManager> _signInManagerProvider,
            Provider<AccountVerifier> _accountVerifierProvider,
            Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider,
            Provider<EmergencyHelper> _emergencyHelperProvider,
            Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider) {
        return new SeldezoActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _contactListProvider, _activeAccountProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _overlaysProvider, _debugUtilsProvider, _updateAccountProvider, _appInitDelayedActionProvider, _signInManagerProvider, _accountVerifierProvider, _imageButtonVisibilityUseCaseProvider, _emergencyHelperProvider, _alertButtonVisibilityUseCaseProvider);
    }
    /**
     * Each assignment fills one field of the given instance; calling it again on the same activity
     * overwrites every field with freshly resolved values, and new Lazy wrappers start uncached.
     */
    @Override
    public void injectMembers(SeldezoActivity instance) {
        // The inherited fields are set first, in the listed order, and each get() call here
        // resolves its dependency immediately, so any creation work or exception from a provider
        // happens now; if one throws, the fields before it stay set and those after it stay
        // untouched.
        com.seldezo.ui.SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
        com.seldezo.ui.SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
        com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
        // The provider itself is passed rather than a value, so the activity decides when and how
        // often to call get(); the audio, key processor, contact list, overlays and account
        // verifier providers are handed over the same way.
        com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
        com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
        com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
        com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
        com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
        com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
        com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, _contactListProvider);
        // DoubleCheck.lazy wraps the provider so the first get() on the returned Lazy asks the
        // provider once and later calls return that same cached object, even across threads.
        com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
        com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
        com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
        com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
        // The base setter's name ends in Provider, but it receives a Lazy here, so the PttBus is
        // resolved at most once per wrapper instead of on each access.
        com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
        com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
        // From here on the setters are this class's own and fill fields declared on
        // SeldezoActivity, after all the inherited fields are already in place.
        inject_overlays(instance, _overlaysProvider);
        // The debug menu actions and the account updater are both deferred behind Lazy wrappers,
        // so neither is built unless the activity uses it.
        inject_debugUtilsProvider(instance, DoubleCheck.lazy(_debugUtilsProvider));
        inject_updateAccount(instance, DoubleCheck.lazy(_updateAccountProvider));
        // Resolved eagerly, like the sign-in manager, emergency helper and both visibility use
        // cases, so these objects exist before injectMembers returns.
        inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
        inject_signInManager(instance, _signInManagerProvider.get());
        // Only the provider is stored, so every get() the activity makes goes back to the provider
        // rather than to a value captured here.
        inject_accountVerifierProvider(instance, _accountVerifierProvider);
        inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider.get());
        inject_emergencyHelper(instance, _emergencyHelperProvider.get());
        inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider.get());
    }
    /**
     * Each static setter writes the field directly, so the target fields must be visible from this
     * package. They are public and static, so they can also be called without an injector
     * instance, the same way SeldezoActivityBase's setters are called above.
     */
    public static void inject_overlays(SeldezoActivity instance, Provider<Overlays> _overlays) {
        // A plain field write with no checks; whatever is passed, null included, replaces the
        // previous value.
        instance._overlays = _overlays;
    }
    public static void inject_debugUtilsProvider(SeldezoActivity instance,
            Lazy<DebugMenuActions> _debugUtilsProvider) {
        // The field's name ends in Provider, but its type is Lazy<DebugMenuActions>, matching the
        // wrapper built in injectMembers.
        instance._debugUtilsProvider = _debugUtilsProvider;
    }
    public static void inject_updateAccount(SeldezoActivity instance,
            Lazy<UpdateAccount> _updateAccount) {
        // Holds the Lazy, not an UpdateAccount, so the activity reaches the updater through get()
        // on the wrapper.
        instance._updateAccount = _updateAccount;
    }
    public static void inject_appInitDelayedAction(SeldezoActivity instance,
            AppInitDelayedAction _appInitDelayedAction) {
        // Receives an already resolved object; passing a different one later replaces it without
        // affecting the injector's stored provider.
        instance._appInitDelayedAction = _appInitDelayedAction;
    }
    public static void inject_signInManager(SeldezoActivity instance, SignInManager _signInManager) {
        instance._signInManager = _signInManager;
    }
    public static void inject_accountVerifierProvider(SeldezoActivity instance,
            Provider<AccountVerifier> _accountVerifierProvider) {
        // Stores the provider rather than an AccountVerifier, so each get() call the activity
        // makes may yield whatever the provider supplies at that moment.
        instance._accountVerifierProvider = _accountVerifierProvider;
    }
    public static void inject_imageButtonVisibilityUseCase(SeldezoActivity instance,
            ImageButtonVisibilityUseCase _imageButtonVisibilityUseCase) {
        instance._imageButtonVisibilityUseCase = _imageButtonVisibilityUseCase;
    }
    public static void inject_emergencyHelper(SeldezoActivity instance,
            EmergencyHelper _emergencyHelper) {
        // Set during injection with the object resolved from the emergency helper provider in
        // injectMembers.
        instance._emergencyHelper = _emergencyHelper;
    }
    public static void inject_alertButtonVisibilityUseCase(SeldezoActivity instance,
            AlertButtonVisibilityUseCase _alertButtonVisibilityUseCase) {
        // Last field written by injectMembers; once it returns, every field of both the base class
        // and this class has been assigned.
        instance._alertButtonVisibilityUseCase = _alertButtonVisibilityUseCase;
    }
}
