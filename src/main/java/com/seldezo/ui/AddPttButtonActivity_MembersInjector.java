/*
 * Fills an AddPttButtonActivity's injected fields from nineteen providers given to the
 * constructor. injectMembers first sets the fields handled by SeldezoActivityBase_MembersInjector,
 * then this class's three Lazy fields. Depending on the field, the base receives an instance
 * fetched now with get, the Provider itself, or a DoubleCheck.lazy wrapper that calls its provider
 * at most once on first use; the three subclass fields all get DoubleCheck.lazy wrappers. The two
 * AudioManager providers feed different fields: the first goes to the base as a Provider, the
 * second becomes this class's Lazy.
 */
package com.seldezo.ui;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.audio.AudioManager;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactManager;
import com.seldezo.core.Logger;
import com.seldezo.core.UiManager;
import com.seldezo.core.bluetooth.BlueParrottSdkConnection;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.input.PttButtonCallbackHandler;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Holds providers only; nothing is resolved until injectMembers runs, and one injector can fill
 * any number of activities.
 */
public final class AddPttButtonActivity_MembersInjector implements MembersInjector<AddPttButtonActivity> {
    /**
     * Providers are stored unchanged; whether each yields a new or shared object is decided by the
     * graph that supplied it.
     */
    private final Provider<Logger> loggerProvider;

    private final Provider<Config> configProvider;

    private final Provider<Runner> _uiRunnerProvider;

    private final Provider<InactivityTimer> _inactivityTimerProvider;

    private final Provider<BackgroundHelper> _backgroundHelperProvider;

    private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

    private final Provider<LanguageManager> _localeProvider;

    /**
     * Passed to the base as a raw Provider, while _audioManagerProvider2 becomes the subclass's
     * Lazy.
     */
    private final Provider<AudioManager> _audioManagerProvider;

    /**
     * Passed on as a Provider, so the processor is resolved only when the activity calls get, as
     * onCreate does.
     */
    private final Provider<PttKeyProcessor> _keyProcessorProvider;

    private final Provider<ContactList> _contactListProvider;

    private final Provider<GetActiveAccountUseCase> _activeAccountProvider;

    private final Provider<SvcWrapper> _svcWrapperProvider;

    private final Provider<AccessibilityManager> _accessibilityManagerProvider;

    private final Provider<UiManager> _uiManagerProvider;

    private final Provider<PttBus> _pttBusProvider;

    private final Provider<ContactManager> _contactManagerProvider;

    private final Provider<BlueParrottSdkConnection> _blueParrottSdkProvider;

    /**
     * Same type as _audioManagerProvider, so a swap of the two in any argument list would still
     * compile.
     */
    private final Provider<AudioManager> _audioManagerProvider2;

    private final Provider<PttButtonCallbackHandler> _buttonCallbackProvider;

    /**
     * Argument order must match create and its callers; several neighbouring parameters share a
     * type, so a mix-up would not be caught at compile time.
     */
    public AddPttButtonActivity_MembersInjector(Provider<Logger> loggerProvider,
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
                                                Provider<BlueParrottSdkConnection> _blueParrottSdkProvider,
                                                Provider<AudioManager> _audioManagerProvider2,
                                                Provider<PttButtonCallbackHandler> _buttonCallbackProvider) {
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
        this._blueParrottSdkProvider = _blueParrottSdkProvider;
        this._audioManagerProvider2 = _audioManagerProvider2;
        this._buttonCallbackProvider = _buttonCallbackProvider;
    }

    /**
     * Static factory taking the same providers in the same order as the constructor.
     */
    public static MembersInjector<AddPttButtonActivity> create(Provider<Logger> loggerProvider,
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
                                                               Provider<BlueParrottSdkConnection> _blueParrottSdkProvider,
                                                               Provider<AudioManager> _audioManagerProvider2,
                                                               Provider<PttButtonCallbackHandler> _buttonCallbackProvider) {
        return new AddPttButtonActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _contactListProvider, _activeAccountProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _blueParrottSdkProvider, _audioManagerProvider2, _buttonCallbackProvider);
    }

    /**
     * Static setters let a caller fill one field directly; they assign whatever is passed without
     * checks.
     */
    public static void inject_audioManagerProvider(AddPttButtonActivity instance,
                                                   Lazy<AudioManager> _audioManagerProvider) {
        instance._audioManagerProvider = _audioManagerProvider;
    }

    public static void inject_blueParrottSdkProvider(AddPttButtonActivity instance,
                                                     Lazy<BlueParrottSdkConnection> _blueParrottSdkProvider) {
        instance._blueParrottSdkProvider = _blueParrottSdkProvider;
    }

    public static void inject_buttonCallbackProvider(AddPttButtonActivity instance,
                                                     Lazy<PttButtonCallbackHandler> _buttonCallbackProvider) {
        instance._buttonCallbackProvider = _buttonCallbackProvider;
    }

    @Override
    public void injectMembers(AddPttButtonActivity instance) {
        // Base fields are set first; the ones filled with get here are created during injection
        // rather than on first use.
        SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
        SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
        SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
        // Inactivity timer, audio manager, key processor and contact list go across as Providers,
        // resolved each time the base calls get.
        SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
        SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
        SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
        SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
        SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
        SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
        SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, _contactListProvider);
        // DoubleCheck.lazy builds a new wrapper on each injection, so each activity gets its own,
        // which calls the provider at most once.
        SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
        SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
        SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
        SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
        SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
        SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
        // The subclass fields are set after all base fields, and each gets a fresh DoubleCheck
        // wrapper.
        inject_blueParrottSdkProvider(instance, DoubleCheck.lazy(_blueParrottSdkProvider));
        // The second AudioManager provider fills the subclass field whose name matches the base
        // one; the activity's own code calls get on this Lazy.
        inject_audioManagerProvider(instance, DoubleCheck.lazy(_audioManagerProvider2));
        inject_buttonCallbackProvider(instance, DoubleCheck.lazy(_buttonCallbackProvider));
    }
}
